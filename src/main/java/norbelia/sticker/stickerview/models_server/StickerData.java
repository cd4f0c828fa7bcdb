/*
 * Top-level sticker response whose "data" array becomes StickerCategory objects returned by
 * getData as a raw List.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerData {
    @SerializedName("data")
    private List<StickerCategory> data;
    @SerializedName("success")
    private Boolean success;

    public final List getData() {
        return this.data;
    }
}
