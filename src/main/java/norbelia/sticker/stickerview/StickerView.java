/*
 * A FrameLayout that draws a list of transformable stickers above its child views and lets the
 * user select, drag, pinch-zoom and rotate them. Each sticker carries its own Matrix; on
 * ACTION_DOWN the selected sticker's matrix is copied into moveMatrix, and each move rebuilds the
 * matrix from that copy plus the total gesture change. touchMode picks the gesture: drag (1),
 * two-finger scale and rotate (2), icon handling (3) or click (4). dispatchDraw draws the
 * stickers, then the selected sticker's border and corner icons, and records icon centers that the
 * next hit test reads. While a finger is down on an unlocked selected sticker, a dashed 6x6 grid
 * with center guides is drawn on top, and saveToFile renders the stickers onto a scaled bitmap as
 * a PNG.
 */
package norbelia.sticker.stickerview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.ScreenUtils;

import resources.DrawableLoader;

import stickers.LockableSticker;
import stickers.OnStickerOperationListener;
import stickers.Sticker;
import stickers.StickerIcon;
import stickers.StickerStyleable;

import actions.IconAction;
import actions.RotateOrLayerAction;

import tasks.DeferredTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import viewsupport.ViewRegistry;

public class StickerView extends FrameLayout {

    /**
     * Screen-pixel gap between a sticker's bounds and its icon centers; dispatchDraw divides it by
     * the sticker's scale so the gap stays the same on screen at any zoom.
     */
    public static final int ICON_BOUND_PADDING = ScreenUtils.dpToPx(8.0f);
    public static final int ICON_SIZE = ScreenUtils.dpToPx(9.0f);
    /**
     * Hit radius base for icons; findCurrentIconTouched accepts touches within twice this distance
     * of an icon center.
     */
    public static final int ICON_RADIUS = ScreenUtils.dpToPx(8.0f);
    /**
     * Static, so every instance shares it and each constructor overwrites it with the resource
     * color; it is only the default when the border color attribute is unset.
     */
    public static int borderColor = 0;

    /**
     * Draw order is list order, so the last element is painted on top; findHandlingSticker
     * searches from the end so the topmost sticker wins a touch.
     */
    @NonNull
    public List<Sticker> stickers;

    /**
     * Each icon's position (0 to 3) selects which corner of the selected sticker it sits on.
     */
    @NonNull
    public final ArrayList<StickerIcon> icons;

    /**
     * View bounds in parent coordinates, refreshed by onLayout only when the layout changed.
     */
    @NonNull
    public final RectF viewRect;

    public StickerIcon currentIcon;

    @NonNull
    public final Paint borderPaint;

    /**
     * Scratch matrix that onSizeChanged rebuilds for each sticker before copying it into that
     * sticker.
     */
    @NonNull
    public final Matrix sizeMatrix;

    /**
     * Copy of the selected sticker's matrix taken at ACTION_DOWN; drag and pinch apply their total
     * change to this copy, so small errors don't build up over move events.
     */
    @NonNull
    public final Matrix moveMatrix;

    @NonNull
    public final Matrix tempMatrix;

    /**
     * Four mapped corners as x,y pairs; the border pairs point 1 with 2 and 3, and point 4 with 2
     * and 3, so points 1 and 4 are opposite corners.
     */
    @NonNull
    public final float[] stickerPoints;

    /**
     * Unmapped bound points filled by getBoundPoints before they are mapped through a sticker
     * matrix.
     */
    @NonNull
    public final float[] tmpPoints;

    @NonNull
    public final float[] mappedPoints;

    /**
     * Set by both onInterceptTouchEvent and onTouchDown; the icon and sticker hit tests read these
     * fields rather than taking coordinates.
     */
    public float downX;

    public float downY;

    @NonNull
    public final float[] touchPoint;

    /**
     * Pivot for scale and rotation: the selected sticker's mapped center after ACTION_DOWN, or the
     * midpoint of the first two pointers after ACTION_POINTER_DOWN.
     */
    @NonNull
    public PointF touchCenter;

    /**
     * Baseline pointer distance and angle that pinch moves are compared against.
     */
    public float oldDistance;

    public float oldRotation;

    /**
     * 0 idle, 1 drag, 2 two-finger scale and rotate, 3 icon gesture, 4 click detected on
     * ACTION_UP.
     */
    public int touchMode;

    /**
     * Uptime of the previous ACTION_UP, set on every up, not only on clicks; a click within
     * minClickDelayTime of it counts as a double tap.
     */
    public long lastClickTime;

    public OnStickerOperationListener onStickerOperationListener;

    public final int minClickDelayTime = 500;

    /**
     * Copy of borderPaint made after its setup, so icons share the border's color and alpha.
     */
    public final Paint iconPaint;

    public final int touchSlop;

    public final boolean bringToFrontOnTouch;

    public final boolean showIcons;
    public final boolean showBorder;
    @Nullable
    public Sticker currentSticker;
    /**
     * True between a down and the matching up; dispatchDraw draws the grid and guides only while
     * it is set.
     */
    public Boolean isTouching = false;

    /**
     * Set on move events; dispatchDraw hides the icons while it is true.
     */
    public boolean isMoving = false;

    /**
     * When true, dispatchDraw skips stickers marked excludedFromSave, matching what saveToFile
     * leaves out.
     */
    public boolean isLocked = false;

    public String savedBackground;

    /**
     * Seven horizontal and seven vertical grid lines, four floats each, filled by dispatchDraw
     * from the current size.
     */
    public final float[] gridPoints;
    /**
     * Center lines of the view, drawn while a sticker is touched
     */
    public final float[] guidePoints;

    public final Paint gridPaint;

    /**
     * Fallback size that getStickerWi and getStickerHe report while the view still measures zero.
     */
    public int oldProjectWidth = 0;
    public int oldProjectHeight = 0;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        stickers = new ArrayList();
        icons = new ArrayList(4);
        borderPaint = new Paint();
        viewRect = new RectF();
        Paint bitmapPaint = new Paint();
        sizeMatrix = new Matrix();
        moveMatrix = new Matrix();
        tempMatrix = new Matrix();
        stickerPoints = new float[8];
        tmpPoints = new float[8];
        mappedPoints = new float[2];
        new PointF();
        touchPoint = new float[2];
        touchCenter = new PointF();
        oldDistance = 0.0f;
        oldRotation = 0.0f;
        touchMode = 0;
        lastClickTime = 0L;
        isTouching = false;
        // Pixel distance a finger may travel and still count as a tap in onTouchUp.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, StickerStyleable.stickerViewAttrs);
            // Indices into stickerViewAttrs: 4 showIcons, 3 showBorder, 2 bringToFrontOnTouch,
            // each false when unset.
            showIcons = a.getBoolean(4, false);
            showBorder = a.getBoolean(3, false);
            bringToFrontOnTouch = a.getBoolean(2, false);
            borderColor = context.getResources().getColor(poster.maker.designer.scopic.R.color.border_sticker);
            borderPaint.setAntiAlias(true);
            borderPaint.setFilterBitmap(true);
            borderPaint.setDither(true);
            // Index 1 is the border color, falling back to the resource color; index 0 is its
            // alpha, 255 when unset.
            borderPaint.setColor(a.getColor(1, borderColor));
            borderPaint.setAlpha(a.getInteger(0, 255));
            borderPaint.setStrokeWidth(5.0f);
            iconPaint = new Paint(borderPaint);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);
            bitmapPaint.setColor(Color.TRANSPARENT);
            bitmapPaint.setAlpha(0);
            initIcons();
        } finally {
            if (a != null) {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                a.recycle();
            }

        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 7 lines per direction times 2 directions times 4 floats per line gives 56 slots.
        gridPoints = new float[7 * 4 * 2];
        guidePoints = new float[8];
        gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setDither(true);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);
        // Dashes 10 px drawn, 5 px gap.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        gridPaint.setAntiAlias(true);
        gridPaint.setFilterBitmap(true);
        gridPaint.setStrokeWidth(2);

    }

    /**
     * Euclidean distance computed in double; for (0,0) and (3,4) it returns 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns 0 when fewer than two pointers are down, so only the first two pointers ever matter.
     */
    public static float pointerDistance(@Nullable MotionEvent event) {
        return event != null && event.getPointerCount() >= 2 ? distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) : 0.0F;
    }

    /**
     * Degrees from atan2(cy - py, cx - px), in -180..180; for c=(0,0) and p=(0,-1) it gives 90.
     */
    public static float angleBetween(float cx, float cy, float px, float py) {
        double radianBA = Math.atan2((double) (cy - py), (double) (cx - px));
        double angle = Math.toDegrees(radianBA);
        return (float) angle;
    }

    public static float pointerAngle(@Nullable MotionEvent event) {
        return event != null && event.getPointerCount() >= 2 ? angleBetween(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) : 0.0F;
    }

    /**
     * Rotates the icon about its own center, then moves that center to (x, y); a 24 px icon at
     * x=100 is translated by 88. The stored center is what findCurrentIconTouched tests against.
     */
    public static void configIcon(@NonNull StickerIcon icon, float x, float y, float rotation) {
        icon.centerX = x;
        icon.centerY = y;
        Matrix matrix = icon.iconMatrix;
        matrix.reset();
        matrix.postRotate(rotation, (float) (icon.iconWidth / 2), (float) (icon.iconHeight / 2));
        matrix.postTranslate(x - (float) (icon.iconWidth / 2), y - (float) (icon.iconHeight / 2));
    }

    public static void rotateSticker(@Nullable Sticker sticker, float rotation) {
        if (sticker != null) {
            Matrix m = sticker.matrix;
            m.postRotate(rotation, sticker.getCenterPoint().x - sticker.getWidth() / 2.0F, sticker
                    .getCenterPoint().y - sticker.getHeight() / 2.0F);
        }

    }

    /**
     * Scales about the view origin (0,0), so the sticker also moves: a point at (100,50) scaled by
     * 2 ends at (200,100).
     */
    public static void scaleSticker(Sticker sticker, float scale) {
        Log.i("StickerView", "mScaleSticker: " + sticker.getCurrentScale() + ">>" + scale);

        sticker.matrix.postScale(scale, scale, 0f, 0f);
    }

    /**
     * Gravity 1 sets none of the placement flags, so the sticker is centered on both axes. Before
     * layout the view has no size to place against, so placement waits on a posted task.
     */
    public final void addSticker(@NonNull final Sticker sticker) {
        WeakHashMap viewRegistry = ViewRegistry.registry;
        if (isLaidOut()) {
            placeSticker(sticker, 1);
        } else {
            // not laid out yet, place it once layout is done
            post(new DeferredTask(this, sticker, 1, 11, 0));
        }
    }

    /**
     * Place sticker in relative position
     *
     * @param sticker Place
     * @param gravity position flags: 2 top, 0x10 bottom, 4 left, 8 right; centered otherwise
     */
    public final void placeSticker(@NonNull Sticker sticker, int gravity) {
        // freeW and freeH are the leftover space; a flag puts the sticker at a quarter or three
        // quarters of it, otherwise at half.
        float w = getWidth();
        float h = getHeight();
        float freeW = w - sticker.getWidth();
        float freeH = h - sticker.getHeight();
        float transY = (gravity & 2) > 0 ? freeH / 4f : (gravity & 0x10) > 0 ? 3f / 4f * freeH : freeH / 2f;
        float transX = (gravity & 4) > 0 ? freeW / 4f : (gravity & 8) > 0 ? 3f / 4f * freeW : freeW / 2f;
        Matrix m = sticker.matrix;
        m.postTranslate(transX, transY);
        // Scales so the drawable fills half the view's limiting side. View 1000x800 with a 200x100
        // drawable: scaleX 5, scaleY 8, min 5, halved to 2.5, so it is 500 px wide. Centered
        // placement puts it at the view center first, so scaling about that center keeps it
        // centered.
        float scaleX = getWidth() / (float) sticker.getDrawable().getIntrinsicWidth();
        float scaleY = getHeight() / (float) sticker.getDrawable().getIntrinsicHeight();
        float scale = scaleX > scaleY ? scaleY : scaleX;
        scale /= 2;
        m.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        // The new sticker becomes the selection, so it is drawn with border and icons.
        currentSticker = sticker;
        stickers.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded();
        }
        invalidate();
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        // Children are drawn first, so every sticker appears above them.
        super.dispatchDraw(canvas);
        canvas.drawColor(0);
        for (int i = 0, size = stickers.size(); i < size; ++i) {
            Sticker sticker = stickers.get(i);
            if (sticker == null) continue;
            Log.i("TAG", "StickerView -> drawStickers with i:" + i);
            if (isLocked && sticker.excludedFromSave) {
                continue;
            }
            sticker.draw(canvas);
        }
        if (currentSticker != null && (showBorder || showIcons)) {
            mapStickerPoints(currentSticker, stickerPoints);
            float x1 = stickerPoints[0];
            float y1 = stickerPoints[1];
            float x2 = stickerPoints[2];
            float y2 = stickerPoints[3];
            float x3 = stickerPoints[4];
            float y3 = stickerPoints[5];
            float x4 = stickerPoints[6];
            float y4 = stickerPoints[7];
            Log.i("StickerView", "getDistan2BottomCurentSticker: >>" + getDistan2BottomCurentSticker());
            if (showBorder) {
                // A LockableSticker with borderHidden keeps its icons but gets no border.
                if (!(currentSticker instanceof LockableSticker) || !((LockableSticker) currentSticker).borderHidden) {
                    canvas.drawLine(x1, y1, x2, y2, borderPaint);
                    canvas.drawLine(x1, y1, x3, y3, borderPaint);
                    canvas.drawLine(x2, y2, x4, y4, borderPaint);
                    canvas.drawLine(x4, y4, x3, y3, borderPaint);
                }
            }

            // Icons show only while no move is in progress and the sticker is not locked.
            if (showIcons && !isMoving) {
                if (!(currentSticker instanceof LockableSticker) || !((LockableSticker) currentSticker).locked) {
                    // icons sit on the bounds widened by the padding
                    if (currentSticker == null) {
                        Arrays.fill(stickerPoints, 0);
                    } else {
                        // Bound points are in sticker space and get scaled by its matrix, so the
                        // pad is divided by the scale first: 16 px at scale 2 gives 8 units, back
                        // to 16 px on screen. The int cast truncates.
                        int n = (int) (ICON_BOUND_PADDING / currentSticker.getCurrentScale());
                        currentSticker.getBoundPoints(n, tmpPoints);

                        currentSticker.matrix.mapPoints(stickerPoints, tmpPoints);
                    }
                    x1 = stickerPoints[0];
                    y1 = stickerPoints[1];
                    x2 = stickerPoints[2];
                    y2 = stickerPoints[3];
                    x3 = stickerPoints[4];
                    y3 = stickerPoints[5];
                    x4 = stickerPoints[6];
                    y4 = stickerPoints[7];
                    // Angle of the edge from point 3 to point 4, 0 for an unrotated sticker, so
                    // icons turn with the sticker.
                    float rotation = angleBetween(x4, y4, x3, y3);
                    // Positions 0 to 3 map to corner points 1 to 4; any other position is neither
                    // placed nor drawn. configIcon also stores the centers used for the next icon
                    // hit test.
                    for (int i = 0; i < icons.size(); ++i) {
                        StickerIcon icon = icons.get(i);
                        switch (icon.position) {
                            case 0:
                                configIcon(icon, x1, y1, rotation);
                                icon.draw(canvas, iconPaint);
                                break;
                            case 1:
                                configIcon(icon, x2, y2, rotation);
                                icon.draw(canvas, iconPaint);
                                break;
                            case 2:
                                configIcon(icon, x3, y3, rotation);
                                icon.draw(canvas, iconPaint);
                                break;
                            case 3:
                                configIcon(icon, x4, y4, rotation);
                                icon.draw(canvas, iconPaint);
                                break;
                        }
                    }
                }
            }
        }


        int w = getWidth();
        int h = getHeight();
        guidePoints[0] = w / 2f;
        guidePoints[1] = 0;
        guidePoints[2] = w / 2f;
        guidePoints[3] = h;
        guidePoints[4] = 0;
        guidePoints[5] = h / 2f;
        guidePoints[6] = w;
        guidePoints[7] = h / 2f;
        int pos = 0;
        // Row i sits at h*i/6; for h=600 the rows are at 0, 100 and so on up to 600, both borders
        // included.
        for (int i = 0; i <= 6; i++) {
            gridPoints[pos++] = 0;
            gridPoints[pos++] = h * (i / 6f);
            gridPoints[pos++] = w;
            gridPoints[pos++] = h * (i / 6f);

        }
        for (int i = 0; i < 7; i++) {
            gridPoints[pos++] = w * (i / 6f);
            gridPoints[pos++] = 0;
            gridPoints[pos++] = w * (i / 6f);
            gridPoints[pos++] = h;
        }
        Sticker currentSticker = getCurrentSticker();
        // Grid and guides appear only while a finger is down on a selected sticker that is not
        // locked.
        if (isTouching
                && currentSticker != null
                && !(currentSticker instanceof LockableSticker && ((LockableSticker) currentSticker).locked)) {
            // The grid is drawn 1 px wide and the center guides 3 px wide, both with the same
            // dashed paint.
            gridPaint.setStrokeWidth(1);
            canvas.drawLines(gridPoints, gridPaint);
            gridPaint.setStrokeWidth(3);
            canvas.drawLines(guidePoints, gridPaint);
        }
    }

    /**
     * Moves the selected sticker so the midpoint of two opposite mapped corners lands on the
     * view's vertical center line; with corners at x=100 and 300 in a 1000 px view, it shifts
     * right by 300.
     */
    public final void centerHorizontally() {
        if (currentSticker != null) {
            Matrix matrix = currentSticker.matrix;
            float[] points = new float[8];
            int i = ScreenUtils.dpToPx(0.0f);
            currentSticker.getBoundPoints(i, tmpPoints);
            currentSticker.matrix.mapPoints(points, tmpPoints);
            float x = (points[0] + points[6]) / 2;
            float hFree = (float) getWidth() / 2;
            Log.i("StickerView", "centerHozAlign: " + points[2] + "__" + points[0] + "____" + getWidth());
            matrix.postTranslate(hFree - x, 0);
            currentSticker.setMatrix(matrix);
            invalidate();
        }
    }

    @Nullable
    public Sticker getCurrentSticker() {
        return this.currentSticker;
    }

    @Nullable
    public OnStickerOperationListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    /**
     * Same as centerHorizontally on the y axis, using the y values of corner points 1 and 4.
     */
    public final void centerVertically() {
        if (currentSticker != null) {
            Matrix matrix = currentSticker.matrix;
            float[] points = new float[8];
            int i = ScreenUtils.dpToPx(0.0f);
            currentSticker.getBoundPoints(i, tmpPoints);
            currentSticker.matrix.mapPoints(points, tmpPoints);
            float y = (points[1] + points[7]) / 2;
            float vFree = (float) getHeight() / 2;
            matrix.postTranslate(0, vFree - y);
            currentSticker.setMatrix(matrix);
            invalidate();
        }
    }

    /**
     * Positions: delete on corner 1, rotate on corner 2, overlap on corner 3, zoom on corner 4.
     * Clearing first means repeated calls still leave exactly four icons.
     */
    public final void initIcons() {
        StickerIcon deleteIcon = new StickerIcon(0, DrawableLoader.getDrawable(getContext(), poster.maker.designer.scopic.R.drawable.ic_sticker_del));
        deleteIcon.iconEvent = new IconAction(24);
        deleteIcon.iconWidth = ICON_SIZE;
        deleteIcon.iconHeight = ICON_SIZE;

        StickerIcon zoomIcon = new StickerIcon(3, DrawableLoader.getDrawable(getContext(), poster.maker.designer.scopic.R.drawable.ic_sticker_expand));
        zoomIcon.iconEvent = new IconAction(25);
        zoomIcon.iconWidth = ICON_SIZE;
        zoomIcon.iconHeight = ICON_SIZE;

        StickerIcon rotateIcon = new StickerIcon(1, DrawableLoader.getDrawable(getContext(), poster.maker.designer.scopic.R.drawable.ic_sticker_rotate));
        rotateIcon.iconEvent = new RotateOrLayerAction(24);
        rotateIcon.iconWidth = ICON_SIZE;
        rotateIcon.iconHeight = ICON_SIZE;

        StickerIcon overlapIcon = new StickerIcon(2, DrawableLoader.getDrawable(getContext(), poster.maker.designer.scopic.R.drawable.ic_sticker_overlap));
        overlapIcon.iconEvent = new RotateOrLayerAction(23);
        overlapIcon.iconWidth = ICON_SIZE;
        overlapIcon.iconHeight = ICON_SIZE;
        icons.clear();
        icons.add(deleteIcon);
        icons.add(zoomIcon);
        icons.add(rotateIcon);
        icons.add(overlapIcon);
    }

    /**
     * Records the baseline for the gesture and picks its target. An icon of the current selection
     * is tested before any sticker, so a tap on an icon never changes the selection. Otherwise the
     * topmost touchable sticker under the finger becomes the selection, or null if none is there.
     */
    private boolean onTouchDown(@NonNull MotionEvent event) {
        isTouching = true;
        isMoving = false;
        touchMode = 1;
        downX = event.getX();
        downY = event.getY();
        if (currentSticker == null) {
            touchCenter.set(0, 0);
        } else {
            // Takes the sticker's local center and maps it through its matrix to get the center in
            // view coordinates.
            touchCenter.set(currentSticker.getWidth() * 1.0f / 2, currentSticker.getHeight() * 1.0f / 2);
            touchPoint[0] = touchCenter.x;
            touchPoint[1] = touchCenter.y;

            currentSticker.matrix.mapPoints(mappedPoints, touchPoint);

            touchCenter.set(mappedPoints[0], mappedPoints[1]);
        }
        oldDistance = distance(touchCenter.x, touchCenter.y, downX, downY);

        oldRotation = angleBetween(touchCenter.x, touchCenter.y, downX, downY);

        currentIcon = findCurrentIconTouched();
        Log.i("TAG", currentIcon != null ? "StickerView >>>>> onTouchDown - currentIcon: " + currentIcon.position : "StickerView >>>>> onTouchDown - currentIcon: null");
        if (currentIcon != null) {
            touchMode = 3;
            currentIcon.onActionDown(this, event);
        } else {
            currentSticker = findHandlingSticker();
        }

        if (currentSticker != null) {
            // Snapshot that onTouchMove builds on; it must be taken before any move event.
            moveMatrix.set(currentSticker.matrix);
            if (bringToFrontOnTouch) {
                // Removing and re-adding puts the sticker last, so it is drawn on top and found
                // first by later hit tests.
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(currentSticker);
            }
        }
        if (currentIcon == null && currentSticker == null) {
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onEmptyAreaTouched();
            }
            invalidate();
            // Returning false on ACTION_DOWN makes Android stop sending the rest of this gesture
            // to the view.
            return false;
        }
        invalidate();
        return true;
    }

    private void onTouchUp(@NonNull MotionEvent event) {
        isMoving = false;
        isTouching = false;
        long currentTime = SystemClock.uptimeMillis();
        // An icon gets its up event only if the selected sticker is not locked.
        if (touchMode == 3 && currentIcon != null && currentSticker != null) {
            if (!isCurrentStickerLocked()) {
                currentIcon.onActionUp(this, event);
            }
        }

        if (touchMode == 1) {
            // A tap needs the finger to stay within touchSlop on both axes; switching to mode 4
            // keeps the drag-finished callback below from firing.
            if (Math.abs(event.getX() - downX) < (float) touchSlop && Math.abs(event.getY() - downY) < (float) touchSlop && currentSticker != null) {
                touchMode = 4;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerClicked();
                }

                // Previous up at 1000 ms and this one at 1400 ms differ by 400, under 500, so a
                // double tap is reported too.
                if (currentTime - lastClickTime < (long) minClickDelayTime && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDoubleTapped(currentSticker);

                }
            }
        }
        // Reached only for a drag that left the slop, since a tap has already switched the mode
        // away from 1.
        if (touchMode == 1 && currentSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDragFinished();
        }
        touchMode = 0;
        lastClickTime = currentTime;
    }

    /**
     * @return false when the current sticker is locked and nothing needs redrawing
     */
    private boolean onTouchMove(@NonNull MotionEvent event) {
        isMoving = true;
        if (currentSticker instanceof LockableSticker && ((LockableSticker) currentSticker).locked) {
            return false;
        }
        switch (touchMode) {
            case 1:
                if (currentSticker != null) {
                    tempMatrix.set(moveMatrix);
                    // Translates by the total offset since down; from (100,100) to (130,90) the
                    // snapshot is moved by (30,-10).
                    tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    currentSticker.setMatrix(tempMatrix);
                }
                break;
            case 2:
                if (currentSticker != null) {
                    float newDistance = pointerDistance(event);
                    float newRotation = pointerAngle(event);
                    tempMatrix.set(moveMatrix);
                    // Ratio and angle change are measured against the baselines from
                    // ACTION_POINTER_DOWN: pointers going from 200 px apart to 300 px scale the
                    // snapshot by 1.5 about touchCenter.
                    tempMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, touchCenter.x, touchCenter.y);
                    tempMatrix.postRotate(newRotation - oldRotation, touchCenter.x, touchCenter.y);
                    currentSticker.setMatrix(tempMatrix);
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerZooming();
                    }
                }
                break;
            case 3:
                if (currentSticker != null && currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                }
                break;
        }
        return true;
    }

    /**
     * Only the selected sticker gets release(); the others are just dropped from the list.
     */
    public final void removeAllStickers() {
        stickers.clear();
        if (currentSticker != null) {
            currentSticker.release();
            currentSticker = null;
        }

        invalidate();
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Stores the down position because both hit tests read downX and downY; intercepting
            // when one of them hits keeps child views from taking a gesture that starts on a
            // sticker or icon.
            downX = ev.getX();
            downY = ev.getY();
            return findCurrentIconTouched() != null || findHandlingSticker() != null;
        }
    }

    /**
     * Returns the first icon, in list order, whose center lies within 2 * ICON_RADIUS of (downX,
     * downY). Squared distances are compared, so no square root is taken. Icon centers come from
     * configIcon during drawing, so they are those of the last frame that drew icons. Icons are
     * drawn only for an unlocked selected sticker with showIcons set; otherwise none is hit.
     */
    public final StickerIcon findCurrentIconTouched() {
        if (!showIcons || currentSticker == null || isCurrentStickerLocked()) {
            return null;
        }
        Iterator<StickerIcon> iterator = icons.iterator();

        StickerIcon icon;
        float x;
        float y;
        double r;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            icon = iterator.next();
            x = icon.centerX - downX;
            y = icon.centerY - downY;
            // With ICON_RADIUS of 24 px the limit is 48 squared, 2304, so a touch up to 48 px from
            // a center counts.
            r = Math.pow((double) ((float) ICON_RADIUS + (float) ICON_RADIUS), 2.0D);
        } while ((double) (x * x + y * y) > r);

        return icon;
    }

    public void setHandlingSticker(@Nullable Sticker sticker) {
        currentSticker = sticker;
        invalidate();
    }

    public final Sticker findHandlingSticker() {
        // Walks from the end of the list, so the sticker drawn on top is found first;
        // touchDisabled stickers are passed over so one below can be picked.
        for (int i = stickers.size() - 1; i >= 0; --i) {
            if (isPointInSticker(stickers.get(i), downX, downY) && !stickers.get(i).touchDisabled) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Uses unpadded bounds; a null sticker yields all zeros.
     */
    public final void mapStickerPoints(@Nullable Sticker sticker, @NonNull float[] mappedPoints) {
        if (sticker == null) {
            Arrays.fill(mappedPoints, 0);
            return;
        }
        int n = ScreenUtils.dpToPx(0);
        sticker.getBoundPoints(n, tmpPoints);

        sticker.matrix.mapPoints(mappedPoints, tmpPoints);
    }

    /**
     * Rotates the padded corners and the touch point by the sticker's negative angle about the
     * origin. Both are turned the same way, so containment doesn't change, and the box becomes
     * axis-aligned so a plain min/max rect test works. The 3 dp pad widens the touch area.
     */
    public final boolean isPointInSticker(@NonNull Sticker sticker, float x, float y) {
        touchPoint[0] = x;
        touchPoint[1] = y;
        sticker.getClass();
        Matrix tempMatrix = new Matrix();
        tempMatrix.setRotate(-sticker.getCurrentAngle());

        // compare in the sticker's unrotated space
        int n = ScreenUtils.dpToPx(3f);
        sticker.getBoundPoints(n, sticker.boundPoints);
        sticker.matrix.mapPoints(sticker.mappedBounds, sticker.boundPoints);
        tempMatrix.mapPoints(sticker.unrotatedWrapper, sticker.mappedBounds);
        tempMatrix.mapPoints(sticker.unrotatedPoint, touchPoint);
        sticker.boundsRect.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < sticker.unrotatedWrapper.length; i += 2) {
            // Rounds to one decimal so float noise along an axis-aligned edge can't drop a touch
            // right on it: 99.96 becomes 100.0.
            float x1 = (float) Math.round(sticker.unrotatedWrapper[i - 1] * 10) / 10;
            float y1 = (float) Math.round(sticker.unrotatedWrapper[i] * 10) / 10;
            sticker.boundsRect.left = Math.min(x1, sticker.boundsRect.left);
            sticker.boundsRect.top = Math.min(y1, sticker.boundsRect.top);
            sticker.boundsRect.right = Math.max(x1, sticker.boundsRect.right);
            sticker.boundsRect.bottom = Math.max(y1, sticker.boundsRect.bottom);
        }
        // Ensures left <= right and top <= bottom before contains is called.
        sticker.boundsRect.sort();
        return sticker.boundsRect.contains(sticker.unrotatedPoint[0], sticker.unrotatedPoint[1]);
    }

    public final boolean isCurrentStickerLocked() {
        return currentSticker instanceof LockableSticker && ((LockableSticker) currentSticker).locked;
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // Any other masked action returns without a redraw.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!onTouchMove(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline distance, angle and midpoint come from the first two pointers; at
                // (100,100) and (300,100) they are 200, 180 degrees and (200,100).
                isTouching = true;
                isMoving = false;
                oldDistance = pointerDistance(event);
                oldRotation = pointerAngle(event);
                int pointerCount = event.getPointerCount();
                if (pointerCount < 2) {
                    touchCenter.set(0, 0);
                } else {
                    touchCenter.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                // Pinch mode starts only if the second finger lands inside the selected sticker
                // and the first finger's down point hit no icon.
                if (currentSticker != null && isPointInSticker(currentSticker, event.getX(1), event.getY(1)) && findCurrentIconTouched() == null) {
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isMoving = false;
                isTouching = false;
                // Any finger lifting ends the gesture mode, so a remaining finger does not drag
                // until a new down.
                if (touchMode == 2 && currentSticker != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished();
                }
                touchMode = 0;
                break;
            default:
                return true;
        }

        invalidate();
        return true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0, size = stickers.size(); i < size; ++i) {
            Sticker sticker = stickers.get(i);
            if (sticker == null) continue;
            sizeMatrix.reset();

            float width = getWidth();
            float height = getHeight();
            float stickerWidth = sticker.getWidth();
            float stickerHeight = sticker.getHeight();
            sizeMatrix.postTranslate((width - stickerWidth) / 2f, (height - stickerHeight) / 2f);
            float scaleFactor = width < height ? width / stickerWidth : height / stickerHeight;
            scaleFactor /= 2f;
            sizeMatrix.postScale(scaleFactor, scaleFactor, width / 2f, height / 2f);
            sticker.matrix.reset();
            sticker.setMatrix(sizeMatrix);
            invalidate();
        }
    }

    /**
     * Only offsets the sticker's current matrix, without centering or scaling, and clears the
     * selection instead of selecting it.
     */
    public final void addStickerAt(@NonNull Sticker sticker, float addX, float addY) {
        sticker.matrix.postTranslate(addX, addY);
        currentSticker = null;
        stickers.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded();
        }
        invalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewRect.left = (float) left;
            viewRect.top = (float) top;
            viewRect.right = (float) right;
            viewRect.bottom = (float) bottom;
        }
    }

    /**
     * The new sticker takes over the selected sticker's matrix, carried fields and list slot, so
     * position and draw order are kept and it stays selected. The selected sticker is expected to
     * be in the list; otherwise indexOf returns -1 and set throws.
     */
    public final void replaceSticker(@Nullable Sticker newSticker) {
        if (currentSticker != null && newSticker != null) {
            getWidth();
            getHeight();
            newSticker.setMatrix(currentSticker.matrix);
            newSticker.carriedState = currentSticker.carriedState;
            newSticker.carriedFlags = currentSticker.carriedFlags;
            int index = stickers.indexOf(currentSticker);
            stickers.set(index, newSticker);
            currentSticker = newSticker;
            invalidate();
        }
    }

    /**
     * Draws the stickers not excluded from saving over a scaled copy of bitmap and writes the
     * result as PNG. newHeight comes before newWidth here, while createScaledBitmap takes width
     * first. Returns false when the file can't be written; the media scan broadcast is sent only
     * for a written file.
     */
    public final boolean saveToFile(@NonNull Bitmap bitmap, @NonNull File imgOut, int newHeight, int newWidth) {

        // Clearing the selection drops border and icons on screen; they are never drawn into the
        // bitmap.
        currentSticker = null;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        Log.i("StickerView", "createBitmap: " + bitmap.getHeight() + "x" + bitmap.getWidth() + "    " + bitmap.getDensity() + " " + bitmap.getByteCount() + "byte");
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.save();
        // Maps view coordinates onto the bitmap so stickers keep their on-screen matrices; a 1080
        // px wide view saved at 2160 px scales by 2.
        canvas.scale((float) scaledBitmap.getWidth() / (float) getWidth(), (float) scaledBitmap.getHeight() / (float) getHeight());
        for (int i = 0; i < stickers.size(); ++i) {
            Sticker sticker = stickers.get(i);
            if (!sticker.excludedFromSave) {
                sticker.draw(canvas);
            }
        }
        canvas.restore();
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream bos = new FileOutputStream(imgOut.getAbsolutePath())) {
            // compress reports a failed write, such as a full storage, by returning false.
            if (!scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                throw new IOException("PNG not written: " + imgOut);
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Asks the media scanner to index the new file.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imgOut));
        getContext().sendBroadcast(intent);
        return true;
    }

    public int getColorBG() {
        return 0;
    }

    public int getindexBG() {
        return 0;
    }

    /**
     * Uses mapped point 3, the corner the border joins to points 1 and 4; with height 800 and that
     * y at 600 it returns 200. It overwrites the shared stickerPoints buffer, and with no
     * selection it returns the full height.
     */
    public int getDistan2BottomCurentSticker() {
        if (currentSticker != null) {
            mapStickerPoints(currentSticker, stickerPoints);
            float y1 = stickerPoints[5];
            return (int) (getHeight() - y1);
        } else return getHeight();
    }

    public int getOldProjecWi() {
        return oldProjectWidth;
    }

    public int getOldProjecHe() {
        return this.oldProjectHeight;
    }

    public String getSavedBG() {
        return savedBackground;
    }

    /**
     * Returns the live list, so edits through it change the icons drawn.
     */
    public List<StickerIcon> getIcons() {
        return icons;
    }

    public int getMinClickDelayTime() {
        return this.minClickDelayTime;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Returns the live list; changes made through it affect drawing and hit testing.
     */
    public List<Sticker> getStickerViewList() {
        return this.stickers;
    }

    /**
     * Copies the elements into the existing final list rather than keeping the caller's list.
     */
    public void setIcons(@NonNull List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);


        invalidate();
    }

    public void setOldProjecHe(int mOldProjecHe) {
        this.oldProjectHeight = mOldProjecHe;
    }

    public void setOldProjecWi(int mOldProjecWi) {
        this.oldProjectWidth = mOldProjecWi;
    }

    public void setSavedBG(String b) {
        savedBackground = b;
    }

    /**
     * Before the view is measured the size is 0, so the stored project height is returned instead.
     */
    public int getStickerHe() {
        if (getHeight() != 0)
            return getHeight();
        else return oldProjectHeight;
    }

    public int getStickerWi() {
        if (getWidth() != 0)
            return getWidth();
        else return oldProjectWidth;
    }

    /**
     * Keeps the caller's list object itself, so later changes through either reference affect
     * both.
     */
    public void setStickerList(List<Sticker> listSticker) {
        this.stickers = listSticker;
    }

}
