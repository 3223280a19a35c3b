package app.baby.ui.helpers;

import com.raldator.baby.ui.BabyPhotoActivity;

/**
 * 照片结果回调
 */
public class PhotoResultCallback implements FolderPopup.MediaPickCallback {
    public final BabyPhotoActivity activity;

    /**
     * Holds the photo activity that receives FolderPopup media pick results.
     */
    public PhotoResultCallback(BabyPhotoActivity activity) {
        this.activity = activity;
    }

}
