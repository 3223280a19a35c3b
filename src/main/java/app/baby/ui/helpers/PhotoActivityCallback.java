/*
 * Handles single choice in BabyPhotoActivity's photo grid. A pick updates the activity's photos
 * flags and selectedPath, then redraws the whole grid.
 */
package app.baby.ui.helpers;

import com.raldator.baby.bean.PhotoInfo;
import com.raldator.baby.ui.BabyPhotoActivity;

/**
 * 相册图片选择回调
 */
public class PhotoActivityCallback implements PhotoGridAdapter.PhotoPickCallback {
    public final BabyPhotoActivity activity;

    public PhotoActivityCallback(BabyPhotoActivity activity) {
        this.activity = activity;
    }

    /** Marks the tapped photo as the one picked and the others as not. */
    @Override
    public void onPick(int position) {
        // Every flag is cleared before one is set, so at most one photo stays marked.
        for (PhotoInfo photo : activity.photos) {
            photo.setIsSelect(0);
        }
        activity.photos.get(position).setIsSelect(1);
        activity.selectedPath = activity.photos.get(position).getPath();
        activity.photoAdapter.notifyDataSetChanged();
    }
}
