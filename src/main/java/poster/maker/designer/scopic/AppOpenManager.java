/*
 * Loads and shows a full-screen ad when the app returns to the foreground. The constructor
 * registers this object for activity callbacks and passes it to x_2.B.y.a. The activity start and
 * resume callbacks keep track of the splash flag and the current non-splash activity. onStart, run
 * on ON_RESUME, uses that state to either show the cached appOpenAd or request a new one through
 * fetchAd2. appOpenAd and loadTime are written together by the load callback and read by
 * isAdAvailable and onStart.
 */
package poster.maker.designer.scopic;

import ad.k;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.x_2;
import androidx.navigation.t_2;

import java.util.Date;

import m5.e_2;
import m5.j_2;

import n2.f_2;

import o5.a_2;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    /**
     * Static flag: the next onStart that passes the early checks shows nothing, clears the flag
     * and fetches a new ad instead.
     */
    public static boolean skipAd = false;
    public final MyApplication application;
    public Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until the first load, so the
     * 15-second check in onStart never blocks before then.
     */
    public long loadTime = 0;
    public boolean isSplashActivity = false;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        x_2.B.y.a(this);
    }

    public final void fetchAd2() {
        t_2.w("#AppOpenManager - fetchAd()");
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback = new a_2.a_3() {

            @Override
            public final void b(j_2 error) {
                t_2.w("#AppOpenManager - onAppOpenAdFailedToLoad");
            }

            @Override
            public final void c(Object loaded) {
                a_2 ad = (a_2) loaded;
                AppOpenManager appOpenManager2 = AppOpenManager.this;
                // The ad and its load time are set together because isAdAvailable needs both.
                appOpenManager2.appOpenAd = ad;
                t_2.w("#AppOpenManager - onAppOpenAdLoaded");
                appOpenManager2.loadTime = new Date().getTime();
            }
        };
        a_2.b(this.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new e_2(new e_2.a_2()), this.loadCallback);
    }

    // A loaded ad is only used for four hours.
    public final boolean isAdAvailable() {
        return this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onStart() {
        t_2.w("#AppOpenManager - onStart");
        // When f_2.c returns true, onStart neither shows an ad nor fetches one.
        if (f_2.c(this.application.getApplicationContext())) {
            return;
        }
        // Nothing is shown on the splash screen or within 15 seconds of the last load.
        if (this.isSplashActivity || this.loadTime + 15000 >= System.currentTimeMillis() || k.t) {
            return;
        }
        t_2.w("#AppOpenManager - showAdIfAvailable()");
        // Whenever no ad is shown here, a fetch starts so that a later resume can show one. If a
        // fresh ad is still cached, fetchAd2 returns at once.
        if (skipAd || !isAdAvailable()) {
            skipAd = false;
            t_2.w("#AppOpenManager - Can not show ad.");
            fetchAd2();
            return;
        }
        t_2.w("#AppOpenManager - Will show ad");
        oc.a_2 a_2Var = new oc.a_2(this);
        if (this.currentActivity instanceof SplashActivity) {
            return;
        }
        // The callback object is attached before d is called with the activity.
        this.appOpenAd.c(a_2Var);
        this.appOpenAd.d(this.currentActivity);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if it is not the one being tracked.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Same rule as onActivityStarted: a splash activity is never kept as currentActivity.
        this.isSplashActivity = activity instanceof SplashActivity;
        t_2.w("#AppOpenManager - onActivityResumed - isSplash: " + this.isSplashActivity);
        if (this.isSplashActivity) {
            this.currentActivity = null;
        } else {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.isSplashActivity = activity instanceof SplashActivity;
        t_2.w("#AppOpenManager - onActivityStarted - isSplash: " + this.isSplashActivity);
        if (this.isSplashActivity) {
            this.currentActivity = null;
        } else {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
