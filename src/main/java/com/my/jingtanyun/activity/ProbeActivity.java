/*
 * Shows live readings from the connected Bluetooth LE probe. initData sets the title and device
 * labels, registers two RxBus consumers, then starts a thread that sends the probe instruct
 * repeatedly while isThredRun is true. Each BleDataBean received is turned into a ProbeBleData
 * using the calibration parameters loaded at start, and its values are posted to the UI thread
 * with units appended. onDestroy stops the send loop and calls RxBus unSubcribe.
 */
package com.my.jingtanyun.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.BleDataBean;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.ProbeBleData;
import com.my.jingtanyun.utils.BtInstructUtil;
import com.my.jingtanyun.utils.Constant;
import com.my.jingtanyun.utils.LogUtil;
import com.my.jingtanyun.utils.RxBus;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 探杆显示页面
 */
public class ProbeActivity extends BaseActivity {

    /**
     * ProbeActivity_ViewBinding assigns these fields directly, which it can do only because they
     * are not private. They stay null until that binding has run.
     */
    ImageView ivBack;
    TextView tvTitle;

    TextView probe;
    TextView probeNumber;
    TextView coneResistance;
    TextView sidewallFriction;
    TextView poreWaterPressure;
    TextView conductivity;
    TextView temperature;
    TextView xAxisAngle;
    TextView yAxisAngle;
    TextView waveVelocity;

    private static final String TAG = "ProbeActivity";

    /**
     * sendHeat gates sending inside the loop without ending the thread, and being static it is
     * shared by every instance. isThredRun is volatile so that onDestroy's write on the main
     * thread is seen by the send thread.
     */
    private static boolean sendHeat;
    public volatile boolean isThredRun = true;
    /**
     * Pause between sends in milliseconds, parsed again on every pass. 1000 gives roughly one
     * instruct per second plus the time the send takes.
     */
    private String sleepTimeStr = "1000";

    DeviceDemarcateParam deviceDemarcateParam;

    @Override
    public int initLayout() {
        return R.layout.activity_probe;
    }

    @Override
    public void initData() {
        tvTitle.setText("探头");
        ivBack.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Calibration parameters for the current probe number are loaded once, and every later
        // packet is converted with them.
        deviceDemarcateParam = DeviceDemarcateParam.getDemarcateParam(context, MyApplication.getInstance().probeNumber,null);
        List<? extends BleDevice> deviceList = Ble.getInstance().getConnectedDevices();
        // Only the first connected device is shown. With none connected, the labels keep their
        // layout text, but the send thread is still started.
        if (!deviceList.isEmpty()) {
            BleDevice device = deviceList.get(0);
            probe.setText(device.getBleName());
            probeNumber.setText(MyApplication.getInstance().probeNumber);
        }

        initRxBus();

        isThredRun = true;
        sendHeat = true;
        new Thread(new ThreadSendInstruct()).start();
    }

    private void initRxBus() {
        RxBus.getInstance().subscribe(BleDevice.class,new Consumer<BleDevice>(){
            @Override
            public void accept(BleDevice device) throws Exception {
                if(device.isDisconnected()){
                    LogUtil.e(TAG,"收到蓝牙已断开");
                }
            }
        });

        RxBus.getInstance().subscribe(BleDataBean.class, new Consumer<BleDataBean>() {
            @Override
            public void accept(BleDataBean bleDataBean) throws Exception {
                LogUtil.e(TAG,"ProbeActivity 处理蓝牙数据");
                // The bytes are decoded with the platform default charset and parsed on the thread
                // RxBus delivers on. Only the display step is moved to the UI thread, because
                // views must be changed there.
                String receiveData = new String(bleDataBean.getBleData());
                final ProbeBleData mProbeBleData = new ProbeBleData(receiveData,deviceDemarcateParam);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReceiverData(mProbeBleData);
                    }
                });
            }
        });
    }

    /**
     * Appends a unit to each value, so a tip resistance of 2.5 shows as "2.5MPa".
     */
    private void showReceiverData (ProbeBleData probeBleData) {
        if(probeBleData != null){
            coneResistance.setText(probeBleData.getTipResistance()+"MPa");
            sidewallFriction.setText(probeBleData.getFriction()+"KPa");
            poreWaterPressure.setText(probeBleData.getWaterPressure()+"KPa");
            temperature.setText(probeBleData.getTemperature()+"°C");
            conductivity.setText(probeBleData.getConductivity()+"Ω");
            xAxisAngle.setText(probeBleData.getGradientX()+"°");
            yAxisAngle.setText(probeBleData.getGradientY()+"°");
            waveVelocity.setText(probeBleData.getWaveVelocity()+"m/s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // The loop checks this flag only at the top of each pass, so at most one more instruct can
        // go out after destroy.
        isThredRun = false;
        RxBus.getInstance().unSubcribe();
    }

    //线程循环发送蓝牙指令
    class ThreadSendInstruct implements Runnable {
        private long sleepTimeLon;
        private int count = 0;

        @Override
        public void run() {
            // Any exception, including a non-numeric sleepTimeStr or an interrupted sleep, is
            // logged and the loop carries on. If parsing fails, sleepTimeLon keeps its previous
            // value, which starts at 0.
            while (isThredRun) {
                if (sendHeat) {
                    try {
                        BtInstructUtil.sendInputInstruct(Constant.sendProbeInstruct);
                        if (!TextUtils.isEmpty(sleepTimeStr)){
                            sleepTimeLon = Long.parseLong(sleepTimeStr);
                        }
                        Thread.sleep(sleepTimeLon);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "send blue data thread error...");
                    }
                }
            }
        }
    }
}
