package privacy;

import adcallbacks.DismissCallback;

import poster.maker.designer.scopic.HomeActivity2;

import util.Logger;

/**
 * HomeActivity2's privacy callback: the second consent task has run; the home screen goes on
 * as it is.
 */
public final class PrivacyCallback implements DismissCallback {

    public final HomeActivity2 activity;

    public PrivacyCallback(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Logger.log("Privacy consent known");
    }
}
