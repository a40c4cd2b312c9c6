package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;
import com.my.jingtanyun.viewone.AppRadioButton;

/**
 * Binds the five views of HomeNewActivity. findRequiredViewAsType throws if a view is missing or
 * of the wrong type.
 */
public class HomeNewActivity_ViewBinding implements Unbinder {
  private HomeNewActivity target;

  @UiThread
  public HomeNewActivity_ViewBinding(HomeNewActivity target) {
    // Uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNewActivity_ViewBinding(HomeNewActivity target, View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.rbMain = Utils.findRequiredViewAsType(source, R.id.rb_main, "field 'rbMain'", AppRadioButton.class);
    target.rbDevice = Utils.findRequiredViewAsType(source, R.id.rb_device, "field 'rbDevice'", AppRadioButton.class);
    target.rbDiscover = Utils.findRequiredViewAsType(source, R.id.rb_discover, "field 'rbDiscover'", AppRadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", AppRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.rbMain = null;
    target.rbDevice = null;
    target.rbDiscover = null;
    target.rbMine = null;
  }
}
