/*
 * Exercises CropImageActivity on its own. open() optionally writes a 400x200 PNG into the app's
 * files folder and starts the screen with that file's uri in KEY_IMAGE_URI. await pumps the main
 * looper while uCrop's background load and crop finish. The tests cover a 1:1 crop that returns a
 * 200x200 file, the ratio buttons' colour marking and target ratio, and the delayed finish after a
 * failed load. All tests share the file name picked.png, so the missing-file test deletes the file
 * first.
 */
package poster.maker.designer.scopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import constants.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    /** Opens the crop screen on a 400x200 image file that the test writes. */
    private CropImageActivity open(boolean writeImage) throws Exception {
        // With writeImage false, any file already at this path is left as it is.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        if (writeImage) {
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra(Constants.KEY_IMAGE_URI, Uri.fromFile(image).toString());
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    /** uCrop loads and crops on background tasks that post back to the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Allows at most 500 rounds of 10 ms of wall time and stops as soon as done holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void cropReturnsTheCroppedFileForAFixedRatio() throws Exception {
        CropImageActivity activity = open(true);
        await(() -> activity.cropImageView.getDrawable() != null && activity.cropImageView.getCurrentScale() > 0);
        // For a 400x200 source, the largest 1:1 area is limited by the 200 px height, which gives
        // the 200x200 result asserted below.
        activity.ratio1x1Button.performClick();
        // Lets the ratio change apply before the crop is requested.
        shadowOf(Looper.getMainLooper()).idle();
        activity.cropButton.performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File cropped = new File(Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("URI_CROP")).getPath());
        assertTrue(cropped.exists());
        Bitmap result = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(200, result.getHeight());
        assertEquals(200, result.getWidth());
    }

    @Test
    public void ratioButtonMarksItselfAndUnmarksTheOthers() throws Exception {
        CropImageActivity activity = open(true);
        // Free is clicked first so the check below proves that the later 5x7 click unmarks it.
        activity.freeRateButton.performClick();
        activity.ratio5x7Button.performClick();

        int mainColor = ContextCompat.getColor(activity, R.color.main_color);
        int black = ContextCompat.getColor(activity, R.color.black);
        TextView[] buttons = {activity.freeRateButton, activity.ratio1x1Button, activity.ratio4x6Button,
                activity.ratio5x7Button, activity.ratio8x10Button, activity.ratio16x9Button};
        for (TextView button : buttons) {
            // The cast assumes each button's background is a plain ColorDrawable.
            int color = ((ColorDrawable) button.getBackground()).getColor();
            assertEquals(button == activity.ratio5x7Button ? mainColor : black, color);
        }
        // 5/7 is about 0.714; the check allows an error of up to 0.01.
        assertEquals(5f / 7f, activity.cropImageView.getTargetAspectRatio(), 0.01f);
        activity.ratio16x9Button.performClick();
        assertEquals(16f / 9f, activity.cropImageView.getTargetAspectRatio(), 0.01f);
    }

    @Test
    public void missingFileShowsTheErrorAndFinishesLater() throws Exception {
        // Removes the file that earlier tests may have left, so open(false) points at nothing.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png").delete();
        CropImageActivity activity = open(false);
        // The error toast appears only after uCrop's failed load posts back to the main looper.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Something went wrong.Please try another file!", ShadowToast.getTextOfLatestToast());
        // Finishing is delayed: the screen is still open just after the toast and finishing after
        // 1.5 s of looper time.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
    }
}
