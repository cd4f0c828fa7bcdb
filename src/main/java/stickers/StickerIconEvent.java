package stickers;

import android.view.MotionEvent;

import norbelia.sticker.stickerview.StickerView;

/**
 * What a corner icon does with the touch that starts on it.
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
