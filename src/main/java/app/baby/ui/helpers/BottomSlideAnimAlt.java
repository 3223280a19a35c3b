/*
 * Returns AnyLayer's bottom-in animator when a layer's view is shown and its bottom-out animator
 * when it is hidden.
 */
package app.baby.ui.helpers;

import android.animation.Animator;
import android.view.View;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public class BottomSlideAnimAlt implements LayerManager.IAnim {
    @Override
    public Animator inAnim(View view) {
        return AnimHelper.createBottomInAnim(view); // 显示动画
    }

    @Override
    public Animator outAnim(View view) {
        return AnimHelper.createBottomOutAnim(view); // 隐藏动画
    }
}
