/*
 * Writes the outcome of an app-open ad load back into the manager's public fields, which the
 * manager reads to decide whether an ad is ready.
 */
package adcallbacks;

import android.util.Log;

import mobileads.FullScreenAd;

import poster.maker.designer.scopic.ads.AppOpenManager;

/** Ends an app-open ad load started by AppOpenManager.fetchAd: keeps the ad and the time its load started. */
public final class AppOpenLoadCallback extends FullScreenAd.LoadCallback {
    public final AppOpenManager manager;
    public final long loadStartTime;

    public AppOpenLoadCallback(AppOpenManager manager, long loadStartTime) {
        this.manager = manager;
        this.loadStartTime = loadStartTime;
    }

    @Override
    public void onAdLoaded(FullScreenAd ad) {
        manager.appOpenAd = ad;
        // The stored time is the start time given at construction, not the moment of loading, so
        // the ad's age counts from when the request began.
        manager.loadTime = loadStartTime;
        manager.isLoadingAd = false;
        Log.d("AppOpenManager", "App open ad loaded");
    }

    @Override
    public void onAdFailedToLoad(String error) {
        // The loading flag is cleared on failure as well as on success, so the manager can start
        // another request.
        manager.isLoadingAd = false;
        Log.d("AppOpenManager", "App open ad failed to load: " + error);
    }
}
