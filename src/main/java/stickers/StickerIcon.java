/*
 * Draws one corner icon as a disc with its drawable on top, using public fields for the centre,
 * matrix and drawable size. Touches are forwarded to an optional StickerIconEvent, so an icon with
 * none set ignores them.
 */
package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import norbelia.sticker.stickerview.StickerView;

/**
 * A corner icon of the selected sticker: position 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
 */
public class StickerIcon {

    public final int position;
    public final Drawable drawable;
    public float centerX;
    public float centerY;
    public final Matrix iconMatrix = new Matrix();
    public int iconWidth;
    public int iconHeight;
    public StickerIconEvent iconEvent;

    public StickerIcon(int position, Drawable drawable) {
        this.position = position;
        this.drawable = drawable;
    }

    /** A disc in the paint under the icon's drawable, at the icon's matrix. */
    public void draw(Canvas canvas, Paint paint) {
        // The disc is placed by centerX and centerY in plain canvas coordinates, but the drawable
        // is placed by iconMatrix. Both must agree, or the drawable sits off its disc.
        canvas.drawCircle(centerX, centerY, StickerView.ICON_RADIUS, paint);
        // Saving and restoring keeps the matrix from affecting anything drawn afterwards.
        canvas.save();
        canvas.concat(iconMatrix);
        // The bounds start at the origin on every draw, so all positioning comes from the matrix.
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        drawable.draw(canvas);
        canvas.restore();
    }

    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }
}
