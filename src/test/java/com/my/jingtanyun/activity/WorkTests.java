/*
 * Static helpers for the work-screen tests. connect clears the database singletons, the event bus
 * and Bluetooth, points the app at ProbeDevice, and seeds calibration and display settings. idle,
 * click and read push work through the main looper. localSite and launch build a site and start a
 * work screen with the extras it expects. api and cloudSite talk to the cloud server over HTTP
 * with the app's token. connect has to run before the other database helpers, since they use the
 * DaoUtilsStore it recreates.
 */
package com.my.jingtanyun.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import cn.com.heaton.blelibrary.ble.Ble;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.database.DaoManager;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.DeviceDemarcateParam;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.utils.BtInstructUtil;
import com.my.jingtanyun.utils.CommonUtils;
import com.my.jingtanyun.utils.RxBus;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.device.ProbeDevice;

/** Shared steps of the work-screen tests: a fresh database, the device stand-in connected, readings, the cloud API. */
final class WorkTests {
    /**
     * One device object for all tests; connect resets its serial and readings each time so values
     * do not carry over between tests.
     */
    static final ProbeDevice DEVICE = ProbeDevice.get();

    private WorkTests() {
    }

    /** New database, probe "200199" connected with calibration CTIP k 0.01, FRIC k 0.1, PORE k 1; one reading per manual send. */
    static void connect() throws Exception {
        // Clears the static state DaoManager and DaoUtilsStore keep across tests (manager and
        // instance to null, init and update to false), so the next getInstance opens the database
        // afresh.
        for (String name : new String[]{"manager", "init", "update"}) {
            set(DaoManager.class, name, name.equals("manager") ? null : false);
        }
        set(DaoUtilsStore.class, "instance", null);
        // Drops earlier subscriptions and releases the Bluetooth instance, so nothing left from a
        // previous test is reused.
        RxBus.getInstance().unSubcribe();
        Ble.getInstance().released();
        // Robolectric's MediaPlayer plays only sources it was told about: the alarm's warn.wav
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MyApplication app = MyApplication.getInstance();
        // Written before app.init, under the key lastBtAddress, with the device's address.
        StorageCustomerInfo.putInfo(app, "lastBtAddress", DEVICE.address);
        DEVICE.serial = "200199";
        // Every reading starts at zero.
        DEVICE.tip = DEVICE.friction = DEVICE.porePressure = DEVICE.tiltX = DEVICE.tiltY = 0;
        app.init();
        idle();
        Map<String, Map<String, BigDecimal>> params = new HashMap<>();
        params.put("CTIP", k("0.01"));
        params.put("FRIC", k("0.1"));
        params.put("PORE", k("1"));
        // Calibration row keyed by the same serial "200199" as the device; each channel's map
        // holds one k factor.
        DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().insert(new DeviceDemarcateParam(null, "200199", "2024-03-01", params));
        DisplaySetting setting = DisplaySetting.getDisplaySetting();
        // 600000 ms is a ten-minute acquisition interval.
        setting.setAcquisitionFrequency(600000);
        DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().update(setting);
    }

    /**
     * Builds the single-entry {"k": value} map a calibration channel takes; parsing from a string
     * keeps the decimal exact in BigDecimal.
     */
    private static Map<String, BigDecimal> k(String k) {
        Map<String, BigDecimal> m = new HashMap<>();
        m.put("k", new BigDecimal(k));
        return m;
    }

    /**
     * Writes a private static field by reflection, with null as the target because the field is
     * static; a renamed field makes getDeclaredField throw NoSuchFieldException.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the tasks queued on the main looper, so callbacks posted by clicks and device input
     * take effect before the test checks the screen.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks and then idles, so the work the listener posts has run when this returns.
     */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** One reading of the device's current values reaches the screen. */
    static void read(String instruct) {
        // Feeds the instruction into BtInstructUtil's input path as if the device had sent it; the
        // idle lets the screen handle the reading.
        BtInstructUtil.sendInputInstruct(instruct);
        idle();
    }

    /** Confirms the zero-check dialog after it has shown one reading; clears the 500 ms double-click guard first. */
    static void confirmCheck(String instruct) throws Exception {
        read(instruct);
        set(CommonUtils.class, "lastClickTime", 0L);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
    }

    /** A temporary-project site in the local table, as the Main tab's form leaves it. */
    static HoleSite localSite(int investigationType, Integer... options) {
        HoleSite site = new HoleSite();
        // Project id 0 with table type 0 is how this helper marks the temporary project.
        site.setTableDataType(0);
        site.setProjectId(0);
        site.setId(0);
        site.setName("T1");
        site.setInvestigationType(investigationType);
        site.setCollectionOption(Arrays.asList(options));
        site.setDepthMode(0);
        site.setDepthPlateHead(2.5);
        site.setLongitude(120.1);
        site.setLatitude(30.2);
        site.setFinished(false);
        // Time in whole seconds since the epoch, cast to int.
        site.setTime((int) (new Date().getTime() / 1000));
        site.setTable_insert_date(new Date());
        site.setDepth(0D);
        // The auto id is only known after insert; it is copied into id and the row updated, so id
        // and tableAutoId match.
        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().insert(site);
        site.setId(site.getTableAutoId().intValue());
        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().update(site);
        return site;
    }

    /** The work screen with the extras the location check hands on. */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen, Project project, HoleSite site, int type) {
        // From all stored options it picks the type-0 row whose id equals the site's investigation
        // type, plus the rows whose type is that investigation type and whose id is among the
        // site's collection options. Example: type 1 with options 5, 6, 7 gives the type-0 option
        // 1 and the type-1 options 5, 6 and 7.
        ArrayList<SelectOptions> collect = new ArrayList<>();
        SelectOptions investigation = null;
        for (SelectOptions option : DaoUtilsStore.getInstance().getSelectOptionsDaoUtils().queryAll()) {
            if (option.getType() == 0 && option.getId() == site.getInvestigationType()) {
                investigation = option;
            } else if (option.getType() == site.getInvestigationType() && site.getCollectionOption().contains(option.getId())) {
                collect.add(option);
            }
        }
        Bundle bundle = new Bundle();
        // A fixed position about 0.0001 degrees from the site's coordinates, passed in a bundle
        // under "myLatLng".
        bundle.putParcelable("myLatLng", new LatLng(30.2001, 120.1001));
        Intent intent = new Intent(MyApplication.getInstance(), screen).putExtra("project", project).putExtra("site", site)
                .putExtra("investigationType", investigation).putExtra("collectOptions", collect).putExtra("type", type)
                .putExtra("isContinue", 0).putExtra("bundle", bundle);
        // setup takes the activity through create, start, resume and visible; the idle then runs
        // what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /**
     * Name and code as the temporary project shows them; this helper does not store the project.
     */
    static Project tempProject() {
        Project project = new Project();
        project.setName("临时工程");
        project.setCode("***");
        return project;
    }

    /**
     * Reads a text file as a list of UTF-8 lines.
     */
    static List<String> lines(String path) throws IOException {
        return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
    }

    /** POST to the cloud stand-in with the app's token. */
    static JSONObject api(String path, Object body) throws IOException {
        // Every call is a POST to cloud.example/api/ plus the path, with a JSON body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://cloud.example/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        String token = MyApplication.getInstance().getTokenId();
        // Without a token the header is left off, which lets login run before any token exists.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.getOutputStream().write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
        // Reads the whole response and parses it as a JSON object; for an error status,
        // getInputStream throws an IOException instead.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs in as the seed user and makes a project with one CPT site; returns that site. */
    static HoleSite cloudSite() throws IOException {
        // The login's token is stored on the app, so later api calls and the app's own requests
        // carry it.
        MyApplication.getInstance().setTokenId(api("User/login", JSON.parse("{username:'13800000001',password:'e14fcd72fc01736928c70c08a0328de5'}"))
                .getJSONObject("data").getString("token"));
        // Creates the project with one site and reads the new project's id from data.id.
        int projectId = api("Project/createProject", JSON.parse("{project:{name:'P1',code:'C1'},sites:[{name:'S1',investigationType:1,"
                + "collectionOption:[5,6,7],depthMode:0,longitude:120.1,latitude:30.2}]}")).getJSONObject("data").getIntValue("id");
        // Lists the new project's sites and maps the first one to a HoleSite.
        return api("Project/sites", JSON.parse("{projectId:" + projectId + "}")).getJSONArray("data").getJSONObject(0).toJavaObject(HoleSite.class);
    }
}
