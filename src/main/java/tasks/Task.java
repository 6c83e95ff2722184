/*
 * Holds a result or an exception; either setter marks it complete. All access is synchronized, so
 * other threads see the stored values. It notifies no one; TaskSource adds that.
 */
package tasks;

public class Task {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized void setResult(Object result) {
        this.result = result;
        complete = true;
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }
}
