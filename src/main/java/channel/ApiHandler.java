/*
 * Shared reply logic for the api handlers: PigeonChannel hands in the decoded argument list, the
 * subclass's call dispatches on its fixed index, and the reply list goes back to be encoded.
 */
package channel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import platform.PlatformException;

// Calls the api method that the index picks and replies [result], or [code, message, details]
// when it throws.
public abstract class ApiHandler<T> implements PigeonChannel.MessageHandler {
    protected final T api;
    protected final int index;

    protected ApiHandler(T api, int index) {
        this.api = api;
        this.index = index;
    }

    protected abstract Object call(List<Object> args);

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, PigeonChannel.Reply reply) {
        // The message is null when no bytes were sent, so call then receives null args.
        reply.reply(wrap((List<Object>) message));
    }

    private List<Object> wrap(List<Object> args) {
        try {
            // singletonList keeps a null result, so void api methods reply [null].
            return Collections.singletonList(call(args));
        } catch (PlatformException e) {
            return Arrays.asList(e.code, e.getMessage(), e.details);
        } catch (RuntimeException e) {
            // Unknown indexes and bad casts in call also end here, with null details.
            return Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null);
        }
    }
}
