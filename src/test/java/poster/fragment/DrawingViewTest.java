/*
 * Checks the drawing view and the rule grid with native graphics: strokes paint and erase the
 * view's bitmap by mode, the crop box follows a stroke, and the grid spaces its lines by the
 * larger side.
 */
package poster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import poster.maker.designer.scopic.customview.RuleGridLine;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewTest {

    private static void stroke(DrawingView view, float y) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up along one horizontal line, each event a millisecond apart; every event
        // must be consumed.
        float[][] points = {{20, y}, {100, y}, {180, y}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i, actions[i], points[i][0], points[i][1], 0);
            assertTrue(view.onTouchEvent(event));
            event.recycle();
        }
    }

    @Test
    public void lineModeCommitsTheStrokeAndEraseModeClearsIt() {
        DrawingView view = new DrawingView(RuntimeEnvironment.getApplication(), null);
        view.setBrushDrawingMode(true);
        view.layout(0, 0, 200, 200);

        stroke(view, 100);
        // The stroke at y = 100 paints (100, 100) white, while (100, 150), 50 px below it, stays
        // fully transparent.
        assertEquals(Color.WHITE, view.canvasBitmap.getPixel(100, 100));
        assertEquals(0, view.canvasBitmap.getPixel(100, 150));

        view.setMode(4);
        stroke(view, 100);
        assertEquals(0, Color.alpha(view.canvasBitmap.getPixel(100, 100)));
    }

    @Test
    public void cropBoxFollowsTheStrokeAndAShortTextStrokeErasesNothing() {
        DrawingView view = new DrawingView(RuntimeEnvironment.getApplication(), null);
        view.setBrushDrawingMode(true);
        view.layout(0, 0, 200, 200);
        stroke(view, 100);
        // The crop box sits 78 px outside the stroke's leftmost and top points: 20 - 78 = -58 and
        // 100 - 78 = 22.
        assertEquals(20 - 78, view.getLeftCrop(), 0.5f);
        assertEquals(100 - 78, view.getTopCrop(), 0.5f);

        view.setMode(1);
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 2 px stroke from (100, 100) to (102, 100) with no move event leaves the white line
        // beneath it unchanged.
        view.onTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 102, 100, 0));
        assertEquals(Color.WHITE, view.canvasBitmap.getPixel(100, 100));
    }

    @Test
    public void ruleGridDrawsItsLinesAtTheSpacingOfTheLargerSide() {
        RuleGridLine grid = new RuleGridLine(RuntimeEnvironment.getApplication());
        grid.setSize(300, 600); // 600 / 30: a line every 20 px from the centre (150, 300)
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(bitmap));

        int y = 310; // between two horizontal lines
        // Columns 169 to 170 and 129 to 130 are 20 px either side of the centre column 150, so
        // each pair holds a vertical line; checking two columns allows for a line falling between
        // pixels.
        assertTrue(Color.alpha(bitmap.getPixel(170, y)) + Color.alpha(bitmap.getPixel(169, y)) > 0);
        assertTrue(Color.alpha(bitmap.getPixel(130, y)) + Color.alpha(bitmap.getPixel(129, y)) > 0);
        // Columns 160 and 180 lie midway between lines and must stay empty.
        assertEquals(0, bitmap.getPixel(160, y));
        assertEquals(0, bitmap.getPixel(180, y));
    }
}
