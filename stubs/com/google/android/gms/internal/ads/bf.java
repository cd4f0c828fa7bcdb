// Stand-in for the Mobile Ads SDK's full-screen ad loader: the ad loads and the callback hears of it on the main thread.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adrequests.RequestBuilder;

public final class bf {
    public final Context context;
    public final String adUnitId;
    public final RequestBuilder request;
    public final int format;
    public final se.LoadCallback callback;

    public bf(Context context, String adUnitId, RequestBuilder request, int format, se.LoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.format = format;
        this.callback = callback;
    }

    /** Starts the load. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new se(adUnitId)));
    }
}
