/*
 * Gets the album or camera choice made in a dialog, along with that dialog's layer.
 */
package app.baby.ui.helpers;

import per.goweii.anylayer.AnyLayer;

/**
 * 对话框点击处理器接口
 */

public interface DialogClickHandler {
    void onAlbumSelected(AnyLayer dialog);

    void onCameraSelected(AnyLayer dialog);
}
