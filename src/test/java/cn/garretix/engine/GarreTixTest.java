/*
 * Robolectric tests for the code these files use. They check that buffer partitions share memory
 * and check their bounds, that a recording can be played back, and that a missing path fails. They
 * also cover the status codes of the permission flow and the counting done by the frame handler.
 * Several tests pass the address of a 4-byte direct buffer as a native pointer, then read the int
 * written into it.
 */
package cn.garretix.engine;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import cn.garretix.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GarreTixTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The buffer is direct and in native byte order, so the int written through its address and
     * the value read by getInt(0) use the same layout.
     */
    private final ByteBuffer status = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());

    /**
     * Starts a request, then runs pending main-looper work so any fragment transaction commits. It
     * returns the fragment registered under id 0, or null if there is none.
     */
    private PermissionFragment request(long pointer) {
        CameraDeviceUtil.requestPermissions(pointer);
        shadowOf(activity.getMainLooper()).idle();
        return (PermissionFragment) activity.getFragmentManager().findFragmentById(0);
    }

    @Test
    public void buffersShareMemoryAndCheckRanges() {
        GarreTix.initialize(activity);
        Buffer buffer = Buffer.wrapByteArray(new byte[] {1, 2, 3, 4});
        // Partition (1, 2) covers bytes 1 and 2, so writing {7, 8} through it turns the whole
        // buffer into {1, 7, 8, 4}.
        buffer.partition(1, 2).copyFromByteArray(new byte[] {7, 8});
        byte[] out = new byte[4];
        buffer.copyToByteArray(out);
        assertArrayEquals(new byte[] {1, 7, 8, 4}, out);
        // A 3-byte destination is shorter than the 4-byte buffer, so the copy is expected to
        // throw.
        assertThrows(IndexOutOfBoundsException.class, () -> buffer.copyToByteArray(new byte[3]));
    }

    @Test
    public void recordingPlaysBackAndMissingPathsFail() throws Exception {
        GarreTix.initialize(activity);
        String path = Files.createTempDirectory("frames") + "/recording";
        InputFrameRecorder recorder = InputFrameRecorder.create();
        assertTrue(recorder.start(path));
        recorder.stop();
        assertTrue(InputFramePlayer.create().start(path));
        // A path that was never recorded must make start return false.
        assertFalse(InputFramePlayer.create().start(path + "x"));
    }

    @Test
    public void permissionRequestReportsStatus() {
        GarreTix.initialize(null);
        long pointer = Buffer.wrapBuffer(status).data();
        // With no activity recorded, no fragment appears and status 2 is expected.
        assertNull(request(pointer));
        assertEquals(2, status.getInt(0));
        GarreTix.initialize(activity);
        // The result is delivered by hand, and a single granted entry gives status 0.
        request(pointer).onRequestPermissionsResult(0, null, new int[] {PERMISSION_GRANTED});
        assertEquals(0, status.getInt(0));
        request(pointer).onRequestPermissionsResult(0, null, new int[] {PERMISSION_DENIED});
        assertEquals(1, status.getInt(0));
        // After the denial, the activity is expected to have started another activity for a
        // result.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).grantPermissions(android.Manifest.permission.CAMERA);
        // Once CAMERA is already granted, no fragment is added and status 0 is written at once.
        assertNull(request(pointer));
        assertEquals(0, status.getInt(0));
    }

    @Test
    public void frameHandlerCountsFramesOnceSet() throws Exception {
        GarreTix.initialize(null);
        // The first nested class of CameraDeviceUtil is built by reflection and used as the frame
        // handler.
        FunctorOfVoidFromInputFrame handler = ReflectionHelpers.callConstructor((Class<FunctorOfVoidFromInputFrame>) CameraDeviceUtil.class.getDeclaredClasses()[0]);
        handler.getClass().getMethod("setRawPointer", long.class).invoke(handler, Buffer.wrapBuffer(status).data());
        handler.invoke(null);
        handler.invoke(null);
        // Two invocations, each with a null frame, leave a count of 2 in the status cell.
        assertEquals(2, status.getInt(0));
    }

}
