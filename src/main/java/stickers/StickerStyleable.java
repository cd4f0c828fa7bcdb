package stickers;

import poster.maker.designer.scopic.R;

/**
 * StickerView's attributes: borderAlpha, borderColor, bringToFrontCurrentSticker, showBorder, showIcons.
 */
public final class StickerStyleable {

    public static final int[] stickerViewAttrs = R.styleable.StickerView;

    private StickerStyleable() {
    }
}
