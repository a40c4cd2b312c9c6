/*
 * Binds ProjectList's annotated fields to views looked up by id under a root view, and sends
 * clicks on the back, search and add views to its onViewClicked. unbind reverses this by clearing
 * the fields and removing the click listeners, and it may run only once per binding.
 */
package com.my.jingtanyun.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the target and the three clickable views so unbind can detach their listeners after the
 * fields are cleared.
 */
public class ProjectList_ViewBinding implements Unbinder {
  private ProjectList target;

  private View ivBackView;

  private View ivRightView;

  private View rlAddProjectView;

  public ProjectList_ViewBinding(ProjectList target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectList_ViewBinding(final ProjectList target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener drops repeat clicks that arrive in quick succession, then forwards the
    // clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both looks up and casts the view, and reports a wrong type through
    // the same description string.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'idImg'", ImageView.class);
    target.relativeDefaultx = Utils.findRequiredViewAsType(source, R.id.relative_defaultx, "field 'relativeDefaultx'", RelativeLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_add_project, "field 'rlAddProject' and method 'onViewClicked'");
    target.rlAddProject = Utils.castView(view, R.id.rl_add_project, "field 'rlAddProject'", RelativeLayout.class);
    rlAddProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound as a plain View with no cast, because the activity only changes its
    // visibility.
    target.rlAddProjectSpec = Utils.findRequiredView(source, R.id.rl_add_project_spec, "field 'rlAddProjectSpec'");
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectList target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.edRight = null;
    target.ivRight = null;
    target.rvList = null;
    target.idImg = null;
    target.relativeDefaultx = null;
    target.srlRefresh = null;
    target.rlAddProject = null;
    target.rlAddProjectSpec = null;
    target.tvBtn = null;

    // Listeners are removed as well as the references being dropped, so a late click cannot call
    // into an activity that has been unbound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    rlAddProjectView.setOnClickListener(null);
    rlAddProjectView = null;
  }
}
