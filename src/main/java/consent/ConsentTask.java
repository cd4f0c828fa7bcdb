package consent;

import adcallbacks.DismissCallback;

/**
 * The task that HomeActivity2 queues on ConsentHelper: once consent is known it hands on to the callback,
 * the startup one (startup true, after the consent form where one is required) or the privacy one.
 * Consent is not required here, so no form shows.
 */
public final class ConsentTask implements Runnable {
    public final ConsentHelper helper;
    public final boolean startup;
    public final DismissCallback callback;

    public ConsentTask(ConsentHelper helper, boolean startup, DismissCallback callback) {
        this.helper = helper;
        this.startup = startup;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinished();
    }
}
