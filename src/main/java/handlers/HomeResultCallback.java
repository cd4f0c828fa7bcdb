package handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import adcallbacks.DismissCallback;

import poster.maker.designer.scopic.HomeActivity2;

import util.Logger;

/**
 * HomeActivity2's return from the system settings opened for its permissions, and the end of its
 * startup interstitial: the home screen goes on as it is.
 */
public final class HomeResultCallback implements ActivityResultCallback<ActivityResult>, DismissCallback {

    public final HomeActivity2 activity;

    public HomeResultCallback(HomeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Logger.log("Back from settings, permissions granted: " + HomeActivity2.hasRequiredPermissions(activity));
    }

    @Override
    public void onFinished() {
        Logger.log("Startup interstitial over");
    }
}
