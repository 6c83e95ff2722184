/*
 * Drives the shared preferences channels end to end with an in-memory store: two strings are saved
 * and then read back by prefix, with every request and its decoded reply printed. It also prints
 * the results of two ChannelUtils helpers.
 */
package app.pigeon;

import channel.StandardCodec;
import engine.HostMessenger;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import platform.PlatformException;
import sharedpreferences.SharedPreferencesApi;
import sharedpreferences.SharedPreferencesCodec;

// The caller's part: run with `mvn -B test -Dtest=Example`; it prints, it does not assert.
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Method names are appended to this prefix.
     */
    private static final String CHANNEL = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.";

    private final HostMessenger messenger = new HostMessenger();
    private final StandardCodec codec = SharedPreferencesCodec.INSTANCE;

    @Test
    public void run() throws Exception {
        ChannelUtils.setupSharedPreferencesHandlers(messenger, new MemoryPreferences());
        send("setString", "flutter.name", "Ada");
        send("setString", "flutter.city", "London");
        // The null allow list is encoded as NULL and reaches getAll as null, so every key with the
        // prefix comes back sorted: city before name.
        send("getAll", "flutter.", null);
        System.out.println("networkTypeName(2) -> " + ChannelUtils.networkTypeName(2));
        PlatformException e = (PlatformException) ChannelUtils.createTask("E1", "failed", "details").getException();
        System.out.println("createTask -> PlatformException " + Arrays.asList(e.code, e.getMessage(), e.details));
    }

    private void send(String method, Object... args) throws Exception {
        // The arguments travel as one encoded list, which is what the handlers read.
        byte[] reply = messenger.send(CHANNEL + method, codec.encode(Arrays.asList(args)));
        System.out.println(method + " " + Arrays.asList(args) + " -> " + codec.decode(reply));
    }

    private static class MemoryPreferences implements SharedPreferencesApi {
        /**
         * TreeMap keeps the keys sorted, so getAll's output is ordered.
         */
        private final Map<String, Object> values = new TreeMap<>();

        private Boolean put(String key, Object value) {
            values.put(key, value);
            return true;
        }

        public Boolean remove(String key) {
            // True only if the key was present.
            return values.remove(key) != null;
        }

        public Boolean setBool(String key, Boolean value) {
            return put(key, value);
        }

        public Boolean setString(String key, String value) {
            return put(key, value);
        }

        public Boolean setInt(String key, long value) {
            return put(key, value);
        }

        public Boolean setDouble(String key, Double value) {
            return put(key, value);
        }

        public Boolean setEncodedStringList(String key, String value) {
            return put(key, value);
        }

        public Boolean setDeprecatedStringList(String key, List<String> value) {
            return put(key, value);
        }

        public Boolean clear(String prefix, List<String> allowList) {
            // Removes exactly what getAll would return; true if anything was removed.
            return values.keySet().removeAll(getAll(prefix, allowList).keySet());
        }

        public Map<String, Object> getAll(String prefix, List<String> allowList) {
            Map<String, Object> found = new TreeMap<>(values);
            // Drops keys without the prefix and, when an allow list is given, keys not in it.
            found.keySet().removeIf(key -> !key.startsWith(prefix) || allowList != null && !allowList.contains(key));
            return found;
        }
    }
}
