/*
 * Holds one background entry as Gson fills it: each private field takes the JSON key named in its
 * annotation, and the class exposes no accessors.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

public class BackgroundDetailData {
    @SerializedName("belongTo")
    private String belongTo;
    @SerializedName("icon")
    private String icon;
    /**
     * Boxed Integer, so a missing is_new key stays null rather than becoming 0.
     */
    @SerializedName("is_new")
    private Integer isNew;
    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    @SerializedName("number")
    private Integer number;
    @SerializedName("sku")
    private String sku;
    @SerializedName("type")
    private Integer type;
}
