package app.baby.ui.helpers;

import android.view.View;

import com.raldator.baby.ui.BabyAddEventActivity$DialogListener$ButtonHandler;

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
     * handler must be the add-event ButtonHandler. A click calls its onSecondClick with this
     * layer.
     */
    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        ((BabyAddEventActivity$DialogListener$ButtonHandler) handler).onSecondClick(anyLayer);
    }
}
