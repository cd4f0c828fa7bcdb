/*
 * Response wrapper giving the quotes of one category through getContent as a raw List of
 * QuotesByCategory; success is parsed but unread.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuotesByCategoryModel {
    @SerializedName("content")
    private List<QuotesByCategory> content;
    @SerializedName("success")
    private Boolean success;

    public final List getContent() {
        return this.content;
    }
}
