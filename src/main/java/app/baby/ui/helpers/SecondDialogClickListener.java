package app.baby.ui.helpers;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 对话框点击监听器
 * 交给处理器的第二个点击方法
 */
public class SecondDialogClickListener implements LayerManager.OnLayerClickListener {
    public final DialogClickHandler handler;

    public SecondDialogClickListener(DialogClickHandler handler) {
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
