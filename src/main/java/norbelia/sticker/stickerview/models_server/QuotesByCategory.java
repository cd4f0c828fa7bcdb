/*
 * Gson model of one quote; fields follow their annotated JSON keys, and only the quote text is
 * exposed.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

public class QuotesByCategory {
    @SerializedName("QAuthor")
    private String qAuthor;
    @SerializedName("QCategory")
    private String qCategory;
    @SerializedName("QCID")
    private Integer qcid;
    @SerializedName("QContent")
    private String qContent;
    @SerializedName("QID")
    private Integer qid;
    @SerializedName("QLanguage")
    private String qLanguage;
    @SerializedName("QTag")
    private String qTag;

    /**
     * Null when the QContent key is absent from the JSON.
     */
    public final String getQContent() {
        return this.qContent;
    }
}
