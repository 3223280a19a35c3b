/*
 * Inflates the subclass's layout, binds it with ButterKnife and then calls finishCreateView, so
 * the bound fields are set when that hook runs. The Unbinder is kept until onDestroyView releases
 * the bindings. The other helpers hand views to TouchHelper.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.widget.TouchHelper;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the fragment's views, then hands on to finishCreateView.
 */
public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs before onCreateView returns, so inside finishCreateView getView() is still null and
        // the subclass must use its bound fields.
        finishCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view goes, so the fragment does not keep a
        // destroyed view tree.
        unbinder.unbind();
    }

    /** Sizes the top spacer to the notch or the status bar. */
    public void setStatusHeight(View view) {
        // requireActivity throws if the fragment is not attached, so call this only while
        // attached.
        TouchHelper.adjustViewHeight(requireActivity(), view);
    }

    public boolean isFastClick() {
        return TouchHelper.isFastClick();
    }

    public void addScaleTouch(View view) {
        TouchHelper.setScaleTouchListener(view);
    }
}
