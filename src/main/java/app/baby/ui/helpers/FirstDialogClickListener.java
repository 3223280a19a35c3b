package app.baby.ui.helpers;

import android.view.View;

import com.raldator.baby.ui.BabyAddEventActivity$DialogListener$ButtonHandler;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class FirstDialogClickListener implements LayerManager.OnLayerClickListener {
    public final DialogClickHandler handler;

    public FirstDialogClickListener(DialogClickHandler handler) {
        this.handler = handler;
    }

    /**
     * handler must be the add-event ButtonHandler. A click calls its onFirstClick with this layer.
     */
    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        ((BabyAddEventActivity$DialogListener$ButtonHandler) handler).onFirstClick(anyLayer);
    }
}
