package common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's "Setting" preferences, where the premium flag lives. */
public final class AppPreferences {
    public static final String NAME = "Setting";
    /** True once a verified purchase removes ads or unlocks all features. */
    public static final String PREMIUM = "premium";

    public static AppPreferences instance;
    public static SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
