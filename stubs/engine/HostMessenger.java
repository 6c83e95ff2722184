// Stand-in for the Flutter engine's side of the messenger, which cannot run here.
package engine;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messenger.BinaryMessenger;
import queue.TaskQueue;

public class HostMessenger implements BinaryMessenger {
    private final Map<String, Registration> registrations = new ConcurrentHashMap<>();

    @Override
    public TaskQueue makeBackgroundTaskQueue() {
        return new BackgroundQueue();
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        if (handler == null) {
            registrations.remove(channel);
            return;
        }
        // Without a task queue the handler runs on the thread that calls send, while the Flutter
        // engine runs such handlers on the platform's main thread.
        Executor executor = taskQueue == null ? Runnable::run : ((BackgroundQueue) taskQueue).executor;
        registrations.put(channel, new Registration(handler, executor));
    }

    // Returns the reply bytes, or null when no handler is registered on the channel.
    public byte[] send(String channel, byte[] message) throws Exception {
        Registration registration = registrations.get(channel);
        if (registration == null) {
            return null;
        }
        CompletableFuture<byte[]> reply = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> registration.handler.onMessage(message, reply::complete), registration.executor).get();
        return reply.get();
    }

    private record Registration(BinaryMessageHandler handler, Executor executor) {
    }

    private static class BackgroundQueue implements TaskQueue {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "background-queue");
            thread.setDaemon(true);
            return thread;
        });
    }
}
