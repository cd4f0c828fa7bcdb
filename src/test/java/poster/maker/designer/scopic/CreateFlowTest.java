/*
 * Drives CreateActivity under Robolectric through its two steps and its two ways into the editor:
 * a camera photo and a plain-colour background, each passed through the real crop screen. setUp
 * builds a fresh activity whose shadow records every activity it starts. The helpers click a view
 * and drain the main looper, pop the next activity started for a result, and run CropImageActivity
 * on a request before handing its result back to CreateActivity. crop() also stores the cropped
 * file's uri in the cropped field, so it must run before any assertion that reads that field.
 */
package poster.maker.designer.scopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import constants.Constants;

import fragments.StepOneFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import poster.EditPosterActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateFlowTest {

    private CreateActivity activity;
    private ShadowActivity shadow;
    /**
     * Uri string of the file the last crop() call wrote, taken from the crop screen's URI_CROP
     * extra and compared against the editor intent's extras.
     */
    private String cropped;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache, and each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        shadow = shadowOf(activity);
        // Drains work the activity posted while starting, such as fragment transactions, before
        // any test checks which step is visible.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        // Click handlers may post fragment transactions or start activities, so the looper is
        // drained before the caller asserts on the result.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private IntentForResult next() {
        // Returns null when nothing was started for a result.
        IntentForResult request = shadow.getNextStartedActivityForResult();
        // Drops any other recorded starts, so the following next() sees only activities started
        // after this call.
        shadow.clearNextStartedActivities();
        return request;
    }

    /** Runs the crop screen on the request, as it is, and hands its result back; returns the editor's intent. */
    private Intent crop(IntentForResult request) throws InterruptedException {
        // The crop screen is built from the very intent CreateActivity sent, so it receives
        // exactly the extras CreateActivity set.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // Cropping needs a loaded drawable with a scale already computed, and uCrop provides both
        // only after its background load.
        await(() -> crop.cropImageView.getDrawable() != null && crop.cropImageView.getCurrentScale() > 0);
        crop.cropButton.performClick();
        await(crop::isFinishing);
        Intent result = shadowOf(crop).getResultIntent();
        // Delivering the result through the request's own intent lets the shadow match it to the
        // recorded request code, so CreateActivity's result handler sees the right code.
        shadow.receiveResult(request.intent, shadowOf(crop).getResultCode(), result);
        Intent editor = shadow.getNextStartedActivity();
        // The activity CreateActivity starts in response to the crop result must be the editor.
        assertEquals(EditPosterActivity.class.getName(), editor.getComponent().getClassName());
        cropped = result.getStringExtra("URI_CROP");
        assertTrue(new File(Uri.parse(cropped).getPath()).exists());
        return editor;
    }

    /** uCrop loads and crops on background tasks that post back to the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Allows at most 500 rounds of 10 ms, about five seconds of wall time, and stops early as
        // soon as done holds. The final assertion fails the test if it never does.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Bitmap decode(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The stream is closed by try-with-resources. BitmapFactory returns null for data it
            // cannot decode.
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void opensOnStepOneStepsForthAndBackAndTheBackButtonFinishes() {
        assertTrue(activity.stepOneFragment.isVisible());
        click(R.id.btn_next);
        assertTrue(activity.stepTwoFragment.isVisible());
        // Next replaces step one rather than hiding it, so step one is no longer added.
        assertFalse(activity.stepOneFragment.isAdded());
        click(R.id.btn_previous);
        assertTrue(activity.stepOneFragment.isVisible());
        assertFalse(activity.stepTwoFragment.isAdded());
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPhotoIsCroppedThenEditedAsACover() throws Exception {
        click(R.id.btn_camera);
        IntentForResult camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request must use request code 1000.
        assertEquals(1000, camera.requestCode);
        // The camera writes its photo where the uri it was handed points: StepOneFragment.cameraFile.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(StepOneFragment.cameraFile.getName(), output.getLastPathSegment());
        // Writes a real 400x300 JPEG where the camera would have put it, so the crop screen has an
        // image to load.
        try (OutputStream out = new FileOutputStream(StepOneFragment.cameraFile)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Data is null, like a camera that wrote its photo to EXTRA_OUTPUT.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        IntentForResult cropRequest = next();
        assertEquals(1003, cropRequest.requestCode);
        assertEquals(Uri.fromFile(StepOneFragment.cameraFile).toString(),
                cropRequest.intent.getStringExtra("CROP_IMAGE_FROM_CAMERA"));
        // The default is true, so this passes only if CreateActivity set IS_POSTER to false.
        assertFalse(cropRequest.intent.getBooleanExtra("IS_POSTER", true));
        Intent editor = crop(cropRequest);
        assertEquals(cropped, editor.getStringExtra(Constants.KEY_CROPPED_URI));
        assertEquals("Cover (1280 * 720)", editor.getStringExtra(Constants.KEY_POSTER_SIZE));
        // Unlike the background path, the camera path leaves CreateActivity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void plainBackgroundBecomesAnImageThatIsCroppedThenEditedAndTheFlowEnds() throws Exception {
        click(R.id.btn_next);
        click(R.id.btn_background);
        // Child 0 is the title, then one swatch a colour: white, black, ...
        ((ViewGroup) activity.findViewById(R.id.color_list)).getChildAt(2).performClick();

        // Choosing a swatch makes CreateActivity write an image of that colour and start the crop
        // screen with REQUEST_CODE_CROP.
        IntentForResult cropRequest = next();
        assertEquals(Constants.REQUEST_CODE_CROP, cropRequest.requestCode);
        Uri image = Uri.parse(cropRequest.intent.getStringExtra(Constants.KEY_IMAGE_URI));
        Bitmap bitmap = decode(new File(image.getPath()));
        assertEquals(1280, bitmap.getWidth());
        // Child 2 in the colour list is black, so the written image must hold black at this point.
        assertEquals(Color.BLACK, bitmap.getPixel(640, 360));
        Intent editor = crop(cropRequest);
        assertEquals(cropped, editor.getStringExtra(Constants.KEY_IMAGE_URI));
        // This path finishes CreateActivity once the editor is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledCameraStaysOnStepOne() {
        click(R.id.btn_camera);
        shadow.receiveResult(next().intent, Activity.RESULT_CANCELED, null);
        // A cancelled camera result must start no crop screen and leave step one in place.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.stepOneFragment.isVisible());
        assertFalse(activity.isFinishing());
    }
}
