/*
 * Holds a canvas size, its StickerInfor elements and optional saved background and thumbnail
 * paths, and picks out the path of the first image element.
 */
package norbelia.sticker.stickerview.models;

import java.util.ArrayList;
import java.util.List;

public class Template {
    private List<StickerInfor> elements;
    private int height;
    private String savedBgPath;
    private String thumbnailPath;
    private int width;

    public Template(final int width, final int height, ArrayList list) {
        this.elements = list;
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final String getSavedBgPath() {
        return this.savedBgPath;
    }

    public final List getElements() {
        return elements;
    }

    /**
     * Scans elements in list order and returns the uriPath of the first IMG sticker that has one,
     * or null when none does. A null list, a sticker with a null type, or a non-StickerInfor entry
     * from the raw constructor list throws.
     */
    public final String getImagePath() {
        for (StickerInfor sticker :  this.elements) {
            if (sticker.getType().equals(StickerInfor.TYPE_STICKER_IMG) && sticker.getUriPath() != null) {
                return sticker.getUriPath();
            }
        }
        return null;
    }

    public final int getWidth() {
        return width;
    }

    public final void setSavedBgPath(String savedBgPath) {
        this.savedBgPath = savedBgPath;
    }

    public final void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

}
