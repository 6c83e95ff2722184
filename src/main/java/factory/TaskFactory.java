/*
 * Builds a task that is already complete and carries the given exception.
 */
package factory;

import tasks.Task;

public class TaskFactory {
    public static Task createFailure(Exception exception) {
        Task task = new Task();
        task.setException(exception);
        return task;
    }
}
