/*
 * Binds the settings screen's back icon, title and two switches to fields of
 * SystemSettingActivity, and routes taps on the back icon to onViewClicked(). unbind() reverses
 * this. The one-argument constructor binds against the window's decor view, so it must run after
 * the activity's content view is set. Otherwise the required lookups fail with
 * IllegalStateException.
 */
package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  private SystemSettingActivity target;

  private View ivBackView;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The raw view is kept so unbind() can still clear its listener after the activity's field has
    // been nulled.
    ivBackView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // debounced, so a quick double tap triggers one onViewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swNightMode = Utils.findRequiredViewAsType(source, R.id.sw_night_mode, "field 'swNightMode'", Switch.class);
    target.swCheckUpdate = Utils.findRequiredViewAsType(source, R.id.sw_check_update, "field 'swCheckUpdate'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingActivity target = this.target;
    // A second unbind() fails here instead of touching released views. this.target is cleared
    // right after, so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.swNightMode = null;
    target.swCheckUpdate = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
