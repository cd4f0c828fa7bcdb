package callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import admanager.AdsManager;

import poster.maker.designer.scopic.SplashActivity;

/**
 * Merged consent callbacks of the splash, told apart by id. 18 (target: the splash): consent is
 * known; the ads start where they may be requested, and home opens after the splash delay. 19
 * (target: the 18 callback): the consent request failed; the splash goes on as 18 does.
 */
public final class InitCallback implements Runnable {

    public final int id;
    public final Object target;

    public InitCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        switch (id) {
            case 18:
                SplashActivity splash = (SplashActivity) target;
                if (AdsManager.instance.consentInfo.canRequestAds()) {
                    splash.initAds();
                }
                openHomeLater(splash);
                break;
            case 19:
                Log.w("InitCallback", "Consent request failed");
                ((Runnable) target).run();
                break;
            default:
                break;
        }
    }

    /** Opens home after the splash delay, once: a splash that is already finishing stays as it is. */
    public static void openHomeLater(SplashActivity splash) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!splash.isFinishing()) {
                splash.openHome();
            }
        }, splash.delayMillis);
    }
}
