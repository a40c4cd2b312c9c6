/*
 * Robolectric tests of application start-up over BLE. Each test stores the probe's address as the
 * last device, calls init, then idles the main looper so queued connection work runs before it
 * checks the connected device, the serial fields or the RxBus output. The ProbeDevice singleton
 * and RxBus are shared between tests, so setUp resets the serial and tearDown drops the
 * subscriptions.
 */
package com.my.jingtanyun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.BleDataBean;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.model.ProbeBleData;
import com.my.jingtanyun.utils.BtInstructUtil;
import com.my.jingtanyun.utils.Constant;
import com.my.jingtanyun.utils.RxBus;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.ProbeDevice;

/** Job 5: at start the app finds the last device, connects, and reads the probe serial. */
@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {
    private final ProbeDevice probe = ProbeDevice.get();
    private MyApplication app;

    @Before
    public void setUp() {
        app = MyApplication.getInstance();
        // Saved under the lastBtAddress key so that init has a last device to reconnect to.
        StorageCustomerInfo.putInfo(app, "lastBtAddress", probe.address);
        probe.serial = "123456";
    }

    /** MyApplication.onTerminate, run after each test, drops the connection. */
    @After
    public void tearDown() {
        RxBus.getInstance().unSubcribe();
    }

    private void idle() {
        // Runs everything queued on the paused main looper, so callbacks posted by init or by a
        // send complete before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reconnectsToLastDeviceAndReadsSerial() {
        app.init();
        idle();
        List<BleDevice> connected = Ble.getInstance().getConnectedDevices();
        assertEquals(1, connected.size());
        assertEquals(probe.address, connected.get(0).getBleAddress());
        assertEquals("123456", app.probeNumber);
        assertEquals("123456", app.BTSerialNumber);
    }

    @Test
    public void unknownSerialTakesStoredSn() {
        // The probe reports no serial. The sn written to OtherParam after init but before idle is
        // what probeNumber ends up with, while BTSerialNumber is expected to read 999999.
        probe.serial = null;
        app.init();
        OtherParam param = OtherParam.getOtherParam();
        param.setSn("778899");
        DaoUtilsStore.getInstance().getOtherParamDaoUtils().update(param);
        idle();
        assertEquals("999999", app.BTSerialNumber);
        assertEquals("778899", app.probeNumber);
    }

    @Test
    public void probeFrameReachesRxBusWhole() {
        app.init();
        idle();
        final List<BleDataBean> beans = new ArrayList<>();
        // The subscription is made after the connection is up, so only the frame that answers the
        // send below is collected. Expecting exactly one bean shows the frame arrives unsplit.
        RxBus.getInstance().subscribe(BleDataBean.class, beans::add);
        probe.tip = 8.25;
        probe.friction = -1.5;
        probe.depthCounter = 100;
        BtInstructUtil.sendInputInstruct(Constant.sendProbeInstruct);
        idle();
        assertEquals(1, beans.size());
        // The bean's raw bytes are parsed back as text to check that each value set on the probe
        // survives intact, including the negative friction.
        ProbeBleData data = new ProbeBleData(new String(beans.get(0).getBleData()), null);
        assertEquals("8.25", data.getTipResistance());
        assertEquals("-1.5", data.getFriction());
        assertEquals("100", data.getDepth());
    }
}
