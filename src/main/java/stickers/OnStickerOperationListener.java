package stickers;

/**
 * What a StickerView tells its screen about the stickers.
 */
public interface OnStickerOperationListener {

    void onStickerAdded();

    void onStickerTouchedDown(Sticker sticker);

    void onEmptyAreaTouched();

    void onStickerClicked();

    void onStickerDoubleTapped(Sticker sticker);

    void onStickerDragFinished();

    void onStickerZooming();

    void onStickerZoomFinished();
}
