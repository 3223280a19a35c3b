/*
 * A two-card version of the function page: it sizes the status-bar spacer, adds a touch scale
 * effect to both cards, and shows a toast naming the card tapped. Cards reach onViewClicked only
 * through the ids in @OnClick.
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
public class FragmentC9 extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_c9;
    }

    @Override
    public void finishCreateView(Bundle state) {

        setStatusHeight(iv_screen); //调节状态栏高度

        // A card only scales on touch if it is registered here, separately from its click binding
        // below.
        addScaleTouch(cl_function_one);
        addScaleTouch(cl_function_two);

    }

    @OnClick({R.id.cl_function_one, R.id.cl_function_two})
    public void onViewClicked(View view) {
        // Taps that isFastClick reports as too quick are dropped before any toast.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.cl_function_one:
                ToastUtil.show(requireContext(), "点击功能1");
                break;
            case R.id.cl_function_two:
                ToastUtil.show(requireContext(), "点击功能2");
                break;
        }
    }
}
