/*
 * Draws by touch onto a view. Finished strokes stay in an off-screen bitmap, and the stroke in
 * progress is previewed on top of it. Touches build currentPath. When the finger lifts, the path
 * is committed to bitmapCanvas according to mode (1 draws text along the path, 2 repeats an icon
 * along it, 3 draws a coloured line, any other value erases) and is then reset. onDraw paints the
 * bitmap and then renders the live path the same way. Stroke points outside mode 4 widen a
 * bounding box, which the crop getters pad outward.
 */
package poster.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View
{

    /**
     * Backing store for committed strokes. onSizeChanged replaces it with a blank bitmap on every
     * resize, so it is null until the first layout.
     */
    public Bitmap canvasBitmap;
    public Canvas bitmapCanvas;
    /**
     * currentPath is the stroke being drawn. In mode 2 it is the same object as curvePath, which
     * drawCurveIcon measures, so icons follow the live stroke.
     */
    public Path currentPath, curvePath;
    public final Paint linePaint, eraserPaint, textFillPaint, textStrokePaint, iconPaint;
    public final Paint bitmapPaint;
    public final Context context;
    public float lastX;
    public float lastY;
    public int positionX;
    public Bitmap icon = null;
    public int positionY;
    public boolean brushDrawingMode;

    /**
     * Picks how strokes render: 1 is text on the path, 2 is a repeated icon, 3 is a line, and any
     * other value erases. Only mode 4 is left out of bounds tracking.
     */
    public int mode = 3;

    /**
     * Rebuilt from currentPath after each handled touch event, so it is null before the first
     * touch.
     */
    public PathMeasure pathMeasure;

    public String textPaint = "";
    public int colorText = Color.RED;
    public int strokeColor = 0;
    public int font = 3;
    public float sizeText = 40;
    public int opacityText = 255;

    // Left and top start past any point so the first stroke sets them.
    public float leftBound = Float.MAX_VALUE;
    public float topBound = Float.MAX_VALUE;
    /**
     * Right and bottom start at 0 and only grow, clamped to the view size by updateBounds.
     */
    public float rightBound;
    public float bottomBound;

    /**
     * Extra pixels added between successive icons in drawCurveIcon.
     */
    public final int iconSpacing = 10;
    public float sizeIcon = 50;
    public int opacityIcon = 255;

    public int colorLine = Color.WHITE;
    public float sizeLine = 5;
    public int opacityLine = 255;

    public float sizeEraser = 60;

    public DrawingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        textStrokePaint = new Paint();
        textStrokePaint.setDither(true);
        textStrokePaint.setAntiAlias(true);
        textStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        textStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        textStrokePaint.setStyle(Paint.Style.STROKE);
        textStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));


        textFillPaint = new Paint();
        textFillPaint.setAntiAlias(true);
        textFillPaint.setDither(true);
        textFillPaint.setStrokeJoin(Paint.Join.ROUND);
        textFillPaint.setStrokeCap(Paint.Cap.ROUND);
        textFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        iconPaint = new Paint();
        curvePath = new Path();
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeJoin(Paint.Join.ROUND);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
        iconPaint.setDither(true);
        iconPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setFilterBitmap(true);
        eraserPaint.setDither(true);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Runs only after every paint exists, because it writes their widths and colours.
        // brushDrawingMode is still false here, so the view starts GONE.
        setupDrawing(context);

        this.context = context;
        // A software layer makes the CLEAR-mode eraser preview in onDraw clear pixels of this
        // view's own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Scales icon so its height equals iconPaint's stroke width (sizeIcon) and its width keeps the
     * aspect ratio. For example, a 200x100 icon with size 50 has aspect 2.0 and becomes 100x50. A
     * new bitmap is created on every call.
     */
    private Bitmap getScaledBitmap()
    {
        if (icon == null) {
            return null;
        }

        float aspectRatio = (float) icon.getWidth() / (float) icon.getHeight();
        int scaledWidth = (int) (aspectRatio * iconPaint.getStrokeWidth());
        int scaledHeight = (int) iconPaint.getStrokeWidth();

        return Bitmap.createScaledBitmap(icon, scaledWidth, scaledHeight, true);
    }

    private void setupDrawing(Context context)
    {
        // In mode 2, strokes reuse curvePath so drawCurveIcon sees them. Other modes get a fresh
        // path, which drops any unfinished stroke.
        currentPath = mode == 2 ? curvePath : new Path();

        // Copies the stored style fields into the paints. Setters that only store a field, such as
        // opacity, eraser size, icon size and text size, take effect here, when brush mode is next
        // switched on.
        linePaint.setStrokeWidth(sizeLine);
        linePaint.setColor(colorLine);
        linePaint.setAlpha(opacityLine);

        textFillPaint.setTextSize(sizeText);
        textFillPaint.setColor(colorText);
        textFillPaint.setAlpha(opacityText);

        eraserPaint.setStrokeWidth(sizeEraser);
        eraserPaint.setStyle(Paint.Style.STROKE);

        iconPaint.setStrokeWidth(sizeIcon);
        iconPaint.setAlpha(opacityIcon);

        // Hiding the view when brush mode is off means it neither draws nor gets touches.
        if(!brushDrawingMode){
            setVisibility(GONE);
        }
    }

    /**
     * Sets every pixel of the committed bitmap to transparent. It does not invalidate, so the
     * screen changes at the next redraw. It needs onSizeChanged to have run, since bitmapCanvas is
     * created there.
     */
    public final void clearCanvas()
    {
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        bitmapCanvas.drawPaint(clearPaint);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Stamps the scaled icon along curvePath, each copy centred on a path point and rotated to the
     * tangent there. The first copy sits half an icon width in. Each next copy is half the icon's
     * diagonal plus iconSpacing further on: for a 100x50 icon that is sqrt(12500)/2 ≈ 55.9, plus
     * 10, ≈ 65.9 px per step. A path shorter than the first offset gets no icon.
     */
    public final void drawCurveIcon(Canvas canvas)
    {
        Bitmap scaledBitmap = getScaledBitmap();
        if (scaledBitmap == null) {
            // If scaledBitmap is null, return early
            return;
        }

        // These are integer halves, so a 101 px width gives 50. They serve as the pivot for
        // centring and rotation.
        float iconWidth = scaledBitmap.getWidth() / 2;
        float iconHeight = scaledBitmap.getHeight() / 2;

        PathMeasure pathMeasure = new PathMeasure(curvePath, false);
        float pathLength = pathMeasure.getLength();

        float start = scaledBitmap.getWidth() / 2;
        float[] pos = new float[2];
        float[] tan = new float[2];

        while (start < pathLength) {

            pathMeasure.getPosTan(start, pos, tan);
            // Converts the tangent vector to degrees; for example, (0,1) gives atan2(1,0) = 90°.
            float degrees = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
            canvas.save();
            // Translating by the position minus half the size puts the icon's centre on the path
            // point. Rotating about the same half-size pivot then turns it in place.
            canvas.translate(pos[0] - iconWidth, pos[1] - iconHeight);
            canvas.rotate(degrees, iconWidth, iconHeight);
            canvas.drawBitmap(scaledBitmap, 0, 0, iconPaint);
            canvas.restore();

            start = (float) (Math.sqrt(scaledBitmap.getWidth() * scaledBitmap.getWidth() + scaledBitmap.getHeight() * scaledBitmap.getHeight()) / 2 + iconSpacing + start);
            Log.d("TAG", "drawCurveIcon: ___" + ((float) scaledBitmap.getWidth() / 2));
        }
    }

    /**
     * Draws textPaint along currentPath twice. First comes an outline in strokeColor at width 5,
     * then the fill on top, so the outline shows only around the glyph edges. The outline copies
     * its font and size from the fill paint.
     */
    public final void drawTextOnCurve(Canvas canvas)
    {
        textStrokePaint.setTypeface(textFillPaint.getTypeface());
        textStrokePaint.setTextSize(textFillPaint.getTextSize());
        textStrokePaint.setStrokeWidth(5);
        textStrokePaint.setColor(strokeColor);

        // setColor takes its alpha from strokeColor, so the default 0 keeps alpha at 0 and no
        // outline appears. Any visible stroke colour gets the fill's opacity instead.
        if (textStrokePaint.getAlpha() != 0)
        {
            textStrokePaint.setAlpha(textFillPaint.getAlpha());
        }

        canvas.drawTextOnPath(textPaint, currentPath, 0, 0, textStrokePaint);
        canvas.drawTextOnPath(textPaint, currentPath, 0, 0, textFillPaint);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Each resize starts a blank ARGB_8888 bitmap, and earlier strokes are not carried over.
        canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(canvasBitmap);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // Returning false lets the touch pass to views below when brush mode is off.
        if (!brushDrawingMode)
        {
            return false;
        }

        float touchX = event.getX();
        float touchY = event.getY();

        int pointerCount = event.getPointerCount();
        if (pointerCount > 1) {
            // Multitouch detected, ignore the touch event
            return false;
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(touchX, touchY);
                lastX = touchX;
                lastY = touchY;

                // Mode 4 erasing does not widen the crop bounds.
                if (mode != 4)
                {
                    updateBounds(touchX, touchY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke by curving to the midpoint between the last and current
                // touch, with the last touch as the control point. For example, last (10,10) and
                // now (20,30) ends the curve at (15,20).
                currentPath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                lastX = touchX;
                lastY = touchY;

                if (mode != 4)
                {
                    updateBounds(touchX, touchY);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mode != 4)
                {
                    updateBounds(touchX, touchY);
                }
                // Joins the last midpoint to the lift point, which quadTo never reaches.
                currentPath.lineTo(touchX, touchY);

                // Commits the finished stroke into the bitmap with the same rendering as the
                // onDraw preview. Text is drawn only if the path is at least 4 px long.
                pathMeasure = new PathMeasure(currentPath, false);
                if (mode == 1)
                {
                    if (!currentPath.isEmpty() && pathMeasure.getLength() >= 4)
                    {
                        drawTextOnCurve(bitmapCanvas);
                    }
                }
                else if (mode == 2)
                {
                    drawCurveIcon(bitmapCanvas);
                }
                else
                {
                    if (mode == 3)
                    {
                        bitmapCanvas.drawPath(currentPath, linePaint);
                    }
                    else
                    {
                        bitmapCanvas.drawPath(currentPath, eraserPaint);
                    }
                }
                // Resetting after the commit stops the preview from redrawing the stroke. In mode
                // 2 this also clears curvePath.
                currentPath.reset();
                break;

            default:
                // Other actions, such as cancel, are not consumed and skip the redraw.
                return false;
        }

        // Rebuilt so that onDraw's length check measures the path as it is now.
        pathMeasure = new PathMeasure(currentPath, false);
        invalidate();
        return true;
    }

    /**
     * Expands the box around stroke points, then clamps it to the view. For example, a touch at x
     * = -12 sets leftBound to 0. The bounds never shrink, and nothing in this view resets them.
     */
    public final void updateBounds(float x, float y)
    {
        if (x > rightBound)
        {
            rightBound = x;
        }
        if (x < leftBound)
        {
            leftBound = x;
        }
        if (y > bottomBound)
        {
            bottomBound = y;
        }
        if (y < topBound)
        {
            topBound = y;
        }

        if (topBound < 0f) topBound = 0f;
        if (leftBound < 0f) leftBound = 0f;
        if (rightBound > getWidth()) rightBound = getWidth();
        if (bottomBound > getHeight()) bottomBound = getHeight();

    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // Committed strokes are drawn first, then the live stroke over them using the current
        // mode's rendering.
        canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);

        if (mode == 1)
        {
            // isEmpty is tested first, so the null pathMeasure is never read before the first
            // touch.
            if (!currentPath.isEmpty() && pathMeasure.getLength() >= 4)
            {
                drawTextOnCurve(canvas);
            }
        }
        else if (mode == 2)
        {
            drawCurveIcon(canvas);
        }
        else
        {
            if (mode == 3)
            {
                canvas.drawPath(currentPath, linePaint);
            }
            else
            {
                canvas.drawPath(currentPath, eraserPaint);
            }
        }
    }

    //! Setters

    public void setIcon(Bitmap icon)
    {
        this.icon = icon;
    }

    /**
     * Turning brush mode on shows the view and reapplies all style fields through setupDrawing,
     * which also picks the path for the current mode. Turning it off only stops touch handling and
     * leaves visibility as it was.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode)
    {
        this.brushDrawingMode = brushDrawingMode;
        if (brushDrawingMode)
        {
            setVisibility(VISIBLE);
            setupDrawing(context);
        }
    }

    /**
     * Applied to linePaint at once. setColor also replaces the paint's alpha with the colour's own
     * until setupDrawing reapplies opacityLine.
     */
    public void setColorline(int colorLine)
    {
        this.colorLine = colorLine;
        linePaint.setColor(colorLine);
    }

    public void setOpacityLine(int opacityLine)
    {
        this.opacityLine = opacityLine;
    }

    public void setSizeLine(float sizeLine) {
        this.sizeLine = sizeLine;
        linePaint.setStrokeWidth(sizeLine);
    }

    public void setSizeEraser(float sizeEraser)
    {
        this.sizeEraser = sizeEraser;
    }

    /**
     * Changes rendering for the next redraw and commit. Which path object is drawn into is chosen
     * only in setupDrawing.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSizeicon(float sizeIcon)
    {
        this.sizeIcon = sizeIcon;
    }

    public void setOpacityicon(int opacityIcon) {
        this.opacityIcon = opacityIcon;
    }

    public void setTextPaint(String textPaint)
    {
        this.textPaint = textPaint;
    }

    /**
     * Applied to textFillPaint at once, and its alpha follows the colour until setupDrawing
     * reapplies opacityText.
     */
    public void setColorText(int colorText)
    {
        this.colorText = colorText;
        textFillPaint.setColor(colorText);
    }

    public void setStrokeColor(int strokeColor)
    {
        this.strokeColor = strokeColor;
    }

    public void setFont(int font)
    {
        this.font = font;
    }

    public void setSizetext(float sizeText)
    {
        this.sizeText = sizeText;
    }

    public void setOpacityText(int opacityText)
    {
        this.opacityText = opacityText;
    }

    //! Getters

    public int getColorline()
    {
        return colorLine;
    }

    public float getSizeLine()
    {
        return sizeLine;
    }

    public float getSizeEraser() {
        return sizeEraser;
    }

    public int getOpacityLine()
    {
        return opacityLine;
    }

    public int getMode()
    {
        return mode;
    }

    public float getSizeicon()
    {
        return sizeIcon;
    }

    public int getOpacityicon()
    {
        return opacityIcon;
    }

    public String getTextPaint()
    {
        return textPaint;
    }

    public int getColorText()
    {
        return colorText;
    }

    public int getStrokeColor()
    {
        return strokeColor;
    }

    public int getFont()
    {
        return font;
    }

    public float getSizetext()
    {
        return sizeText;
    }

    public int getOpacityText()
    {
        return opacityText;
    }

    public boolean getBrushDrawingMode()
    {
        return this.brushDrawingMode;
    }

    public int getPoX()
    {
        return positionX;
    }

    public int getPoY()
    {
        return positionY;
    }

    public Bitmap getIcon()
    {
        return icon;
    }

    /**
     * The crop getters pad the stroke bounds by 78 px on each side. The results are not clamped,
     * so left and top can be negative and right and bottom can pass the view size. Before any
     * stroke, left and top stay at about Float.MAX_VALUE.
     */
    public float getRightCrop()
    {
        return rightBound + 78;
    }

    public float getLeftCrop()
    {
        return leftBound - 78;
    }

    public float getBottomCrop()
    {
        return bottomBound + 78;
    }

    public float getTopCrop()
    {
        return topBound - 78;
    }

}
