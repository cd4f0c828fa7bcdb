// Stand-in for the Mobile Ads SDK's task that starts a full-screen ad load from a background executor.
package adtasks;

import android.content.Context;

import mobileads.FullScreenAdLoader;
import mobileads.FullScreenAd;

import adrequests.AdRequest;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final FullScreenAd.LoadCallback callback;
    public final int format;
    public final int attempt;

    public AdLoadTask(Context context, String adUnitId, AdRequest request, FullScreenAd.LoadCallback callback, int format, int attempt) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
        this.format = format;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        new FullScreenAdLoader(context, adUnitId, request.internalRequest, format, callback).load();
    }
}
