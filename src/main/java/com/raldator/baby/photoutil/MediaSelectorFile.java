/*
 * Holds one media item's metadata and selection flags and passes it between Android components as
 * a Parcelable. Equality and hashing both rest on path, so instances with the same non-null path
 * count as one item in collections. Instances without a path fall back to object identity.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR routes
 * Parcel reads through that constructor.
 */
package com.raldator.baby.photoutil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class MediaSelectorFile implements Parcelable {

    public String name;
    public String path;
    public int width;
    public int height;
    public int mediaType;
    public String mimeType;
    public String folderName;
    public boolean selected;
    public boolean original;
    public boolean compressed;
    public long size;
    public long dateAdded;

    @Override
    public boolean equals(@Nullable Object o) {
        // Two files are equal when both paths are non-null and match. Otherwise super.equals
        // compares identity, so two copies with null paths are unequal.
        if (o != null && o instanceof MediaSelectorFile && ((MediaSelectorFile) o).path != null && this.path != null && ((MediaSelectorFile) o).path.equals(this.path)) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // This matches equals: the same non-null path gives the same hash, and a null path uses
        // the identity hash.
        return path != null ? path.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.mediaType);
        dest.writeString(this.mimeType);
        dest.writeString(this.folderName);
        // Each boolean is written as one byte, 1 or 0, and the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeByte(this.compressed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeLong(this.dateAdded);
    }

    public MediaSelectorFile() {
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them, so adding or reordering a
     * field means changing both places.
     */
    public MediaSelectorFile(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mediaType = in.readInt();
        this.mimeType = in.readString();
        this.folderName = in.readString();
        this.selected = in.readByte() != 0;
        this.original = in.readByte() != 0;
        this.compressed = in.readByte() != 0;
        this.size = in.readLong();
        this.dateAdded = in.readLong();
    }

    public static final Parcelable.Creator<MediaSelectorFile> CREATOR = new Creator<MediaSelectorFile>() {
        @Override
        public MediaSelectorFile createFromParcel(Parcel source) {
            return new MediaSelectorFile(source);
        }

        @Override
        public MediaSelectorFile[] newArray(int size) {
            return new MediaSelectorFile[size];
        }
    };
}
