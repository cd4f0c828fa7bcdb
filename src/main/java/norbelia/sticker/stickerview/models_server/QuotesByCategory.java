package norbelia.sticker.stickerview.models_server;

import ja.b_2;

/**
 * Single quote; only the content text has a getter.
 */
public class QuotesByCategory {
    @b_2("QAuthor")
    private String qAuthor;
    @b_2("QCategory")
    private String qCategory;
    @b_2("QCID")
    private Integer qcid;
    @b_2("QContent")
    private String qContent;
    @b_2("QID")
    private Integer qid;
    @b_2("QLanguage")
    private String qLanguage;
    @b_2("QTag")
    private String qTag;

    /**
     * Null when the content was never set.
     */
    public final String getQContent() {
        return this.qContent;
    }
}
