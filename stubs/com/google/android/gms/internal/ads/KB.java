// Stand-in for the ads SDK's logging class, which is not to be had here:
// it writes the message under the tag to android.util.Log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class KB {
    public static void l(String tag, String message) {
        Log.d(tag, message);
    }
}
