/*
 * Builds media-store cursor loaders over external images, reading id, display name, file path and
 * date taken, newest first, either across all albums or for one album's bucket.
 */
package app.puzzle;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;
import android.provider.MediaStore;

import com.raldator.jigsawthree.imagepicker.model.Album;

public class ImageCursorLoader extends CursorLoader {
    /**
     * Columns read from each image row, in the order the cursor returns them.
     */
    public static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN
    };

    public ImageCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public static CursorLoader buildAlbumLoader(Context context, Album album) {
        CursorLoader loader;
        // A null album or the all-albums id queries every image; the size filter keeps rows whose
        // size is above zero or unrecorded, so zero-byte files are dropped.
        if (album == null || Album.ALL_ALBUM_ID.equals(album.id)) {
            loader = new ImageCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, MediaStore
                    .Images.Media.SIZE + " > ? or " + MediaStore.Images.Media.SIZE + " is null", new String[]{0 + ""}, "datetaken DESC");
        } else {
            // Args bind in placeholder order: album.id fills the bucket id, then "0" fills the
            // size bound; the parentheses keep the or inside the bucket match instead of widening
            // it to every album.
            loader = new ImageCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, MediaStore
                    .Images.Media.BUCKET_ID + " = ? and (" + MediaStore.Images.Media.SIZE + " > ? or " +
                    MediaStore.Images.Media.SIZE + " is null)",
                    new String[]{album.id, 0 + ""}, "datetaken DESC");
        }

        return loader;
    }
}
