package tasks;

import norbelia.sticker.stickerview.StickerView;
import stickers.Sticker;

/**
 * Work a view posts for later, by id: 11 places the sticker on the view at the gravity, once the view
 * is laid out.
 */
public class DeferredTask implements Runnable {

    private final StickerView view;
    private final Sticker sticker;
    private final int gravity;
    private final int id;

    /** flags: carried by the caller, read by no task here. */
    public DeferredTask(StickerView view, Sticker sticker, int gravity, int id, int flags) {
        this.view = view;
        this.sticker = sticker;
        this.gravity = gravity;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 11:
                view.placeSticker(sticker, gravity);
                break;
        }
    }
}
