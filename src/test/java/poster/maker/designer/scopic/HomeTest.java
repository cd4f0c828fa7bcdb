/*
 * Checks both home screens, HomeActivity2 and the older HomeActivity. It covers tab switching with
 * icon and title swaps, the permission gate in front of CreateActivity, recreation that keeps one
 * copy of each tab, the static permission check on API 30, the double back press that exits, and
 * the gallery pick, crop and editor chain. Helpers grant READ_MEDIA_IMAGES and CAMERA on the
 * application's shadow before building an activity. icon() reads which resource an ImageView's
 * drawable came from, and shown() counts a fragment as shown when it is added and not hidden.
 */
package poster.maker.designer.scopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import constants.Constants;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import poster.EditPosterActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static void grant() {
        // These are the permissions checked at the run's SDK level; the API 30 test grants
        // READ_EXTERNAL_STORAGE instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    private static <T extends Activity> T open(Class<T> type) {
        grant();
        T activity = Robolectric.buildActivity(type).setup().get();
        // Drains posted fragment transactions so tab fragments are attached before the test looks
        // at them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static int icon(Activity activity, int id) {
        // Compares icons by the resource id the drawable was created from, not by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Package-private so that StartTest can reuse it. A hidden tab stays added, so both checks are
     * needed.
     */
    static boolean shown(androidx.fragment.app.Fragment fragment) {
        return fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void folderButtonSwitchesTabsAndIcons() {
        HomeActivity2 home = open(HomeActivity2.class);
        assertTrue(shown(home.templateFragment));
        // The project button shows the folder tab, hides the template tab and swaps both icons.
        home.findViewById(R.id.btn_project).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home.folderFragment));
        assertFalse(shown(home.templateFragment));
        assertEquals(R.drawable.ic_folder_select, icon(home, R.id.btn_project));
        assertEquals(R.drawable.ic_home_unselect, icon(home, R.id.btn_home));
        home.findViewById(R.id.btn_home).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(home.templateFragment));
        assertEquals(R.drawable.ic_home_select, icon(home, R.id.btn_home));
    }

    @Test
    public void createOpensCreateWhenGrantedAndAsksWhenNot() throws Exception {
        // instance is a private static field, so reflection is needed to reset it before the
        // activity asks for permissions.
        Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null); // no request left over from another test
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // Without granted permissions, starting the home screen launches DexterActivity to ask for
        // them.
        assertEquals(DexterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_create).performClick();
        // Create does nothing while the permissions are missing.
        assertNull(shadow.getNextStartedActivity());
        grant();
        home.findViewById(R.id.btn_create).performClick();
        assertEquals(CreateActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedHomesKeepOneCopyOfEachTab() {
        grant();
        // recreate() destroys the activity and rebuilds it from saved state. Restored fragments
        // plus newly added ones would leave more than one child in main_container.
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().recreate().get();
        HomeActivity older = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        for (Activity activity : new Activity[] {home, older}) {
            ViewGroup tabs = activity.findViewById(R.id.main_container);
            assertEquals(1, tabs.getChildCount());
        }
        assertTrue(shown(home.templateFragment));
        assertTrue(shown(older.homeFragment));
    }

    @Test
    public void api30NeedsOnlyTheReadAndCameraPermissionsItAsksFor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Only a context is needed, so the activity is built without being set up.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Forces SDK_INT to R (API 30) so both checks take their pre-API-33 branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            assertTrue(HomeActivity.hasRequiredPermissions(activity));
            assertTrue(HomeActivity2.hasRequiredPermissions(activity));
        } finally {
            // Sets the field back to 35 even if an assertion fails, so later code in this JVM sees
            // that level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void backOnceShowsControlPanelAndToastTwiceExits() {
        HomeActivity2 home = open(HomeActivity2.class);
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The first back press adds the control panel and shows the toast instead of exiting.
        assertTrue(home.firstControlFragment.isAdded());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second back press right after the first finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void galleryButtonPicksThenCropThenEditor() {
        HomeActivity2 home = open(HomeActivity2.class);
        ShadowActivity shadow = shadowOf(home);
        assertTrue(home.findViewById(R.id.btn_gallery).isShown());
        home.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The gallery path uses request code 2000 and EXTRA_IMAGE_URI, unlike CreateActivity's
        // crop request.
        assertEquals(2000, crop.requestCode);
        assertEquals("content://media/1", crop.intent.getStringExtra(Constants.EXTRA_IMAGE_URI));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("URI_CROP", "file:///crop.png"));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(EditPosterActivity.class.getName(), editor.getComponent().getClassName());
        // The crop screen's URI_CROP value is passed on unchanged as EXTRA_POSTER_URI.
        assertEquals("file:///crop.png", editor.getStringExtra(Constants.EXTRA_POSTER_URI));
    }

    @Test
    public void olderHomeSwitchesTabsAndTitleAndHasNoPhotoButtons() {
        HomeActivity home = open(HomeActivity.class);
        TextView title = home.findViewById(R.id.title);
        assertEquals("Template", title.getText().toString());
        // The older home hides the camera and gallery buttons that HomeActivity2 shows.
        assertFalse(home.findViewById(R.id.btn_camera).isShown());
        assertFalse(home.findViewById(R.id.btn_gallery).isShown());
        home.findViewById(R.id.btn_project).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Project", title.getText().toString());
        assertTrue(shown(home.projectFragment));
        assertFalse(shown(home.homeFragment));
        assertEquals(R.drawable.ic_project_select, icon(home, R.id.btn_project));
        home.findViewById(R.id.btn_home).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Template", title.getText().toString());
        assertEquals(R.drawable.ic_template_sellect, icon(home, R.id.btn_home));
    }
}
