/*
 * Drives the Device tab of the home screen under Robolectric against the ProbeDevice and
 * CloudServer stubs. It covers connecting from the scan list, entering a serial, the depth, probe
 * and vane live screens, and the calibration, display and sampling settings. Each test starts from
 * setUp, which clears static singletons and listeners and sets the device's baseline readings;
 * tests then change those fields to steer what the screens poll. Screens are built through open,
 * which records their controllers so tearDown can destroy them. Results that arrive later are
 * awaited with waitFor, and cloud state is read back by logging in again over plain HTTP.
 */
package com.my.jingtanyun.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.Ble;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.activity.DeviceListActivity;
import com.my.jingtanyun.activity.HomeNewActivity;
import com.my.jingtanyun.activity.ProjectSettingActivity;
import com.my.jingtanyun.database.DaoManager;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.ReminderDialog;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.receiver.MyJPushMessageReceiver;
import com.my.jingtanyun.utils.RxBus;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.device.ProbeDevice;
import stubs.host.Services;
import stubs.server.CloudServer;

/** Jobs 57-66: the Device tab, collector scan and connect, probe, vane and depth screens, calibration and settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    private final MyApplication app = MyApplication.getInstance();
    private final ProbeDevice device = ProbeDevice.get();
    /**
     * Every controller built by open, so that tearDown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server stays up across tests, but its state is reset for each one.
        CloudServer.ensureStarted();
        CloudServer.reset();
        // Clears the DAO manager's static manager field and its init and update flags, and the
        // DaoUtilsStore singleton, by reflection. The next database access then builds them again
        // instead of reusing ones made under an earlier test's application.
        for (String f : new String[]{"manager", "init", "update"}) set(DaoManager.class, f, f.equals("manager") ? null : false);
        set(DaoUtilsStore.class, "instance", null);
        // Drops push listeners, bus subscriptions and the Bluetooth instance an earlier test may
        // have left, so nothing registered there receives events in this test.
        MyJPushMessageReceiver.messageListeners.clear();
        RxBus.getInstance().unSubcribe();
        Ble.getInstance().released();
        Services.start(app);
        // Baseline readings the device reports. Tests change single fields before or while a
        // screen polls, for example serial null for the unknown-serial case or depthCounter 4346
        // for the roll-over.
        device.serial = "210305";
        device.tip = 1000;
        device.friction = 50;
        device.porePressure = 20;
        device.temperature = 25;
        device.conductivity = 3;
        device.waveVelocity = 100;
        device.tiltX = device.tiltY = device.vaneTiltX = device.vaneTiltY = 1;
        device.depthCounter = 100;
        device.vaneAngle = 12.5;
        device.vaneForce = 2;
    }

    /** Destroying the screens ends their polling threads. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.destroy();
        Services.stop();
    }

    /**
     * Writes a static field, even a private one. The null receiver only works for static fields,
     * and an absent name throws NoSuchFieldException.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void idle() {
        // Runs everything queued on the main looper, so clicks, dialogs and posted callbacks take
        // effect before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the screens' 1 s polling and the cloud stand-in answer (generous: the build machine may be busy). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 3000 times at 10 ms, about 30 s, idling the main looper each round so
        // results posted from background threads are delivered. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent from the tree.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void click(View view) {
        // performClick runs the listener at once; idling then runs anything the listener posted.
        view.performClick();
        idle();
    }

    /** Starts the app; with a stored address it reconnects to the device and reads its serial. */
    private HomeNewActivity home(boolean connected) {
        // Written before app.init so that start-up finds the stored address.
        if (connected) StorageCustomerInfo.putInfo(app, "lastBtAddress", device.address);
        app.init();
        idle();
        return open(HomeNewActivity.class, null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the screen through create, start and resume; the controller is kept so that
        // tearDown can destroy it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** Opens the screen the app last started. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next() throws Exception {
        // Takes the recorded intent and removes it, so a second call does not reopen the same
        // screen. If nothing was started the intent is null and this throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent's component picks the class, and passing the intent on keeps its extras for
        // the opened screen.
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The user comes back to the Device tab, which refreshes it. */
    private static View deviceTab(HomeNewActivity home) {
        for (int id : new int[]{R.id.rb_device, R.id.rb_main, R.id.rb_device}) click(home.findViewById(id));
        // findFragmentByTag returns null, and getView then throws, if the Device fragment was
        // never added.
        return home.getSupportFragmentManager().findFragmentByTag("DeviceFragment").getView();
    }

    /** Taps the first device the list's scan found. */
    private static DeviceListActivity tapFound(DeviceListActivity list) {
        ((ListView) list.findViewById(R.id.not_ready_list)).performItemClick(null, 0, 0);
        // Clicking item 0 of the scan list starts the connection; the idle lets its outcome show
        // before the caller inspects the lists.
        idle();
        return list;
    }

    private static JSONObject api(String path, String body) throws Exception {
        // Posts the raw JSON body and returns only the data member of the reply. An error status
        // makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://cloud.example/api/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private static JSONObject login() throws Exception {
        // Logs the test account in afresh; callers use either the token or the settings in the
        // reply.
        return api("User/login", "{\"username\":\"13800000001\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}");
    }

    /** The settings the cloud keeps for the account, as a new login hands them back. */
    private static JSONObject cloudSetting() throws Exception {
        return login().getJSONObject("setting");
    }

    private ProjectSettingActivity projectSetting() throws Exception {
        app.init();
        // Logs in and stores the token before the screen opens, so saves from it reach the account
        // that cloudSetting reads back.
        app.setTokenId(login().getString("token"));
        return open(ProjectSettingActivity.class, null);
    }

    private static List<DeviceDemarcateParam> calibrations(String sn) {
        // Calibrations stored in the local database for one serial; the list stays empty until a
        // fetch from the cloud has saved one.
        return DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().queryByNativeSql(" where sn = ?", new String[]{sn});
    }

    @Test
    public void collectorIsScannedAndConnectedFromTheDeviceTab() throws Exception {
        // Without a stored address, the tab shows the default project name and the not-connected
        // label for the probe.
        HomeNewActivity home = home(false);
        View tab = deviceTab(home);
        assertEquals("临时工程", text(tab, R.id.lately_project_name));
        assertEquals("未连接", text(tab, R.id.probe_name));
        click(tab.findViewById(R.id.probe));
        // The probe button opens a dialog whose connect button starts the device list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.toConnect));

        DeviceListActivity list = tapFound(next());
        ListView found = list.findViewById(R.id.not_ready_list);
        ListView ready = list.findViewById(R.id.ready_list);
        // After the tap the device leaves the found list and shows in the ready list as connected.
        // Its address is stored for reconnecting on the next start.
        assertEquals(0, found.getAdapter().getCount());
        View row = ready.getAdapter().getView(0, null, ready);
        assertEquals(device.address, text(row, R.id.address_tv));
        assertEquals("已连接", text(row, R.id.connected_tv));
        assertEquals(device.address, StorageCustomerInfo.getInfo("lastBtAddress", app));

        // Revisiting the tab refreshes it with the device name and the serial read from the
        // device.
        tab = deviceTab(home);
        assertEquals(device.name, text(tab, R.id.device_name));
        assertEquals("210305", text(tab, R.id.probe_name));
    }

    @Test
    public void unknownSerialSendsTheUserToEnterTheProbeNumber() throws Exception {
        // A device without a serial makes the tab show 999999 and raise a reminder whose button
        // leads to serial entry.
        device.serial = null;
        HomeNewActivity home = home(false);
        click(deviceTab(home).findViewById(R.id.acquisitionInstrument));
        tapFound(next());
        View tab = deviceTab(home);
        assertEquals("999999", text(tab, R.id.probe_name));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder instanceof ReminderDialog);
        click(reminder.findViewById(R.id.finish));

        Activity screen = next();
        // An empty serial is refused with a toast and the screen stays open. A filled one finishes
        // the screen and sets both the app field and the stored other parameters.
        click(screen.findViewById(R.id.btn_complete));
        assertEquals("探头编号不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.sn, "200199");
        click(screen.findViewById(R.id.btn_complete));
        assertTrue(screen.isFinishing());
        assertEquals("200199", app.probeNumber);
        assertEquals("200199", OtherParam.getOtherParam().getSn());
        // a new serial brings its calibration from the cloud
        waitFor(() -> !calibrations("200199").isEmpty());
    }

    @Test
    public void depthMeterFollowsTheCounterAndFetchesTheProbeCalibration() throws Exception {
        View tab = deviceTab(home(true));
        click(tab.findViewById(R.id.depthMeter));
        Activity screen = next();
        // 0.00031746 is the default depth coefficient, the same value the frame rules test
        // multiplies by.
        assertEquals("0.00031746", text(screen.getWindow().getDecorView(), R.id.depth_coefficient));
        assertEquals(device.name, text(screen.getWindow().getDecorView(), R.id.acquisition_instrument));
        waitFor(() -> "100".equals(text(screen.getWindow().getDecorView(), R.id.initial_reading)));
        // 4096 + 250 = 4346 must show as 250, the counter less one 4096 roll-over.
        device.depthCounter = 4096 + 250;
        waitFor(() -> "250".equals(text(screen.getWindow().getDecorView(), R.id.initial_reading)));

        // Connecting also fetches the probe's calibration; its CTIP k of 0.02 comes from the cloud
        // server's data for serial 210305.
        waitFor(() -> !calibrations("210305").isEmpty());
        assertEquals("0.02", calibrations("210305").get(0).getParamsCoefficient("CTIP", "k").toPlainString());
    }

    @Test
    public void probeScreenShowsCalibratedReadings() throws Exception {
        HomeNewActivity home = home(true);
        // The calibration is fetched and stored first, so the probe screen's readings are
        // calibrated from its first poll.
        DeviceDemarcateParam.getDemarcateParam(app, "210305", null);
        waitFor(() -> !calibrations("210305").isEmpty());
        click(deviceTab(home).findViewById(R.id.probe));
        View screen = next().getWindow().getDecorView();
        // Waits on the tip value, since the screen fills on its 1 s poll; the other fields are
        // checked once it shows.
        waitFor(() -> "20.10MPa".equals(text(screen, R.id.cone_resistance)));
        assertEquals("210305", text(screen, R.id.probe_number));
        assertEquals("11.00KPa", text(screen, R.id.sidewall_friction));
        assertEquals("12.00KPa", text(screen, R.id.pore_water_pressure));
        assertEquals("2.25°C", text(screen, R.id.temperature));
        assertEquals("6.00Ω", text(screen, R.id.conductivity));
        assertEquals("14.4776°", text(screen, R.id.x_axis_angle));
        assertEquals("150.00m/s", text(screen, R.id.wave_velocity));
    }

    @Test
    public void vaneScreenShowsShearStrengthFromTheCoefficients() throws Exception {
        click(deviceTab(home(true)).findViewById(R.id.crossPlate));
        View screen = next().getWindow().getDecorView();
        // 2 × torque 8.0525 × plate head 2.18
        waitFor(() -> "35.109".equals(text(screen, R.id.shear_strength)));
        // Twist and force are the vaneAngle 12.5 and vaneForce 2 set in setUp. The tilt of 1 shows
        // as 14.4776, as on the probe screen.
        assertEquals("12.5", text(screen, R.id.twist_angle));
        assertEquals("2.0", text(screen, R.id.shear_force));
        assertEquals("14.4776", text(screen, R.id.y_axis_angle));
    }

    @Test
    public void calibrationEditsAreSavedLocallyAndInTheCloud() throws Exception {
        click(projectSetting().findViewById(R.id.device_param));
        Activity screen = next();
        // A bare minus sign is refused with a toast, and the stored torque coefficient keeps its
        // default 8.0525.
        type(screen, R.id.torque_coefficient, "-");
        click(screen.findViewById(R.id.btn_complete));
        assertEquals("请输入扭力系数", ShadowToast.getTextOfLatestToast());
        assertEquals(8.0525, OtherParam.getOtherParam().getTorqueCoefficient(), 0);

        type(screen, R.id.torque_coefficient, "9");
        type(screen, R.id.depth_coefficient, "0.0005");
        click(screen.findViewById(R.id.btn_complete));
        // waitFor lets the save run before the local values and the cloud's depth coefficient are
        // checked.
        waitFor(screen::isFinishing);
        assertEquals(0.0005, OtherParam.getOtherParam().getDepthCoefficient(), 0);
        assertEquals(9, OtherParam.getOtherParam().getTorqueCoefficient(), 0);
        assertEquals(0.0005, cloudSetting().getJSONObject("otherParam").getDoubleValue("depthCoefficient"), 0);
    }

    @Test
    public void displayThresholdsAreCheckedAndSaved() throws Exception {
        click(projectSetting().findViewById(R.id.display_setting));
        Activity screen = next();
        // Each submit reports the first check that fails: zero depth, then empty resistivity, then
        // a lone dot as a number. Fixing one lets the next check surface.
        type(screen, R.id.taperProgressMax, "0");
        click(screen.findViewById(R.id.btn_complete));
        assertEquals("锥进深度需要大于0", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.taperProgressMax, "20");
        type(screen, R.id.resistivityMax, "");
        click(screen.findViewById(R.id.btn_complete));
        assertEquals("请输入最大电阻率", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.coneResistanceMax, ".");
        click(screen.findViewById(R.id.btn_complete));
        assertEquals("请检查数值是否是有效数字", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.resistivityMax, "2500");
        type(screen, R.id.coneResistanceMax, "30");
        click(screen.findViewById(R.id.btn_complete));
        waitFor(screen::isFinishing);
        // A valid submit finishes with RESULT_OK and stores taper 20 and cone resistance 30, both
        // locally and in the cloud.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        DisplaySetting saved = DisplaySetting.getDisplaySetting();
        assertEquals(20, saved.getTaperProgressMax(), 0);
        assertEquals(30, saved.getConeResistanceMax(), 0);
        assertEquals(30, cloudSetting().getJSONObject("displaySetting").getDoubleValue("coneResistanceMax"), 0);
    }

    @Test
    public void samplingIntervalIsSavedWithTheCalibrations() throws Exception {
        ProjectSettingActivity screen = projectSetting();
        // Fetches a calibration for 200199 so that there is one to save along with the interval.
        DeviceDemarcateParam.getDemarcateParam(app, "200199", null);
        waitFor(() -> !calibrations("200199").isEmpty());
        // 200 is the sampling interval shown before any change.
        assertEquals("200", text(screen.getWindow().getDecorView(), R.id.tv_pl));
        click(screen.findViewById(R.id.pl));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_pl)).setText("500");
        // The positive button saves 500; the label updates later, hence the waitFor.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "500".equals(text(screen.getWindow().getDecorView(), R.id.tv_pl)));
        assertEquals(500, (int) DisplaySetting.getDisplaySetting().getAcquisitionFrequency());
        JSONObject cloud = cloudSetting();
        assertEquals(500, cloud.getJSONObject("displaySetting").getIntValue("acquisitionFrequency"));
        // The first calibration entry in the cloud setting carries the fetched serial, so
        // calibrations are saved together with the interval.
        assertEquals("200199", cloud.getJSONArray("deviceDemarcateParam").getJSONObject(0).getString("sn"));
    }
}
