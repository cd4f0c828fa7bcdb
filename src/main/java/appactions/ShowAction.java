package appactions;

import android.util.Log;

import adcallbacks.DismissCallback;

import poster.maker.designer.scopic.ads.AppOpenManager;

/** Merged callbacks of the ad code, told apart by id. 19: the app-open ad shown on the process's start is over. */
public final class ShowAction implements DismissCallback {
    public final int id;
    public final AppOpenManager target;

    public ShowAction(int id, AppOpenManager target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onFinished() {
        switch (id) {
            case 19:
                Log.d("AppOpenManager", "App open ad on start finished");
                break;
        }
    }
}
