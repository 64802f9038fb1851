/*
 * Bridges Android camera permission requests and frame delivery to native code, which is
 * identified by raw pointers. requestPermissions answers at once when no request is needed, with
 * status 0, or when no activity is available, with status 2. Otherwise it adds a
 * PermissionFragment whose callback forwards the outcome to onPermissionCallback. The nested
 * handler passes each input frame to a native function together with a pointer that can be
 * replaced at any time.
 */
package cn.garretix.engine;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

class CameraDeviceUtil {

    private static class InputFrameHandler implements cn.garretix.FunctorOfVoidFromInputFrame {

        // Forwards each frame to the native handler registered via setRawPointer.
        public void invoke(cn.garretix.InputFrame inputFrame) {
            // Holding lock during the native call makes setRawPointer wait for an in-flight frame
            // to finish, so the pointer is never replaced mid-call.
            synchronized (lock) {
                nativeInvoke(rawPointer, inputFrame);
            }
        }

        public void setRawPointer(long pointer) {
            synchronized (lock) {
                rawPointer = pointer;
            }
        }

        private native static void nativeInvoke(long pointer, cn.garretix.InputFrame inputFrame);

        /**
         * Zero until setRawPointer is called; frames that arrive before then are still forwarded,
         * with 0.
         */
        private long rawPointer = 0;
        private final Object lock = new Object();

    }

    public static void requestPermissions(final long callbackPointer) {
        // Runtime permissions exist only from API 23 (M); older versions report success
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = GarreTix.getInitializeActivity().get();
            if (activity == null) {
                onPermissionCallback(callbackPointer, 2, "ContextMiss");
                return;
            }
            List<String> permissions = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() == 0) {
                onPermissionCallback(callbackPointer, 0, "");
                return;
            }
            String[] requiredPermissions = new String[permissions.size()];
            permissions.toArray(requiredPermissions);
            FragmentManager fragmentManager = activity.getFragmentManager();
            PermissionFragment permissionFragment = PermissionFragment.newInstance(callbackPointer, requiredPermissions, new PermissionFragment.PermissionCallback() {
                @Override
                public void callback(long pointer, int status, String message) {
                    onPermissionCallback(pointer, status, message);
                }
            }, fragmentManager);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Container id 0 adds the fragment without attaching it to a view.
            transaction.add(0, permissionFragment);
            transaction.commit();
        } else {
            onPermissionCallback(callbackPointer, 0, "");
        }
    }

    native private static void onPermissionCallback(long callbackPointer, int status, String message);

}
