/*
 * One class serves several views. The id picks the action and the type the target is cast to, so a
 * target that doesn't match its id fails with a ClassCastException.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import poster.custom.BottomStickerFragment;

/**
 * Clicks by id: 12 closes the sticker panel, 22 finishes the screen.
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
        // Any other id ignores the click.
        switch (id) {
            case 12:
                ((BottomStickerFragment) target).setVisibility(View.GONE);
                break;
            case 22:
                ((Activity) target).finish();
                break;
        }
    }
}
