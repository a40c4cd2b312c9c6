/*
 * Binds the views of a playback screen's layout onto fields of PlaybackCrossWorkActivity and
 * routes clicks from nine buttons to its single onViewClicked handler. A constructor looks up
 * every view by resource id, stores it on the activity and keeps its own reference to each
 * clickable button. unbind must be called at most once after construction; it nulls the activity's
 * view fields and detaches the click listeners so the views no longer point back to the activity.
 */
package com.my.jingtanyun.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.my.jingtanyun.R;

public class PlaybackCrossWorkActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is null once unbind has run, which is how a second
     * unbind is detected.
     */
    private PlaybackCrossWorkActivity target;

    /**
     * Kept separately from the activity's Button fields so that unbind can still reach each button
     * and clear its listener after those fields have been nulled.
     */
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
     * Searches the whole window's view tree, so the activity's content view must already be set;
     * otherwise the required lookups below fail.
     */
    public PlaybackCrossWorkActivity_ViewBinding(PlaybackCrossWorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root view so binding can be done against any hierarchy that contains these
     * ids, not only the activity window.
     */
    public PlaybackCrossWorkActivity_ViewBinding(final PlaybackCrossWorkActivity target, View source) {
        this.target = target;

        // Reused for each button: looked up as a plain View first, then cast, so the same
        // reference can be stored and given a listener.
        View view;
        // Each required lookup throws IllegalStateException if the id is absent or the view has
        // the wrong type; the quoted field text is used in that error message to name the culprit.
        target.crossPlateChart = Utils.findRequiredViewAsType(source, R.id.cross_plate_chart, "field 'crossPlateChart'", LineChart.class);
        target.torsionAngleNumTv = Utils.findRequiredViewAsType(source, R.id.torsion_angle_num_tv, "field 'torsionAngleNumTv'", TextView.class);
        target.cutAngleNumTv = Utils.findRequiredViewAsType(source, R.id.cut_angle_num_tv, "field 'cutAngleNumTv'", TextView.class);
        target.plateDepthNumTv = Utils.findRequiredViewAsType(source, R.id.plate_depth_num_tv, "field 'plateDepthNumTv'", TextView.class);
        target.gradientNumTv = Utils.findRequiredViewAsType(source, R.id.gradient_num_tv, "field 'gradientNumTv'", TextView.class);
        target.resistanceCb = Utils.findRequiredViewAsType(source, R.id.tip_resistance_cb, "field 'resistanceCb'", CheckBox.class);
        target.frictionCb = Utils.findRequiredViewAsType(source, R.id.friction_cb, "field 'frictionCb'", CheckBox.class);
        target.waterPressureCb = Utils.findRequiredViewAsType(source, R.id.water_pressure_cb, "field 'waterPressureCb'", CheckBox.class);
        target.gradientCb = Utils.findRequiredViewAsType(source, R.id.gradient_cb, "field 'gradientCb'", CheckBox.class);
        target.conductivityCb = Utils.findRequiredViewAsType(source, R.id.conductivity_cb, "field 'conductivityCb'", CheckBox.class);
        target.temperatureCb = Utils.findRequiredViewAsType(source, R.id.temperature_cb, "field 'temperatureCb'", CheckBox.class);
        target.depthTv = Utils.findRequiredViewAsType(source, R.id.depth_tv, "field 'depthTv'", TextView.class);
        target.maxWaveVelocityTorsionAngleTv = Utils.findRequiredViewAsType(source, R.id.max_wave_velocity_torsion_angle, "field 'maxWaveVelocityTorsionAngleTv'", TextView.class);
        target.maxShearStrengthTv = Utils.findRequiredViewAsType(source, R.id.max_shear_strength, "field 'maxShearStrengthTv'", TextView.class);
        // The description mentions both the field and onViewClicked because this view serves both;
        // a missing start_work_btn fails binding here before any listener is set.
        view = Utils.findRequiredView(source, R.id.start_work_btn, "field 'startWorkBtn' and method 'onViewClicked'");
        target.startWorkBtn = Utils.castView(view, R.id.start_work_btn, "field 'startWorkBtn'", Button.class);
        // Stored so unbind can remove this listener later.
        startWorkBtnView = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick, so a quick
        // double tap does not start the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every button forwards to the same method and passes the clicked view, so the
                // activity must branch on the view's id to tell start, coning, recycle, dissipate,
                // pause, continue, setting, stop and exit apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.coning_btn, "field 'coningBtn' and method 'onViewClicked'");
        target.coningBtn = Utils.castView(view, R.id.coning_btn, "field 'coningBtn'", Button.class);
        coningBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recycle_btn, "field 'recycleBtn' and method 'onViewClicked'");
        target.recycleBtn = Utils.castView(view, R.id.recycle_btn, "field 'recycleBtn'", Button.class);
        recycleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dissipate_btn, "field 'dissipateBtn' and method 'onViewClicked'");
        target.dissipateBtn = Utils.castView(view, R.id.dissipate_btn, "field 'dissipateBtn'", Button.class);
        dissipateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pause_btn, "field 'pauseBtn' and method 'onViewClicked'");
        target.pauseBtn = Utils.castView(view, R.id.pause_btn, "field 'pauseBtn'", Button.class);
        pauseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn' and method 'onViewClicked'");
        target.continueBtn = Utils.castView(view, R.id.continue_btn, "field 'continueBtn'", Button.class);
        continueBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
        target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", Button.class);
        settingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'onViewClicked'");
        target.stopBtn = Utils.castView(view, R.id.stop_btn, "field 'stopBtn'", Button.class);
        stopBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClicked'");
        target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
        exitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The photo views, list and time label get no listener here, so their clicks, if any, must
        // be wired in the activity itself.
        target.takePhotoIv = Utils.findRequiredViewAsType(source, R.id.take_photo_iv, "field 'takePhotoIv'", ImageView.class);
        target.takePhotoTv = Utils.findRequiredViewAsType(source, R.id.take_photo_tv, "field 'takePhotoTv'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local before the field is cleared, so the rest of the method can still
        // reach the activity.
        PlaybackCrossWorkActivity target = this.target;
        // Guards against a double unbind: the second call sees the null left by the first and
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining work, so even if a later step throws, a repeated call is
        // still rejected.
        this.target = null;

        // Nulling the view fields lets the views be collected with the layout; code in the
        // activity that reads these fields after unbind will see null.
        target.crossPlateChart = null;
        target.torsionAngleNumTv = null;
        target.cutAngleNumTv = null;
        target.plateDepthNumTv = null;
        target.gradientNumTv = null;
        target.resistanceCb = null;
        target.frictionCb = null;
        target.waterPressureCb = null;
        target.gradientCb = null;
        target.conductivityCb = null;
        target.temperatureCb = null;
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
        target.takePhotoIv = null;
        target.takePhotoTv = null;
        target.rvList = null;
        target.timeTv = null;

        // Each anonymous listener holds the activity through the captured target, so removing it
        // breaks the link from the view back to the activity.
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
        // After this the binding holds no references at all and cannot be reused; a fresh binding
        // must be constructed to bind again.
        exitBtnView = null;
    }
}
