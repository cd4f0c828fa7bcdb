// Stand-in for the Mobile Ads SDK's full-screen ad (app-open or interstitial): shown, it reports shown, then dismissed.
package mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class FullScreenAd {
    public final Content content = new Content();
    public final String adUnitId;

    public FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Reports shown at once and dismissed on the main thread's next turn. */
    public void show(Activity activity) {
        final ContentCallback callback = content.callback;
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }

    /** Holds the ad's full-screen content callback. */
    public static final class Content {
        public ContentCallback callback;
    }

    /** The full-screen content callback. */
    public abstract static class ContentCallback {
        public abstract void onAdShowedFullScreenContent();

        public abstract void onAdDismissedFullScreenContent();
    }

    /** The load callback of a full-screen ad. */
    public abstract static class LoadCallback {
        public abstract void onAdLoaded(FullScreenAd ad);

        public abstract void onAdFailedToLoad(String error);
    }
}
