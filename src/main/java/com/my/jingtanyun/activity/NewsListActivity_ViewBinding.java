package com.my.jingtanyun.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds NewsListActivity's views and back-button click. The activity's view fields are null until
 * this constructor runs and again after unbind.
 */
public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View ivBackView;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks are debounced and routed to onViewClicked, which handles iv_back by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.srlRefresh = null;
    target.rvList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
