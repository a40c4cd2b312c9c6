/*
 * Connects ProbeWorkActivity's layout views to the activity's fields and sends user input back to
 * the activity, then undoes both in unbind. The constructor looks up each view by id under a root
 * view, casts it to the field's type and stores it on the activity. Six check boxes send check
 * changes to target.onCheckedChanged, and ten clickable views (nine buttons plus the photo view)
 * send clicks to target.onViewClicked through debouncing listeners. The listener-bearing views are
 * also kept in this object so unbind can detach their listeners. unbind may run only once per
 * instance; a second call throws.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.my.jingtanyun.R;
import com.my.jingtanyun.viewone.seekbar.VerticalRangeSeekBar;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding holds it and calls unbind
 * once the activity's views should be released.
 */
public class ProbeWorkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; while it is null, the binding counts as
   * cleared, and any further unbind call is rejected.
   */
  private ProbeWorkActivity target;

  /**
   * These sixteen references exist only so unbind can remove the listeners set here. The
   * take-photo view has no field on the activity, so takePhotoIvViewRef is the only place it is
   * held.
   */
  private View resistanceCbViewRef;
  private View frictionCbViewRef;
  private View waterPressureCbViewRef;
  private View gradientCbViewRef;
  private View conductivityCbViewRef;
  private View temperatureCbViewRef;
  private View startWorkBtnViewRef;
  private View coningBtnViewRef;
  private View recycleBtnViewRef;
  private View dissipateBtnViewRef;
  private View pauseBtnViewRef;
  private View continueBtnViewRef;
  private View settingBtnViewRef;
  private View stopBtnViewRef;
  private View exitBtnViewRef;
  private View takePhotoIvViewRef;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole view tree
   * can be found. Every lookup in the other constructor is required, so the content view must
   * already be set when this runs.
   */
  public ProbeWorkActivity_ViewBinding(ProbeWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures this parameter, not the field.
   * Clearing this.target in unbind therefore does not reach those listeners; they are cleared only
   * by detaching them.
   */
  public ProbeWorkActivity_ViewBinding(final ProbeWorkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step. The quoted description
    // names the field in the exception thrown when the id is absent or the view has another type.
    target.resistanceChart = Utils.findRequiredViewAsType(source, R.id.tip_resistance_chart, "field 'resistanceChart'", LineChart.class);
    target.frictionChart = Utils.findRequiredViewAsType(source, R.id.friction_chart, "field 'frictionChart'", LineChart.class);
    target.waterPressureChart = Utils.findRequiredViewAsType(source, R.id.water_pressure_chart, "field 'waterPressureChart'", LineChart.class);
    target.gradientChart = Utils.findRequiredViewAsType(source, R.id.gradient_chart, "field 'gradientChart'", LineChart.class);
    target.conductivityChart = Utils.findRequiredViewAsType(source, R.id.conductivity_chart, "field 'conductivityChart'", LineChart.class);
    target.temperatureChart = Utils.findRequiredViewAsType(source, R.id.temperature_chart, "field 'temperatureChart'", LineChart.class);
    target.waterPressureChart2 = Utils.findRequiredViewAsType(source, R.id.water_pressure_chart_2, "field 'waterPressureChart2'", LineChart.class);
    // These LinearLayout containers sit beside the charts above and are bound the same way. They
    // get no listeners, so no reference is kept for unbind.
    target.resistanceChartLl = Utils.findRequiredViewAsType(source, R.id.tip_resistance_chart_ll, "field 'resistanceChartLl'", LinearLayout.class);
    target.frictionChartLl = Utils.findRequiredViewAsType(source, R.id.friction_chart_ll, "field 'frictionChartLl'", LinearLayout.class);
    target.waterPressureChartLl = Utils.findRequiredViewAsType(source, R.id.water_pressure_chart_ll, "field 'waterPressureChartLl'", LinearLayout.class);
    target.gradientChartLl = Utils.findRequiredViewAsType(source, R.id.gradient_chart_ll, "field 'gradientChartLl'", LinearLayout.class);
    target.conductivityChartLl = Utils.findRequiredViewAsType(source, R.id.conductivity_chart_ll, "field 'conductivityChartLl'", LinearLayout.class);
    target.temperatureChartLl = Utils.findRequiredViewAsType(source, R.id.temperature_chart_ll, "field 'temperatureChartLl'", LinearLayout.class);
    // Reused for each view that also gets a listener. Those views are looked up with
    // findRequiredView and cast separately, so the untyped View can be kept for unbind and used to
    // attach the listener.
    View view;
    // The description names both the field and the handler method, so a missing view is reported
    // with both of its uses.
    view = Utils.findRequiredView(source, R.id.tip_resistance_cb, "field 'resistanceCb' and method 'onCheckedChanged'");
    // castView checks the found view against CheckBox. A layout with another widget type under
    // this id fails here, not later in the activity.
    target.resistanceCb = Utils.castView(view, R.id.tip_resistance_cb, "field 'resistanceCb'", CheckBox.class);
    resistanceCbViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // All six check boxes forward to the same activity method. It tells them apart only by
      // buttonView, so a new check box needs a matching case there.
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs for user taps and for programmatic setChecked calls alike, since the listener
        // cannot tell the two apart.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.friction_cb, "field 'frictionCb' and method 'onCheckedChanged'");
    target.frictionCb = Utils.castView(view, R.id.friction_cb, "field 'frictionCb'", CheckBox.class);
    frictionCbViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_pressure_cb, "field 'waterPressureCb' and method 'onCheckedChanged'");
    target.waterPressureCb = Utils.castView(view, R.id.water_pressure_cb, "field 'waterPressureCb'", CheckBox.class);
    waterPressureCbViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gradient_cb, "field 'gradientCb' and method 'onCheckedChanged'");
    target.gradientCb = Utils.castView(view, R.id.gradient_cb, "field 'gradientCb'", CheckBox.class);
    gradientCbViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.conductivity_cb, "field 'conductivityCb' and method 'onCheckedChanged'");
    target.conductivityCb = Utils.castView(view, R.id.conductivity_cb, "field 'conductivityCb'", CheckBox.class);
    conductivityCbViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_cb, "field 'temperatureCb' and method 'onCheckedChanged'");
    target.temperatureCb = Utils.castView(view, R.id.temperature_cb, "field 'temperatureCb'", CheckBox.class);
    temperatureCbViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Plain display fields with no listeners; the activity writes values into them, and unbind
    // only nulls the fields.
    target.resistanceNumTv = Utils.findRequiredViewAsType(source, R.id.resistance_num_tv, "field 'resistanceNumTv'", TextView.class);
    target.frictionNumTv = Utils.findRequiredViewAsType(source, R.id.friction_num_tv, "field 'frictionNumTv'", TextView.class);
    target.waterPressureNumTv = Utils.findRequiredViewAsType(source, R.id.water_pressure_num_tv, "field 'waterPressureNumTv'", TextView.class);
    target.gradientNumTv = Utils.findRequiredViewAsType(source, R.id.gradient_num_tv, "field 'gradientNumTv'", TextView.class);
    target.conductivityNumTv = Utils.findRequiredViewAsType(source, R.id.conductivity_num_tv, "field 'conductivityNumTv'", TextView.class);
    target.temperatureNumTv = Utils.findRequiredViewAsType(source, R.id.temperature_num_tv, "field 'temperatureNumTv'", TextView.class);
    target.resistanceMaxTv = Utils.findRequiredViewAsType(source, R.id.resistance_max_tv, "field 'resistanceMaxTv'", TextView.class);
    target.frictionMaxTv = Utils.findRequiredViewAsType(source, R.id.friction_max_tv, "field 'frictionMaxTv'", TextView.class);
    target.waterPressureMaxTv = Utils.findRequiredViewAsType(source, R.id.water_pressure_max_tv, "field 'waterPressureMaxTv'", TextView.class);
    target.gradientMaxTv = Utils.findRequiredViewAsType(source, R.id.gradient_max_tv, "field 'gradientMaxTv'", TextView.class);
    target.conductivityMaxTv = Utils.findRequiredViewAsType(source, R.id.conductivity_max_tv, "field 'conductivityMaxTv'", TextView.class);
    target.temperatureMaxTv = Utils.findRequiredViewAsType(source, R.id.temperature_max_tv, "field 'temperatureMaxTv'", TextView.class);
    target.depthTv = Utils.findRequiredViewAsType(source, R.id.depth_tv, "field 'depthTv'", TextView.class);
    // The field name tvMaxDepth does not follow the id max_depth. Renaming either one means
    // changing this lookup string and the unbind line to match.
    target.tvMaxDepth = Utils.findRequiredViewAsType(source, R.id.max_depth, "field 'tvMaxDepth'", TextView.class);
    // First of nine buttons bound the same way: required lookup, cast to Button, keep the
    // reference, then attach a click listener.
    view = Utils.findRequiredView(source, R.id.start_work_btn, "field 'startWorkBtn' and method 'onViewClicked'");
    target.startWorkBtn = Utils.castView(view, R.id.start_work_btn, "field 'startWorkBtn'", Button.class);
    startWorkBtnViewRef = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes before its previous click
    // has been handled, then calls doClick. A fast double tap therefore reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All clickable views share onViewClicked, which receives the clicked view and must
        // dispatch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coning_btn, "field 'coningBtn' and method 'onViewClicked'");
    target.coningBtn = Utils.castView(view, R.id.coning_btn, "field 'coningBtn'", Button.class);
    coningBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recycle_btn, "field 'recycleBtn' and method 'onViewClicked'");
    target.recycleBtn = Utils.castView(view, R.id.recycle_btn, "field 'recycleBtn'", Button.class);
    recycleBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dissipate_btn, "field 'dissipateBtn' and method 'onViewClicked'");
    target.dissipateBtn = Utils.castView(view, R.id.dissipate_btn, "field 'dissipateBtn'", Button.class);
    dissipateBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_btn, "field 'pauseBtn' and method 'onViewClicked'");
    target.pauseBtn = Utils.castView(view, R.id.pause_btn, "field 'pauseBtn'", Button.class);
    pauseBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn' and method 'onViewClicked'");
    target.continueBtn = Utils.castView(view, R.id.continue_btn, "field 'continueBtn'", Button.class);
    continueBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", Button.class);
    settingBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'onViewClicked'");
    target.stopBtn = Utils.castView(view, R.id.stop_btn, "field 'stopBtn'", Button.class);
    stopBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClicked'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
    exitBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The cast checks for the app's own VerticalRangeSeekBar type. A layout that declares a
    // different seek bar class under seek_bar fails the cast here.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", VerticalRangeSeekBar.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.probeNumberTv = Utils.findRequiredViewAsType(source, R.id.probe_number_tv, "field 'probeNumberTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    // Only a method is bound, with no field, so the description names the method alone and no
    // castView call follows.
    view = Utils.findRequiredView(source, R.id.take_photo_iv, "method 'onViewClicked'");
    takePhotoIvViewRef = view;
    // Same debounced path as the buttons above. A tap on the photo view and a tap on a button in
    // quick succession can also be collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases the binding in a fixed order: mark it cleared, null the activity's view fields, then
   * detach every listener and drop the kept references.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the field can be cleared before the rest of the work while
    // the activity is still reachable here.
    ProbeWorkActivity target = this.target;
    // A second unbind finds the field already null and throws IllegalStateException instead of
    // repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity outlive its views without holding them. The activity
    // code must not touch these fields after unbind, or it will hit null.
    target.resistanceChart = null;
    target.frictionChart = null;
    target.waterPressureChart = null;
    target.gradientChart = null;
    target.conductivityChart = null;
    target.temperatureChart = null;
    target.waterPressureChart2 = null;
    target.resistanceChartLl = null;
    target.frictionChartLl = null;
    target.waterPressureChartLl = null;
    target.gradientChartLl = null;
    target.conductivityChartLl = null;
    target.temperatureChartLl = null;
    // The check box fields are cleared along with the others, but their listeners remain until the
    // cast-and-clear steps further down.
    target.resistanceCb = null;
    target.frictionCb = null;
    target.waterPressureCb = null;
    target.gradientCb = null;
    target.conductivityCb = null;
    target.temperatureCb = null;
    target.resistanceNumTv = null;
    target.frictionNumTv = null;
    target.waterPressureNumTv = null;
    target.gradientNumTv = null;
    target.conductivityNumTv = null;
    target.temperatureNumTv = null;
    target.resistanceMaxTv = null;
    target.frictionMaxTv = null;
    target.waterPressureMaxTv = null;
    target.gradientMaxTv = null;
    target.conductivityMaxTv = null;
    target.temperatureMaxTv = null;
    target.depthTv = null;
    target.tvMaxDepth = null;
    target.startWorkBtn = null;
    target.coningBtn = null;
    target.recycleBtn = null;
    target.dissipateBtn = null;
    target.pauseBtn = null;
    target.continueBtn = null;
    target.settingBtn = null;
    target.stopBtn = null;
    target.exitBtn = null;
    target.seekBar = null;
    target.timeTv = null;
    target.probeNumberTv = null;
    target.statusTv = null;

    ((CompoundButton) resistanceCbViewRef).setOnCheckedChangeListener(null);
    // The line above casts back to CompoundButton because the reference is stored as plain View.
    // Passing null removes the anonymous listener that captured target, so the view no longer
    // refers to the activity.
    resistanceCbViewRef = null;
    ((CompoundButton) frictionCbViewRef).setOnCheckedChangeListener(null);
    frictionCbViewRef = null;
    ((CompoundButton) waterPressureCbViewRef).setOnCheckedChangeListener(null);
    waterPressureCbViewRef = null;
    ((CompoundButton) gradientCbViewRef).setOnCheckedChangeListener(null);
    gradientCbViewRef = null;
    ((CompoundButton) conductivityCbViewRef).setOnCheckedChangeListener(null);
    conductivityCbViewRef = null;
    ((CompoundButton) temperatureCbViewRef).setOnCheckedChangeListener(null);
    temperatureCbViewRef = null;
    // Click listeners are removed the same way, without a cast, since setOnClickListener is on
    // View. Skipping any view here would leave its listener holding the activity.
    startWorkBtnViewRef.setOnClickListener(null);
    startWorkBtnViewRef = null;
    coningBtnViewRef.setOnClickListener(null);
    coningBtnViewRef = null;
    recycleBtnViewRef.setOnClickListener(null);
    recycleBtnViewRef = null;
    dissipateBtnViewRef.setOnClickListener(null);
    dissipateBtnViewRef = null;
    pauseBtnViewRef.setOnClickListener(null);
    pauseBtnViewRef = null;
    continueBtnViewRef.setOnClickListener(null);
    continueBtnViewRef = null;
    settingBtnViewRef.setOnClickListener(null);
    settingBtnViewRef = null;
    stopBtnViewRef.setOnClickListener(null);
    stopBtnViewRef = null;
    exitBtnViewRef.setOnClickListener(null);
    exitBtnViewRef = null;
    // The take-photo listener is removed last. The reference is dropped only here, because the
    // activity never had a field for this view.
    takePhotoIvViewRef.setOnClickListener(null);
    takePhotoIvViewRef = null;
  }
}
