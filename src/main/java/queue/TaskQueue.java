package queue;

// The host's token for a queue that runs message handlers off the caller's thread.
public interface TaskQueue {
}
