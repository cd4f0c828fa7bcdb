/*
 * Holds one canvas state: background color and index, he and wi, and its StickerInfor list.
 */
package norbelia.sticker.stickerview.models;

import java.util.List;

public class HistoryStickerView {
    private int bgColor;
    private int bgColorIndix;
    private int he;
    private List<StickerInfor> listOldSticker;
    private int wi;
}
