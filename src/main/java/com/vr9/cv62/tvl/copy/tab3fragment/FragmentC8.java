/*
 * A home-tab page with three tappable function cards. Once the view is created it sizes the
 * status-bar spacer, gives each card a touch scale effect, and shows a toast naming the card that
 * was tapped. ButterKnife binds the cards to fields and to onViewClicked through the annotations.
 */
package com.vr9.cv62.tvl.copy.tab3fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import shared.app.common.core.util.ToastUtil;

@SuppressLint("NonConstantResourceId")
public class FragmentC8 extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;
    @BindView(R.id.cl_function_three)
    public ConstraintLayout cl_function_three;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_c8;
    }

    @Override
    public void finishCreateView(Bundle state) {

        setStatusHeight(iv_screen); //调节状态栏高度

        // Each card given a scale effect here is also listed in the @OnClick ids below, so a new
        // card needs both.
        addScaleTouch(cl_function_one);
        addScaleTouch(cl_function_two);
        addScaleTouch(cl_function_three);

    }

    @OnClick({R.id.cl_function_one, R.id.cl_function_two,  R.id.cl_function_three})
    public void onViewClicked(View view) {
        // Rapid repeat taps return here before the switch, so they show no toast.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.cl_function_one:
                ToastUtil.show(requireContext(), "点击功能1");
                break;
            case R.id.cl_function_two:
                ToastUtil.show(requireContext(), "点击功能2");
                break;
            case R.id.cl_function_three:
                ToastUtil.show(requireContext(), "点击功能3");
                break;
        }
    }
}
