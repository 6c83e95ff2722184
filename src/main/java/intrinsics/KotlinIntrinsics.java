/*
 * Helpers for checking null parameters and trimming stack traces.
 */
package intrinsics;

import java.util.Arrays;

import app.pigeon.ChannelUtils;

public class KotlinIntrinsics {
    public static void checkParameterIsNotNull(Object value, String paramName) {
        // Passes 1 for a value and 0 for null; per ChannelUtilsTest, null ends in a
        // NullPointerException that names the calling method and parameter.
        ChannelUtils.checkParameterNotNull(paramName, value == null ? 0 : 1);
    }

    // Drops every frame up to and including the last one of the named class.
    public static void sanitizeStackTrace(Throwable throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(className)) {
                last = i;
            }
        }
        // With no match, last stays -1 and the whole trace is kept; for [A, X, X, B] and X, it
        // keeps [B].
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
    }
}
