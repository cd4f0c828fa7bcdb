package activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * The app's base activity: it and every activity created after it run in the language chosen in the settings.
 */
public class BaseActivity extends AppCompatActivity {

    /** The preferences file that holds the settings. */
    public static final String PREFS = "Setting";
    /** The chosen language's code ("vi", "en"); unset, the device's language stays. */
    public static final String KEY_LANGUAGE = "language";

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = newBase.getSharedPreferences(PREFS, MODE_PRIVATE);
        String language = preferences.getString(KEY_LANGUAGE, null);
        if (language == null) {
            super.attachBaseContext(newBase);
            return;
        }
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        applyToApplication(newBase, language);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    /** Makes the language the application's, so that the screens created from now on show it, BaseActivity or not. */
    public static void applyToApplication(Context context, String language) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
