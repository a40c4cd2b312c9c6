/*
 * Binds views from a SiteListActivity layout to the activity's fields and routes taps on eight
 * views to its single onViewClicked(View) method, then undoes all of it in unbind. The constructor
 * looks up each view by id and fails at once if a required view is missing or has the wrong type.
 * It also keeps a private reference to each clickable view so that unbind can remove that view's
 * listener later. Clicks pass through debouncing listeners, so quick repeated taps do not all
 * reach the activity. unbind works once per instance, and a second call throws.
 */
package com.my.jingtanyun.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SiteListActivity_ViewBinding implements Unbinder {
  /**
   * This is the bound activity; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SiteListActivity target;

  /**
   * These eight fields hold the clickable views only so that unbind can clear their listeners. The
   * back, right, right-left and view-more views are also stored on the activity, while the other
   * four are kept only here.
   */
  private View ivBackView;

  private View ivRightView;

  private View ivRightLeftView;

  private View projectInfoViewMoreView;

  private View ivGuidingRightView;

  private View orderView;

  private View projectInfoCopyProjectNoView;

  private View projectInfoEditInfoView;

  /**
   * Every lookup uses the window's decor view as its root, so this constructor must run after the
   * activity's layout is set; otherwise the required-view lookups throw.
   */
  public SiteListActivity_ViewBinding(SiteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SiteListActivity_ViewBinding(final SiteListActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the activity field where
    // one exists, saved for unbind, and then given a listener.
    View view;
    // The description string is used only in the exception message when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every clickable view calls the same onViewClicked with the tapped view, so the activity has
    // to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field are found and type-checked in one call, and a type mismatch
    // throws instead of producing null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // edRight is checked only as a TextView, so any TextView subclass in the layout under ed_right
    // passes the cast.
    target.edRight = Utils.findRequiredViewAsType(source, R.id.ed_right, "field 'edRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tvDirector'", TextView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.llFgx = Utils.findRequiredViewAsType(source, R.id.ll_fgx, "field 'llFgx'", LinearLayout.class);
    target.tvOrderTop = Utils.findRequiredViewAsType(source, R.id.tv_order_top, "field 'tvOrderTop'", TextView.class);
    target.tvOrderBottom = Utils.findRequiredViewAsType(source, R.id.tv_order_bottom, "field 'tvOrderBottom'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvCopyProjectNo = Utils.findRequiredViewAsType(source, R.id.tv_copy_project_no, "field 'tvCopyProjectNo'", TextView.class);
    target.projectInfoTitle = Utils.findRequiredViewAsType(source, R.id.project_info_title, "field 'projectInfoTitle'", RelativeLayout.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_project_code, "field 'tvProjectCode'", TextView.class);
    target.tvProjectNo = Utils.findRequiredViewAsType(source, R.id.tv_project_no, "field 'tvProjectNo'", TextView.class);
    target.tvProjectMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_project_member_num, "field 'tvProjectMemberNum'", TextView.class);
    target.tvProjectFinishSiteNum = Utils.findRequiredViewAsType(source, R.id.tv_project_finish_site_num, "field 'tvProjectFinishSiteNum'", TextView.class);
    target.tvProjectNotFinishSiteNum = Utils.findRequiredViewAsType(source, R.id.tv_project_not_finish_site_num, "field 'tvProjectNotFinishSiteNum'", TextView.class);
    target.tvProjectTime = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'tvProjectTime'", TextView.class);
    target.llProjectInfo = Utils.findRequiredViewAsType(source, R.id.ll_project_info, "field 'llProjectInfo'", LinearLayout.class);
    target.llEditInfo = Utils.findRequiredViewAsType(source, R.id.ll_edit_info, "field 'llEditInfo'", LinearLayout.class);
    target.llProjectTitle = Utils.findRequiredViewAsType(source, R.id.ll_project_title, "field 'llProjectTitle'", LinearLayout.class);
    // The view-more row is both a field and a click source, so it follows the find, cast, store
    // and listen pattern used for the icons above.
    view = Utils.findRequiredView(source, R.id.project_info_view_more, "field 'projectInfoViewMore' and method 'onViewClicked'");
    target.projectInfoViewMore = Utils.castView(view, R.id.project_info_view_more, "field 'projectInfoViewMore'", LinearLayout.class);
    projectInfoViewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.tvLatelyProjectName = Utils.findRequiredViewAsType(source, R.id.tv_lately_project_name, "field 'tvLatelyProjectName'", TextView.class);
    target.lLatelyProject = Utils.findRequiredViewAsType(source, R.id.l_lately_project, "field 'lLatelyProject'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvProbeName = Utils.findRequiredViewAsType(source, R.id.tv_probe_name, "field 'tvProbeName'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    // This view and the next three have a click handler but no activity field, so they are found
    // without a cast and kept only in this class.
    view = Utils.findRequiredView(source, R.id.iv_guiding_right, "method 'onViewClicked'");
    ivGuidingRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "method 'onViewClicked'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_info_copy_project_no, "method 'onViewClicked'");
    projectInfoCopyProjectNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_info_edit_info, "method 'onViewClicked'");
    projectInfoEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SiteListActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is cleared before anything else, so this instance counts as spent
    // from this point on.
    this.target = null;

    // Nulling each bound field stops the activity from holding the views after unbinding, even if
    // the activity object itself lives longer.
    target.ivBack = null;
    target.tvTitle = null;
    target.edRight = null;
    target.ivRight = null;
    target.ivRightLeft = null;
    target.tvName = null;
    target.tvDirector = null;
    target.ivMember = null;
    target.llFgx = null;
    target.tvOrderTop = null;
    target.tvOrderBottom = null;
    target.rvList = null;
    target.tvCopyProjectNo = null;
    target.projectInfoTitle = null;
    target.tvProjectName = null;
    target.tvProjectCode = null;
    target.tvProjectNo = null;
    target.tvProjectMemberNum = null;
    target.tvProjectFinishSiteNum = null;
    target.tvProjectNotFinishSiteNum = null;
    target.tvProjectTime = null;
    target.llProjectInfo = null;
    target.llEditInfo = null;
    target.llProjectTitle = null;
    target.projectInfoViewMore = null;
    target.floatingActionButton = null;
    target.tvLatelyProjectName = null;
    target.lLatelyProject = null;
    target.tvDeviceName = null;
    target.tvProbeName = null;
    target.srlRefresh = null;

    // Each listener above holds the final target parameter, so removing the listeners breaks the
    // path from these views back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivRightLeftView.setOnClickListener(null);
    ivRightLeftView = null;
    projectInfoViewMoreView.setOnClickListener(null);
    projectInfoViewMoreView = null;
    ivGuidingRightView.setOnClickListener(null);
    ivGuidingRightView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    projectInfoCopyProjectNoView.setOnClickListener(null);
    projectInfoCopyProjectNoView = null;
    projectInfoEditInfoView.setOnClickListener(null);
    projectInfoEditInfoView = null;
  }
}
