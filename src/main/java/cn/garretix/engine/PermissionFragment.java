/*
 * A fragment that asks for a set of runtime permissions as soon as it is created. When the answer
 * arrives, it removes itself and reports the outcome to a callback. The callback also receives the
 * opaque pointer the fragment was built with. Its fields must all be filled by newInstance before
 * the fragment is added, because onCreate reads them.
 */
package cn.garretix.engine;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionFragment extends Fragment {

    interface PermissionCallback {

        void callback(long pointer, int status, String message);

    }

    static PermissionFragment newInstance(long pointer, String[] permissions, PermissionCallback callback, FragmentManager fragmentManager) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.pointer = pointer;
        fragment.permissions = permissions;
        fragment.callback = callback;
        fragment.fragmentManager = fragmentManager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request code 0 is not checked when the result comes back.
        requestPermissions(permissions, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The fragment removes itself before reporting, so it does not stay attached after the
        // callback runs.
        fragmentManager.beginTransaction().remove(this).commit();
        // Empty means cancelled.
        boolean granted = grantResults.length > 0;
        // A single entry that is not granted clears the flag; for example, {GRANTED, DENIED} ends
        // false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Status 0 with an empty message means every permission was granted. Status 1 with
        // PermissionDenied covers a denial or an empty, cancelled result.
        callback.callback(pointer, granted ? 0 : 1, granted ? "" : "PermissionDenied");
    }

    private long pointer;
    private String[] permissions;
    private PermissionCallback callback;
    private FragmentManager fragmentManager;

}
