/*
 * Loads one full-screen app open ad and shows it when the app comes back to the foreground. The
 * constructor subscribes to the process lifecycle, so onStateChanged runs on every ON_START. It
 * starts a fetch and then calls showAdIfAvailable, unless the current activity is one of five
 * excluded screens. onActivityStarted and onActivityDestroyed maintain currentActivity, which is
 * where the ad is shown. fetchAd and showAdIfAvailable share the loading, showing, ad and
 * load-time fields, and fetchAd must run on the main thread.
 */
package poster.maker.designer.scopic.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.c_2;

import mobileads.AdFlagLoader;
import mobileads.FullScreenAd;
import mobileads.FullScreenAdLoader;
import mobileads.ThreadFlags;

import adexecutors.AdExecutors;

import java.util.Date;

import adcallbacks.AppOpenLoadCallback;
import adcallbacks.DismissCallback;
import adcallbacks.FullScreenCallback;

import adtasks.AdLoadTask;

import billingapi.Preconditions;

import adrequests.AdRequest;
import adrequests.RequestBuilder;

import adflags.Flags;

import appactions.ShowAction;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
  /**
   * Read by isAdAvailable and showAdIfAvailable; this class never assigns it beyond this initial
   * null, so it becomes non-null only if other code sets it along with loadTime.
   */
  public FullScreenAd appOpenAd = null;
  public Activity currentActivity;

  public boolean isShowingAd = false;
  /**
   * Set in fetchAd so that a second load cannot start while one is running; this class never sets
   * it back to false.
   */
  public boolean isLoadingAd = false;
  public long loadTime = 0;

  public AppOpenManager() {
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  public final void fetchAd(final Context context) {
    // Returns early while a load is running or a fresh ad is held, so repeated ON_START events do
    // not stack up requests.
    if (this.isLoadingAd || isAdAvailable()) {
      return;
    }

    this.isLoadingAd = true;
    long currentTime = System.currentTimeMillis();
    Log.d("AppOpenManager", "Start to load an App open ad");

    AppOpenLoadCallback func = new AppOpenLoadCallback(this, currentTime);

    RequestBuilder requestBuilder = new RequestBuilder(5);

    AdRequest request = new AdRequest(requestBuilder);

    if (context == null) {
      throw new NullPointerException("Context cannot be null.");
    }
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    AdFlagLoader.load(context);
    // The load goes to the background executor only when both flags are true; otherwise it starts
    // directly on the calling main thread.
    if ((Boolean) ThreadFlags.APP_OPEN_LOAD_ON_BACKGROUND.get()) {
      if ((Boolean) Flags.current.reader.read(AdFlagLoader.APP_OPEN_LOAD_OFF_MAIN_THREAD)) {
        AdExecutors.background.execute(new AdLoadTask(context, "ca-app-pub-0000000000000000/0000000000", request, func, 3, 0));
        return;
      }
    }
    FullScreenAdLoader loader = new FullScreenAdLoader(context, "ca-app-pub-0000000000000000/0000000000", request.internalRequest, 3, func);
    loader.load();
  }

  // A loaded ad stays usable for four hours
  public final boolean isAdAvailable() {
    // Four hours is 3600000 * 4 = 14,400,000 ms, so an ad loaded at time T counts as available
    // until T + 14,400,000.
    return this.appOpenAd != null && new Date().getTime() - this.loadTime < 3600000 * 4;
  }

  public final void showAdIfAvailable(final Activity activity, final DismissCallback func) {
    if (this.isShowingAd) {
      Log.d("AppOpenManager", "The app open ad is already showing.");
      return;
    }

    if (!isAdAvailable()) {
      Log.d("AppOpenManager", "The app open ad is not ready yet.");
      // The caller's callback fires at once, so its flow continues without waiting, and a load
      // then starts for a later call.
      func.onFinished();
      fetchAd(activity);
      return;
    }

    String activityName = activity.getLocalClassName();

    // Keeps only the part after the last dot, so "ui.AdActivity" becomes "AdActivity" and matches
    // the check below.
    if (activityName.contains(".")) {
      activityName = activityName.substring(activityName.lastIndexOf(".") + 1);
    }

    Log.d("AppOpenManager", "ShowadIfAvailable , isShowing=" + isShowingAd + ", isAvaiable=" + isAdAvailable() + ", activity name =" + activityName);
    if (!this.isShowingAd && isAdAvailable() && !activityName.equals("AdActivity")) {
      Log.d("AppOpenManager", "Will show ad.");

      FullScreenCallback fullScreenContentCallback = new FullScreenCallback(this, func, activity);

      // Set before show so that onActivityStarted stops replacing currentActivity while the ad is
      // on screen.
      this.isShowingAd = true;
      FullScreenAd ad = this.appOpenAd;
      ad.content.callback = fullScreenContentCallback;
      // The ad is shown on currentActivity, which was recorded by onActivityStarted, not on the
      // activity passed in.
      ad.show(this.currentActivity);
    } else {
      Log.d("AppOpenManager", "Can not show ad.");
      fetchAd(activity);
    }
  }

  @Override
  public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_START) {
      // Does nothing until onActivityStarted has recorded an activity; the fetch starts before the
      // excluded-screen check.
      if (this.currentActivity != null && !c_2.m(currentActivity)) {
        fetchAd(this.currentActivity);
        Activity activity = this.currentActivity;

        String activityName = activity.getLocalClassName();
        if (activityName.contains(".")) {
          activityName = activityName.substring(activityName.lastIndexOf(".") + 1);
        }

        if (!
          (activityName.equals("SplashActivity")
          || activityName.equals("EditPosterActivity")
          || activityName.equals("HomeActivity2")
          || activityName.equals("CreateActivity")
          || activityName.equals("CropImageActivity"))
        ) {
          Log.d("AppOpenManager", "Show on acitivity " + activityName);
          showAdIfAvailable(activity, new ShowAction(19, this));
        }
      }
      Log.d("AppOpenManager", "onStart");
    }
  }


  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    // Cleared for whichever activity is destroyed, so later ON_START events do nothing until
    // another activity starts.
    this.currentActivity = null;
  }

  @Override
  public final void onActivityPaused(Activity activity) {}

  @Override
  public final void onActivityResumed(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public final void onActivityStarted(Activity activity) {
    if (!this.isShowingAd) {
      this.currentActivity = activity;
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {}
}
