/*
 * Checks the sticker view's touch rules inside a real editor opened on an image path that does not
 * exist: a hit follows a sticker's rotated shape, a touch selects the topmost of overlapping
 * stickers, a locked sticker keeps its matrix through a drag, and with no operation listener a
 * touch on empty space is not consumed.
 */
package norbelia.sticker.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import constants.Constants;
import drawable.StickerDrawable;
import poster.EditPosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerRulesTest {

    private StickerView view;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPosterActivity.class)
                .putExtra(Constants.KEY_IMAGE_URI, "file:///no/such/image.png");
        view = Robolectric.buildActivity(EditPosterActivity.class, intent).setup().get().stickerView;
        // Runs work the editor posted during setup before any sticker is added.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 100 x 100 sticker whose top-left corner is at (100, 100). */
    private StickerDrawable sticker() {
        StickerDrawable sticker = new StickerDrawable(new BitmapDrawable(view.getResources(),
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // The 100 by 100 square spans 100 to 200 on both axes, with its centre at (150, 150).
        view.addStickerAt(sticker, 100, 100);
        return sticker;
    }

    @Test
    public void rotatedStickerIsHitInsideItsTurnedShapeOnly() {
        StickerDrawable sticker = sticker();
        // Turned 45 degrees about its centre, the square becomes a diamond reaching about 70.7
        // from (150, 150): (150, 88) has 0 + 62 of offset and lies inside, while (104, 104),
        // inside the unturned square, has 46 + 46 = 92 and falls outside.
        sticker.matrix.postRotate(45, 150, 150);
        assertTrue(view.isPointInSticker(sticker, 150, 88));
        assertFalse(view.isPointInSticker(sticker, 104, 104));
    }

    @Test
    public void touchPicksTheTopSticker() {
        sticker();
        // Both stickers cover (150, 150); the one added last must be picked.
        StickerDrawable top = sticker();
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        assertSame(top, view.getCurrentSticker());
    }

    @Test
    public void lockedStickerDoesNotMove() {
        StickerDrawable sticker = sticker();
        sticker.locked = true;
        Matrix before = new Matrix(sticker.matrix);
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_MOVE, 190, 170);
        touch(MotionEvent.ACTION_UP, 190, 170);
        assertEquals(before, sticker.matrix);
    }

    @Test
    public void emptyAreaTouchWithoutListenerIsLeftToOthers() {
        view.onStickerOperationListener = null;
        long now = SystemClock.uptimeMillis();
        // onTouchEvent is called directly, so false is the view's own answer that it did not
        // consume the down event.
        assertFalse(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0)));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
