/*
 * Holds the channel views shared by live probe work and playback. showData writes one sample's
 * readings and depth. showCurves adds a point per channel at that depth and updates the running
 * maxima in maxValues. onCheckedChanged shows or hides each channel's chart container. Subclasses
 * decide when these are called and whether maxValues is reset.
 */
package com.my.jingtanyun.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.ProbeBleData;
import com.my.jingtanyun.viewone.seekbar.VerticalRangeSeekBar;

import java.util.ArrayList;

/**
 * 静力触探作业与回放共用：各通道的读数、最大值和曲线
 */
public abstract class ProbeCurvesActivity extends BaseActivity {
    LineChart resistanceChart;
    LineChart frictionChart;
    LineChart waterPressureChart;
    LineChart gradientChart;
    LineChart conductivityChart;
    LineChart temperatureChart;
    LinearLayout resistanceChartLl;
    LinearLayout frictionChartLl;
    LinearLayout waterPressureChartLl;
    LinearLayout gradientChartLl;
    LinearLayout conductivityChartLl;
    LinearLayout temperatureChartLl;
    CheckBox resistanceCb;
    CheckBox frictionCb;
    CheckBox waterPressureCb;
    CheckBox gradientCb;
    CheckBox conductivityCb;
    CheckBox temperatureCb;
    TextView resistanceNumTv;
    TextView frictionNumTv;
    TextView waterPressureNumTv;
    TextView gradientNumTv;
    TextView conductivityNumTv;
    TextView temperatureNumTv;
    TextView resistanceMaxTv;
    TextView frictionMaxTv;
    TextView waterPressureMaxTv;
    TextView gradientMaxTv;
    TextView conductivityMaxTv;
    TextView temperatureMaxTv;
    TextView depthTv;
    TextView tvMaxDepth;
    VerticalRangeSeekBar seekBar;

    //锥尖阻力、侧壁摩擦力、孔隙水压力、倾斜、电阻率、温度、深度的最大值
    double[] maxValues = new double[7];

    //未采集的通道显示 0.00
    private static String shown(String value) {
        return value == null ? "0.00" : value;
    }

    void showData(ProbeBleData data) {
        resistanceNumTv.setText(shown(data.getTipResistance()) + "MPa");
        frictionNumTv.setText(shown(data.getFriction()) + "KPa");
        waterPressureNumTv.setText(shown(data.getWaterPressure()) + "KPa");
        gradientNumTv.setText(shown(data.getGradient()) + "°");
        conductivityNumTv.setText(shown(data.getConductivity()) + "Ω");
        temperatureNumTv.setText(shown(data.getTemperature()) + "°C");
        depthTv.setText(data.getDepth() + "m");
        // Channel values may be null, but depth must be a number or parseFloat throws.
        seekBar.setProgress(Float.parseFloat(data.getDepth()));
    }

    /**
     * 在各曲线末尾按深度加一个点，并更新最大值
     */
    void showCurves(ProbeBleData data) {
        // Every curve uses depth as x, so all six charts share the same horizontal positions for
        // one sample.
        float depth = Float.parseFloat(data.getDepth());
        addEntry(resistanceChart, depth, data.getTipResistance());
        addEntry(frictionChart, depth, data.getFriction());
        addEntry(waterPressureChart, depth, data.getWaterPressure());
        addEntry(gradientChart, depth, data.getGradient());
        addEntry(conductivityChart, depth, data.getConductivity());
        addEntry(temperatureChart, depth, data.getTemperature());
        // The order must match maxValues indexes 0 to 6 and the labels set below.
        String[] values = {data.getTipResistance(), data.getFriction(), data.getWaterPressure(), data.getGradient(),
                data.getConductivity(), data.getTemperature(), data.getDepth()};
        for (int i = 0; i < values.length; i++) {
            // A null channel leaves its maximum unchanged; for example, a friction maximum of 12.5
            // stays 12.5 after a row without friction.
            if (values[i] != null) {
                maxValues[i] = Math.max(maxValues[i], Double.parseDouble(values[i]));
            }
        }
        resistanceMaxTv.setText(maxValues[0] + "MPa");
        frictionMaxTv.setText(maxValues[1] + "KPa");
        waterPressureMaxTv.setText(maxValues[2] + "KPa");
        gradientMaxTv.setText(maxValues[3] + "°");
        conductivityMaxTv.setText(maxValues[4] + "Ω");
        temperatureMaxTv.setText(maxValues[5] + "°C");
        tvMaxDepth.setText(maxValues[6] + "m");
    }

    /**
     * 在曲线末尾加一个点，第一次时建立数据
     */
    static void addEntry(LineChart chart, float x, String value) {
        // A missing reading adds no point, so it is skipped instead of drawn as zero.
        if (value == null) {
            return;
        }
        LineData lineData = chart.getData();
        // On the first point, creates one unnamed data set, which is data set index 0 used below.
        if (lineData == null) {
            lineData = new LineData(new LineDataSet(new ArrayList<Entry>(), null));
            chart.setData(lineData);
        }
        lineData.addEntry(new Entry(x, Float.parseFloat(value)), 0);
        // Tells the chart its data changed so it recomputes its ranges for the new point.
        chart.notifyDataSetChanged();
    }

    /**
     * Maps each channel checkbox to its chart container. GONE removes the chart from the layout,
     * so the remaining charts take its space.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        switch (buttonView.getId()) {
            case R.id.tip_resistance_cb:
                resistanceChartLl.setVisibility(visibility);
                break;
            case R.id.friction_cb:
                frictionChartLl.setVisibility(visibility);
                break;
            case R.id.water_pressure_cb:
                waterPressureChartLl.setVisibility(visibility);
                break;
            case R.id.gradient_cb:
                gradientChartLl.setVisibility(visibility);
                break;
            case R.id.conductivity_cb:
                conductivityChartLl.setVisibility(visibility);
                break;
            case R.id.temperature_cb:
                temperatureChartLl.setVisibility(visibility);
                break;
            default:
                break;
        }
    }
}
