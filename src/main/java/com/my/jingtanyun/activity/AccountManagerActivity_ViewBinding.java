/*
 * Binds AccountManagerActivity's views. The constructor finds the back button, title, refresh
 * layout, list and logout button by id, assigns them to the activity's fields, and routes back and
 * logout clicks to onViewClicked. unbind clears those fields and listeners, and may run only once.
 */
package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kproduce.roundcorners.RoundButton;
import com.my.jingtanyun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  private View ivBackView;

  private View logOutView;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, naming the field and method in the message.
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
    // Finds the view and casts it to the given class in one step; a view of the wrong type throws.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.logOut, "field 'logOut' and method 'onViewClicked'");
    target.logOut = Utils.castView(view, R.id.logOut, "field 'logOut'", RoundButton.class);
    // Kept separately so unbind can still reach the view to remove its listener after the target's
    // fields are nulled.
    logOutView = view;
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
    AccountManagerActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.srlRefresh = null;
    target.rvList = null;
    target.logOut = null;

    // Removing the listeners stops these views from holding the activity through their click
    // listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
  }
}
