/*
 * Builds every folder row once, in the constructor, and wraps the rows in a focusable PopupWindow
 * that show() opens below an anchor view. onPickCallback is read when a row is tapped, not when it
 * is built, so it may be set after construction, and it may stay null. A tap reports the folder
 * first and then dismisses the popup.
 */
package app.baby.ui.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldator.baby.R;
import com.raldator.baby.photoutil.MediaSelectorFile;
import com.raldator.baby.photoutil.MediaSelectorFolder;

import java.util.List;

/**
 * A drop-down list of the album's folders, each with its cover, name and photo count; a tap on
 * one reports it to onPickCallback and closes the list.
 */
public class FolderPopup {
    public PopupWindow popupWindow;
    public MediaPickCallback onPickCallback;

    public interface MediaPickCallback {
        void onPick(MediaSelectorFolder folder);
    }

    public FolderPopup(Activity activity, List<MediaSelectorFolder> folders) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_folder_baby, null);
        LinearLayout list = content.findViewById(R.id.ll_folders);
        // A null folder list gives a popup with no rows.
        if (folders != null) {
            for (MediaSelectorFolder folder : folders) {
                View item = LayoutInflater.from(activity).inflate(R.layout.item_folder_baby, list, false);
                // Counts only files that have a path: a folder of three files, one with a null
                // path, is labelled "name (2)".
                int count = 0;
                for (MediaSelectorFile file : folder.files) {
                    count += file.path != null ? 1 : 0;
                }
                ((TextView) item.findViewById(R.id.tv_folder_name)).setText(folder.name + " (" + count + ")");
                Glide.with(activity).load(folder.coverPath).centerCrop().into((ImageView) item.findViewById(R.id.iv_folder_cover));
                // Each row's lambda captures its own loop folder, so the callback gets the folder
                // of the tapped row.
                item.setOnClickListener(v -> {
                    if (onPickCallback != null) {
                        onPickCallback.onPick(folder);
                    }
                    dismiss();
                });
                list.addView(item);
            }
        }
        // Focusable, with a background set and outside touch on, so a tap outside the popup closes
        // it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
