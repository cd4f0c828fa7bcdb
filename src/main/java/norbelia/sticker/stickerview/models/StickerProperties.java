/*
 * Holds a single private posColorSticker int with no accessors.
 */
package norbelia.sticker.stickerview.models;

public class StickerProperties {
    private int posColorSticker;
}
