/*
 * Assigns ProbeActivity's twelve view fields from the layout and nulls them on unbind. No
 * listeners are attached here; the back button's click handler is set in ProbeActivity.initData.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

public class ProbeActivity_ViewBinding implements Unbinder {
  private ProbeActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity.
   */
  public ProbeActivity_ViewBinding(ProbeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of another type throws here and the
   * remaining fields are never assigned.
   */
  public ProbeActivity_ViewBinding(ProbeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.probe = Utils.findRequiredViewAsType(source, R.id.probe, "field 'probe'", TextView.class);
    target.probeNumber = Utils.findRequiredViewAsType(source, R.id.probe_number, "field 'probeNumber'", TextView.class);
    target.coneResistance = Utils.findRequiredViewAsType(source, R.id.cone_resistance, "field 'coneResistance'", TextView.class);
    target.sidewallFriction = Utils.findRequiredViewAsType(source, R.id.sidewall_friction, "field 'sidewallFriction'", TextView.class);
    target.poreWaterPressure = Utils.findRequiredViewAsType(source, R.id.pore_water_pressure, "field 'poreWaterPressure'", TextView.class);
    target.conductivity = Utils.findRequiredViewAsType(source, R.id.conductivity, "field 'conductivity'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
    target.xAxisAngle = Utils.findRequiredViewAsType(source, R.id.x_axis_angle, "field 'xAxisAngle'", TextView.class);
    target.yAxisAngle = Utils.findRequiredViewAsType(source, R.id.y_axis_angle, "field 'yAxisAngle'", TextView.class);
    target.waveVelocity = Utils.findRequiredViewAsType(source, R.id.wave_velocity, "field 'waveVelocity'", TextView.class);
  }

  /**
   * Throws if called a second time. After it returns, all twelve fields on the activity are null,
   * so the activity must not use them afterwards.
   */
  @Override
  public void unbind() {
    ProbeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.probe = null;
    target.probeNumber = null;
    target.coneResistance = null;
    target.sidewallFriction = null;
    target.poreWaterPressure = null;
    target.conductivity = null;
    target.temperature = null;
    target.xAxisAngle = null;
    target.yAxisAngle = null;
    target.waveVelocity = null;
  }
}
