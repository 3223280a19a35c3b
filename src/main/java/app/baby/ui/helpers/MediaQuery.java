package app.baby.ui.helpers;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * What the photo picker asks the MediaStore for: images of non-zero size, with the columns it
 * reads.
 */
public class MediaQuery {
    public static final Uri uri = MediaStore.Files.getContentUri("external");
    public static final String[] projection = {"_id", "_data", "_display_name", "date_added", "_size", "width", "height", "media_type"};
    public static final String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    public final Activity activity;

    public MediaQuery(Activity activity) {
        this.activity = activity;
    }
}
