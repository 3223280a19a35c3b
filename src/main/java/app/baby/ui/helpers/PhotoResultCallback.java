/*
 * Runs when a folder is chosen in FolderPopup. It replaces BabyPhotoActivity's photos with that
 * folder's files, clears the picked path, shows the folder name as the title and redraws the grid.
 */
package app.baby.ui.helpers;

import com.raldator.baby.bean.PhotoInfo;
import com.raldator.baby.photoutil.MediaSelectorFile;
import com.raldator.baby.photoutil.MediaSelectorFolder;
import com.raldator.baby.ui.BabyPhotoActivity;

/**
 * 照片结果回调
 */
public class PhotoResultCallback implements FolderPopup.MediaPickCallback {
    public final BabyPhotoActivity activity;

    public PhotoResultCallback(BabyPhotoActivity activity) {
        this.activity = activity;
    }

    /** Fills the grid with the chosen folder's photos, none picked, and shows its name. */
    @Override
    public void onPick(MediaSelectorFolder folder) {
        activity.photos.clear();
        for (MediaSelectorFile file : folder.files) {
            // Files with a null path are skipped, and the new PhotoInfo objects are not given a
            // selection flag here.
            if (file.path != null) {
                PhotoInfo photo = new PhotoInfo();
                photo.setPath(file.path);
                activity.photos.add(photo);
            }
        }
        // Emptied so that a pick from the previous folder does not carry over.
        activity.selectedPath = "";
        activity.titleText.setText(folder.name);
        activity.photoAdapter.notifyDataSetChanged();
    }
}
