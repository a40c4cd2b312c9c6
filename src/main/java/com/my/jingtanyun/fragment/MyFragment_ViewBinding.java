/*
 * Binds MyFragment's eight header and profile view fields from the fragment's root view. It also
 * wires nine clickable views, the avatar plus eight menu rows, to the single onViewClicked(View),
 * which must tell them apart by id. Only the avatar is both a fragment field and a click target;
 * the menu rows are held just here so unbind() can detach them. There is no decor-view
 * constructor, so the caller must pass the fragment's inflated view as source.
 */
package com.my.jingtanyun.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null afterwards marks the binding as released.
   */
  private MyFragment target;
  /**
   * Each of these View fields keeps one clicked view so unbind() can remove its listener. Of the
   * nine, only ivAvatarView also has a matching fragment field.
   */
  private View ivAvatarView;
  private View userInfoView;
  private View systemSettingView;
  private View projectSettingView;
  private View helpAndBackView;
  private View aboutAppView;
  private View newVersionView;
  private View accountManagerView;
  private View newsView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a layout without one of these ids fails binding with
    // IllegalStateException, naming the field from the message text.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // tvTitle is looked up under R.id.title, not tv_title as in the activity bindings, so the
    // fragment's layout must use that id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The avatar is found untyped, cast to CircleImageView for the field, kept for unbind() and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    // Each clickable view gets its own debouncing listener. All of them forward the clicked view
    // to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Menu rows are bound only for clicks; the message names the method, so a failed lookup
    // reports which click binding lacked its view.
    view = Utils.findRequiredView(source, R.id.userInfo, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_setting, "method 'onViewClicked'");
    systemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_setting, "method 'onViewClicked'");
    projectSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_and_back, "method 'onViewClicked'");
    helpAndBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app, "method 'onViewClicked'");
    aboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_version, "method 'onViewClicked'");
    newVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_manager, "method 'onViewClicked'");
    accountManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news, "method 'onViewClicked'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind() fails here; the fragment's fields are nulled only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvBadge = null;
    target.ivRight = null;
    target.ivLevel = null;
    target.tvName = null;
    target.ivAvatar = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // listeners.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    systemSettingView.setOnClickListener(null);
    systemSettingView = null;
    projectSettingView.setOnClickListener(null);
    projectSettingView = null;
    helpAndBackView.setOnClickListener(null);
    helpAndBackView = null;
    aboutAppView.setOnClickListener(null);
    aboutAppView = null;
    newVersionView.setOnClickListener(null);
    newVersionView = null;
    accountManagerView.setOnClickListener(null);
    accountManagerView = null;
    newsView.setOnClickListener(null);
    newsView = null;
  }
}
