package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A sticker on a StickerView: its own size, placed on the view by its matrix.
 */
public abstract class Sticker {

    /** Maps the sticker's own coordinates (0..width, 0..height) to the view's. */
    public final Matrix matrix = new Matrix();

    /** Left out of saved files (and, when the view is locked, of its drawing). */
    public boolean excludedFromSave;

    /** Never picked by a touch. */
    public boolean touchDisabled;

    /** Scratch space of StickerView's hit test: corners, mapped corners, unrotated corners and point, their box. */
    public final float[] boundPoints = new float[8];
    public final float[] mappedBounds = new float[8];
    public final float[] unrotatedWrapper = new float[8];
    public final float[] unrotatedPoint = new float[2];
    public final RectF boundsRect = new RectF();

    /** What a sticker that replaces this one takes over from it. */
    public Object carriedState;
    public int carriedFlags;

    private final float[] values = new float[9];

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    /** Draws the sticker at its matrix. */
    public abstract void draw(Canvas canvas);

    /** Lets go of what the sticker holds; it is not drawn afterwards. */
    public abstract void release();

    /** The centre in the sticker's own coordinates. */
    public PointF getCenterPoint() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public float getCurrentScale() {
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Degrees the matrix turns the sticker, clockwise on screen. */
    public float getCurrentAngle() {
        matrix.getValues(values);
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    /**
     * The corners widened by padding, in the sticker's coordinates: top-left, top-right, bottom-left,
     * bottom-right, as x, y pairs.
     */
    public void getBoundPoints(int padding, float[] points) {
        float right = getWidth() + padding;
        float bottom = getHeight() + padding;
        points[0] = -padding;
        points[1] = -padding;
        points[2] = right;
        points[3] = -padding;
        points[4] = -padding;
        points[5] = bottom;
        points[6] = right;
        points[7] = bottom;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }
}
