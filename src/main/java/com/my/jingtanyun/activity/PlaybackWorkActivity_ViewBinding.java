/*
 * Binds PlaybackWorkActivity's view fields to its layout and sends widget events back to the
 * activity. The constructor finds each required view by id under the source view, casts it to the
 * field's type and assigns it to the activity. Six check boxes forward check changes to
 * target.onCheckedChanged, and nine buttons forward clicks through a debouncing listener to
 * target.onViewClicked. The binding keeps its own references to those fifteen listener-carrying
 * views so that unbind can detach their listeners. unbind may run only once, and after it every
 * bound field on the activity is null.
 */
package com.my.jingtanyun.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.my.jingtanyun.R;
import com.my.jingtanyun.viewone.seekbar.VerticalRangeSeekBar;

public class PlaybackWorkActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and a null value is
   * how unbind detects a second call.
   */
  private PlaybackWorkActivity target;

  /**
   * This field and the fourteen like it below hold the views that received listeners, kept apart
   * from the activity's typed fields. unbind can then remove each listener from the same view
   * object even after the activity's field has been nulled.
   */
  private View resistanceCbView;

  private View frictionCbView;

  private View waterPressureCbView;

  private View gradientCbView;

  private View conductivityCbView;

  private View temperatureCbView;

  private View startWorkBtnView;

  private View coningBtnView;

  private View recycleBtnView;

  private View dissipateBtnView;

  private View pauseBtnView;

  private View continueBtnView;

  private View settingBtnView;

  private View stopBtnView;

  private View exitBtnView;

  /**
   * Binds an Activity using its window's decor view as the root, so every id looked up below must
   * be in the activity's inflated content. The lookups succeed only after the layout has been set
   * on the window.
   */
  public PlaybackWorkActivity_ViewBinding(PlaybackWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each description string appears only in the exception ButterKnife throws when a required id is
   * missing or has the wrong type. A layout that lacks any of these ids therefore fails here, not
   * later through a null field.
   */
  public PlaybackWorkActivity_ViewBinding(final PlaybackWorkActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each widget that needs both a typed field and a listener.
    View view;
    // The six line charts and, from the next block, their six container layouts get no listener,
    // so they are bound straight to typed fields.
    target.resistanceChart = Utils.findRequiredViewAsType(source, R.id.tip_resistance_chart, "field 'resistanceChart'", LineChart.class);
    target.frictionChart = Utils.findRequiredViewAsType(source, R.id.friction_chart, "field 'frictionChart'", LineChart.class);
    target.waterPressureChart = Utils.findRequiredViewAsType(source, R.id.water_pressure_chart, "field 'waterPressureChart'", LineChart.class);
    target.gradientChart = Utils.findRequiredViewAsType(source, R.id.gradient_chart, "field 'gradientChart'", LineChart.class);
    target.conductivityChart = Utils.findRequiredViewAsType(source, R.id.conductivity_chart, "field 'conductivityChart'", LineChart.class);
    target.temperatureChart = Utils.findRequiredViewAsType(source, R.id.temperature_chart, "field 'temperatureChart'", LineChart.class);
    target.resistanceChartLl = Utils.findRequiredViewAsType(source, R.id.tip_resistance_chart_ll, "field 'resistanceChartLl'", LinearLayout.class);
    target.frictionChartLl = Utils.findRequiredViewAsType(source, R.id.friction_chart_ll, "field 'frictionChartLl'", LinearLayout.class);
    target.waterPressureChartLl = Utils.findRequiredViewAsType(source, R.id.water_pressure_chart_ll, "field 'waterPressureChartLl'", LinearLayout.class);
    target.gradientChartLl = Utils.findRequiredViewAsType(source, R.id.gradient_chart_ll, "field 'gradientChartLl'", LinearLayout.class);
    target.conductivityChartLl = Utils.findRequiredViewAsType(source, R.id.conductivity_chart_ll, "field 'conductivityChartLl'", LinearLayout.class);
    target.temperatureChartLl = Utils.findRequiredViewAsType(source, R.id.temperature_chart_ll, "field 'temperatureChartLl'", LinearLayout.class);
    // Each check box is found as a plain View, cast for the typed field, and saved in its own
    // stored-view field so the same instance can be unhooked later.
    view = Utils.findRequiredView(source, R.id.tip_resistance_cb, "field 'resistanceCb' and method 'onCheckedChanged'");
    target.resistanceCb = Utils.castView(view, R.id.tip_resistance_cb, "field 'resistanceCb'", CheckBox.class);
    resistanceCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All six check boxes call one shared onCheckedChanged, which has to tell them apart by
        // buttonView, for example by its id. The listener fires on programmatic setChecked calls
        // as well as on user taps.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.friction_cb, "field 'frictionCb' and method 'onCheckedChanged'");
    target.frictionCb = Utils.castView(view, R.id.friction_cb, "field 'frictionCb'", CheckBox.class);
    frictionCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_pressure_cb, "field 'waterPressureCb' and method 'onCheckedChanged'");
    target.waterPressureCb = Utils.castView(view, R.id.water_pressure_cb, "field 'waterPressureCb'", CheckBox.class);
    waterPressureCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gradient_cb, "field 'gradientCb' and method 'onCheckedChanged'");
    target.gradientCb = Utils.castView(view, R.id.gradient_cb, "field 'gradientCb'", CheckBox.class);
    gradientCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.conductivity_cb, "field 'conductivityCb' and method 'onCheckedChanged'");
    target.conductivityCb = Utils.castView(view, R.id.conductivity_cb, "field 'conductivityCb'", CheckBox.class);
    conductivityCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_cb, "field 'temperatureCb' and method 'onCheckedChanged'");
    target.temperatureCb = Utils.castView(view, R.id.temperature_cb, "field 'temperatureCb'", CheckBox.class);
    temperatureCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Text views for the readouts, depth and time take no events, so they are only assigned here
    // and nulled in unbind.
    target.resistanceNumTv = Utils.findRequiredViewAsType(source, R.id.resistance_num_tv, "field 'resistanceNumTv'", TextView.class);
    target.frictionNumTv = Utils.findRequiredViewAsType(source, R.id.friction_num_tv, "field 'frictionNumTv'", TextView.class);
    target.waterPressureNumTv = Utils.findRequiredViewAsType(source, R.id.water_pressure_num_tv, "field 'waterPressureNumTv'", TextView.class);
    target.gradientNumTv = Utils.findRequiredViewAsType(source, R.id.gradient_num_tv, "field 'gradientNumTv'", TextView.class);
    target.conductivityNumTv = Utils.findRequiredViewAsType(source, R.id.conductivity_num_tv, "field 'conductivityNumTv'", TextView.class);
    target.temperatureNumTv = Utils.findRequiredViewAsType(source, R.id.temperature_num_tv, "field 'temperatureNumTv'", TextView.class);
    target.depthTv = Utils.findRequiredViewAsType(source, R.id.depth_tv, "field 'depthTv'", TextView.class);
    target.tvMaxDepth = Utils.findRequiredViewAsType(source, R.id.max_depth, "field 'tvMaxDepth'", TextView.class);
    target.resistanceMaxTv = Utils.findRequiredViewAsType(source, R.id.resistance_max_tv, "field 'resistanceMaxTv'", TextView.class);
    target.frictionMaxTv = Utils.findRequiredViewAsType(source, R.id.friction_max_tv, "field 'frictionMaxTv'", TextView.class);
    target.waterPressureMaxTv = Utils.findRequiredViewAsType(source, R.id.water_pressure_max_tv, "field 'waterPressureMaxTv'", TextView.class);
    target.gradientMaxTv = Utils.findRequiredViewAsType(source, R.id.gradient_max_tv, "field 'gradientMaxTv'", TextView.class);
    target.conductivityMaxTv = Utils.findRequiredViewAsType(source, R.id.conductivity_max_tv, "field 'conductivityMaxTv'", TextView.class);
    target.temperatureMaxTv = Utils.findRequiredViewAsType(source, R.id.temperature_max_tv, "field 'temperatureMaxTv'", TextView.class);
    // All nine buttons call one onViewClicked(View), which has to tell them apart by the clicked
    // view. DebouncingOnClickListener drops a second click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap produces a single call.
    view = Utils.findRequiredView(source, R.id.start_work_btn, "field 'startWorkBtn' and method 'onViewClicked'");
    target.startWorkBtn = Utils.castView(view, R.id.start_work_btn, "field 'startWorkBtn'", Button.class);
    startWorkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // doClick runs on the main thread, so onViewClicked can update views directly.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.coning_btn, "field 'coningBtn' and method 'onViewClicked'");
    target.coningBtn = Utils.castView(view, R.id.coning_btn, "field 'coningBtn'", Button.class);
    coningBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.recycle_btn, "field 'recycleBtn' and method 'onViewClicked'");
    target.recycleBtn = Utils.castView(view, R.id.recycle_btn, "field 'recycleBtn'", Button.class);
    recycleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dissipate_btn, "field 'dissipateBtn' and method 'onViewClicked'");
    target.dissipateBtn = Utils.castView(view, R.id.dissipate_btn, "field 'dissipateBtn'", Button.class);
    dissipateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_btn, "field 'pauseBtn' and method 'onViewClicked'");
    target.pauseBtn = Utils.castView(view, R.id.pause_btn, "field 'pauseBtn'", Button.class);
    pauseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn' and method 'onViewClicked'");
    target.continueBtn = Utils.castView(view, R.id.continue_btn, "field 'continueBtn'", Button.class);
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", Button.class);
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'onViewClicked'");
    target.stopBtn = Utils.castView(view, R.id.stop_btn, "field 'stopBtn'", Button.class);
    stopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClicked'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The custom range seek bar and the RecyclerView are only looked up here. No adapter or
    // listener is set on them in this class.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", VerticalRangeSeekBar.class);
    target.takePhotoIv = Utils.findRequiredViewAsType(source, R.id.take_photo_iv, "field 'takePhotoIv'", ImageView.class);
    target.takePhotoTv = Utils.findRequiredViewAsType(source, R.id.take_photo_tv, "field 'takePhotoTv'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException. this.target is cleared before any field is
   * touched, so a repeat call fails at once.
   */
  @Override
  public void unbind() {
    PlaybackWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned so the binding no longer ties those views to the
    // activity. Activity code that reads these fields afterwards gets null.
    target.resistanceChart = null;
    target.frictionChart = null;
    target.waterPressureChart = null;
    target.gradientChart = null;
    target.conductivityChart = null;
    target.temperatureChart = null;
    target.resistanceChartLl = null;
    target.frictionChartLl = null;
    target.waterPressureChartLl = null;
    target.gradientChartLl = null;
    target.conductivityChartLl = null;
    target.temperatureChartLl = null;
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
    target.depthTv = null;
    target.tvMaxDepth = null;
    target.resistanceMaxTv = null;
    target.frictionMaxTv = null;
    target.waterPressureMaxTv = null;
    target.gradientMaxTv = null;
    target.conductivityMaxTv = null;
    target.temperatureMaxTv = null;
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
    target.takePhotoIv = null;
    target.takePhotoTv = null;
    target.rvList = null;
    target.timeTv = null;

    ((CompoundButton) resistanceCbView).setOnCheckedChangeListener(null);
    // Each stored view has its listener removed before the reference is dropped. Swapping the two
    // steps in any pair would call through a null reference.
    resistanceCbView = null;
    ((CompoundButton) frictionCbView).setOnCheckedChangeListener(null);
    frictionCbView = null;
    ((CompoundButton) waterPressureCbView).setOnCheckedChangeListener(null);
    waterPressureCbView = null;
    ((CompoundButton) gradientCbView).setOnCheckedChangeListener(null);
    gradientCbView = null;
    ((CompoundButton) conductivityCbView).setOnCheckedChangeListener(null);
    conductivityCbView = null;
    ((CompoundButton) temperatureCbView).setOnCheckedChangeListener(null);
    temperatureCbView = null;
    // Removing these listeners matters because every anonymous listener captured the activity as a
    // final local, independent of this.target. Left in place, a later click or check change would
    // still call into an activity whose view fields are now null.
    startWorkBtnView.setOnClickListener(null);
    startWorkBtnView = null;
    coningBtnView.setOnClickListener(null);
    coningBtnView = null;
    recycleBtnView.setOnClickListener(null);
    recycleBtnView = null;
    dissipateBtnView.setOnClickListener(null);
    dissipateBtnView = null;
    pauseBtnView.setOnClickListener(null);
    pauseBtnView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    stopBtnView.setOnClickListener(null);
    stopBtnView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
  }
}
