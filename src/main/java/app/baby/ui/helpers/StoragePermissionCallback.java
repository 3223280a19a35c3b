package app.baby.ui.helpers;

import android.content.Intent;

import com.raldator.baby.ui.BabyAddEventActivity;
import com.raldator.baby.ui.BabyPhotoActivity;

import per.goweii.anylayer.AnyLayer;

/**
 * Storage granted: opens the album picker (153) and closes the photo dialog, as the granted
 * branch does.
 */
public class StoragePermissionCallback implements SuccessCallback {
    public final BabyAddEventActivity activity;
    public final AnyLayer layer;

    public StoragePermissionCallback(BabyAddEventActivity activity, AnyLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onSuccess() {
        activity.startActivityForResult(new Intent(activity, BabyPhotoActivity.class), 153);
        if (layer != null && layer.isShow()) {
            layer.dismiss();
        }
    }
}
