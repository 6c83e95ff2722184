/*
 * Round-trips encoded messages through HostMessenger to each api's handlers, using proxy apis that
 * record the call they receive and return or throw a fixed outcome. Replies are decoded and
 * compared with the one-element success list or the three-element error list, and lastCall shows
 * how the arguments were converted on the way in.
 */
package app.pigeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import channel.StandardCodec;
import engine.HostMessenger;
import firebasecore.FirebaseHostApi;
import imagepicker.ImagePickerApi;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import launcher.UrlLauncherCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pathprovider.PathProviderApi;
import platform.PlatformException;
import sharedpreferences.SharedPreferencesApi;
import sharedpreferences.SharedPreferencesCodec;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Every channel name is this prefix plus the package, api and method.
     */
    private static final String PIGEON = "dev.flutter.pigeon.";
    /**
     * All the codecs share StandardCodec's format, so this one encodes for every channel.
     */
    private final StandardCodec codec = SharedPreferencesCodec.INSTANCE;
    private final HostMessenger messenger = new HostMessenger();
    /**
     * Name and argument list of the latest proxy call, set by the proxy's handler.
     */
    private List<Object> lastCall;

    // An api whose every method records its name and arguments, then returns or throws the outcome.
    @SuppressWarnings("unchecked")
    private <T> T api(Class<T> type, Object outcome) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Methods without parameters get null args; List.of() keeps lastCall comparable in
            // that case.
            lastCall = Arrays.asList(method.getName(), args == null ? List.of() : Arrays.asList(args));
            // A RuntimeException outcome is thrown rather than returned, so error replies can be
            // tested.
            if (outcome instanceof RuntimeException) {
                throw (RuntimeException) outcome;
            }
            return outcome;
        });
    }

    private Object send(String channel, Object... args) throws Exception {
        // No arguments means no message bytes, which decode to null on the handler side.
        return codec.decode(messenger.send(PIGEON + channel, args.length == 0 ? null : codec.encode(Arrays.asList(args))));
    }

    @Test
    public void firebaseRoundTrip() throws Exception {
        Map<String, Object> app = Map.of("name", "app");
        ChannelUtils.setupFirebaseCoreHandlers(messenger, api(FirebaseHostApi.class, app));
        // The reply wraps the api's map in a one-element list.
        assertEquals(List.of(app), send("firebase_core_platform_interface.FirebaseCoreHostApi.initializeApp", "app", Map.of("apiKey", "k")));
        assertEquals(List.of("initializeApp", List.of("app", Map.of("apiKey", "k"))), lastCall);
        ChannelUtils.setupFirebaseAppHandlers(messenger, api(FirebaseHostApi.class, null));
        // delete is void, so the reply is [null]; List.of rejects null, hence Arrays.asList.
        assertEquals(Arrays.asList((Object) null), send("firebase_core_platform_interface.FirebaseAppHostApi.delete", "app"));
        assertEquals(List.of("delete", List.of("app")), lastCall);
    }

    @Test
    public void imagePickerRoundTrip() throws Exception {
        ChannelUtils.setupImagePickerHandlers(messenger, api(ImagePickerApi.class, List.of("/a.jpg")));
        assertEquals(List.of(List.of("/a.jpg")), send("image_picker_android.ImagePickerApi.pickImages", Map.of("type", 1), Map.of(), Map.of("limit", 2)));
        assertEquals(List.of("pickImages", List.of(Map.of("type", 1), Map.of(), Map.of("limit", 2))), lastCall);
    }

    @Test
    public void pathProviderRoundTrip() throws Exception {
        ChannelUtils.setupPathProviderHandlers(messenger, api(PathProviderApi.class, List.of("/sd/music")));
        // 1L goes out LONG-tagged, and the handler's intValue turns it into the int 1 seen in
        // lastCall.
        assertEquals(List.of(List.of("/sd/music")), send("path_provider_android.PathProviderApi.getExternalStoragePaths", 1L));
        assertEquals(List.of("getExternalStoragePaths", List.of(1)), lastCall);
    }

    @Test
    public void sharedPreferencesRoundTrip() throws Exception {
        ChannelUtils.setupSharedPreferencesHandlers(messenger, api(SharedPreferencesApi.class, true));
        // 5 goes out INT-tagged, and longValue makes it 5L for setInt.
        assertEquals(List.of(true), send("shared_preferences_android.SharedPreferencesApi.setInt", "count", 5));
        assertEquals(List.of("setInt", List.of("count", 5L)), lastCall);
    }

    @Test
    public void urlLauncherRoundTrip() throws Exception {
        ChannelUtils.setupUrlLauncherHandlers(messenger, api(UrlLauncherCallback.class, false));
        assertEquals(List.of(false), send("url_launcher_android.UrlLauncherApi.launchUrl", "https://example.org", Map.of("a", "b")));
        assertEquals(List.of("launchUrl", List.of("https://example.org", Map.of("a", "b"))), lastCall);
    }

    @Test
    public void errorReplies() throws Exception {
        String channel = "url_launcher_android.UrlLauncherApi.supportsCustomTabs";
        ChannelUtils.setupUrlLauncherHandlers(messenger, api(UrlLauncherCallback.class, new PlatformException("E", "no tabs", "detail")));
        // A PlatformException replies with its own code, message and details.
        assertEquals(List.of("E", "no tabs", "detail"), send(channel));
        ChannelUtils.setupUrlLauncherHandlers(messenger, api(UrlLauncherCallback.class, new IllegalStateException("bad")));
        // Any other runtime exception replies with its simple class name, its message and null;
        // Arrays.asList allows that null.
        assertEquals(Arrays.asList("IllegalStateException", "bad", null), send(channel));
    }

    @Test
    public void nullApiClearsChannels() throws Exception {
        ChannelUtils.setupSharedPreferencesHandlers(messenger, api(SharedPreferencesApi.class, true));
        ChannelUtils.setupSharedPreferencesHandlers(messenger, null);
        // Once the handler is cleared, the messenger returns null rather than an error reply.
        assertNull(messenger.send(PIGEON + "shared_preferences_android.SharedPreferencesApi.remove", codec.encode(List.of("k"))));
    }

    @Test
    public void codecMatchesHandWrittenBytes() {
        // LIST tag 12 and size 5, then each element in turn. The DOUBLE tag sits at offset 16 and
        // is padded with seven zeros, so its payload starts at 24. The map ends the list as 13,
        // size 1, the key string, then FALSE.
        byte[] bytes = {12, 5, 3, 1, 0, 0, 0, 4, 2, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, (byte) 0xF8, 0x3F, 7, 2, 'h', 'i', 13, 1, 7, 1, 'k', 2};
        // A one-entry map keeps the byte layout fixed even though Map.of's iteration order is
        // unspecified.
        List<Object> value = List.of(1, 2L, 1.5, "hi", Map.of("k", false));
        assertArrayEquals(bytes, codec.encode(value));
        assertEquals(value, codec.decode(bytes));

        String large = "a".repeat(300);
        byte[] encoded = codec.encode(large);
        // 300 bytes is more than 253, so the size is written as 254 followed by 300 little-endian:
        // 0x2C, 0x01.
        assertArrayEquals(new byte[] {7, (byte) 254, 0x2C, 0x01}, Arrays.copyOf(encoded, 4));
        assertEquals(large, codec.decode(encoded));
        // Tag 5 has no case in read, so decoding throws.
        assertThrows(IllegalArgumentException.class, () -> codec.decode(new byte[] {5}));
    }
}
