/*
 * Gson model for one category of templates: each field takes the JSON key in its annotation, and
 * only the name and the nested template list have getters. Objects inside the ListTemplate array
 * become ListTemplateModel instances.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("AppID")
    private Integer appID;
    /**
     * Des, Key and SKU are typed Object, so Gson fills them with whatever the JSON holds, such as
     * a string, a number as Double, a map or null.
     */
    @SerializedName("Des")
    private Object des;
    @SerializedName("DesJson")
    private List<Object> desJson;
    @SerializedName("ID")
    private Integer id;
    @SerializedName("IsActive")
    private Integer isActive;
    @SerializedName("Key")
    private Object key;
    @SerializedName("LinkThumbnail")
    private String linkThumbnail;
    @SerializedName("ListTemplate")
    private List<ListTemplateModel> listTemplate;
    @SerializedName("Name")
    private String name;
    @SerializedName("NeedBuy")
    private Integer needBuy;
    @SerializedName("SKU")
    private Object sku;
    @SerializedName("Sort")
    private Integer sort;
    @SerializedName("Thumbnail")
    private String thumbnail;
    @SerializedName("TimeCreate")
    private String timeCreate;
    @SerializedName("TimeUpdate")
    private String timeUpdate;

    /**
     * Raw List return; its elements are ListTemplateModel, and it is null when the key is missing.
     */
    public final List getListTemplate() {
        return this.listTemplate;
    }

    public final String getName() {
        return this.name;
    }
}
