/*
 * Binds MemberListActivity's view fields to views found by id, and sends clicks from four of those
 * views to its onViewClicked through debouncing listeners. The one-argument constructor searches
 * the window's decor view, so the activity's layout must already be set. unbind nulls every bound
 * field on the target and removes the four click listeners, and it may run only once.
 */
package com.my.jingtanyun.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberListActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private MemberListActivity target;

    /**
     * This and the next three views are kept only so unbind can detach their click listeners.
     */
    private View ivBackView;

    private View ivRightView;

    private View tvCopyProjectNoView;

    private View llEditInfoView;

    public MemberListActivity_ViewBinding(MemberListActivity target) {
        // Uses the window's decor view as the search root, so every required id must already be in
        // the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws an exception whose message uses this description, naming both the
        // field and the click method it was meant for.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Butter Knife's debouncing listener drops a click that follows another too closely, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler are just found and cast to the field's type in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edRight = Utils.findRequiredViewAsType(source, R.id.ed_right, "field 'edRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.project_info_name, "field 'tvProjectName'", TextView.class);
        target.tvProjectCode = Utils.findRequiredViewAsType(source, R.id.project_info_code, "field 'tvProjectCode'", TextView.class);
        target.tvProjectNo = Utils.findRequiredViewAsType(source, R.id.project_info_project_no, "field 'tvProjectNo'", TextView.class);
        target.tvProjectMemberNum = Utils.findRequiredViewAsType(source, R.id.project_info_member_num, "field 'tvProjectMemberNum'", TextView.class);
        target.tvProjectFinishSiteNum = Utils.findRequiredViewAsType(source, R.id.project_info_finish_site_num, "field 'tvProjectFinishSiteNum'", TextView.class);
        target.tvProjectNotFinishSiteNum = Utils.findRequiredViewAsType(source, R.id.project_info_not_finish_site_num, "field 'tvProjectNotFinishSiteNum'", TextView.class);
        target.tvProjectTime = Utils.findRequiredViewAsType(source, R.id.project_info_time, "field 'tvProjectTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.project_info_copy_project_no, "field 'tvCopyProjectNo' and method 'onViewClicked'");
        target.tvCopyProjectNo = Utils.castView(view, R.id.project_info_copy_project_no, "field 'tvCopyProjectNo'", TextView.class);
        tvCopyProjectNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.project_info_edit_info, "field 'llEditInfo' and method 'onViewClicked'");
        target.llEditInfo = Utils.castView(view, R.id.project_info_edit_info, "field 'llEditInfo'", LinearLayout.class);
        llEditInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MemberListActivity target = this.target;
        // A repeated unbind fails loudly here instead of clearing fields that have already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so any later call hits
        // the check above.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.edRight = null;
        target.ivRight = null;
        target.tvName = null;
        target.srlRefresh = null;
        target.rvList = null;
        target.tvProjectName = null;
        target.tvProjectCode = null;
        target.tvProjectNo = null;
        target.tvProjectMemberNum = null;
        target.tvProjectFinishSiteNum = null;
        target.tvProjectNotFinishSiteNum = null;
        target.tvProjectTime = null;
        target.tvCopyProjectNo = null;
        target.llEditInfo = null;

        // Removing the listeners lets the views stop holding references back to the activity
        // through these anonymous classes.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        tvCopyProjectNoView.setOnClickListener(null);
        tvCopyProjectNoView = null;
        llEditInfoView.setOnClickListener(null);
        llEditInfoView = null;
    }
}
