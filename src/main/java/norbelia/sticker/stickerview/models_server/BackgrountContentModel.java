package norbelia.sticker.stickerview.models_server;

import ja.b_2;

/**
 * Envelope holding background data plus a category count with no getter here.
 */
public class BackgrountContentModel {
    @b_2("content")
    private BackgroundData content;
    @b_2("number_categories")
    private Integer numberCategories;

    /**
     * Returned as stored; null when the content was never set.
     */
    public final BackgroundData getContent() {
        return this.content;
    }
}
