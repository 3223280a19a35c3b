/*
 * Groups media items under one folder path, with a cover image path and two flags, and makes the
 * whole group Parcelable. Folder identity and hashing both rest on path. Parcelling nests each
 * contained item through the item class's own CREATOR, so the folder's parcel layout depends on
 * the item layout too.
 */
package com.raldator.baby.photoutil;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectorFolder implements Parcelable {

    public String path;
    public String name;
    public List<MediaSelectorFile> files = new ArrayList<>();
    public String coverPath;
    public boolean checked;
    public boolean selected;

    @Override
    public boolean equals(@Nullable Object o) {
        // A folder with a null path equals only itself.
        if (o == null || this.path == null) return o == this;
        // A folder whose own path is non-null is never equal to one with a null path, because
        // String.equals(null) returns false. Objects that are not folders fall through to identity
        // comparison below.
        if (o instanceof MediaSelectorFolder) {
            return this.path.equals(((MediaSelectorFolder) o).path);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here differs from declaration order: name comes before path, and checked
        // comes before coverPath. The Parcel constructor must follow this write order, not the
        // declarations.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.files);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.coverPath);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public MediaSelectorFolder() {
    }

    public MediaSelectorFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        // Each item is rebuilt via MediaSelectorFile.CREATOR, and the result replaces the default
        // empty list.
        this.files = in.createTypedArrayList(MediaSelectorFile.CREATOR);
        this.checked = in.readByte() != 0;
        this.coverPath = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<MediaSelectorFolder> CREATOR = new Creator<MediaSelectorFolder>() {
        @Override
        public MediaSelectorFolder createFromParcel(Parcel source) {
            return new MediaSelectorFolder(source);
        }

        @Override
        public MediaSelectorFolder[] newArray(int size) {
            return new MediaSelectorFolder[size];
        }
    };
}
