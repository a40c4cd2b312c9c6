/*
 * Replays a cross-plate shear record using the parent's file loading and timed row stepping. It
 * replaces how rows are set up, reset and shown: each row gives a twist angle, a shear strength
 * and an axis angle, running maxima, and one curve of shear strength against twist angle.
 */
package com.my.jingtanyun.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.my.jingtanyun.R;
import com.my.jingtanyun.model.CrossPlateData;

/**
 * 十字板剪切记录回放：逐行显示扭转角度、剪切强度、轴倾角及其最大值和曲线
 */
public class PlaybackCrossWorkActivity extends PlaybackWorkActivity {
    LineChart crossPlateChart;
    TextView torsionAngleNumTv;
    TextView cutAngleNumTv;
    TextView plateDepthNumTv;
    TextView maxWaveVelocityTorsionAngleTv;
    TextView maxShearStrengthTv;

    private double maxTwistAngle = 0;
    private double maxShearStrength = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_playback_cross_work;
    }

    @Override
    public void initData() {
        super.initData();
        plateDepthNumTv.setText(site.getDepthPlateHead() + "m");
        depthTv.setText(site.getDepth() + "m");
    }

    @Override
    void initPlayback() {
    }

    @Override
    void clearPlayback() {
        maxTwistAngle = 0;
        maxShearStrength = 0;
        crossPlateChart.clear();
    }

    @Override
    void showRow(String row) {
        CrossPlateData data = new CrossPlateData();
        data.parseRecordData(row);
        torsionAngleNumTv.setText(data.getTwistAngle() + "°");
        cutAngleNumTv.setText(data.getShearStrength() + "kPa");
        gradientNumTv.setText(data.getAxisAngle() + "°");
        // The twist angle is taken to be present in every row. Only shear strength is checked for
        // null before parsing.
        maxTwistAngle = Math.max(maxTwistAngle, Double.parseDouble(data.getTwistAngle()));
        maxWaveVelocityTorsionAngleTv.setText(maxTwistAngle + "°");
        if (data.getShearStrength() != null) {
            // Plots shear strength against twist angle. A row without shear strength adds no point
            // and leaves its maximum unchanged.
            ProbeCurvesActivity.addEntry(crossPlateChart, Float.parseFloat(data.getTwistAngle()), data.getShearStrength());
            maxShearStrength = Math.max(maxShearStrength, Double.parseDouble(data.getShearStrength()));
            maxShearStrengthTv.setText(maxShearStrength + "kPa");
        }
    }
}
