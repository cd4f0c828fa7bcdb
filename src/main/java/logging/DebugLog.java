package logging;

import android.util.Log;

/** The app's debug log. */
public final class DebugLog {
    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
