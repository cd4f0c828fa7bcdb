package actions;

import android.view.MotionEvent;

import norbelia.sticker.stickerview.StickerView;
import stickers.Sticker;
import stickers.StickerIconEvent;

/**
 * Corner icon actions by id: 24 deletes the selected sticker, 25 zooms and turns it about its centre.
 */
public class IconAction implements StickerIconEvent {

    private final int id;

    public IconAction(int id) {
        this.id = id;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        if (id == 25) {
            // From the snapshot taken at down: scaled by how far the finger is from the centre now
            // against then, turned by the change of its direction.
            float cx = view.touchCenter.x;
            float cy = view.touchCenter.y;
            float scale = StickerView.distance(cx, cy, event.getX(), event.getY()) / view.oldDistance;
            view.tempMatrix.set(view.moveMatrix);
            view.tempMatrix.postScale(scale, scale, cx, cy);
            view.tempMatrix.postRotate(StickerView.angleBetween(cx, cy, event.getX(), event.getY()) - view.oldRotation, cx, cy);
            view.currentSticker.setMatrix(view.tempMatrix);
            if (view.onStickerOperationListener != null) {
                view.onStickerOperationListener.onStickerZooming();
            }
        }
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        switch (id) {
            case 24:
                Sticker sticker = view.currentSticker;
                view.stickers.remove(sticker);
                sticker.release();
                view.setHandlingSticker(null);
                break;
            case 25:
                if (view.onStickerOperationListener != null) {
                    view.onStickerOperationListener.onStickerZoomFinished();
                }
                break;
        }
    }
}
