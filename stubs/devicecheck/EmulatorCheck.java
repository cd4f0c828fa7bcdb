// Stand-in for the consent SDK's emulator check.
package devicecheck;

import android.os.Build;

public final class EmulatorCheck {
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk");
    }
}
