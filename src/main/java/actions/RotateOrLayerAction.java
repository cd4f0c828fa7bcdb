/*
 * Carries out a corner icon's drag or release on the sticker view, picking the behaviour by the id
 * fixed at construction. Other ids do nothing. A drag with id 24 rebuilds the selected sticker's
 * matrix from the snapshot and angle that the view stored when the touch began. A release with id
 * 23 moves the sticker to the front of the view's list and redraws.
 */
package actions;

import android.view.MotionEvent;

import norbelia.sticker.stickerview.StickerView;
import stickers.Sticker;
import stickers.StickerIconEvent;

/**
 * Corner icon actions by id: 24 turns the selected sticker about its centre, 23 puts it under the
 * stickers it overlaps (first in drawing order).
 */
public class RotateOrLayerAction implements StickerIconEvent {

    private final int id;

    public RotateOrLayerAction(int id) {
        this.id = id;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        if (id == 24) {
            float cx = view.touchCenter.x;
            float cy = view.touchCenter.y;
            // Each move starts again from moveMatrix, not from the sticker's current matrix, so
            // the turn is absolute. A finger 30 degrees past oldRotation turns the sticker 30
            // degrees, however many moves came before.
            view.tempMatrix.set(view.moveMatrix);
            view.tempMatrix.postRotate(StickerView.angleBetween(cx, cy, event.getX(), event.getY()) - view.oldRotation, cx, cy);
            view.currentSticker.setMatrix(view.tempMatrix);
        }
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (id == 23) {
            Sticker sticker = view.currentSticker;
            view.stickers.remove(sticker);
            // Index 0 is drawn first, so the sticker ends up under all the others. Removing it
            // before adding keeps it in the list only once.
            view.stickers.add(0, sticker);
            view.invalidate();
        }
    }
}
