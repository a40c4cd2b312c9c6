/*
 * Live view of cross plate probe readings over BLE. initData shows the name of the first connected
 * device, subscribes to connection and data events on RxBus, and starts a thread that keeps
 * sending Constant.CROSS_PLATE_INSTRUCT. Each received BleDataBean is turned into a CrossPlateData
 * using the current OtherParam and shown on the UI thread. onDestroy stops the sending loop and
 * calls RxBus unSubcribe.
 */
package com.my.jingtanyun.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.base.BaseActivity;
import com.my.jingtanyun.model.BleDataBean;
import com.my.jingtanyun.model.CrossPlateData;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.utils.BtInstructUtil;
import com.my.jingtanyun.utils.Constant;
import com.my.jingtanyun.utils.LogUtil;
import com.my.jingtanyun.utils.RxBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CrossPlateActivity extends BaseActivity {

    private static final String TAG = CrossPlateActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.probe)
    TextView probe;
    @BindView(R.id.probe_number)
    TextView probeNumber;
    @BindView(R.id.twist_angle)
    TextView twistAngle;
    @BindView(R.id.shear_force)
    TextView shearForce;
    @BindView(R.id.plate_head_size)
    TextView plateHeadSize;
    @BindView(R.id.shear_strength)
    TextView shearStrength;
    @BindView(R.id.x_axis_angle)
    TextView xAxisAngle;
    @BindView(R.id.y_axis_angle)
    TextView yAxisAngle;

    private OtherParam mOtherParam;

    /**
     * Static, so it is shared by every instance of this activity. The sending loop sends only
     * while it is true, and initData sets it to true.
     */
    private static boolean sendHeat = false;
    /**
     * volatile so the sending thread sees the false written by onDestroy and leaves its loop.
     */
    public volatile boolean isThredRun = true;

    @Override
    public void initData() {
        tvTitle.setText("十字板");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mOtherParam = OtherParam.getOtherParam();
        List<BleDevice> deviceList = Ble.getInstance().getConnectedDevices();

        // When no device is connected, the probe fields keep whatever their layout shows.
        if(!deviceList.isEmpty()){
            BleDevice bleDevice = deviceList.get(0);
            probe.setText(bleDevice.getBleName());
            probeNumber.setText(MyApplication.getInstance().probeNumber);
        }

        initRxBus();

        isThredRun = true;
        sendHeat = true;
        new Thread(new ThreadSendInstruct()).start();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_cross_plate;
    }

    private void initRxBus(){
        //BLE 连接的事件
        RxBus.getInstance().subscribe(BleDevice.class, new Consumer<BleDevice>() {
            @Override
            public void accept(@NonNull BleDevice bleDevice) throws Exception {
                if(bleDevice.isDisconnected()){
                    LogUtil.e(TAG,"收到蓝牙已断开");
                }
            }
        });
        RxBus.getInstance().subscribe(BleDataBean.class, new Consumer<BleDataBean>() {
            @Override
            public void accept(BleDataBean bleDataBean) throws Exception {
                byte[] bytes = bleDataBean.getBleData();
                // The raw bytes are decoded with the platform default charset. Splitting them into
                // readings is left to the CrossPlateData constructor.
                String bleStr = new String(bytes);
                final CrossPlateData mCrossPlateData = new CrossPlateData(bleStr,mOtherParam);//对象转换

                // Views may only be changed on the main thread, so the display update is posted
                // there.
                CrossPlateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReceiverData(mCrossPlateData);
                    }
                });

            }
        });
    }

    private void showReceiverData(CrossPlateData paramsPO) {
        if(paramsPO != null){
            twistAngle.setText(paramsPO.getTwistAngle());
            shearForce.setText(paramsPO.getShearForce());
            // Plate head size always shows the fixed text "无" and ignores the received data.
            plateHeadSize.setText("无");
            shearStrength.setText(paramsPO.getShearStrength());
            xAxisAngle.setText(paramsPO.getxAxisAngle());
            yAxisAngle.setText(paramsPO.getyAxisAngle());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //结束线程
        isThredRun = false;
        // Called after isThredRun is cleared so that no further data events reach views of this
        // finished activity.
        RxBus.getInstance().unSubcribe();
    }
    /**
     * Interval between sends in milliseconds, parsed again on every pass. "1000" gives about one
     * instruction per second.
     */
    private String sleepTimeStr = "1000";//定时
    class ThreadSendInstruct implements Runnable{
        private int count = 0;
        private long sleepTimeLon;

        @Override
        public void run() {
            while(isThredRun){
                if(sendHeat){
                    try{
                        BtInstructUtil.sendInputInstruct(Constant.CROSS_PLATE_INSTRUCT);

                        // If the text is empty, the previous value is reused, which starts at 0.
                        if(!TextUtils.isEmpty(sleepTimeStr)){
                            sleepTimeLon = Long.parseLong(sleepTimeStr);
                        }
                        Thread.sleep(sleepTimeLon);

                    }catch (Exception ex){
                        // A failed send or parse is logged, and the loop keeps running while
                        // isThredRun stays true.
                        ex.printStackTrace();
                        LogUtil.e(TAG,"send blue data thread error...");
                    }
                }
            }
        }
    }
}
