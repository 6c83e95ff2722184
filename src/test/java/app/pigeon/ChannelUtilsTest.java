/*
 * Exercises ChannelUtils helpers under Robolectric: code and name lookups, string joining, logging
 * through ShadowLog, map and bundle writes, null checks, failed tasks, task chaining, and reading
 * a binder from a parcel. Each test checks only return values or visible side effects.
 */
package app.pigeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import binder.ServiceInterface;
import callbacks.TaskSource;
import intrinsics.KotlinIntrinsics;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import platform.PlatformException;
import tasks.Task;
import timing.TimestampRecorder;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {
    @Test
    public void codesAndNames() {
        // 3, 4 and 6 count as special and 5 does not; no other codes are checked.
        assertTrue(ChannelUtils.isSpecialCode(3) && ChannelUtils.isSpecialCode(4) && ChannelUtils.isSpecialCode(6));
        assertFalse(ChannelUtils.isSpecialCode(5));
        assertEquals("CONNECTED", ChannelUtils.networkTypeName(2));
        // An unmapped code yields the four-letter string "null", not a null reference.
        assertEquals("null", ChannelUtils.networkTypeName(0));
        assertEquals("CANCELLED", ChannelUtils.workStateName(6));
        assertEquals("null", ChannelUtils.workStateName(7));
    }

    @Test
    public void textHelpers() {
        // The ints land after their prefixes in order: 1 after "w=" and 2 after ",h=".
        assertEquals("w=1,h=2", ChannelUtils.joinIntPair(1, 2, "w=", ",h="));
        assertEquals("id=5;", ChannelUtils.joinWithInt(5, "id=", ";"));
        // 9000000000 exceeds the int range, so this checks that the long is not truncated.
        assertEquals("t=9000000000", ChannelUtils.joinWithLong("t=", 9000000000L));
        assertEquals("abc", ChannelUtils.concatThree("a", "b", "c"));
    }

    @Test
    public void logsUnderTheTag() {
        // Arguments go value, prefix, tag; the logged message is the prefix followed by the value.
        ChannelUtils.logDebug(3, "retry ", "Net");
        ChannelUtils.logWithCount(7, "count ", "Ads");
        assertEquals("retry 3", ShadowLog.getLogsForTag("Net").get(0).msg);
        assertEquals("count 7", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void mapAndBundleValues() {
        HashMap<String, Object> map = new HashMap<>();
        ChannelUtils.putIntPair(1, map, "w", 2, "h");
        assertEquals(Map.of("w", 1, "h", 2), map);
        HashMap<String, Object> same = new HashMap<>();
        // The same key twice: the second value, 2, overwrites the first.
        ChannelUtils.putIntPair(1, same, "k", 2, "k");
        assertEquals(Map.of("k", 2), same);

        Bundle bundle = new Bundle();
        // The exact time is unknown, so it is bracketed by readings taken before and after.
        long before = System.currentTimeMillis();
        ChannelUtils.putCurrentTime(new TimestampRecorder(), bundle, "at");
        long at = bundle.getLong("at");
        assertTrue(before <= at && at <= System.currentTimeMillis());
    }

    @Test
    public void nullChecks() {
        ChannelUtils.checkIsNull(null);
        // A non-null value makes checkIsNull throw ClassCastException.
        assertThrows(ClassCastException.class, () -> ChannelUtils.checkIsNull("x"));
        requireName("set");
        try {
            requireName(null);
            fail();
        } catch (NullPointerException e) {
            // The message names the caller's class, method and parameter.
            assertEquals("Parameter specified as non-null is null: method app.pigeon.ChannelUtilsTest.requireName, parameter name", e.getMessage());
            // The top frame is the caller, so the frames of the checking helpers were removed.
            assertEquals("requireName", e.getStackTrace()[0].getMethodName());
        }
    }

    private static void requireName(String name) {
        KotlinIntrinsics.checkParameterIsNotNull(name, "name");
    }

    @Test
    public void failedTasks() {
        Task task = ChannelUtils.createTask("E1", "boom", "detail");
        assertTrue(task.isComplete());
        PlatformException e = (PlatformException) task.getException();
        assertEquals("E1", e.code);
        assertEquals("boom", e.getMessage());
        assertEquals("detail", e.details);
        // Only checks that null details do not throw.
        ChannelUtils.sendRequest("E2", "quiet", null);
    }

    @Test
    public void attachedTaskGetsTheSourceOutcome() {
        TaskSource source = new TaskSource();
        Task task = new Task();
        ChannelUtils.attachListener(task, source);
        // Until the source finishes, the attached task stays incomplete.
        assertFalse(task.isComplete());
        source.setResult("done");
        assertEquals("done", task.getResult());

        TaskSource failed = new TaskSource();
        Exception boom = new IllegalStateException();
        failed.setException(boom);
        Task late = new Task();
        // Attaching after the source has failed still delivers, because TaskSource tells late
        // listeners at once.
        ChannelUtils.attachListener(late, failed);
        assertSame(boom, late.getException());
    }

    @Test
    public void readsBinderFromParcel() {
        Binder local = new Binder();
        ServiceInterface service = () -> local;
        // attachInterface lets queryLocalInterface find the service, so readBinder returns that
        // same object.
        local.attachInterface(service, ServiceInterface.DESCRIPTOR);
        assertSame(service, ChannelUtils.readBinder(parcelWith(local)));

        Binder bare = new Binder();
        // A binder with no local interface comes back wrapped; asBinder gives the original.
        assertSame(bare, ChannelUtils.readBinder(parcelWith(bare)).asBinder());
    }

    private static Parcel parcelWith(IBinder binder) {
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        // Rewinds so that reading starts at the binder just written.
        parcel.setDataPosition(0);
        return parcel;
    }
}
