package poster.maker.designer.scopic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import constants.Constants;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remoteconfig.RemoteConfig;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
}
