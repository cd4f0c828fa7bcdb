package norbelia.sticker.stickerview.models_server;

import ja.b_2;

import java.util.List;

/**
 * Envelope: a raw-typed category list plus a success flag with no getter.
 */
public class StickerData {
    @b_2("data")
    private List<StickerCategory> data;
    @b_2("success")
    private Boolean success;

    public final List getData() {
        return this.data;
    }
}
