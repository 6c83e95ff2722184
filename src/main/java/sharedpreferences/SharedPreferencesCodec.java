package sharedpreferences;

import channel.StandardCodec;

/**
 * Singleton with exactly StandardCodec's format; it adds no types.
 */
public class SharedPreferencesCodec extends StandardCodec {
    public static final SharedPreferencesCodec INSTANCE = new SharedPreferencesCodec();
}
