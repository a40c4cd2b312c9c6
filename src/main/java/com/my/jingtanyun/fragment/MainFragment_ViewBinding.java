package com.my.jingtanyun.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View rlMyCreateView;
  private View rlMyJoinView;
  private View rlTempProjectView;
  private View llEditBtnView;
  private View floatingActionButtonView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_my_create, "field 'rlMyCreate' and method 'onViewClicked'");
    target.rlMyCreate = Utils.castView(view, R.id.rl_my_create, "field 'rlMyCreate'", RelativeLayout.class);
    rlMyCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_join, "field 'rlMyJoin' and method 'onViewClicked'");
    target.rlMyJoin = Utils.castView(view, R.id.rl_my_join, "field 'rlMyJoin'", RelativeLayout.class);
    rlMyJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_temp_project, "field 'rlTempProject' and method 'onViewClicked'");
    target.rlTempProject = Utils.castView(view, R.id.rl_temp_project, "field 'rlTempProject'", RelativeLayout.class);
    rlTempProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lProjectInfoViewMore = Utils.findRequiredViewAsType(source, R.id.project_info_view_more, "field 'lProjectInfoViewMore'", LinearLayout.class);
    target.projectInfoTitle = Utils.findRequiredViewAsType(source, R.id.project_info_title, "field 'projectInfoTitle'", RelativeLayout.class);
    target.tvLatelyProjectName = Utils.findRequiredViewAsType(source, R.id.lately_project_name, "field 'tvLatelyProjectName'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'tvDeviceName'", TextView.class);
    target.tvProbeName = Utils.findRequiredViewAsType(source, R.id.probe_name, "field 'tvProbeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lately_project_edit_probe_btn, "field 'llEditBtn' and method 'onViewClicked'");
    target.llEditBtn = Utils.castView(view, R.id.lately_project_edit_probe_btn, "field 'llEditBtn'", LinearLayout.class);
    llEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "field 'floatingActionButton' and method 'onViewClicked'");
    target.floatingActionButton = Utils.castView(view, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    floatingActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'ivBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMyCreate = null;
    target.rlMyJoin = null;
    target.rlTempProject = null;
    target.lProjectInfoViewMore = null;
    target.projectInfoTitle = null;
    target.tvLatelyProjectName = null;
    target.tvDeviceName = null;
    target.tvProbeName = null;
    target.llEditBtn = null;
    target.floatingActionButton = null;
    target.ivBanner = null;

    rlMyCreateView.setOnClickListener(null);
    rlMyCreateView = null;
    rlMyJoinView.setOnClickListener(null);
    rlMyJoinView = null;
    rlTempProjectView.setOnClickListener(null);
    rlTempProjectView = null;
    llEditBtnView.setOnClickListener(null);
    llEditBtnView = null;
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
  }
}
