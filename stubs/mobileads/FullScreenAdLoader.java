// Stand-in for the Mobile Ads SDK's full-screen ad loader: the ad loads and the callback hears of it on the main thread.
package mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adrequests.RequestBuilder;

public final class FullScreenAdLoader {
    public final Context context;
    public final String adUnitId;
    public final RequestBuilder request;
    public final int format;
    public final FullScreenAd.LoadCallback callback;

    public FullScreenAdLoader(Context context, String adUnitId, RequestBuilder request, int format, FullScreenAd.LoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.format = format;
        this.callback = callback;
    }

    /** Starts the load. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new FullScreenAd(adUnitId)));
    }
}
