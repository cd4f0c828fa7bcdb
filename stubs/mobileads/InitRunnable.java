// Stand-in for the Mobile Ads SDK's task that initializes it off the calling thread (0: executor, 1: thread).
package mobileads;

import android.content.Context;

public final class InitRunnable implements Runnable {
    public final SettingManager manager;
    public final Context context;
    public final int mode;

    public InitRunnable(SettingManager manager, Context context, int mode) {
        this.manager = manager;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        manager.initialize(context);
    }
}
