/*
 * Region-decoding image contract: decode a rectangle at a sample size, report readiness, release
 * resources and read image dimensions.
 */
package app.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageSource {
    Bitmap decodeRegion(Rect rect, int inSampleSize);
    boolean isReady();
    void release();
    Point getImageSize(Context context, Uri uri);
}
