/*
 * Holds a saved canvas's background color and index, width, height, thumbnail path and
 * StickerInfor list.
 */
package norbelia.sticker.stickerview.models;

import java.util.List;

public class SavedTemplate {
    private int bgColor;
    private int bgColorIndex;
    private int height;
    private List<StickerInfor> listOldSticker;
    private String thumbnailPath;
    private int width;
}
