/*
 * Wires DepthMeterActivity's six display views by id, either from the window's decor view or from
 * a given root, and releases them on unbind.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.jingtanyun.R;

/**
 * Assigns DepthMeterActivity's view fields from its layout. No listeners are attached, so unbind
 * only has to clear fields.
 */
public class DepthMeterActivity_ViewBinding implements Unbinder {
  private DepthMeterActivity target;

  /**
   * Uses the decor view, so it needs the content view to be set already.
   */
  public DepthMeterActivity_ViewBinding(DepthMeterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type, and the error message
   * names the field.
   */
  public DepthMeterActivity_ViewBinding(DepthMeterActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.depthMode = Utils.findRequiredViewAsType(source, R.id.depth_mode, "field 'depthMode'", TextView.class);
    target.depthCoefficient = Utils.findRequiredViewAsType(source, R.id.depth_coefficient, "field 'depthCoefficient'", TextView.class);
    target.acquisitionInstrument = Utils.findRequiredViewAsType(source, R.id.acquisition_instrument, "field 'acquisitionInstrument'", TextView.class);
    target.initialReading = Utils.findRequiredViewAsType(source, R.id.initial_reading, "field 'initialReading'", TextView.class);
  }

  @Override
  public void unbind() {
    DepthMeterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.depthMode = null;
    target.depthCoefficient = null;
    target.acquisitionInstrument = null;
    target.initialReading = null;
  }
}
