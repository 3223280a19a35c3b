package app.puzzle;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.raldator.jigsawthree.R;

import g.c.a.b;

public class ActivityImageLoader implements ImageLoader{
    public Activity activity;

    public ActivityImageLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadImage(ImageView imageView, Uri path) {
        // Loads path into imageView, passing R.mipmap.icon_image_background in both the c and a
        // calls.
        b.a(activity).a(path).c(R.mipmap.icon_image_background).a(R.mipmap.icon_image_background).c().a(imageView);
    }
}
