package norbelia.sticker.stickerview.models_server;

import ja.b_2;

/**
 * Background entry; every field is a nullable boxed or reference value.
 */
public class BackgroundDetailData {
    @b_2("belongTo")
    private String belongTo;
    @b_2("icon")
    private String icon;
    @b_2("is_new")
    private Integer isNew;
    @b_2("key")
    private String key;
    @b_2("name")
    private String name;
    @b_2("number")
    private Integer number;
    @b_2("sku")
    private String sku;
    @b_2("type")
    private Integer type;
}
