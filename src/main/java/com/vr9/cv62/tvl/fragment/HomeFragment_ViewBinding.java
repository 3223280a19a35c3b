/*
 * Binds HomeFragment to its layout. The constructor looks up every annotated view, assigns it to
 * the fragment's fields, and routes taps on the four tab images to onViewClicked. unbind reverses
 * this, clearing the fields and the click listeners. It must be called only once per binding.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to detect a second call.
   */
  public HomeFragment target;

  /**
   * The tab views are kept separately so unbind can still detach their listeners after the
   * fragment's own fields are cleared.
   */
  public View viewTabOne;

  public View viewTabTwo;

  public View viewTabThree;

  public View viewTabFour;

  /**
   * Must run on the UI thread after the layout is inflated. findRequiredView throws if an id is
   * missing from the source view, so every id listed here has to exist in the layout.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_tab_one, "field 'iv_tab_one' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it; a different
    // widget type fails here rather than at first use.
    target.iv_tab_one = Utils.castView(view, R.id.iv_tab_one, "field 'iv_tab_one'", ImageView.class);
    viewTabOne = view;
    // The debouncing listener lets one click through and ignores further clicks until it
    // re-enables itself on the next main-thread post. This sits on top of the fragment's own
    // isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_two, "field 'iv_tab_two' and method 'onViewClicked'");
    target.iv_tab_two = Utils.castView(view, R.id.iv_tab_two, "field 'iv_tab_two'", ImageView.class);
    viewTabTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_three, "field 'iv_tab_three' and method 'onViewClicked'");
    target.iv_tab_three = Utils.castView(view, R.id.iv_tab_three, "field 'iv_tab_three'", ImageView.class);
    viewTabThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_four, "field 'iv_tab_four' and method 'onViewClicked'");
    target.iv_tab_four = Utils.castView(view, R.id.iv_tab_four, "field 'iv_tab_four'", ImageView.class);
    viewTabFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so they are found and cast in one step and not kept by
    // the binding.
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_day1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tv_day1'", TextView.class);
    target.tv_day2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tv_day2'", TextView.class);
    target.tv_day3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tv_day3'", TextView.class);
    target.tv_day4 = Utils.findRequiredViewAsType(source, R.id.tv_day4, "field 'tv_day4'", TextView.class);
    target.tv_day5 = Utils.findRequiredViewAsType(source, R.id.tv_day5, "field 'tv_day5'", TextView.class);
    target.tv_day6 = Utils.findRequiredViewAsType(source, R.id.tv_day6, "field 'tv_day6'", TextView.class);
    target.tv_day7 = Utils.findRequiredViewAsType(source, R.id.tv_day7, "field 'tv_day7'", TextView.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
  }

  /**
   * Subclasses overriding this must call super so the fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later call fails the check above.
    this.target = null;


    target.iv_tab_one = null;
    target.iv_tab_two = null;
    target.iv_tab_three = null;
    target.iv_tab_four = null;
    target.tv_month = null;
    target.tv_day1 = null;
    target.tv_day2 = null;
    target.tv_day3 = null;
    target.tv_day4 = null;
    target.tv_day5 = null;
    target.tv_day6 = null;
    target.tv_day7 = null;
    target.iv_screen = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    viewTabOne.setOnClickListener(null);
    viewTabOne = null;
    viewTabTwo.setOnClickListener(null);
    viewTabTwo = null;
    viewTabThree.setOnClickListener(null);
    viewTabThree = null;
    viewTabFour.setOnClickListener(null);
    viewTabFour = null;
  }
}
