package data;

import java.util.ArrayList;
import java.util.List;

import norbelia.sticker.stickerview.models_server.StickerCategory;

/**
 * The content the screens share: the sticker categories of the sticker panel (filled from the content
 * server).
 */
public final class DataManager {

    private static DataManager instance;

    public List<StickerCategory> stickerCategories = new ArrayList<>();

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
}
