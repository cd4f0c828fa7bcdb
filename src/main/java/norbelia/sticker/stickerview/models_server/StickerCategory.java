package norbelia.sticker.stickerview.models_server;

import ja.b_2;

import java.util.List;

/**
 * Sticker category; its name is used as a tab title.
 */
public class StickerCategory {
    @b_2("ID")
    private Integer iD;
    @b_2("ImageURL")
    private String imageURL;
    @b_2("IsLock")
    private Integer isLock;
    @b_2("ListSticker")
    private List<ListStickerModel> listSticker;
    @b_2("Name")
    private String name;
    @b_2("Note")
    private Object note;
    @b_2("Sort")
    private Integer sort;

    /**
     * Raw list type; elements are ListStickerModel.
     */
    public final List getListSticker() {
        return this.listSticker;
    }

    public final String getName() {
        return this.name;
    }
}
