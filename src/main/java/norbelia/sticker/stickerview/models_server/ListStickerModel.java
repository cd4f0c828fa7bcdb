package norbelia.sticker.stickerview.models_server;

import ja.b_2;

/**
 * Single sticker; isLock is a nullable Integer, so callers must null-check before unboxing.
 */
public class ListStickerModel {
    @b_2("ID")
    private Integer iD;
    @b_2("ImageURL")
    private String imageURL;
    @b_2("IsLock")
    private Integer isLock;
    @b_2("Name")
    private String name;
    @b_2("Sort")
    private Integer sort;

    public final String getImageURL() {
        return this.imageURL;
    }

    public final Integer getIsLock() {
        return this.isLock;
    }
}
