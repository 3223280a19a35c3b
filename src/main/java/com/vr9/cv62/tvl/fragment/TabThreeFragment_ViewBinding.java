/*
 * Finds TabThreeFragment's screen image, date text, banner and six radio buttons in the inflated
 * view and stores each in the fragment's matching field. No click listeners are set. unbind nulls
 * all nine fields and, as target is cleared first, throws on a second call.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

/**
 * Binds TabThreeFragment's date, banner and the six page indicators.
 */
public class TabThreeFragment_ViewBinding implements Unbinder {
  public TabThreeFragment target;

  @UiThread
  public TabThreeFragment_ViewBinding(TabThreeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong view type, so the
    // layout must contain all nine views.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.rb_poster1 = Utils.findRequiredViewAsType(source, R.id.rb_poster1, "field 'rb_poster1'", RadioButton.class);
    target.rb_poster2 = Utils.findRequiredViewAsType(source, R.id.rb_poster2, "field 'rb_poster2'", RadioButton.class);
    target.rb_poster3 = Utils.findRequiredViewAsType(source, R.id.rb_poster3, "field 'rb_poster3'", RadioButton.class);
    target.rb_poster4 = Utils.findRequiredViewAsType(source, R.id.rb_poster4, "field 'rb_poster4'", RadioButton.class);
    target.rb_poster5 = Utils.findRequiredViewAsType(source, R.id.rb_poster5, "field 'rb_poster5'", RadioButton.class);
    target.rb_poster6 = Utils.findRequiredViewAsType(source, R.id.rb_poster6, "field 'rb_poster6'", RadioButton.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; nothing else was attached that needs undoing.
    target.iv_screen = null;
    target.tv_date = null;
    target.rb_poster1 = null;
    target.rb_poster2 = null;
    target.rb_poster3 = null;
    target.rb_poster4 = null;
    target.rb_poster5 = null;
    target.rb_poster6 = null;
    target.banner = null;
  }
}
