package norbelia.sticker.stickerview.models_server;

import ja.b_2;

/**
 * Quote category; cid is the Integer that identifies it here.
 */
public class QuotesCategory {
    @b_2("CCount")
    private Integer cCount;
    @b_2("CID")
    private Integer cid;
    @b_2("CLanguage")
    private String cLanguage;
    @b_2("CName")
    private String cName;

    public final String getCName() {
        return this.cName;
    }

    /**
     * Nullable; check for null before unboxing.
     */
    public final Integer getCID() {
        return this.cid;
    }
}
