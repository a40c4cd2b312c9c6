/*
 * Wires the work screen's chart, checkboxes, readouts and buttons into the activity and routes
 * every click to a single handler. The constructor finds each view under the given root and stores
 * it in the activity's fields. For clickable views it also keeps the view in a private field and
 * attaches a debouncing listener that forwards to target.onViewClicked. unbind reverses all of
 * this: it nulls the activity's fields, detaches each listener and drops the stored views. It
 * throws if it is called a second time.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.my.jingtanyun.R;

public class CrossPlateWorkActivity_ViewBinding implements Unbinder {
  private CrossPlateWorkActivity target;

  /**
   * Each of these click-view fields holds the view a listener was attached to, so unbind can
   * detach it. They are needed because the take-photo view has no field on the activity, and the
   * other field copies are nulled before the listeners are removed.
   */
  private View startWorkBtnClickView;

  private View coningBtnClickView;

  private View recycleBtnClickView;

  private View dissipateBtnClickView;

  private View pauseBtnClickView;

  private View continueBtnClickView;

  private View settingBtnClickView;

  private View stopBtnClickView;

  private View exitBtnClickView;

  private View takePhotoIvClickView;

  public CrossPlateWorkActivity_ViewBinding(CrossPlateWorkActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous click listener below captures it.
   */
  public CrossPlateWorkActivity_ViewBinding(final CrossPlateWorkActivity target, View source) {
    this.target = target;

    // A single local is reused for each clickable view in turn. It is overwritten right after the
    // previous view's listener and click-view field are set.
    View view;
    target.crossPlateChart = Utils.findRequiredViewAsType(source, R.id.cross_plate_chart, "field 'crossPlateChart'", LineChart.class);
    target.resistanceCb = Utils.findRequiredViewAsType(source, R.id.tip_resistance_cb, "field 'resistanceCb'", CheckBox.class);
    target.frictionCb = Utils.findRequiredViewAsType(source, R.id.friction_cb, "field 'frictionCb'", CheckBox.class);
    target.waterPressureCb = Utils.findRequiredViewAsType(source, R.id.water_pressure_cb, "field 'waterPressureCb'", CheckBox.class);
    target.gradientCb = Utils.findRequiredViewAsType(source, R.id.gradient_cb, "field 'gradientCb'", CheckBox.class);
    target.conductivityCb = Utils.findRequiredViewAsType(source, R.id.conductivity_cb, "field 'conductivityCb'", CheckBox.class);
    target.temperatureCb = Utils.findRequiredViewAsType(source, R.id.temperature_cb, "field 'temperatureCb'", CheckBox.class);
    target.torsionAngleNumTv = Utils.findRequiredViewAsType(source, R.id.torsion_angle_num_tv, "field 'torsionAngleNumTv'", TextView.class);
    target.cutAngleNumTv = Utils.findRequiredViewAsType(source, R.id.cut_angle_num_tv, "field 'cutAngleNumTv'", TextView.class);
    target.plateDepthNumTv = Utils.findRequiredViewAsType(source, R.id.plate_depth_num_tv, "field 'plateDepthNumTv'", TextView.class);
    target.gradientNumTv = Utils.findRequiredViewAsType(source, R.id.gradient_num_tv, "field 'gradientNumTv'", TextView.class);
    target.depthTv = Utils.findRequiredViewAsType(source, R.id.depth_tv, "field 'depthTv'", TextView.class);
    target.maxWaveVelocityTorsionAngleTv = Utils.findRequiredViewAsType(source, R.id.max_wave_velocity_torsion_angle, "field 'maxWaveVelocityTorsionAngleTv'", TextView.class);
    target.maxShearStrengthTv = Utils.findRequiredViewAsType(source, R.id.max_shear_strength, "field 'maxShearStrengthTv'", TextView.class);
    // For views that have both a field and a click handler, the view is found first without a type
    // check, then cast. Failures in either step throw, and the error message names the field and
    // method involved.
    view = Utils.findRequiredView(source, R.id.start_work_btn, "field 'startWorkBtn' and method 'onViewClicked'");
    target.startWorkBtn = Utils.castView(view, R.id.start_work_btn, "field 'startWorkBtn'", Button.class);
    startWorkBtnClickView = view;
    // DebouncingOnClickListener drops a click that arrives before clicking has been re-enabled on
    // the main thread. This keeps one rapid double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten clickable views forward to this same method, so onViewClicked must tell them
        // apart by the clicked view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coning_btn, "field 'coningBtn' and method 'onViewClicked'");
    target.coningBtn = Utils.castView(view, R.id.coning_btn, "field 'coningBtn'", Button.class);
    coningBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recycle_btn, "field 'recycleBtn' and method 'onViewClicked'");
    target.recycleBtn = Utils.castView(view, R.id.recycle_btn, "field 'recycleBtn'", Button.class);
    recycleBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dissipate_btn, "field 'dissipateBtn' and method 'onViewClicked'");
    target.dissipateBtn = Utils.castView(view, R.id.dissipate_btn, "field 'dissipateBtn'", Button.class);
    dissipateBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_btn, "field 'pauseBtn' and method 'onViewClicked'");
    target.pauseBtn = Utils.castView(view, R.id.pause_btn, "field 'pauseBtn'", Button.class);
    pauseBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn' and method 'onViewClicked'");
    target.continueBtn = Utils.castView(view, R.id.continue_btn, "field 'continueBtn'", Button.class);
    continueBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", Button.class);
    settingBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'onViewClicked'");
    target.stopBtn = Utils.castView(view, R.id.stop_btn, "field 'stopBtn'", Button.class);
    stopBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClicked'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
    exitBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // timeTv is display-only and gets no listener.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    // The take-photo view gets a click handler but is never stored on the activity.
    // takePhotoIvClickView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.take_photo_iv, "method 'onViewClicked'");
    takePhotoIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CrossPlateWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind hits the check above and throws before any
    // listener is touched a second time.
    this.target = null;

    target.crossPlateChart = null;
    target.resistanceCb = null;
    target.frictionCb = null;
    target.waterPressureCb = null;
    target.gradientCb = null;
    target.conductivityCb = null;
    target.temperatureCb = null;
    target.torsionAngleNumTv = null;
    target.cutAngleNumTv = null;
    target.plateDepthNumTv = null;
    target.gradientNumTv = null;
    target.depthTv = null;
    target.maxWaveVelocityTorsionAngleTv = null;
    target.maxShearStrengthTv = null;
    target.startWorkBtn = null;
    target.coningBtn = null;
    target.recycleBtn = null;
    target.dissipateBtn = null;
    target.pauseBtn = null;
    target.continueBtn = null;
    target.settingBtn = null;
    target.stopBtn = null;
    target.exitBtn = null;
    target.timeTv = null;

    // Each listener captures the activity, so detaching it stops the still-attached view from
    // keeping the activity reachable after unbind. Every click-view field is non-null here because
    // the constructor either set all of them or threw.
    startWorkBtnClickView.setOnClickListener(null);
    startWorkBtnClickView = null;
    coningBtnClickView.setOnClickListener(null);
    coningBtnClickView = null;
    recycleBtnClickView.setOnClickListener(null);
    recycleBtnClickView = null;
    dissipateBtnClickView.setOnClickListener(null);
    dissipateBtnClickView = null;
    pauseBtnClickView.setOnClickListener(null);
    pauseBtnClickView = null;
    continueBtnClickView.setOnClickListener(null);
    continueBtnClickView = null;
    settingBtnClickView.setOnClickListener(null);
    settingBtnClickView = null;
    stopBtnClickView.setOnClickListener(null);
    stopBtnClickView = null;
    exitBtnClickView.setOnClickListener(null);
    exitBtnClickView = null;
    takePhotoIvClickView.setOnClickListener(null);
    takePhotoIvClickView = null;
  }
}
