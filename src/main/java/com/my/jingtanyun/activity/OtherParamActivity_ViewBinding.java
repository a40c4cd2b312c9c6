package com.my.jingtanyun.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

/**
 * Binds OtherParamActivity's back button, title, SN field and eight coefficient fields, and routes
 * both buttons to onViewClicked.
 */
public class OtherParamActivity_ViewBinding implements Unbinder {
  private OtherParamActivity target;

  private View ivBackView;

  private View btnCompleteView;

  @UiThread
  public OtherParamActivity_ViewBinding(OtherParamActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherParamActivity_ViewBinding(final OtherParamActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id or the view has another type. The
    // layout must therefore hold every id listed here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSn = Utils.findRequiredViewAsType(source, R.id.sn, "field 'etSn'", EditText.class);
    target.etDepthCoefficient = Utils.findRequiredViewAsType(source, R.id.depth_coefficient, "field 'etDepthCoefficient'", EditText.class);
    target.etTorqueCoefficient = Utils.findRequiredViewAsType(source, R.id.torque_coefficient, "field 'etTorqueCoefficient'", EditText.class);
    target.etPlateHeadCoefficient = Utils.findRequiredViewAsType(source, R.id.plate_head_coefficient, "field 'etPlateHeadCoefficient'", EditText.class);
    target.etAngleCoefficient = Utils.findRequiredViewAsType(source, R.id.angle_coefficient, "field 'etAngleCoefficient'", EditText.class);
    target.etTiltCoefficientXk = Utils.findRequiredViewAsType(source, R.id.tilt_coefficient_x_k, "field 'etTiltCoefficientXk'", EditText.class);
    target.etTiltCoefficientXb = Utils.findRequiredViewAsType(source, R.id.tilt_coefficient_x_b, "field 'etTiltCoefficientXb'", EditText.class);
    target.etTiltCoefficientYk = Utils.findRequiredViewAsType(source, R.id.tilt_coefficient_y_k, "field 'etTiltCoefficientYk'", EditText.class);
    target.etTiltCoefficientYb = Utils.findRequiredViewAsType(source, R.id.tilt_coefficient_y_b, "field 'etTiltCoefficientYb'", EditText.class);
    // btn_complete is bound only for its click. The activity holds no field for it, and
    // onViewClicked tells it apart from iv_back by id.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    // Debounced like the back button, which keeps rapid repeat taps from starting more than one
    // save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherParamActivity target = this.target;
    // A second unbind throws. After the first, every bound field is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etSn = null;
    target.etDepthCoefficient = null;
    target.etTorqueCoefficient = null;
    target.etPlateHeadCoefficient = null;
    target.etAngleCoefficient = null;
    target.etTiltCoefficientXk = null;
    target.etTiltCoefficientXb = null;
    target.etTiltCoefficientYk = null;
    target.etTiltCoefficientYb = null;

    // Listeners are detached so neither button keeps calling into a finished activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
