package consent;

import android.app.Activity;

import common.ConfigProvider;

import request.RequestParams;

import worker.InitTask;

/** The home screen's consent helper: asks for consent once, then runs the task queued on it. */
public final class ConsentHelper {
    private static ConsentHelper instance;

    public final ConfigProvider consentInfo;
    public Activity activity;
    public Runnable pendingTask;
    public boolean ready;

    private ConsentHelper(Activity activity) {
        consentInfo = ConfigProvider.getInstance(activity);
    }

    public static synchronized ConsentHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new ConsentHelper(activity);
        }
        instance.activity = activity;
        return instance;
    }

    /** Asks for the consent information; once it is known (or the request failed) the task queued now runs. */
    public void requestConsent() {
        final Runnable task = pendingTask;
        Runnable done = () -> {
            ready = true;
            if (task != null) {
                task.run();
            }
        };
        synchronized (consentInfo.lock) {
            consentInfo.requested = true;
        }
        consentInfo.loader.executor.execute(new InitTask(consentInfo.loader, activity, new RequestParams(), done, done, 3));
    }
}
