package admanager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps a weak reference to the screen that hosts the ads. */
public final class AdActivityTracker {
    private static AdActivityTracker instance;

    public WeakReference<Activity> activityRef;

    public static synchronized AdActivityTracker getInstance() {
        if (instance == null) {
            instance = new AdActivityTracker();
        }
        return instance;
    }

    public void register(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
