/*
 * Shows the depth reading of a connected probe. initData fills the static labels: the mode, the
 * depth coefficient rounded to 8 places and the name of the first connected BLE device. It then
 * subscribes to BLE data and starts a thread that sends the probe instruction about once a second.
 * Each BleDataBean posted on the RxBus is turned into a string, parsed as ProbeBleData and shown
 * on the UI thread. onDestroy stops the sender loop through isThredRun and unsubscribes.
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
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.ProbeBleData;
import com.my.jingtanyun.utils.BtInstructUtil;
import com.my.jingtanyun.utils.Constant;
import com.my.jingtanyun.utils.LogUtil;
import com.my.jingtanyun.utils.RxBus;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DepthMeterActivity extends BaseActivity {

    private static final String TAG=DepthMeterActivity.class.getSimpleName();
    /**
     * Static, so its value outlives this activity instance. initData sets it to true before
     * starting the sender thread.
     */
    private static boolean sendHeat=false;
    /**
     * volatile so the sender thread sees onDestroy's false and leaves its loop.
     */
    public volatile boolean isThredRun = true;  //控制线程指令执行
    /**
     * Parsed as a long on every loop pass to give the pause between instructions.
     */
    private String sleepTimeStr = "1000";  //指令发送间隔（毫秒）


    ImageView ivBack;
    TextView tvTitle;

    TextView depthMode;
    TextView depthCoefficient;
    TextView acquisitionInstrument;

    TextView initialReading;

    DeviceDemarcateParam deviceDemarcateParam;
    @Override
    public int initLayout() {
        return R.layout.activity_depth_meter;
    }

    @Override
    public void initData() {
        tvTitle.setText("深度计");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        depthMode.setText("连续式");

        deviceDemarcateParam = DeviceDemarcateParam.getDemarcateParam(context, MyApplication.getInstance().probeNumber, null);
        OtherParam otherParam = OtherParam.getOtherParam();
        if (otherParam != null) {
            // Rounds to 8 decimal places. The BigDecimal is built from the double's exact value,
            // so 1.5 shows as "1.50000000".
            BigDecimal bigDecimal = new BigDecimal(otherParam.getDepthCoefficient().doubleValue());
            depthCoefficient.setText(bigDecimal.setScale(8, RoundingMode.HALF_DOWN).toString());
        } else {
            depthCoefficient.setText("无");

        }
        List<BleDevice> bleDevices = Ble.getInstance().getConnectedDevices();
        // Only the first connected device is named. With none connected, the label keeps its
        // layout text.
        if (!bleDevices.isEmpty()){
            BleDevice device = bleDevices.get(0);
            acquisitionInstrument.setText(device.getBleName());
        }

        // The subscription is set up before the thread starts, so replies to the first instruction
        // can already be received.
        initRxBus();
        isThredRun=true;
        sendHeat=true;
        new Thread(new ThreadSendInstruct()).start();

    }

    private void initRxBus() {
        RxBus.getInstance().subscribe(BleDataBean.class, new Consumer<BleDataBean>() {
            @Override
            public void accept(BleDataBean bleDataBean) throws Exception {
                //解析数据
                byte[] data = bleDataBean.getBleData();
                // Decodes the bytes with the platform default charset. The parsed result is then
                // passed to runOnUiThread because the view may only be touched on the main thread.
                final String result = new String(data);
                final ProbeBleData mProbeBleData = new ProbeBleData(result, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReceiverData(mProbeBleData);
                    }
                });
            }
        });

    }


    private void showReceiverData(ProbeBleData probeBleData) {
        if (probeBleData!=null){
            initialReading.setText(probeBleData.getDepth());
        }
    }

    /**
     * Inner class, so it reads the activity's isThredRun and sleepTimeStr fields directly on every
     * pass.
     */
    class ThreadSendInstruct implements Runnable{

        private int count = 0;
        private long sleepTimeLon;
        @Override
        public void run() {
            while (isThredRun) {
                if(sendHeat){
                    try {
                        BtInstructUtil.sendInputInstruct(Constant.sendProbeInstruct);
                        if (!TextUtils.isEmpty(sleepTimeStr)) {
                            // sleepTimeLon keeps its previous value, starting at 0, when the
                            // string is empty.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // The loop only rechecks this flag after its current sleep. An instruction may therefore
        // still be sent up to one interval after the screen is destroyed.
        isThredRun = false;
        RxBus.getInstance().unSubcribe();
    }

}
