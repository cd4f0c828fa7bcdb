package common;

import android.app.Activity;
import android.view.View;

/**
 * A click on a screen's control, by id. 22: the close button finishes the screen.
 */
public class ClickListener implements View.OnClickListener {
    private final int id;
    private final Object target;

    public ClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 22:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
