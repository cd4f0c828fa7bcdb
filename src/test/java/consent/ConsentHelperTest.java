/*
 * Checks that a task queued on the consent helper while it is not ready waits until the consent
 * information has loaded, then runs once and leaves the helper ready with ads allowed.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {
    private int ran;

    @Test
    public void theQueuedTaskRunsOnceConsentIsKnown() throws Exception {
        ConsentHelper helper = ConsentHelper.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        helper.ready = false;
        helper.pendingTask = () -> ran++;
        helper.requestConsent();
        assertEquals(0, ran);
        // Waits on an empty task submitted to the loader's executor, then idles the main looper so
        // results posted back to it are delivered.
        helper.consentInfo.loader.executor.submit(() -> { }).get();
        idleMainLooper();
        assertEquals(1, ran);
        assertTrue(helper.ready);
        assertTrue(helper.consentInfo.canRequestAds());
    }
}
