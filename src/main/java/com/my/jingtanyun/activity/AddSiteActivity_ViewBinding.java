/*
 * Connects AddSiteActivity's @BindView fields and its @OnClick handler to views found under a root
 * view, using Butterknife's Utils lookups, and undoes this in unbind. Each of the five clickable
 * views gets a DebouncingOnClickListener that forwards to onViewClicked and is kept in a field so
 * unbind can remove its listener.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class AddSiteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddSiteActivity target;

  private View tvDepthModeView;

  private View ivBackView;

  private View tvCollectOptionView;

  private View tvInvestigationTypeView;

  private View btnCompleteView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public AddSiteActivity_ViewBinding(AddSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSiteActivity_ViewBinding(final AddSiteActivity target, View source) {
    this.target = target;

    View view;
    // Looks up a view that must exist; the description names the field and method for the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Filters quick repeated clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.name, "field 'edName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.depth_mode, "field 'tvDepthMode' and method 'onViewClicked'");
    target.tvDepthMode = Utils.castView(view, R.id.depth_mode, "field 'tvDepthMode'", TextView.class);
    tvDepthModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.investigation_type, "field 'tvInvestigationType' and method 'onViewClicked'");
    target.tvInvestigationType = Utils.castView(view, R.id.investigation_type, "field 'tvInvestigationType'", TextView.class);
    tvInvestigationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_option, "field 'tvCollectOption' and method 'onViewClicked'");
    target.tvCollectOption = Utils.castView(view, R.id.collection_option, "field 'tvCollectOption'", TextView.class);
    tvCollectOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDepthPlateHead = Utils.findRequiredViewAsType(source, R.id.depth_plate_head, "field 'etDepthPlateHead'", EditText.class);
    target.etDepthPlateHeadItem = Utils.findRequiredViewAsType(source, R.id.depth_plate_head_item, "field 'etDepthPlateHeadItem'", LinearLayout.class);
    target.etLongitude = Utils.findRequiredViewAsType(source, R.id.longitude, "field 'etLongitude'", EditText.class);
    target.etLatitude = Utils.findRequiredViewAsType(source, R.id.latitude, "field 'etLatitude'", EditText.class);
    // The complete button has no field in the activity, so only its view and listener are kept
    // here.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSiteActivity target = this.target;
    // unbind may run once; after that target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.edName = null;
    target.tvDepthMode = null;
    target.tvInvestigationType = null;
    target.tvCollectOption = null;
    target.etDepthPlateHead = null;
    target.etDepthPlateHeadItem = null;
    target.etLongitude = null;
    target.etLatitude = null;

    // Removing listeners stops the views from calling into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDepthModeView.setOnClickListener(null);
    tvDepthModeView = null;
    tvInvestigationTypeView.setOnClickListener(null);
    tvInvestigationTypeView = null;
    tvCollectOptionView.setOnClickListener(null);
    tvCollectOptionView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
