/*
 * Gson model of a quote category; only its name and numeric id are exposed, the id being what a
 * per-category lookup would key on.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

public class QuotesCategory {
    @SerializedName("CCount")
    private Integer cCount;
    @SerializedName("CID")
    private Integer cid;
    @SerializedName("CLanguage")
    private String cLanguage;
    @SerializedName("CName")
    private String cName;

    public final String getCName() {
        return this.cName;
    }

    /**
     * Boxed Integer, null when CID is missing.
     */
    public final Integer getCID() {
        return this.cid;
    }
}
