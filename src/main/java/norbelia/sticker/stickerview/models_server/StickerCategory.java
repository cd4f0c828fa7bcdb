/*
 * Gson model of one sticker group: its name plus a nested ListSticker array that becomes
 * ListStickerModel objects; other fields are parsed but unread.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerCategory {
    @SerializedName("ID")
    private Integer iD;
    @SerializedName("ImageURL")
    private String imageURL;
    @SerializedName("IsLock")
    private Integer isLock;
    @SerializedName("ListSticker")
    private List<ListStickerModel> listSticker;
    @SerializedName("Name")
    private String name;
    @SerializedName("Note")
    private Object note;
    @SerializedName("Sort")
    private Integer sort;

    /**
     * Raw List whose elements are ListStickerModel; null when the JSON lacks ListSticker.
     */
    public final List getListSticker() {
        return this.listSticker;
    }

    public final String getName() {
        return this.name;
    }
}
