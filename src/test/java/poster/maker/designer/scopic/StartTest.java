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

import constants.Constants;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remoteconfig.RemoteConfig;

import s5.h_2;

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
        assertEquals("Version: 3.1.74", ((TextView) splash.findViewById(R.id.vsName)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity2.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity2 activity = Robolectric.buildActivity(HomeActivity2.class, home).setup().get();
        assertTrue(HomeTest.shown(activity.templateFragment));
    }

    @Test
    public void remoteConfigGivesDefaultsThenFetchedValues() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        assertEquals(1, config.getLong("s_p_o_s"));
        Path data = Files.createTempDirectory("config");
        Files.write(data.resolve("remote-config.json"), "{\"s_p_o_s\": \"3\"}".getBytes(StandardCharsets.UTF_8));
        ContentServer server = ContentServer.start(0, data);
        String url = Constants.BASE_URL;
        Constants.BASE_URL = server.url();
        try {
            RuntimeEnvironment.getApplication().onCreate(); // the start's fetch, now with the server up
            for (int i = 0; i < 100 && config.getLong("s_p_o_s") != 3; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
            Constants.BASE_URL = url;
        }
        assertEquals(3, config.getLong("s_p_o_s"));
        assertEquals(1, config.getLong("s_b_a"));
    }

    @Test
    public void bannerShowsOnHomeAndCategoryWhenSBAIsOne() {
        assertEquals(1, RemoteConfig.getInstance().getLong("s_b_a"));
        HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        assertTrue(((FrameLayout) home.findViewById(R.id.bannerWrapper)).getChildAt(0) instanceof h_2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCategoryActivity.class)
                .putExtra("CATEGORY", "{}").putExtra("TITLE_CATEGORY", "Sale");
        DetailCategoryActivity detail = Robolectric.buildActivity(DetailCategoryActivity.class, intent).setup().get();
        assertTrue(((FrameLayout) detail.findViewById(R.id.bannerWrapper)).getChildAt(0) instanceof h_2);
    }
}
