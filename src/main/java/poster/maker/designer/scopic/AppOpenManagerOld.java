/*
 * Records whether the activity being started or resumed is a SplashActivity. isSplash is
 * overwritten on each of those two callbacks, so it reflects the latest one; the other activity
 * callbacks do nothing. As a LifecycleObserver, onStart runs on the ON_RESUME events of whatever
 * lifecycle it is registered with.
 */
package poster.maker.designer.scopic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import mobileads.FullScreenAd;

import id.AdManager;

import logging.DebugLog;

public class AppOpenManagerOld implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public FullScreenAd appOpenAd = null;
    public AdManager adManager;
    public long loadTime;
    public boolean isSplash = false;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        isSplash = (activity instanceof SplashActivity);
        DebugLog.log("#AppOpenManager - onActivityStarted - isSplash: " + isSplash);
    }

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {
        isSplash = (activity instanceof SplashActivity);
        DebugLog.log("#AppOpenManager - onActivityResumed - isSplash: " + isSplash);
    }

    /**
     * The annotation binds this to ON_RESUME, not to a start event, despite the name.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onStart() {
        DebugLog.log("#AppOpenManager - onStart");
        // Always ends in a NullPointerException.
        throw null;
    }
}
