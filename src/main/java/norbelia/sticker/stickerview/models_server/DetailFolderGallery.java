/*
 * Describes one gallery item (numeric key, thumbnail and file path, selection flag) that Android
 * can pass between components as a Parcelable. writeToParcel and the Parcel constructor must stay
 * in step, and CREATOR rebuilds objects through that constructor.
 */
package norbelia.sticker.stickerview.models_server;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailFolderGallery implements Parcelable {
    public static final Parcelable.Creator<DetailFolderGallery> CREATOR;
    private long key;
    private String path;
    private boolean isSelected;
    private String thumb;

    /**
     * Reads in exactly the order writeToParcel writes (long, string, string, byte); reordering
     * either side corrupts every value after the change.
     */
    public DetailFolderGallery(Parcel parcel) {
        this.key = parcel.readLong();
        this.thumb = parcel.readString();
        this.path = parcel.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written below.
        this.isSelected = parcel.readByte() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.key);
        parcel.writeString(this.thumb);
        parcel.writeString(this.path);
        parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty instance with key 0, null strings and isSelected false; path and thumb are then filled
     * through the setters.
     */
    public DetailFolderGallery() {
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String str) {
        this.path = str;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    static {
        // Android looks up this static CREATOR to unparcel single instances and arrays.
        Parcelable.Creator<DetailFolderGallery> creator = new Creator<DetailFolderGallery>() {
            @Override
            public DetailFolderGallery[] newArray(int i) {
                return new DetailFolderGallery[i];
            }

            @Override
            public DetailFolderGallery createFromParcel(Parcel parcel) {
                return new DetailFolderGallery(parcel);
            }
        };
        CREATOR = creator;
    }
}
