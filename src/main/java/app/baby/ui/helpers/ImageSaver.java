package app.baby.ui.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as PNG files into one folder and lets the media scanner add them to the album.
 */
public class ImageSaver {
    public final Activity activity;
    public final String folder;
    /** The file the last save wrote. */
    public String savedPath;

    public ImageSaver(Activity activity, String folder) {
        this.activity = activity;
        this.folder = folder;
    }

    public static void saveBitmap(ImageSaver saver, Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(saver.folder);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        saver.savedPath = file.getAbsolutePath();
        MediaScannerConnection.scanFile(saver.activity, new String[]{saver.savedPath}, new String[]{"image/png"}, null);
    }

    public interface ImageSaveCallback {
        /** ok: whether the image was saved; path: the saved file. */
        void onStatus(boolean ok, String path);
    }
}
