/*
 * Binds this activity's layout views into its fields and clears them again. The two-argument
 * constructor looks up each id under the given root view. The one-argument constructor uses the
 * window's decor view as that root. unbind nulls every bound field and may run only once per
 * binding.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class CrossPlateActivity_ViewBinding implements Unbinder {
  private CrossPlateActivity target;

  public CrossPlateActivity_ViewBinding(CrossPlateActivity target) {
    // Passing the decor view means the lookups search the activity's whole view tree, so this
    // constructor is only valid once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CrossPlateActivity_ViewBinding(CrossPlateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the tree or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.probe = Utils.findRequiredViewAsType(source, R.id.probe, "field 'probe'", TextView.class);
    target.probeNumber = Utils.findRequiredViewAsType(source, R.id.probe_number, "field 'probeNumber'", TextView.class);
    target.twistAngle = Utils.findRequiredViewAsType(source, R.id.twist_angle, "field 'twistAngle'", TextView.class);
    target.shearForce = Utils.findRequiredViewAsType(source, R.id.shear_force, "field 'shearForce'", TextView.class);
    target.plateHeadSize = Utils.findRequiredViewAsType(source, R.id.plate_head_size, "field 'plateHeadSize'", TextView.class);
    target.shearStrength = Utils.findRequiredViewAsType(source, R.id.shear_strength, "field 'shearStrength'", TextView.class);
    target.xAxisAngle = Utils.findRequiredViewAsType(source, R.id.x_axis_angle, "field 'xAxisAngle'", TextView.class);
    target.yAxisAngle = Utils.findRequiredViewAsType(source, R.id.y_axis_angle, "field 'yAxisAngle'", TextView.class);
  }

  @Override
  public void unbind() {
    CrossPlateActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.probe = null;
    target.probeNumber = null;
    target.twistAngle = null;
    target.shearForce = null;
    target.plateHeadSize = null;
    target.shearStrength = null;
    target.xAxisAngle = null;
    target.yAxisAngle = null;
  }
}
