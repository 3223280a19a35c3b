// Stand-in for the AnyLayer library (per.goweii.anylayer): the callbacks a layer reports to.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Declares the callbacks an AnyLayer calls for binding, clicks, animations, showing and
 * dismissing.
 */
public class LayerManager {
    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View view);
    }

    public interface IAnim {
        Animator inAnim(View view);

        Animator outAnim(View view);
    }

    public interface OnLayerShowListener {
        void onShowing(AnyLayer layer);

        void onShown(AnyLayer layer);
    }

    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer layer);

        void onDismissed(AnyLayer layer);
    }
}
