/*
 * Loads the native GarreTix library and records the given activity in a weak reference, so later
 * code can reach it without keeping it alive.
 */
package cn.garretix.engine;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class GarreTix {

    public static void initialize(Activity activity) {
        System.loadLibrary("GarreTix");
        initializeActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getInitializeActivity() {
        return initializeActivity;
    }

    /**
     * Starts as an empty reference, so the getter never returns null, even before initialize runs.
     */
    private static WeakReference<Activity> initializeActivity = new WeakReference<>(null);

}
