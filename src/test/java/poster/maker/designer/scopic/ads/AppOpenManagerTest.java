/*
 * Robolectric tests that drive AppOpenManager and check it through its load log lines and its
 * isShowingAd, isLoadingAd, currentActivity and loadTime fields. Each test builds a fresh manager
 * on a plain Activity whose intent names one of the app's screens. It then idles the main looper
 * so that queued work runs; in these checks a finished load or a closed ad appears only after such
 * an idle. The tests cover one load at a time, one show at a time, the screens where ON_START
 * shows nothing, and how long an ad stays usable.
 */
package poster.maker.designer.scopic.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /**
     * Counts completion callbacks; JUnit 4 builds a new test object per method, so it starts at 0
     * in each test.
     */
    private int finished;

    /** A started screen whose class name is the app's screen of that name. */
    private static Activity screen(String name) {
        // The object is a plain Activity; only its intent's component carries the app's class
        // name. setup() takes it through create, start and resume.
        Intent intent = new Intent().setClassName("poster.maker.designer.scopic", "poster.maker.designer.scopic." + name);
        return Robolectric.buildActivity(Activity.class, intent).setup().get();
    }

    /**
     * ShadowLog keeps the test's log lines, so this count rises by one with each load the manager
     * starts.
     */
    private static long loads() {
        return ShadowLog.getLogsForTag("AppOpenManager").stream()
                .filter(log -> log.msg.equals("Start to load an App open ad")).count();
    }

    @Test
    public void adLoadsOnceShowsOnceAndTheNextLoadsAfterDismissal() {
        AppOpenManager manager = new AppOpenManager();
        Activity activity = screen("SettingActivity");
        // Two fetches before the looper idles start a single load. After idling, the held ad means
        // a third fetch starts none, so the count stays at 1.
        manager.fetchAd(activity);
        manager.fetchAd(activity);
        idleMainLooper();
        manager.fetchAd(activity);
        assertEquals(1, loads());
        assertTrue(manager.isAdAvailable());

        manager.showAdIfAvailable(activity, () -> finished++);
        // The second show comes while the first is showing, so its callback never runs. After the
        // idle, the count is 1, showing has ended and a second load has started.
        manager.showAdIfAvailable(activity, () -> finished++);
        assertTrue(manager.isShowingAd);
        assertEquals(0, finished);
        idleMainLooper();
        assertEquals(1, finished);
        assertFalse(manager.isShowingAd);
        assertEquals(2, loads());
        idleMainLooper();
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void withNoAdTheCallbackRunsAtOnceAndALoadStarts() {
        AppOpenManager manager = new AppOpenManager();
        // With no ad held, the callback runs synchronously and a load begins.
        manager.showAdIfAvailable(screen("SettingActivity"), () -> finished++);
        assertEquals(1, finished);
        assertTrue(manager.isLoadingAd);
    }

    @Test
    public void onStartShowsOutsideTheExcludedScreensOnly() {
        AppOpenManager manager = new AppOpenManager();
        Activity home = screen("HomeActivity2");
        manager.fetchAd(home);
        idleMainLooper();
        // The field is set by hand to stand for the screen in the foreground. With HomeActivity2
        // nothing shows; with SettingActivity the ad loaded earlier shows.
        manager.currentActivity = home;
        manager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        assertFalse(manager.isShowingAd);

        manager.currentActivity = screen("SettingActivity");
        manager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        assertTrue(manager.isShowingAd);
    }

    @Test
    public void anAdIsUsableForFourHours() {
        AppOpenManager manager = new AppOpenManager();
        manager.fetchAd(screen("SettingActivity"));
        idleMainLooper();
        // Ageing by 14,340,000 ms (4 hours less a minute) keeps the ad usable. Another 60,000 ms
        // reaches 14,400,000 ms, and then it is refused.
        manager.loadTime -= 4 * 3600000L - 60000;
        assertTrue(manager.isAdAvailable());
        manager.loadTime -= 60000;
        assertFalse(manager.isAdAvailable());
    }
}
