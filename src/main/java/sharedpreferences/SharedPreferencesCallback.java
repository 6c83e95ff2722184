/*
 * Routes shared preference messages by index. Every method's first argument is a string (the key,
 * or the prefix for clear and getAll), which is read once before the switch.
 */
package sharedpreferences;

import java.util.List;

import channel.ApiHandler;

public class SharedPreferencesCallback extends ApiHandler<SharedPreferencesApi> {
    public SharedPreferencesCallback(SharedPreferencesApi api, int index) {
        super(api, index);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object call(List<Object> args) {
        // This runs for every index, so a null or empty argument list fails here; the exception is
        // sent back as an error reply.
        String key = (String) args.get(0);
        switch (index) {
            case 0:
                return api.remove(key);
            case 1:
                return api.setBool(key, (Boolean) args.get(1));
            case 2:
                return api.setString(key, (String) args.get(1));
            case 3:
                // Number covers both INT and LONG encodings: a 5 sent as INT decodes as Integer
                // and reaches setInt as 5L.
                return api.setInt(key, ((Number) args.get(1)).longValue());
            case 4:
                // Requires a Double; the codec yields one only for DOUBLE-tagged values.
                return api.setDouble(key, (Double) args.get(1));
            case 5:
                return api.setEncodedStringList(key, (String) args.get(1));
            case 6:
                return api.setDeprecatedStringList(key, (List<String>) args.get(1));
            case 7:
                return api.clear(key, (List<String>) args.get(1));
            case 8:
                return api.getAll(key, (List<String>) args.get(1));
            default:
                throw new IllegalArgumentException("No shared preferences channel " + index);
        }
    }
}
