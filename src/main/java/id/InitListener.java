package id;

import callback.InitCallback;

import display.AdDisplayer;

import mobileads.SettingManager;

import poster.maker.designer.scopic.MyApplication;
import poster.maker.designer.scopic.SplashActivity;

/**
 * Told when the ads initialisation that the splash started has ended, whether or not it worked: as
 * for an SDK already initialised, the app-open ad and the home screen's interstitial load, then home
 * opens after the splash delay.
 */
public final class InitListener implements Runnable {

    public final SplashActivity splash;

    public InitListener(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        SettingManager.getInstance().getStatus();
        ((MyApplication) splash.getApplication()).appOpenManager.fetchAd(splash.getApplicationContext());
        AdDisplayer.getInstance().showAd(splash);
        InitCallback.openHomeLater(splash);
    }
}
