package norbelia.sticker.stickerview.models_server;

import ja.b_2;

import java.util.List;

/**
 * Envelope: a raw-typed category list plus a success flag with no getter.
 */
public class QuotesCategoryModel {
    @b_2("content")
    private List<QuotesCategory> content;
    @b_2("success")
    private Boolean success;

    public final List getContent() {
        return this.content;
    }
}
