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

import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.dialog.ConnectDeviceDialog;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.SelectOptions;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 40-41: the Main tab's start-work button on the temporary project, through the location check to the work screen. */
@RunWith(RobolectricTestRunner.class)
public class StartWorkTest {
    private HomeNewActivity home;

    @Before
    public void setUp() throws Exception {
        WorkTests.connect();
        // offline: the home screen skips its sync, banner download and update check
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        WorkTests.idle();
    }

    private View startButton() {
        return home.getSupportFragmentManager().findFragmentByTag("MainFragment").getView().findViewById(R.id.floatingActionButton);
    }

    @Test
    public void startWorkReachesLocationCheckAndProbeScreen() {
        click(startButton());
        HoleSite form = new HoleSite();
        form.setName("T1");
        form.setInvestigationType(1);
        form.setCollectionOption(Arrays.asList(5, 6, 7));
        form.setDepthMode(0);
        form.setLongitude(120.1);
        form.setLatitude(30.2);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("site", form));

        Intent check = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationAndSiteMapActivity.class.getName(), check.getComponent().getClassName());
        LocationAndSiteMapActivity map = Robolectric.buildActivity(LocationAndSiteMapActivity.class, check).setup().get();
        click(map.findViewById(R.id.tv_next));
        Intent work = shadowOf(map).getNextStartedActivity();
        assertEquals(ProbeWorkActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(2, work.getIntExtra("type", 0));
        assertEquals(3, ((ArrayList<SelectOptions>) work.getSerializableExtra("collectOptions")).size());
        assertTrue(map.isFinishing());

        ProbeWorkActivity screen = Robolectric.buildActivity(ProbeWorkActivity.class, work).setup().get();
        assertEquals("200199", screen.probeNumberTv.getText().toString());
        assertEquals(View.GONE, screen.temperatureChartLl.getVisibility());
    }

    @Test
    public void withoutDeviceStartWorkAsksToConnect() {
        Ble.getInstance().disconnectAll();
        WorkTests.idle();
        click(startButton());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectDeviceDialog);
    }
}
