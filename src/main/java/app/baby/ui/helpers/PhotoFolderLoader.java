/*
 * Takes the folder list from a media scan and fills BabyPhotoActivity's photo grid from the first
 * folder's files. A null or empty list makes the loading tip say there are no photos instead. Both
 * UI changes go through runOnUiThread.
 */
package app.baby.ui.helpers;

import android.view.View;
import android.widget.TextView;

import com.raldator.baby.bean.PhotoInfo;
import com.raldator.baby.photoutil.MediaSelectorFolder;
import com.raldator.baby.ui.BabyPhotoActivity;

import java.util.List;

/**
 * 相册文件夹加载
 * 加载相册文件夹列表
 * 处理照片数据加载和UI更新
 */
public class PhotoFolderLoader {
    public final BabyPhotoActivity activity;

    public PhotoFolderLoader(BabyPhotoActivity activity) {
        this.activity = activity;
    }

    public void loadFolders(List<MediaSelectorFolder> list) {
        // Both null and an empty list end here, before folders is touched.
        if (list == null || list.size() <= 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = activity.loadingTipsText;
                    if (textView != null) {
                        textView.setText("当前相册没有照片，先去拍摄~");
                    }
                }
            });
            return;
        }
        // If folders already exists, new folders are appended to it rather than replacing it.
        // Index 0 then stays the first folder from the earliest call.
        if (activity.folders == null) {
            activity.folders = list;
        } else {
            activity.folders.addAll(list);
        }
        for (int i = 1; i < activity.folders.get(0).files.size(); i++) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPath(activity.folders.get(0).files.get(i).path);
            photoInfo.setIsSelect(0);
            // A file is added, unselected, only if its path is non-null and does not contain
            // "jpush_uid".
            if (activity.folders.get(0).files.get(i).path != null && !activity.folders.get(0).files.get(i).path.contains("jpush_uid")) {
                activity.photos.add(photoInfo);
            }
        }
        // If no file passes the filter, the adapter is not notified and the loading tip stays
        // visible.
        if (activity.photos.size() > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.photoAdapter.notifyDataSetChanged();
                    activity.loadingTipsText.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
