package poster.maker.designer.scopic;

import static fragments.TemplateCatalogueTest.await;
import static org.junit.Assert.assertEquals;

import constants.Constants;

import data.DataManager;

import java.util.ArrayList;

import norbelia.sticker.stickerview.models_server.StickerCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The server answers only a request with the token; the answer lands in DataManager. */
    @Test
    public void requestCarriesTheTokenAndFillsDataManager() throws Exception {
        ContentServer server = ContentServer.start(0);
        try {
            Constants.BASE_URL = server.url();
            DataManager.getInstance().stickerCategories = new ArrayList<>();
            Robolectric.buildActivity(MainActivity.class).setup();
            await(() -> DataManager.getInstance().stickerCategories.size() == 2);
            assertEquals("Marks", ((StickerCategory) DataManager.getInstance().stickerCategories.get(1)).getName());
        } finally {
            server.stop();
        }
    }
}
