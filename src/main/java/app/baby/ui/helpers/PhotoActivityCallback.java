package app.baby.ui.helpers;

import com.raldator.baby.ui.BabyPhotoActivity;

/**
 * 相册图片选择回调
 */
public class PhotoActivityCallback implements PhotoGridAdapter.PhotoPickCallback {
    public final BabyPhotoActivity activity;

    /**
     * Holds the photo activity that this pick callback works on.
     */
    public PhotoActivityCallback(BabyPhotoActivity activity) {
        this.activity = activity;
    }
}
