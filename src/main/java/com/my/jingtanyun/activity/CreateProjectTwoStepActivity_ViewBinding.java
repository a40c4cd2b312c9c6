/*
 * Connects CreateProjectTwoStepActivity to its view tree. It looks up each required view by id,
 * casts it into the matching field, and routes clicks on five views to onViewClicked. References
 * to the clickable views are kept so that unbind can detach their listeners. unbind can run only
 * once, and afterwards the target's view fields are null.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class CreateProjectTwoStepActivity_ViewBinding implements Unbinder {
  private CreateProjectTwoStepActivity target;

  private View viewIvBack;

  private View viewHintIv;

  private View viewAddSite;

  private View viewImportSite;

  private View viewBtnComplete;

  public CreateProjectTwoStepActivity_ViewBinding(CreateProjectTwoStepActivity target) {
    // With only the activity given, its window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CreateProjectTwoStepActivity_ViewBinding(final CreateProjectTwoStepActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.closedManagementYse = Utils.findRequiredViewAsType(source, R.id.closed_management_yes, "field 'closedManagementYse'", RadioButton.class);
    target.closedManagementNo = Utils.findRequiredViewAsType(source, R.id.closed_management_no, "field 'closedManagementNo'", RadioButton.class);
    target.siteList = Utils.findRequiredViewAsType(source, R.id.site_list, "field 'siteList'", ListView.class);
    target.tvSiteNum = Utils.findRequiredViewAsType(source, R.id.site_num, "field 'tvSiteNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hint_iv, "field 'hint_iv' and method 'onViewClicked'");
    target.hint_iv = Utils.castView(view, R.id.hint_iv, "field 'hint_iv'", ImageView.class);
    viewHintIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // add_site has a click handler but no field, so it is only kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.add_site, "method 'onViewClicked'");
    viewAddSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.import_site, "method 'onViewClicked'");
    viewImportSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateProjectTwoStepActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.closedManagementYse = null;
    target.closedManagementNo = null;
    target.siteList = null;
    target.tvSiteNum = null;
    target.hint_iv = null;

    // Removing each listener stops the views from holding the activity through their anonymous
    // click listeners.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewHintIv.setOnClickListener(null);
    viewHintIv = null;
    viewAddSite.setOnClickListener(null);
    viewAddSite = null;
    viewImportSite.setOnClickListener(null);
    viewImportSite = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
