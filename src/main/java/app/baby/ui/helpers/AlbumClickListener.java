package app.baby.ui.helpers;

import android.view.View;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AlbumClickListener implements LayerManager.OnLayerClickListener {
    public final DialogClickHandler handler;

    public AlbumClickListener(DialogClickHandler handler) {
        this.handler = handler;
    }

    /**
     * A click on the album row calls the handler's onAlbumSelected with this layer.
     */
    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        handler.onAlbumSelected(anyLayer);
    }
}
