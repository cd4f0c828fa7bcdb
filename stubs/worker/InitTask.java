// Stand-in for the consent SDK's consent-information request: consent is not required here, so the request
// is answered and the success listener runs on the main thread; the failure listener is never needed.
package worker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import loader.AdsLoader;

import request.RequestParams;

public final class InitTask implements Runnable {
    public final AdsLoader loader;
    public final Activity activity;
    public final RequestParams params;
    public final Runnable onSuccess;
    public final Runnable onFailure;
    public final int attempts;

    public InitTask(AdsLoader loader, Activity activity, RequestParams params, Runnable onSuccess, Runnable onFailure, int attempts) {
        this.loader = loader;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.attempts = attempts;
    }

    @Override
    public void run() {
        loader.answered = true;
        new Handler(Looper.getMainLooper()).post(onSuccess);
    }
}
