package adcallbacks;

import android.app.Activity;
import android.util.Log;

import mobileads.FullScreenAd;

import poster.maker.designer.scopic.ads.AppOpenManager;

/** Follows an app-open ad on screen: once dismissed, the ad is used up, the caller goes on and the next ad loads. */
public final class FullScreenCallback extends FullScreenAd.ContentCallback {
    public final AppOpenManager manager;
    public final DismissCallback callback;
    public final Activity activity;

    public FullScreenCallback(AppOpenManager manager, DismissCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AppOpenManager", "App open ad shown");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        callback.onFinished();
        manager.fetchAd(activity);
    }
}
