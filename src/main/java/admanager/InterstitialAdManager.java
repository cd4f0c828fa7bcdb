package admanager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.se;

import adcallbacks.DismissCallback;
import adrequests.AdRequest;
import adrequests.RequestBuilder;

/** Holds one loaded interstitial for the home screen's start and shows it. */
public final class InterstitialAdManager {
    private static InterstitialAdManager instance;

    public se interstitialAd;
    public boolean isLoading;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /** Starts loading an interstitial unless one is held or loading. */
    public void load(Context context) {
        if (interstitialAd != null || isLoading) {
            return;
        }
        isLoading = true;
        AdRequest request = new AdRequest(new RequestBuilder(5));
        new bf(context, "ca-app-pub-0000000000000000/0000000000", request.internalRequest, 1, new se.LoadCallback() {
            @Override
            public void onAdLoaded(se ad) {
                interstitialAd = ad;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(String error) {
                isLoading = false;
                Log.d("InterstitialAdManager", "Interstitial failed to load: " + error);
            }
        }).a();
    }

    /** Shows the held interstitial; once it is dismissed the callback runs and the next one loads. */
    public void show(final DismissCallback callback, final Activity activity) {
        se ad = interstitialAd;
        interstitialAd = null;
        ad.b.B = new se.ContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("InterstitialAdManager", "Interstitial shown");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onFinished();
                load(activity.getApplicationContext());
            }
        };
        ad.b(activity);
    }
}
