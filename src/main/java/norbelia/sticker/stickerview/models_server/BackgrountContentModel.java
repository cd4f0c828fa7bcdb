/*
 * Wraps a response whose "content" object holds the background list; getContent hands that object
 * on, while numberCategories is parsed but never read here.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

public class BackgrountContentModel {
    @SerializedName("content")
    private BackgroundData content;
    @SerializedName("number_categories")
    private Integer numberCategories;

    public final BackgroundData getContent() {
        return this.content;
    }
}
