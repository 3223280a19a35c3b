package app.baby.ui.helpers;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 对话框点击监听器
 * 交给处理器的拍照方法
 */
public class CameraClickListener implements LayerManager.OnLayerClickListener {
    public final DialogClickHandler handler;

    public CameraClickListener(DialogClickHandler handler) {
        this.handler = handler;
    }

    /**
     * A click on the camera row calls the handler's onCameraSelected with this layer.
     */
    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        handler.onCameraSelected(anyLayer);
    }
}
