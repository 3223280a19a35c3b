/*
 * Loads an image Uri into a view with Glide, tied to the given activity's lifecycle and
 * center-cropped, showing the same background icon while loading and when loading fails.
 */
package app.puzzle;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raldator.jigsawthree.R;

public class ActivityImageLoader implements ImageLoader{
    public Activity activity;

    public ActivityImageLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadImage(ImageView imageView, Uri path) {
        Glide.with(activity).load(path).placeholder(R.mipmap.icon_image_background).error(R.mipmap.icon_image_background).centerCrop().into(imageView);
    }
}
