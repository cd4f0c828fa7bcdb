/*
 * Gson target for a "models" JSON array; getModels returns that list as a raw List, null when the
 * key is absent.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BackgroundData {
    @SerializedName("models")
    private List<BackgroundDetailData> models;

    public final List getModels() {
        return this.models;
    }
}
