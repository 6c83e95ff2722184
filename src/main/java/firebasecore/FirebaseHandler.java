/*
 * Dispatches a decoded Firebase argument list to the FirebaseHostApi method chosen by the index
 * fixed at construction; ApiHandler turns the return value or exception into the reply.
 */
package firebasecore;

import java.util.List;

import channel.ApiHandler;

public class FirebaseHandler extends ApiHandler<FirebaseHostApi> {
    public FirebaseHandler(FirebaseHostApi api, int index) {
        super(api, index);
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // Arguments are cast by position; a wrong type throws ClassCastException, which
                // the reply carries as an error.
                api.setAutomaticDataCollectionEnabled((String) args.get(0), (Boolean) args.get(1));
                // Void methods return null, which is sent as [null].
                return null;
            case 1:
                api.setAutomaticResourceManagementEnabled((String) args.get(0), (Boolean) args.get(1));
                return null;
            case 2:
                api.delete((String) args.get(0));
                return null;
            case 3:
                // options is forwarded as decoded, without a cast.
                return api.initializeApp((String) args.get(0), args.get(1));
            case 4:
                return api.initializeCore();
            case 5:
                return api.optionsFromResource();
            default:
                // An unknown index fails only when a message arrives, not at construction.
                throw new IllegalArgumentException("No Firebase channel " + index);
        }
    }
}
