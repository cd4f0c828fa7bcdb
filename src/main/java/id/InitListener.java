package id;

import callback.InitCallback;

import poster.maker.designer.scopic.SplashActivity;

/**
 * Told when the ads initialisation that the splash started has ended, whether or not it worked:
 * home opens after the splash delay.
 */
public final class InitListener implements Runnable {

    public final SplashActivity splash;

    public InitListener(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        InitCallback.openHomeLater(splash);
    }
}
