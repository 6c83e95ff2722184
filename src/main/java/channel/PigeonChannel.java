/*
 * Adapts byte-level messenger handlers to object handlers: incoming bytes are decoded with the
 * codec, and the object the handler replies with is encoded and passed back, all on the given task
 * queue.
 */
package channel;

import messenger.BinaryMessenger;
import queue.TaskQueue;

// A named channel whose messages and replies are encoded with the codec.
public class PigeonChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardCodec codec;
    private final TaskQueue taskQueue;

    public PigeonChannel(BinaryMessenger messenger, String name, StandardCodec codec, TaskQueue taskQueue, int i, boolean z) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void setMessageHandler(MessageHandler handler) {
        // A null handler is passed through so the messenger clears the channel.
        if (handler == null) {
            messenger.setMessageHandler(name, null, taskQueue);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) ->
                handler.onMessage(codec.decode(message), result -> reply.reply(codec.encode(result))), taskQueue);
    }

    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object reply);
    }
}
