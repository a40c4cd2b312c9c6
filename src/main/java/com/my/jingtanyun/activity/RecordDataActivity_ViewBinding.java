/*
 * Connects RecordDataActivity's bound fields and its onViewClicked handler to the views in its
 * layout, and undoes that on unbind. The constructor looks up each view by id and assigns it to
 * the activity's field; for the back icon, the map icon and the order control it also installs a
 * click listener that forwards to onViewClicked. unbind clears the fields and those listeners so
 * the activity's views can be released.
 */
package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordDataActivity_ViewBinding implements Unbinder {
  private RecordDataActivity target;

  /**
   * Kept so unbind can remove the click listeners from these three views; the order view has no
   * field on the activity.
   */
  private View ivBackView;
  private View ivRightLeftView;
  private View orderView;

  /**
   * Binds against the activity's decor view, so the content view must already be set.
   */
  public RecordDataActivity_ViewBinding(RecordDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordDataActivity_ViewBinding(final RecordDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_left, "field 'ivRightLeft' and method 'onViewClicked'");
    target.ivRightLeft = Utils.castView(view, R.id.iv_right_left, "field 'ivRightLeft'", ImageView.class);
    ivRightLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvOrderTop = Utils.findRequiredViewAsType(source, R.id.order_top, "field 'tvOrderTop'", TextView.class);
    target.tvOrderBottom = Utils.findRequiredViewAsType(source, R.id.order_bottom, "field 'tvOrderBottom'", TextView.class);
    target.tvSiteInfoName = Utils.findRequiredViewAsType(source, R.id.site_info_name, "field 'tvSiteInfoName'", TextView.class);
    target.tvSiteInfoDepth = Utils.findRequiredViewAsType(source, R.id.site_info_depth, "field 'tvSiteInfoDepth'", TextView.class);
    target.tvSiteInfoDirector = Utils.findRequiredViewAsType(source, R.id.site_info_director, "field 'tvSiteInfoDirector'", TextView.class);
    target.tvSiteInfoCollectionOption = Utils.findRequiredViewAsType(source, R.id.site_info_collection_option, "field 'tvSiteInfoCollectionOption'", TextView.class);
    target.tvSiteInfoEndTime = Utils.findRequiredViewAsType(source, R.id.site_info_end_time, "field 'tvSiteInfoEndTime'", TextView.class);
    target.tvDepthMode = Utils.findRequiredViewAsType(source, R.id.site_info_depth_mode, "field 'tvDepthMode'", TextView.class);
    target.tvSiteInfoLongitude = Utils.findRequiredViewAsType(source, R.id.site_info_longitude, "field 'tvSiteInfoLongitude'", TextView.class);
    target.tvSiteInfoLatitude = Utils.findRequiredViewAsType(source, R.id.site_info_latitude, "field 'tvSiteInfoLatitude'", TextView.class);
    // The order control is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.order, "method 'onViewClicked'");
    orderView = view;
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
    RecordDataActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRightLeft = null;
    target.tvName = null;
    target.srlRefresh = null;
    target.rvList = null;
    target.tvOrderTop = null;
    target.tvOrderBottom = null;
    target.tvSiteInfoName = null;
    target.tvSiteInfoDepth = null;
    target.tvSiteInfoDirector = null;
    target.tvSiteInfoCollectionOption = null;
    target.tvSiteInfoEndTime = null;
    target.tvDepthMode = null;
    target.tvSiteInfoLongitude = null;
    target.tvSiteInfoLatitude = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightLeftView.setOnClickListener(null);
    ivRightLeftView = null;
    orderView.setOnClickListener(null);
    orderView = null;
  }
}
