package startup;

import adcallbacks.DismissCallback;

import poster.maker.designer.scopic.HomeActivity2;

import util.Logger;

/**
 * HomeActivity2's startup callback: consent is known (the first consent task), or the startup
 * app-open ad is over; the home screen goes on as it is.
 */
public final class StartupCallback implements DismissCallback {

    public final HomeActivity2 activity;

    public StartupCallback(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Logger.log("Startup consent or ad over");
    }
}
