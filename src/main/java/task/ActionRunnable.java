package task;

import android.app.Activity;

/** Work posted for later, chosen by id: 16 closes the crop screen after its error toast. */
public class ActionRunnable implements Runnable {

    private final int id;
    private final Object target;

    public ActionRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        switch (id) {
            case 16:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
