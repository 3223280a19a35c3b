/*
 * Gives an AnyLayer layer AnyLayer's built-in bottom slide animators, so its view slides up from
 * the bottom when shown and back down when hidden.
 */
package app.baby.ui.helpers;

import android.animation.Animator;
import android.view.View;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

/**
 * 自定义底部滑入动画
 * 创建从底部滑入的动画效果
 * 用于对话框和弹窗的显示和隐藏
 */
public class BottomSlideAnim implements LayerManager.IAnim {
    @Override
    public Animator inAnim(View view) {
        return AnimHelper.createBottomInAnim(view);
    }
    
    @Override
    public Animator outAnim(View view) {
        return AnimHelper.createBottomOutAnim(view);
    }
}
