/*
 * Drives the Main tab's floating start button end to end under Robolectric. Each test builds
 * HomeNewActivity after WorkTests.connect has reset the database and connected the probe, clicks
 * the button, answers the add-site request with form(), and follows the intents that are started.
 * The first test walks LocationAndSiteMapActivity on to ProbeWorkActivity and checks the extras
 * and the built screen. The second points the home screen at a new cloud project and checks that
 * the site is created on CloudServer. The third drops the Bluetooth connection and expects the
 * connect dialog instead.
 */
package com.my.jingtanyun.activity;

import static com.my.jingtanyun.activity.WorkTests.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import cn.com.heaton.blelibrary.ble.Ble;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.dialog.ConnectDeviceDialog;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.SelectOptions;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.CloudServer;

/** Jobs 40-41: the Main tab's start-work button on the temporary or an own cloud project, through the location check to the work screen. */
@RunWith(RobolectricTestRunner.class)
public class StartWorkTest {
    /**
     * Rebuilt in setUp for every test; the cloud test replaces it after changing the stored
     * last-project settings.
     */
    private HomeNewActivity home;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built: it recreates the database singletons and connects
        // the device the start button depends on.
        WorkTests.connect();
        // offline: the home screen skips its sync, banner download and update check
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // Runs the main-looper tasks posted during creation, so the MainFragment view exists
        // before startButton looks it up.
        WorkTests.idle();
    }

    /**
     * Finds the fragment by its "MainFragment" tag; getView is only non-null once the fragment's
     * view is created, so this relies on setUp having idled.
     */
    private View startButton() {
        return home.getSupportFragmentManager().findFragmentByTag("MainFragment").getView().findViewById(R.id.floatingActionButton);
    }

    /** The add-site form's answer. */
    private static Intent form() {
        // Three collection options (5, 6, 7), which the first test expects to arrive as three
        // SelectOptions on the work screen.
        HoleSite form = new HoleSite();
        form.setName("T1");
        form.setInvestigationType(1);
        form.setCollectionOption(Arrays.asList(5, 6, 7));
        form.setDepthMode(0);
        form.setLongitude(120.1);
        form.setLatitude(30.2);
        return new Intent().putExtra("site", form);
    }

    @Test
    public void startWorkReachesLocationCheckAndProbeScreen() {
        click(startButton());
        // Answers the add-site request as the form screen would: the result goes back with
        // RESULT_OK and the HoleSite under "site".
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, form());

        // No polling here: for the temporary project the location check has already been started
        // by the time receiveResult returns.
        Intent check = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationAndSiteMapActivity.class.getName(), check.getComponent().getClassName());
        LocationAndSiteMapActivity map = Robolectric.buildActivity(LocationAndSiteMapActivity.class, check).setup().get();
        click(map.findViewById(R.id.tv_next));
        Intent work = shadowOf(map).getNextStartedActivity();
        assertEquals(ProbeWorkActivity.class.getName(), work.getComponent().getClassName());
        // Pins the type extra at 2; the fallback 0 would show the extra was missing.
        assertEquals(2, work.getIntExtra("type", 0));
        assertEquals(3, ((ArrayList<SelectOptions>) work.getSerializableExtra("collectOptions")).size());
        // The map screen is expected to finish itself once it has started the work screen.
        assertTrue(map.isFinishing());

        ProbeWorkActivity screen = Robolectric.buildActivity(ProbeWorkActivity.class, work).setup().get();
        // The serial set on the device in WorkTests.connect appears on the probe number label.
        assertEquals("200199", screen.probeNumberTv.getText().toString());
        assertEquals(View.GONE, screen.temperatureChartLl.getVisibility());
    }

    @Test
    public void startWorkOnOwnCloudProjectCreatesTheSiteThere() throws Exception {
        // Calling ensureStarted and then reset gives this test the server's seed data, whatever
        // earlier tests did.
        CloudServer.ensureStarted();
        CloudServer.reset();
        HoleSite first = WorkTests.cloudSite();
        // Stored settings that make the Main tab target the cloud project just created, with
        // lately_project_type 0 for that case.
        StorageCustomerInfo.putInfo(home, "lately_project_type", 0);
        StorageCustomerInfo.putInfo(home, "latelyProjectId", first.getProjectId());
        // A fresh HomeNewActivity is built so the new keys are read at creation.
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        click(startButton());
        ShadowActivity.IntentForResult add = null;
        // The cloud path answers asynchronously: this polls up to 100 times, 50 ms apart (about
        // five seconds), idling the main looper each round so posted callbacks run.
        for (int wait = 0; wait < 100 && (add = shadowOf(home).getNextStartedActivityForResult()) == null; wait++) {
            Thread.sleep(50);
            WorkTests.idle();
        }
        assertEquals(AddSiteActivity.class.getName(), add.intent.getComponent().getClassName());
        // Clears the started-activity queue, which still holds the add-site intent, so the next
        // poll sees only what starts after the result.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(add.intent, Activity.RESULT_OK, form());
        Intent check = null;
        for (int wait = 0; wait < 100 && (check = shadowOf(home).getNextStartedActivity()) == null; wait++) {
            Thread.sleep(50);
            WorkTests.idle();
        }
        assertEquals(LocationAndSiteMapActivity.class.getName(), check.getComponent().getClassName());
        HoleSite created = (HoleSite) check.getSerializableExtra("site");
        // Lists the project's sites in ascending order; index 0 is the site cloudSite made, so the
        // new one must be at index 1.
        JSONArray sites = WorkTests.api("Project/sites", JSON.parse("{projectId:" + first.getProjectId() + ",order:'asc'}")).getJSONArray("data");
        assertEquals(created.getId(), sites.getJSONObject(1).getInteger("id"));
    }

    @Test
    public void withoutDeviceStartWorkAsksToConnect() {
        // With every connection dropped, the start button opens ConnectDeviceDialog instead of the
        // add-site form.
        Ble.getInstance().disconnectAll();
        WorkTests.idle();
        click(startButton());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectDeviceDialog);
    }
}
