/*
 * Runs two MainActivity checks. The first shows that a camera result delivered after recreation
 * still crops the photo file set before recreation. The second shows that the startup request to
 * Constants.BASE_URL fills DataManager's sticker categories. await is shared from
 * TemplateCatalogueTest.
 */
package poster.maker.designer.scopic;

import static fragments.TemplateCatalogueTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import constants.Constants;

import data.DataManager;

import java.io.File;
import java.util.ArrayList;

import norbelia.sticker.stickerview.models_server.StickerCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void cameraResultAfterRecreationCropsTheSavedFile() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // Set on the first instance only, so the crop intent below can name this file only if the
        // file survives recreation.
        controller.get().cameraImageFile = photo;
        MainActivity activity = controller.recreate().get();
        // Request code 1000 with null data is how a camera result reaches the activity here.
        activity.onActivityResult(1000, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo).toString(), crop.getStringExtra("CROP_IMAGE_FROM_CAMERA"));
    }

    /** The server answers only a request with the token; the answer lands in DataManager. */
    @Test
    public void requestCarriesTheTokenAndFillsDataManager() throws Exception {
        // Port 0 lets the server take any free port, and url() reports the address it got.
        ContentServer server = ContentServer.start(0);
        try {
            Constants.BASE_URL = server.url();
            // An empty list makes the size check below count only categories from this start's
            // request.
            DataManager.getInstance().stickerCategories = new ArrayList<>();
            Robolectric.buildActivity(MainActivity.class).setup();
            await(() -> DataManager.getInstance().stickerCategories.size() == 2);
            // The second category must be named "Marks".
            assertEquals("Marks", ((StickerCategory) DataManager.getInstance().stickerCategories.get(1)).getName());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
