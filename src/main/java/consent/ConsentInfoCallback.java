package consent;

import android.app.Activity;

/**
 * Merged callbacks of the splash's consent request, told apart by id. 8: the consent information is
 * known; a consent form would show here when one is required, which it is not, so the form's callback
 * runs at once.
 */
public final class ConsentInfoCallback implements Runnable {
    public final Activity activity;
    public final int id;
    public final Runnable callback;

    public ConsentInfoCallback(Activity activity, int id, Runnable callback) {
        this.activity = activity;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (id) {
            case 8:
                callback.run();
                break;
        }
    }
}
