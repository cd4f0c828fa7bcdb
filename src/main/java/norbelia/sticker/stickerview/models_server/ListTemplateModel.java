package norbelia.sticker.stickerview.models_server;

import ja.b_2;

/**
 * Template record. linkJsonUrl, linkAudioUrl, linkVideoUrl, duration and fps are typed Object, so
 * callers must check the runtime type before use.
 */
public class ListTemplateModel {
    @b_2("AppID")
    private Integer appID;
    @b_2("Category")
    private Integer category;
    @b_2("Duration")
    private Object duration;
    @b_2("FPS")
    private Object fps;
    @b_2("ID")
    private Integer id;
    @b_2("IsActive")
    private Integer isActive;
    @b_2("IsLock")
    private Integer isLock;
    @b_2("IsUsingVideo")
    private Integer isUsingVideo;
    @b_2("Key")
    private String key;
    @b_2("LinkAudioUrl")
    private Object linkAudioUrl;
    @b_2("LinkJsonUrl")
    private Object linkJsonUrl;
    @b_2("LinkThumbnail")
    private String linkThumbnail;
    @b_2("LinkVideoUrl")
    private Object linkVideoUrl;
    @b_2("Name")
    private String name;
    @b_2("Sort")
    private Integer sort;
    @b_2("TimeCreate")
    private String timeCreate;
    @b_2("TimeUpdate")
    private String timeUpdate;

    /**
     * Nullable Integer getters: unboxing a null into int throws NullPointerException.
     */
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
     * Object, not String; a String cast fails if the stored value has another type.
     */
    public final Object getLinkJsonUrl() {
        return this.linkJsonUrl;
    }

    public final String getLinkThumbnail() {
        return this.linkThumbnail;
    }
}
