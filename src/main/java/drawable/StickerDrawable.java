/*
 * Wraps a drawable as a poster sticker: its size is the drawable's own intrinsic size, and drawing
 * applies the sticker's matrix around the drawable's own draw.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import stickers.LockableSticker;

/**
 * A sticker that draws a drawable (TextTickerStyles keeps one): an image on the poster.
 */
public class StickerDrawable extends LockableSticker {

    private Drawable drawable;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The sticker's matrix places the drawable on the poster; the save and restore around it
        // keep that transform off whatever the canvas draws next.
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void release() {
        drawable = null;
    }
}
