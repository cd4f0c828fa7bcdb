/*
 * Draws a ruler-style grid whose lines start at the view's center and step outward, with the two
 * center axes drawn on top in the app color. setSize supplies the size and the line spacing; until
 * it is called those fields are zero and every path collapses to the origin. onDraw splits the
 * view into four quadrants. The left quadrants use drawMirroredGrid, which steps vertical lines
 * leftward from the midline, and the right quadrants use drawGrid, which steps rightward. In both,
 * the fromBottom flag steps horizontal lines upward in the top half and downward in the bottom
 * half. linePath and crossPath are scratch fields rebuilt for every line drawn.
 */
package poster.maker.designer.scopic.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import poster.maker.designer.scopic.R;

public class RuleGridLine extends View {
    /**
     * Shared by every instance and read by both setSize and the draw loops; each quadrant draws
     * gridCount / 2 + 1 lines per direction, and a value of zero makes setSize divide by zero.
     */
    public static int gridCount = 30;
    private Paint gridPaint;
    private int height;
    private Path linePath;
    private Paint centerPaint;
    private Path crossPath;
    /**
     * Pixel spacing between neighbouring grid lines, set only by setSize.
     */
    private float scale;
    private int width;

    public RuleGridLine(Context context) {
        super(context);
        initPaints(context);
    }

    public RuleGridLine(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.gridPaint = new Paint(1);
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setStrokeWidth(1.0f);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setColor(context.getResources().getColor(R.color.bg_item_clicked));
        this.centerPaint = new Paint(1);
        this.centerPaint.setAntiAlias(true);
        this.centerPaint.setStrokeWidth(1.0f);
        this.centerPaint.setStyle(Paint.Style.STROKE);
        this.centerPaint.setColor(context.getResources().getColor(R.color.colorApp));
    }

    // Vertical lines are laid out from the right edge towards the left.
    private void drawMirroredGrid(Canvas canvas, int left, int right, int top, int bottom, float step, boolean fromBottom) {
        // Index 0 lands on the midline itself, where the center axes are later drawn over it.
        for (int index = 0; index <= gridCount / 2; index++) {
            this.crossPath = new Path();
            // With left 0 and right width / 2, line number index sits at width / 2 - index * step,
            // walking from the midline toward the left edge.
            this.crossPath.moveTo((((float) right) - (((float) index) * step)) + ((float) left), (float) top);
            this.crossPath.lineTo((((float) right) - (step * ((float) index))) + ((float) left), (float) bottom);
            this.linePath = new Path();
            if (fromBottom) {
                // Example: top 0, bottom 960 and step 64 give y = 960, 896, ... down to 0 for
                // index 0 to 15.
                this.linePath.moveTo((float) left, (((float) bottom) - (((float) index) * step)) + ((float) top));
                this.linePath.lineTo((float) right, (((float) bottom) - (step * ((float) index))) + ((float) top));
            } else {
                // In the bottom half top is height / 2, so rows run downward from the midline.
                this.linePath.moveTo((float) left, (((float) index) * step) + ((float) top));
                this.linePath.lineTo((float) right, (step * ((float) index)) + ((float) top));
            }
            canvas.drawPath(this.linePath, this.gridPaint);
            canvas.drawPath(this.crossPath, this.gridPaint);
        }
    }

    // Vertical lines are laid out from the left edge towards the right.
    private void drawGrid(Canvas canvas, int left, int right, int top, int bottom, float step, boolean fromBottom) {
        for (int index = 0; index <= gridCount / 2; index++) {
            this.crossPath = new Path();
            // Here x = width / 2 + index * step, so along the shorter side the lines run past the
            // edge and the canvas clips them.
            this.crossPath.moveTo(((float) index) * step + ((float) left), (float) top);
            this.crossPath.lineTo((step * ((float) index)) + ((float) left), (float) bottom);
            this.linePath = new Path();
            if (fromBottom) {
                this.linePath.moveTo((float) left, (((float) bottom) - (((float) index) * step)) + ((float) top));
                this.linePath.lineTo((float) right, (((float) bottom) - (step * ((float) index))) + ((float) top));
            } else {
                this.linePath.moveTo((float) left, (((float) index) * step) + ((float) top));
                this.linePath.lineTo((float) right, (step * ((float) index)) + ((float) top));
            }
            canvas.drawPath(this.linePath, this.gridPaint);
            canvas.drawPath(this.crossPath, this.gridPaint);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.width > this.height) {
            // The integer division happens before the cast, so spacing is truncated: width 1000
            // and height 600 give 33, and 15 steps reach 495 px from the center, leaving 5 px
            // short of the edge.
            this.scale = (float) (this.width / gridCount);
        } else {
            this.scale = (float) (this.height / gridCount);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Quadrants are drawn top-left, top-right, bottom-left, then bottom-right. Integer halving
        // puts an odd midline on the lower pixel.
        drawMirroredGrid(canvas, 0, this.width / 2, 0, this.height / 2, this.scale, true);
        drawGrid(canvas, this.width / 2, this.width, 0, this.height / 2, this.scale, true);
        drawMirroredGrid(canvas, 0, this.width / 2, this.height / 2, this.height, this.scale, false);
        drawGrid(canvas, this.width / 2, this.width, this.height / 2, this.height, this.scale, false);
        this.linePath = new Path();
        this.linePath.moveTo((float) (this.width / 2), 0.0f);
        this.linePath.lineTo((float) (this.width / 2), (float) this.height);
        this.crossPath = new Path();
        this.crossPath.moveTo(0.0f, (float) (this.height / 2));
        this.crossPath.lineTo((float) this.width, (float) (this.height / 2));
        // The axes are drawn last so they paint over the index-0 grid lines that share their
        // position.
        canvas.drawPath(this.linePath, this.centerPaint);
        canvas.drawPath(this.crossPath, this.centerPaint);
    }
}
