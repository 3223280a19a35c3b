/*
 * Click handler for the preview screen's check box: it toggles the image on the current page in or
 * out of the activity's selected paths and refreshes the check state and count, unless the
 * selection is full.
 */
package app.puzzle;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raldator.jigsawthree.R;
import com.raldator.jigsawthree.imagepicker.activity.PickerPreviewActivity;

public class PreviewCheckClickListener implements View.OnClickListener {

    public final PickerPreviewActivity activity;

    public PreviewCheckClickListener(PickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The pager's current index picks the image, so images and pager pages must stay aligned.
        final String currentPath = activity.images.get(activity.viewPager.getCurrentItem()).getPath();
        // With the selection full, an unselected image only shows the dialog with the limit and
        // nothing changes. Already selected images can still be unchecked.
        if (PickerPreviewActivity.isSelectionFull(activity) && !activity.selectedPaths.contains(currentPath)) {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.picker_max_count, activity.maxCount))
                    .setPositiveButton(R.string.general_ok, new DismissDialogListener())
                    .show();
        } else {
            // The check box flips before the collection changes, for both removal and addition.
            activity.checkBox.setChecked(!activity.checkBox.isChecked(), true);
            // The return right after remove stops the loop from advancing over the changed
            // collection.
            for (String path : activity.selectedPaths) {
                if (TextUtils.equals(path, currentPath)) {
                    activity.selectedPaths.remove(path);
                    activity.refreshCheckState();
                    activity.refreshSelectedCount();
                    return;
                }
            }
            // Reached only when no selected path matched, so the current path is added.
            activity.selectedPaths.add(currentPath);
            activity.refreshCheckState();
            activity.refreshSelectedCount();
        }
    }
}
