/*
 * Checks SettingActivity's language picker. The language row opens a dialog listing two languages,
 * and tapping one stores its code under "language" in the "Setting" preferences. Activities built
 * afterwards, including HomeActivity2, then use that language. choose() opens the dialog, clicks
 * the item whose text matches and returns the dialog, so tests can check it closed.
 */
package poster.maker.designer.scopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Opens the picker from the row and taps the language's item; returns the sheet. */
    private Dialog choose(SettingActivity activity, String language) {
        activity.findViewById(R.id.btn_language).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rl_list);
        // The list must hold exactly two items, English and Tiếng Việt.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            // Every item whose text matches is clicked; if none matches, nothing is clicked and
            // nothing changes.
            if (item.getText().toString().equals(language)) {
                item.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    private SharedPreferences prefs(SettingActivity activity) {
        // Mode 0 is MODE_PRIVATE.
        return activity.getSharedPreferences("Setting", 0);
    }

    @Test
    public void showsTheCurrentLanguage() {
        assertEquals("English", open().tvLanguage.getText().toString());
    }

    @Test
    public void choosingAnotherLanguageStoresItAndNewActivitiesUseIt() {
        SettingActivity activity = open();
        Dialog sheet = choose(activity, "Tiếng Việt");

        assertFalse(sheet.isShowing());
        assertEquals("Tiếng Việt", activity.tvLanguage.getText().toString());
        // Choosing Tiếng Việt stores the code "vi".
        assertEquals("vi", prefs(activity).getString("language", null));

        SettingActivity next = open();
        assertEquals("Tiếng Việt", next.tvLanguage.getText().toString());
        // A new activity's resources resolve R.string.language in Vietnamese.
        assertEquals("Ngôn ngữ", next.getString(R.string.language));
    }

    @Test
    public void theChosenLanguageReachesScreensThatAreNoBaseActivity() {
        choose(open(), "Tiếng Việt");
        // Reads the home button's content description from a freshly built HomeActivity2;
        // switching back to English must undo the change.
        assertEquals("Mẫu", templateTab());
        choose(open(), "English");
        assertEquals("Template", templateTab());
    }

    private static String templateTab() {
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        return home.findViewById(R.id.btn_home).getContentDescription().toString();
    }

    @Test
    public void choosingTheCurrentLanguageChangesNothing() {
        SettingActivity activity = open();
        choose(activity, "English");

        assertEquals("English", activity.tvLanguage.getText().toString());
        // Choosing the language already in use writes no key at all.
        assertFalse(prefs(activity).contains("language"));
    }
}
