/*
 * Links CompanyListActivity's annotated view fields and its click handler to views found in a
 * layout, and undoes those links in unbind. The one-argument constructor uses the activity's decor
 * view as the root. The two-argument constructor looks up each id, casts the view to the field's
 * type and assigns it. It also gives the back and search views a debouncing click listener that
 * forwards to onViewClicked, and keeps those two views so unbind can detach their listeners.
 * unbind may be called only once, because a second call throws.
 */
package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CompanyListActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View ivBackView;

  private View tvSearchView;

  @UiThread
  public CompanyListActivity_ViewBinding(CompanyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyListActivity_ViewBinding(final CompanyListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.lSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'lSearchView'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyListActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after it has been unbound.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSearch = null;
    target.edSearch = null;
    target.lSearchView = null;
    target.srlRefresh = null;
    target.rvList = null;

    // The listeners capture target, so they are removed to release that reference as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
