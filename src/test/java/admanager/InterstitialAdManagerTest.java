/*
 * Checks, under Robolectric, that the shared interstitial manager holds an ad once the main looper
 * has run after load, and that show runs the dismissal callback only after the looper is idled
 * again, leaving a non-null ad afterwards.
 */
package admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private int finished;

    @Test
    public void aShownInterstitialRunsTheCallbackWhenDismissedAndTheNextLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.load(activity);
        idleMainLooper();
        assertNotNull(manager.interstitialAd);

        manager.show(() -> finished++, activity);
        assertEquals(0, finished);
        // The callback waits for queued main-thread work, so the count stays 0 until the looper is
        // idled here.
        idleMainLooper();
        assertEquals(1, finished);
        assertNotNull(manager.interstitialAd);
    }
}
