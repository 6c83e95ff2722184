/*
 * Copies a finished source task's outcome into the target task given at construction; a non-null
 * exception takes precedence over the result.
 */
package tasks;

public class TaskListener {
    private final Task task;

    public TaskListener(Task task) {
        this.task = task;
    }

    public void onComplete(Task source) {
        if (source.getException() != null) {
            task.setException(source.getException());
        } else {
            task.setResult(source.getResult());
        }
    }
}
