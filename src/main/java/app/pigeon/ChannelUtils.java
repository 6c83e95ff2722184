/*
 * Static helpers that wire plugin channels and handle small utility jobs around them. Each setup
 * method builds one PigeonChannel per operation on the given BinaryMessenger, with a shared codec
 * per plugin. It installs a handler carrying the operation's index when an API object is supplied
 * and clears the handler when it is null, so calling again with null unregisters that plugin's
 * channels. The other methods build strings, log, wrap errors as failed tasks, read a binder from
 * a Parcel, check nulls and turn integer codes into state names. No method keeps state between
 * calls, and none depends on another having run first.
 */
package app.pigeon;

import firebasecore.FirebaseHandler;
import firebasecore.FirebaseHostApi;
import firebasecore.FirebaseMessageCodec;

import imagepicker.ImagePickerApi;
import imagepicker.ImagePickerCallback;
import imagepicker.ImagePickerCodec;

import sharedpreferences.SharedPreferencesApi;
import sharedpreferences.SharedPreferencesCallback;
import sharedpreferences.SharedPreferencesCodec;

import tasks.Task;
import tasks.TaskListener;

import pathprovider.PathProviderApi;
import pathprovider.PathProviderCodec;
import pathprovider.PathProviderHandler;

import urllauncher.UrlLauncherChannelHandler;
import urllauncher.UrlLauncherCodec;

import platform.PlatformException;

import channel.PigeonChannel;

import callbacks.TaskSource;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import intrinsics.KotlinIntrinsics;

import timing.TimestampRecorder;

import com.google.android.gms.internal.ads.KB;

import factory.TaskFactory;

import binder.BinderInterfaces;
import binder.ServiceInterface;

import queue.TaskQueue;

import launcher.UrlLauncherCallback;

import java.util.HashMap;

import messenger.BinaryMessenger;

/**
 * Abstract and made only of static methods, so callers use it through the class name and never
 * create an instance.
 */
public abstract class ChannelUtils {
    /**
     * Returns true for exactly 3, 4 and 6. For example, 5 gives false and 4 gives true.
     */
    public static final boolean isSpecialCode(int code) {
        return code == 3 || code == 4 || code == 6;
    }

    /**
     * Puts the three strings into a PlatformException and returns the failed Task that
     * TaskFactory.createFailure builds from it, so callers can hand an error back as a task
     * result.
     */
    public static Task createTask(String code, String message, String details) {
        return TaskFactory.createFailure(new PlatformException(code, message, details));
    }

    /**
     * Reads the strong binder before recycling the parcel, because reading from a recycled Parcel
     * is not valid. The caller gives up the parcel here and must not touch it after this returns.
     */
    public static ServiceInterface readBinder(Parcel parcel) {
        ServiceInterface serviceInterface = BinderInterfaces.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return serviceInterface;
    }

    /**
     * For example, joinIntPair(2, 5, "v", ".") gives "v2.5". A null prefix makes the StringBuilder
     * constructor throw NullPointerException, while a null separator is appended as the text
     * "null".
     */
    public static String joinIntPair(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * The int goes between the two strings, so joinWithInt(7, "[", "]") gives "[7]". A null prefix
     * throws NullPointerException and a null suffix appends "null".
     */
    public static String joinWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Unlike the int helpers, the prefix comes first here, so joinWithLong("id=", 42L) gives
     * "id=42".
     */
    public static String joinWithLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Joins the strings in argument order, so concatThree("a", "b", "c") gives "abc". Only the
     * first argument must be non-null, because later nulls are appended as "null".
     */
    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static void logDebug(int count, String prefix, String tag) {
        // The tag comes last and the prefix before it. For example, logDebug(3, "retry ", "Net")
        // logs "retry 3" under tag "Net".
        Log.d(tag, new StringBuilder(prefix).append(count).toString());
    }

    /**
     * The raw HashMap receives boxed Integer values, so a reader must cast them back from Object.
     */
    public static void putIntPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        // firstValue is stored under firstKey and secondValue under secondKey, and existing values
        // under either key are replaced. If the two keys are equal, only secondValue remains.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /**
     * Wraps the task in a new TaskListener and registers it with the source. Each call builds a
     * separate listener object, even for the same task.
     */
    public static void attachListener(Task task, TaskSource taskSource) {
        taskSource.addListener(new TaskListener(task));
    }

    /**
     * Stores the wall-clock time in milliseconds since the epoch under key, replacing any earlier
     * long under that key. The recorder argument is not read.
     */
    public static void putCurrentTime(TimestampRecorder timestampRecorder, Bundle bundle, String key) {
        bundle.putLong(key, System.currentTimeMillis());
    }

    // Fails any cast of a non-null value.
    public static void checkIsNull(Object obj) {
        // A null argument returns normally.
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    // Throws an NPE naming the first caller outside KotlinIntrinsics.
    public static void checkParameterNotNull(String paramName, int notNull) {
        // Only a zero flag throws. Any other value returns at once.
        if (notNull == 0) {
            // The search needs at least one KotlinIntrinsics frame in the trace. If there is none,
            // the first loop indexes past the end of the array.
            int index;
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            String className = KotlinIntrinsics.class.getName();
            // The first loop stops at the first KotlinIntrinsics frame, and the second skips every
            // consecutive frame of that class. For a trace of getStackTrace,
            // checkParameterNotNull, KotlinIntrinsics, KotlinIntrinsics, Foo.bar, the loops stop
            // at indexes 2 and then 4, so the message names Foo.bar.
            for (index = 0; !trace[index].getClassName().equals(className); index++) {
            }
            while (trace[index].getClassName().equals(className)) {
                index++;
            }
            StackTraceElement element = trace[index];
            // The message uses the caller's class and method name together with the parameter name
            // given. For example, paramName "url" yields "...method Foo.bar, parameter url".
            NullPointerException npe = new NullPointerException("Parameter specified as non-null is null: method " + element.getClassName() + "." + element.getMethodName() + ", parameter " + paramName);
            KotlinIntrinsics.sanitizeStackTrace(npe, className);
            throw npe;
        }
    }

    public static void sendRequest(String code, String message, String details) {
        TaskFactory.createFailure(new PlatformException(code, message, details));
    }

    public static void logWithCount(int count, String prefix, String tag) {
        // This uses the same argument order as logDebug: tag is passed first, then prefix with count
        // appended.
        KB.l(tag, new StringBuilder(prefix).append(count).toString());
    }

    /**
     * Registers the three app-level Firebase channels on a null task queue. FirebaseHandler
     * indexes 0 to 2 are used here, and setupFirebaseCoreHandlers continues from 3. Both methods
     * share the one handler class, so the indexes must stay distinct across the two methods.
     */
    public static void setupFirebaseAppHandlers(BinaryMessenger binaryMessenger, FirebaseHostApi api) {
        FirebaseMessageCodec codec = FirebaseMessageCodec.INSTANCE;
        // Every channel in this file passes the same trailing 18 and false. Only the name, codec,
        // queue and handler differ.
        PigeonChannel channel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.setAutomaticDataCollectionEnabled", codec, null, 18, false);
        if (api != null) {
            // The index passed with the API selects which operation this handler serves. It has to
            // match the channel name it is installed on.
            channel.setMessageHandler(new FirebaseHandler(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        PigeonChannel channel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.setAutomaticResourceManagementEnabled", codec, null, 18, false);
        if (api != null) {
            channel2.setMessageHandler(new FirebaseHandler(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        PigeonChannel channel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.delete", codec, null, 18, false);
        if (api != null) {
            channel3.setMessageHandler(new FirebaseHandler(api, 2));
        } else {
            channel3.setMessageHandler(null);
        }
    }

    /**
     * Creates one background queue and shares it across the image picker channels that use one.
     * The queue is created even when api is null and only handlers are being cleared.
     */
    public static void setupImagePickerHandlers(BinaryMessenger binaryMessenger, ImagePickerApi api) {
        ImagePickerCodec codec = ImagePickerCodec.INSTANCE;
        TaskQueue queue = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickImages", codec, queue, 18, false);
        if (api != null) {
            // Indexes 0 to 3 follow the channel order pickImages, pickVideos, pickMedia and
            // retrieveLostResults.
            channel.setMessageHandler(new ImagePickerCallback(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        PigeonChannel channel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickVideos", codec, queue, 18, false);
        if (api != null) {
            channel2.setMessageHandler(new ImagePickerCallback(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        // pickMedia is given a null task queue, while the other three image picker channels share
        // one queue.
        PigeonChannel channel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickMedia", codec, null, 18, false);
        if (api != null) {
            channel3.setMessageHandler(new ImagePickerCallback(api, 2));
        } else {
            channel3.setMessageHandler(null);
        }
        PigeonChannel channel4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.image_picker_android.ImagePickerApi.retrieveLostResults", codec, queue, 18, false);
        if (api != null) {
            channel4.setMessageHandler(new ImagePickerCallback(api, 3));
        } else {
            channel4.setMessageHandler(null);
        }
    }

    /**
     * Unlike the image picker and shared preferences setup, each of the seven path channels gets
     * its own new background queue, so a request on one path channel is not queued behind another.
     */
    public static void setupPathProviderHandlers(BinaryMessenger binaryMessenger, PathProviderApi api) {
        PathProviderCodec codec = PathProviderCodec.INSTANCE;
        TaskQueue queue = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getTemporaryPath", codec, queue, 18, false);
        if (api != null) {
            // The handler indexes run from 0 to 6 in the order the channels are created, from
            // getTemporaryPath through getExternalStoragePaths.
            channel.setMessageHandler(new PathProviderHandler(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        TaskQueue queue2 = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationSupportPath", codec, queue2, 18, false);
        if (api != null) {
            channel2.setMessageHandler(new PathProviderHandler(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        TaskQueue queue3 = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationDocumentsPath", codec, queue3, 18, false);
        if (api != null) {
            channel3.setMessageHandler(new PathProviderHandler(api, 2));
        } else {
            channel3.setMessageHandler(null);
        }
        TaskQueue queue4 = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationCachePath", codec, queue4, 18, false);
        if (api != null) {
            channel4.setMessageHandler(new PathProviderHandler(api, 3));
        } else {
            channel4.setMessageHandler(null);
        }
        TaskQueue queue5 = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel5 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePath", codec, queue5, 18, false);
        if (api != null) {
            channel5.setMessageHandler(new PathProviderHandler(api, 4));
        } else {
            channel5.setMessageHandler(null);
        }
        TaskQueue queue6 = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel6 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalCachePaths", codec, queue6, 18, false);
        if (api != null) {
            channel6.setMessageHandler(new PathProviderHandler(api, 5));
        } else {
            channel6.setMessageHandler(null);
        }
        TaskQueue queue7 = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel7 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePaths", codec, queue7, 18, false);
        if (api != null) {
            channel7.setMessageHandler(new PathProviderHandler(api, 6));
        } else {
            channel7.setMessageHandler(null);
        }
    }

    /**
     * All nine preference channels share a single background queue created once at the top.
     */
    public static void setupSharedPreferencesHandlers(BinaryMessenger binaryMessenger, SharedPreferencesApi api) {
        SharedPreferencesCodec codec = SharedPreferencesCodec.INSTANCE;
        TaskQueue queue = binaryMessenger.makeBackgroundTaskQueue();
        PigeonChannel channel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.remove", codec, queue, 18, false);
        if (api != null) {
            // The indexes run from 0 for remove through 8 for getAll, following creation order. A
            // channel added later needs the next unused index and a matching entry in
            // SharedPreferencesCallback.
            channel.setMessageHandler(new SharedPreferencesCallback(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        PigeonChannel channel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setBool", codec, queue, 18, false);
        if (api != null) {
            channel2.setMessageHandler(new SharedPreferencesCallback(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        PigeonChannel channel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setString", codec, queue, 18, false);
        if (api != null) {
            channel3.setMessageHandler(new SharedPreferencesCallback(api, 2));
        } else {
            channel3.setMessageHandler(null);
        }
        PigeonChannel channel4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setInt", codec, queue, 18, false);
        if (api != null) {
            channel4.setMessageHandler(new SharedPreferencesCallback(api, 3));
        } else {
            channel4.setMessageHandler(null);
        }
        PigeonChannel channel5 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDouble", codec, queue, 18, false);
        if (api != null) {
            channel5.setMessageHandler(new SharedPreferencesCallback(api, 4));
        } else {
            channel5.setMessageHandler(null);
        }
        PigeonChannel channel6 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setEncodedStringList", codec, queue, 18, false);
        if (api != null) {
            channel6.setMessageHandler(new SharedPreferencesCallback(api, 5));
        } else {
            channel6.setMessageHandler(null);
        }
        // Both string-list variants get separate channels and indexes 5 and 6, so each name
        // reaches its own handler branch.
        PigeonChannel channel7 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDeprecatedStringList", codec, queue, 18, false);
        if (api != null) {
            channel7.setMessageHandler(new SharedPreferencesCallback(api, 6));
        } else {
            channel7.setMessageHandler(null);
        }
        PigeonChannel channel8 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.clear", codec, queue, 18, false);
        if (api != null) {
            channel8.setMessageHandler(new SharedPreferencesCallback(api, 7));
        } else {
            channel8.setMessageHandler(null);
        }
        PigeonChannel channel9 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.getAll", codec, queue, 18, false);
        if (api != null) {
            channel9.setMessageHandler(new SharedPreferencesCallback(api, 8));
        } else {
            channel9.setMessageHandler(null);
        }
    }

    /**
     * Unlike the other setup methods, the handler constructor here takes the index first and the
     * callback second. All five channels use a null task queue.
     */
    public static void setupUrlLauncherHandlers(BinaryMessenger binaryMessenger, UrlLauncherCallback callback) {
        UrlLauncherCodec codec = UrlLauncherCodec.INSTANCE;
        PigeonChannel channel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.canLaunchUrl", codec, null, 18, false);
        if (callback != null) {
            // Indexes 0 to 4 line up with canLaunchUrl, launchUrl, openUrlInApp,
            // supportsCustomTabs and closeWebView.
            channel.setMessageHandler(new UrlLauncherChannelHandler(0, callback));
        } else {
            channel.setMessageHandler(null);
        }
        PigeonChannel channel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl", codec, null, 18, false);
        if (callback != null) {
            channel2.setMessageHandler(new UrlLauncherChannelHandler(1, callback));
        } else {
            channel2.setMessageHandler(null);
        }
        PigeonChannel channel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp", codec, null, 18, false);
        if (callback != null) {
            channel3.setMessageHandler(new UrlLauncherChannelHandler(2, callback));
        } else {
            channel3.setMessageHandler(null);
        }
        PigeonChannel channel4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.supportsCustomTabs", codec, null, 18, false);
        if (callback != null) {
            channel4.setMessageHandler(new UrlLauncherChannelHandler(3, callback));
        } else {
            channel4.setMessageHandler(null);
        }
        PigeonChannel channel5 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.closeWebView", codec, null, 18, false);
        if (callback != null) {
            channel5.setMessageHandler(new UrlLauncherChannelHandler(4, callback));
        } else {
            channel5.setMessageHandler(null);
        }
    }

    /**
     * Core-level Firebase channels reuse FirebaseHandler with indexes 3 to 5, after the 0 to 2
     * used in setupFirebaseAppHandlers. Calling both methods with the same api lets one handler
     * class serve all six operations.
     */
    public static void setupFirebaseCoreHandlers(BinaryMessenger binaryMessenger, FirebaseHostApi api) {
        FirebaseMessageCodec codec = FirebaseMessageCodec.INSTANCE;
        PigeonChannel channel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.initializeApp", codec, null, 18, false);
        if (api != null) {
            channel.setMessageHandler(new FirebaseHandler(api, 3));
        } else {
            channel.setMessageHandler(null);
        }
        PigeonChannel channel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.initializeCore", codec, null, 18, false);
        if (api != null) {
            channel2.setMessageHandler(new FirebaseHandler(api, 4));
        } else {
            channel2.setMessageHandler(null);
        }
        PigeonChannel channel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.optionsFromResource", codec, null, 18, false);
        if (api != null) {
            channel3.setMessageHandler(new FirebaseHandler(api, 5));
        } else {
            channel3.setMessageHandler(null);
        }
    }

    /**
     * Codes 1 to 6 map to fixed names. For example, 5 gives "METERED" and 6 gives
     * "TEMPORARILY_UNMETERED".
     */
    public static String networkTypeName(int code) {
        switch (code) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                // Any code outside 1 to 6, including 0 and negative values, returns the
                // four-letter string "null" rather than a null reference, so callers can always
                // use the result as a string.
                return "null";
        }
    }

    /**
     * Follows the same pattern as networkTypeName: 3 gives "SUCCEEDED" and 6 gives "CANCELLED".
     */
    public static String workStateName(int code) {
        switch (code) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                // Unknown codes give the string "null", not a null reference, just as in
                // networkTypeName.
                return "null";
        }
    }
}
