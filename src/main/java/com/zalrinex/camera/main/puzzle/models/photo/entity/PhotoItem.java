/*
 * Holds one photo's name, path, thumbnail path, size, display mode and selection flag, and carries
 * them across a Parcel; equality and hashing rest on the path alone.
 */
package com.zalrinex.camera.main.puzzle.models.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo on the device's storage, as the picker lists it and hands it back.
 */
public class PhotoItem implements Parcelable {
    public String name;
    public String path;
    /**
     * The picker shows the photo file itself as its thumbnail.
     */
    public String thumbnailPath;
    public int width;
    public int height;
    public int displayMode;
    public boolean selected;

    /**
     * Width, height and displayMode stay 0 and selected stays false until a caller sets them.
     */
    public PhotoItem(String name, String path) {
        this.name = name;
        this.path = path;
        this.thumbnailPath = path;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field.
     */
    protected PhotoItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        thumbnailPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        displayMode = in.readInt();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(thumbnailPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(displayMode);
        // The flag travels as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };

    /**
     * Two items are the same photo when their paths are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoItem)) return false;
        // An item with a null path equals only itself and hashes to 0, and items with equal paths
        // hash alike, so hash sets treat them as one photo.
        return path != null && path.equals(((PhotoItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
