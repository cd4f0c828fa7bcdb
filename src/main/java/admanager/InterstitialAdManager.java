/*
 * Keeps one process-wide holder for a single interstitial ad, cycled by load and show. load
 * requests an ad with a fixed ad unit and stores it on success. show takes the stored ad, clears
 * the field, and shows it. When it is dismissed, show runs the caller's callback and loads the
 * next ad. Together, isLoading and the held ad allow at most one request in flight and one ad
 * held.
 */
package admanager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import mobileads.FullScreenAd;
import mobileads.FullScreenAdLoader;

import adcallbacks.DismissCallback;
import adrequests.AdRequest;
import adrequests.RequestBuilder;

/** Holds one loaded interstitial for the home screen's start and shows it. */
public final class InterstitialAdManager {
    private static InterstitialAdManager instance;

    public FullScreenAd interstitialAd;
    public boolean isLoading;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /** Starts loading an interstitial unless one is held or loading. */
    public void load(Context context) {
        // Returning early keeps repeated calls from starting overlapping requests or replacing an
        // ad that has not yet been shown.
        if (interstitialAd != null || isLoading) {
            return;
        }
        isLoading = true;
        AdRequest request = new AdRequest(new RequestBuilder(5));
        new FullScreenAdLoader(context, "ca-app-pub-0000000000000000/0000000000", request.internalRequest, 1, new FullScreenAd.LoadCallback() {
            @Override
            public void onAdLoaded(FullScreenAd ad) {
                interstitialAd = ad;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(String error) {
                isLoading = false;
                Log.d("InterstitialAdManager", "Interstitial failed to load: " + error);
            }
        }).load();
    }

    /** Shows the held interstitial; once it is dismissed the callback runs and the next one loads. */
    public void show(final DismissCallback callback, final Activity activity) {
        FullScreenAd ad = interstitialAd;
        // The field is cleared before showing, so a load call during or after the show starts a
        // new request instead of returning early.
        interstitialAd = null;
        ad.content.callback = new FullScreenAd.ContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("InterstitialAdManager", "Interstitial shown");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onFinished();
                // Reloading on dismissal keeps an ad ready for the next show. The application
                // context is passed rather than the activity.
                load(activity.getApplicationContext());
            }
        };
        ad.show(activity);
    }
}
