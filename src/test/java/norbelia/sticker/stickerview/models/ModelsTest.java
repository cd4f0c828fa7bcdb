/*
 * Checks the poster models: a template's image path is the first image element that has a URI, or
 * null when none does; a folder gallery entry written to a parcel reads back with its path and
 * leaves the parcel positioned just after itself; and Gson binds the server's capitalised JSON
 * keys to categories, template entries, sticker data and stickers.
 */
package norbelia.sticker.stickerview.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import norbelia.sticker.stickerview.models_server.Category;
import norbelia.sticker.stickerview.models_server.DetailFolderGallery;
import norbelia.sticker.stickerview.models_server.ListStickerModel;
import norbelia.sticker.stickerview.models_server.ListTemplateModel;
import norbelia.sticker.stickerview.models_server.StickerCategory;
import norbelia.sticker.stickerview.models_server.StickerData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Each element gets a fresh Constraint and an empty third argument; only its type and URI
     * matter to these checks.
     */
    private static StickerInfor element(String type, String uri) {
        StickerInfor infor = new StickerInfor(type, new Constraint(), "");
        infor.setUriPath(uri);
        return infor;
    }

    @Test
    public void imagePathIsTheFirstImageElementWithAUri() {
        Template template = new Template(100, 100, new ArrayList<>(Arrays.asList(
                element(StickerInfor.TYPE_STICKER_TXT, "text.png"),
                element(StickerInfor.TYPE_STICKER_IMG, null),
                element(StickerInfor.TYPE_STICKER_IMG, "first.png"),
                element(StickerInfor.TYPE_STICKER_IMG, "second.png"))));
        // The text element is passed over despite its URI, and so is the image with no URI, so the
        // third element wins over the fourth.
        assertEquals("first.png", template.getImagePath());

        Template none = new Template(100, 100, new ArrayList<>(Arrays.asList(
                element(StickerInfor.TYPE_STICKER_TXT, "text.png"), element(StickerInfor.TYPE_STICKER_IMG, null))));
        assertNull(none.getImagePath());
    }

    @Test
    public void folderGalleryComesBackFromAParcel() {
        DetailFolderGallery gallery = new DetailFolderGallery();
        gallery.setPath("/posters/a.png");
        gallery.setThumb("/posters/a_thumb.png");
        Parcel parcel = Parcel.obtain();
        gallery.writeToParcel(parcel, 0);
        // A string written after the entry shows whether reading consumes exactly what
        // writeToParcel wrote.
        parcel.writeString("after");
        // Rewinds so the creator reads from the first byte written.
        parcel.setDataPosition(0);

        DetailFolderGallery back = DetailFolderGallery.CREATOR.createFromParcel(parcel);
        assertEquals("/posters/a.png", back.getPath());
        assertEquals("after", parcel.readString());
        parcel.recycle();
    }

    @Test
    public void serverJsonBindsThroughItsNames() {
        Category category = new Gson().fromJson("{\"Name\":\"Sale\",\"ListTemplate\":[{\"ID\":7,\"Category\":2,"
                + "\"LinkJsonUrl\":\"t/7.json\",\"LinkThumbnail\":\"t/7.png\"}]}", Category.class);
        assertEquals("Sale", category.getName());
        ListTemplateModel template = (ListTemplateModel) category.getListTemplate().get(0);
        // ID and Category are read as Integer objects, so the expected values are boxed for the
        // comparison.
        assertEquals(Integer.valueOf(7), template.getID());
        assertEquals(Integer.valueOf(2), template.getCategory());
        assertEquals("t/7.json", template.getLinkJsonUrl());
        assertEquals("t/7.png", template.getLinkThumbnail());

        StickerData data = new Gson().fromJson("{\"success\":true,\"data\":[{\"Name\":\"Hearts\","
                + "\"ListSticker\":[{\"ImageURL\":\"s/1.png\",\"IsLock\":1}]}]}", StickerData.class);
        StickerCategory stickers = (StickerCategory) data.getData().get(0);
        assertEquals("Hearts", stickers.getName());
        ListStickerModel sticker = (ListStickerModel) stickers.getListSticker().get(0);
        assertEquals("s/1.png", sticker.getImageURL());
        // IsLock arrives as the number 1, not as a boolean.
        assertEquals(Integer.valueOf(1), sticker.getIsLock());
    }
}
