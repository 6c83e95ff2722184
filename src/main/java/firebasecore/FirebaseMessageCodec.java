/*
 * Singleton with exactly StandardCodec's format; it adds no types.
 */
package firebasecore;

import channel.StandardCodec;

public class FirebaseMessageCodec extends StandardCodec {
    public static final FirebaseMessageCodec INSTANCE = new FirebaseMessageCodec();
}
