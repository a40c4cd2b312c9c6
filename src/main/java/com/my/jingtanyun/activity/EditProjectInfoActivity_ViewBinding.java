/*
 * Connects EditProjectInfoActivity's view fields to the views in its layout and sends clicks on
 * three of those views to its onViewClicked. The constructor looks up each view by id, casts it to
 * the field's type and assigns it. The back icon, the region row and the submit button also get a
 * click listener and are kept here so that unbind can detach them. unbind clears every field and
 * listener, and it may run only once.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kproduce.roundcorners.RoundButton;
import com.my.jingtanyun.R;

public class EditProjectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private EditProjectInfoActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View ivBackView;

  private View lselectRegionView;

  private View rbNextStepView;

  public EditProjectInfoActivity_ViewBinding(EditProjectInfoActivity target) {
    // Uses the window's decor view as the search root, so views with these ids are found anywhere
    // in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public EditProjectInfoActivity_ViewBinding(final EditProjectInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not in the layout, so binding
    // fails at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, then passes the view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.name, "field 'projectName'", EditText.class);
    target.projectCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'projectCode'", EditText.class);
    target.projectDesignUnits = Utils.findRequiredViewAsType(source, R.id.design_units, "field 'projectDesignUnits'", TextView.class);
    target.projectDirector = Utils.findRequiredViewAsType(source, R.id.director, "field 'projectDirector'", EditText.class);
    target.projectContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'projectContact'", EditText.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.closedManagementYse = Utils.findRequiredViewAsType(source, R.id.closed_management_yes, "field 'closedManagementYse'", RadioButton.class);
    target.closedManagementNo = Utils.findRequiredViewAsType(source, R.id.closed_management_no, "field 'closedManagementNo'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.select_region, "field 'lselectRegion' and method 'onViewClicked'");
    target.lselectRegion = Utils.castView(view, R.id.select_region, "field 'lselectRegion'", LinearLayout.class);
    lselectRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'rbNextStep' and method 'onViewClicked'");
    target.rbNextStep = Utils.castView(view, R.id.next_step, "field 'rbNextStep'", RoundButton.class);
    rbNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProjectInfoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.projectName = null;
    target.projectCode = null;
    target.projectDesignUnits = null;
    target.projectDirector = null;
    target.projectContact = null;
    target.region = null;
    target.closedManagementYse = null;
    target.closedManagementNo = null;
    target.lselectRegion = null;
    target.rbNextStep = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lselectRegionView.setOnClickListener(null);
    lselectRegionView = null;
    rbNextStepView.setOnClickListener(null);
    rbNextStepView = null;
  }
}
