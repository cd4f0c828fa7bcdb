package norbelia.sticker.stickerview.models_server;

import ja.b_2;

import java.util.List;

/**
 * Category record; des, key and sku are typed Object, so their shape is not fixed here.
 */
public class Category {
    @b_2("AppID")
    private Integer appID;
    @b_2("Des")
    private Object des;
    @b_2("DesJson")
    private List<Object> desJson;
    @b_2("ID")
    private Integer id;
    @b_2("IsActive")
    private Integer isActive;
    @b_2("Key")
    private Object key;
    @b_2("LinkThumbnail")
    private String linkThumbnail;
    @b_2("ListTemplate")
    private List<ListTemplateModel> listTemplate;
    @b_2("Name")
    private String name;
    @b_2("NeedBuy")
    private Integer needBuy;
    @b_2("SKU")
    private Object sku;
    @b_2("Sort")
    private Integer sort;
    @b_2("Thumbnail")
    private String thumbnail;
    @b_2("TimeCreate")
    private String timeCreate;
    @b_2("TimeUpdate")
    private String timeUpdate;

    /**
     * Raw list type; elements are ListTemplateModel and callers must cast them. Null if never set.
     */
    public final List getListTemplate() {
        return this.listTemplate;
    }

    public final String getName() {
        return this.name;
    }
}
