/*
 * Binds ProjectSettingActivity's three fields to views found by id under a root view and routes
 * clicks on four views (back, display setting, device parameters and interval) to its
 * onViewClicked. unbind clears the fields and removes all four listeners, and a second call
 * throws.
 */
package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

/**
 * Keeps each clickable view so unbind can remove its listener, including views that have no
 * matching field.
 */
public class ProjectSettingActivity_ViewBinding implements Unbinder {
  private ProjectSettingActivity target;

  private View ivBackView;

  private View displaySettingView;

  private View deviceParamView;

  private View plView;

  public ProjectSettingActivity_ViewBinding(ProjectSettingActivity activity) {
    // Uses the activity window's decor view as the search root, so the layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public ProjectSettingActivity_ViewBinding(final ProjectSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
    // display_setting, device_param and pl are bound only for clicks; the activity has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.display_setting, "method 'onViewClicked'");
    displaySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_param, "method 'onViewClicked'");
    deviceParamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pl, "method 'onViewClicked'");
    plView = view;
    // Each debouncing listener ignores rapid repeat taps and passes the view on, so one handler
    // can tell the four views apart by id.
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
    ProjectSettingActivity target = this.target;
    // Setting target to null first makes any later unbind call fail instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPl = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    displaySettingView.setOnClickListener(null);
    displaySettingView = null;
    deviceParamView.setOnClickListener(null);
    deviceParamView = null;
    plView.setOnClickListener(null);
    plView = null;
  }
}
