/*
 * Byte-level channel registry: handlers receive raw bytes and answer through a BinaryReply, on the
 * given task queue.
 */
package messenger;

import queue.TaskQueue;

// Handed in by the host; a null handler clears the channel.
public interface BinaryMessenger {
    /**
     * Gives a TaskQueue of the kind setMessageHandler takes.
     */
    TaskQueue makeBackgroundTaskQueue();

    void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue);

    interface BinaryMessageHandler {
        void onMessage(byte[] message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(byte[] reply);
    }
}
