// Stand-in for the Mobile Ads SDK's full-screen ad (app-open or interstitial): shown, it reports shown, then dismissed.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class se {
    public final Content b = new Content();
    public final String adUnitId;

    public se(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** show: reports shown at once and dismissed on the main thread's next turn. */
    public void b(Activity activity) {
        final ContentCallback callback = b.B;
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }

    /** Holds the ad's full-screen content callback. */
    public static final class Content {
        public ContentCallback B;
    }

    /** The full-screen content callback. */
    public abstract static class ContentCallback {
        public abstract void onAdShowedFullScreenContent();

        public abstract void onAdDismissedFullScreenContent();
    }

    /** The load callback of a full-screen ad. */
    public abstract static class LoadCallback {
        public abstract void onAdLoaded(se ad);

        public abstract void onAdFailedToLoad(String error);
    }
}
