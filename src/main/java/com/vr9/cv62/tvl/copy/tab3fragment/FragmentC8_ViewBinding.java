/*
 * Looks up FragmentC8's screen image and three function cards in the inflated view, stores them in
 * the fragment's fields, and sends a click on any card to the fragment's onViewClicked with the
 * clicked view. unbind reverses this and can run only once.
 */
package com.vr9.cv62.tvl.copy.tab3fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Binds FragmentC8's views and wires the function card clicks to onViewClicked.
 */
public class FragmentC8_ViewBinding implements Unbinder {
  public FragmentC8 target;

  /**
   * Kept here so unbind can still remove each card's listener after the fragment's fields are
   * cleared.
   */
  public View viewFunctionOne;

  public View viewFunctionTwo;

  public View viewFunctionThree;

  @UiThread
  public FragmentC8_ViewBinding(final FragmentC8 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another view type;
    // the quoted text only names the field in that error.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_function_one, "field 'cl_function_one' and method 'onViewClicked'");
    target.cl_function_one = Utils.castView(view, R.id.cl_function_one, "field 'cl_function_one'", ConstraintLayout.class);
    viewFunctionOne = view;
    // DebouncingOnClickListener drops clicks that come in quick succession; all three cards go to
    // the same onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_two, "field 'cl_function_two' and method 'onViewClicked'");
    target.cl_function_two = Utils.castView(view, R.id.cl_function_two, "field 'cl_function_two'", ConstraintLayout.class);
    viewFunctionTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_three, "field 'cl_function_three' and method 'onViewClicked'");
    target.cl_function_three = Utils.castView(view, R.id.cl_function_three, "field 'cl_function_three'", ConstraintLayout.class);
    viewFunctionThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentC8 target = this.target;
    // target is cleared first, so a second unbind call throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.cl_function_one = null;
    target.cl_function_two = null;
    target.cl_function_three = null;

    // The listeners hold the fragment through target, so they are removed to let the fragment and
    // its views be released.
    viewFunctionOne.setOnClickListener(null);
    viewFunctionOne = null;
    viewFunctionTwo.setOnClickListener(null);
    viewFunctionTwo = null;
    viewFunctionThree.setOnClickListener(null);
    viewFunctionThree = null;
  }
}
