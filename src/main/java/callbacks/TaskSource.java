/*
 * A task that passes its completion on to listeners, each told once: queued ones when a setter
 * runs, late ones at once inside addListener.
 */
package callbacks;

import java.util.ArrayList;
import java.util.List;

import tasks.Task;
import tasks.TaskListener;

// A task that tells its listeners when it completes; one added after that is told at once.
public class TaskSource extends Task {
    private final List<TaskListener> listeners = new ArrayList<>();

    /**
     * Synchronized with both setters, so a listener is either queued before completion and told by
     * tellListeners, or sees isComplete and runs now; none is missed.
     */
    public synchronized void addListener(TaskListener listener) {
        if (isComplete()) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void setResult(Object result) {
        super.setResult(result);
        tellListeners();
    }

    @Override
    public synchronized void setException(Exception exception) {
        super.setException(exception);
        tellListeners();
    }

    private void tellListeners() {
        for (TaskListener listener : listeners) {
            listener.onComplete(this);
        }
        // Clearing after the loop means a second setter call finds no one left to tell.
        listeners.clear();
    }
}
