/*
 * Gson model for one sticker inside a StickerCategory: fields follow their annotated JSON keys,
 * and only the image URL and lock flag are exposed.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

public class ListStickerModel {
    @SerializedName("ID")
    private Integer iD;
    @SerializedName("ImageURL")
    private String imageURL;
    @SerializedName("IsLock")
    private Integer isLock;
    @SerializedName("Name")
    private String name;
    @SerializedName("Sort")
    private Integer sort;

    public final String getImageURL() {
        return this.imageURL;
    }

    /**
     * Returns the boxed value; unboxing it when IsLock was missing throws NullPointerException.
     */
    public final Integer getIsLock() {
        return this.isLock;
    }
}
