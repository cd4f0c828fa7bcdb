/*
 * Checks what happens at start. The launcher resolves to SplashActivity running on MyApplication,
 * and the splash hands over to HomeActivity2 after more than 3 and at most 5 seconds of looper
 * time. The startup ad depends on the remote config value s_p_o_s. Remote config serves defaults
 * first and fetched values later, and a banner appears when s_b_a is 1. Tests reset singletons and
 * swap Constants.BASE_URL, and several of them restore state in finally blocks.
 */
package poster.maker.designer.scopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import admanager.AdsManager;
import admanager.InterstitialAdManager;

import common.ConfigProvider;

import configstore.ConfigValues;

import constants.Constants;

import java.lang.reflect.Field;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.Collectors;

import mobileads.SettingManager;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import remoteconfig.RemoteConfig;

import mobileads.AdView;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashThenHomeOnTemplateTab() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen shows the app's version label.
        assertEquals("Version: 3.1.74", ((TextView) splash.findViewById(R.id.vsName)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Nothing has started after 3 s; by 5 s the home screen has started, which bounds the
        // handover delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity2.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity2 activity = Robolectric.buildActivity(HomeActivity2.class, home).setup().get();
        assertTrue(HomeTest.shown(activity.templateFragment));
    }

    @Test
    public void coldStartShowsTheStartupAdThatRemoteConfigNames() throws Exception {
        assertTrue(startupAdMessages(1).contains("Startup app-open ad over on " + HomeActivity2.class.getName() + "@"));
        assertTrue(startupAdMessages(2).contains("Startup interstitial over"));
    }

    /** A first start of the ads SDK in this process with s_p_o_s at option: what HomeActivity2's start logs. */
    private static String startupAdMessages(long option) throws Exception {
        // Clears each type's private static instance, along with the other singletons below, so
        // the ads code starts as in a fresh process.
        for (Class<?> type : new Class<?>[]{SettingManager.class, ConfigProvider.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AdsManager.instance = null;
        InterstitialAdManager.getInstance().interstitialAd = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager.appOpenAd = null;
        // Sets s_p_o_s to the requested option. Option 1 must log the app-open ad over
        // HomeActivity2, and option 2 the interstitial.
        RemoteConfig.getInstance().activeConfigs.put(new ConfigValues(new JSONObject().put("s_p_o_s", "" + option), Long.MAX_VALUE));
        ShadowLog.clear();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ((ConfigProvider) AdsManager.instance.consentInfo).loader.executor.submit(() -> { }).get();
        // Five seconds of looper time covers the splash handover measured in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Robolectric.buildActivity(HomeActivity2.class, shadowOf(splash).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Joins every message logged under the PosterMaker tag, one per line.
        return ShadowLog.getLogsForTag("PosterMaker").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void remoteConfigGivesDefaultsThenFetchedValues() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        // Before any fetch, s_p_o_s has its default of 1.
        assertEquals(1, config.getLong("s_p_o_s"));
        Path data = Files.createTempDirectory("config");
        Files.write(data.resolve("remote-config.json"), "{\"s_p_o_s\": \"3\"}".getBytes(StandardCharsets.UTF_8));
        ContentServer server = ContentServer.start(0, data);
        // Keeps the old base url so it can be restored in finally.
        String url = Constants.BASE_URL;
        Constants.BASE_URL = server.url();
        try {
            // Calling onCreate again reruns the start's fetch, now against this server.
            RuntimeEnvironment.getApplication().onCreate(); // the start's fetch, now with the server up
            // Polls up to 100 times, 50 ms apart, while pumping the main looper, and stops once
            // the fetched value arrives.
            for (int i = 0; i < 100 && config.getLong("s_p_o_s") != 3; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
            Constants.BASE_URL = url;
        }
        assertEquals(3, config.getLong("s_p_o_s"));
        // s_b_a is not in the served file, so it keeps its default of 1.
        assertEquals(1, config.getLong("s_b_a"));
    }

    @Test
    public void bannerShowsOnHomeAndCategoryWhenSBAIsOne() {
        // The banner assertions below hold only while s_b_a is 1.
        assertEquals(1, RemoteConfig.getInstance().getLong("s_b_a"));
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        assertTrue(((FrameLayout) home.findViewById(R.id.bannerWrapper)).getChildAt(0) instanceof AdView);
        // An empty JSON object is enough category data for the screen to build its banner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCategoryActivity.class)
                .putExtra("CATEGORY", "{}").putExtra("TITLE_CATEGORY", "Sale");
        DetailCategoryActivity detail = Robolectric.buildActivity(DetailCategoryActivity.class, intent).setup().get();
        assertTrue(((FrameLayout) detail.findViewById(R.id.bannerWrapper)).getChildAt(0) instanceof AdView);
    }
}
