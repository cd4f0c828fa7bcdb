/*
 * Gson model of one template in a Category's ListTemplate array. Each field reads the JSON key in
 * its annotation; the getters cover category, id, active flag, JSON link and thumbnail link, all
 * boxed or Object, so missing keys come back as null.
 */
package norbelia.sticker.stickerview.models_server;

import com.google.gson.annotations.SerializedName;

public class ListTemplateModel {
    @SerializedName("AppID")
    private Integer appID;
    @SerializedName("Category")
    private Integer category;
    /**
     * Duration, FPS and the three link fields are Object, so their runtime type follows the JSON
     * value: a string, a Double for numbers, a map, or null.
     */
    @SerializedName("Duration")
    private Object duration;
    @SerializedName("FPS")
    private Object fps;
    @SerializedName("ID")
    private Integer id;
    @SerializedName("IsActive")
    private Integer isActive;
    @SerializedName("IsLock")
    private Integer isLock;
    @SerializedName("IsUsingVideo")
    private Integer isUsingVideo;
    @SerializedName("Key")
    private String key;
    @SerializedName("LinkAudioUrl")
    private Object linkAudioUrl;
    @SerializedName("LinkJsonUrl")
    private Object linkJsonUrl;
    @SerializedName("LinkThumbnail")
    private String linkThumbnail;
    @SerializedName("LinkVideoUrl")
    private Object linkVideoUrl;
    @SerializedName("Name")
    private String name;
    @SerializedName("Sort")
    private Integer sort;
    @SerializedName("TimeCreate")
    private String timeCreate;
    @SerializedName("TimeUpdate")
    private String timeUpdate;

    public final Integer getCategory() {
        return this.category;
    }

    public final Integer getID() {
        return this.id;
    }

    public final Integer getIsActive() {
        return this.isActive;
    }

    /**
     * Callers should test the type first, for example with instanceof String, because a cast to
     * String fails when the JSON held a number or object.
     */
    public final Object getLinkJsonUrl() {
        return this.linkJsonUrl;
    }

    public final String getLinkThumbnail() {
        return this.linkThumbnail;
    }
}
