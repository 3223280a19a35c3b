package com.raldator.jigsawthree.imagepicker.model;

/**
 * A photo album (a MediaStore bucket).
 */
public class Album {
    /** The id that stands for all images. */
    public static final String ALL_ALBUM_ID = "-1";

    public final String id;

    public Album(String id) {
        this.id = id;
    }
}
