/*
 * Robolectric tests of a vane shear test on CrossPlateWorkActivity. setUp connects the device,
 * sets the shear strength alarm to 40, launches the screen on a temporary project and a local
 * site, and starts work with the vane at angle 0.1 and force 1. Each test then moves the vane,
 * triggers one read and checks either the written CSV, the displayed maximum and the record depth,
 * or the alarm dialog.
 */
package com.my.jingtanyun.activity;

import static com.my.jingtanyun.activity.WorkTests.DEVICE;
import static com.my.jingtanyun.activity.WorkTests.click;
import static com.my.jingtanyun.activity.WorkTests.confirmCheck;
import static com.my.jingtanyun.activity.WorkTests.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.my.jingtanyun.R;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.ProjectWarnDialog;
import com.my.jingtanyun.model.DisplaySetting;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.utils.Constant;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 46 (and its alarm, job 44): a vane shear test on a temporary project. */
@RunWith(RobolectricTestRunner.class)
public class CrossPlateWorkActivityTest {
    private ActivityController<CrossPlateWorkActivity> controller;
    private CrossPlateWorkActivity screen;

    @Before
    public void setUp() throws Exception {
        WorkTests.connect();
        DisplaySetting setting = DisplaySetting.getDisplaySetting();
        setting.setShearStrengthWarn(40.0);
        DaoUtilsStore.getInstance().getDisplaySettingDaoUtils().update(setting);
        controller = WorkTests.launch(CrossPlateWorkActivity.class, WorkTests.tempProject(), WorkTests.localSite(2, 1, 2, 3), 2);
        screen = controller.get();
        // These starting readings are the values that later readings are measured from, as the
        // formula in the first test shows.
        vane(0.1, 1);
        click(screen.startWorkBtn);
        confirmCheck(Constant.CROSS_PLATE_INSTRUCT);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void vane(double angle, double force) {
        DEVICE.vaneAngle = angle;
        DEVICE.vaneForce = force;
    }

    @Test
    public void vaneTestWritesRowsWithShearStrength() throws Exception {
        vane(0.6, 3);
        read(Constant.CROSS_PLATE_INSTRUCT);
        click(screen.stopBtn);
        confirmCheck(Constant.CROSS_PLATE_INSTRUCT);

        RecordFile file = DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryAll().get(0);
        List<String> lines = WorkTests.lines(file.getFilePath());
        // Index 9 of the file holds the calibration row, with the coefficients used in the
        // strength formula below.
        assertEquals("标定系数,<VANE>=144.0,<H>=8.0525,<H_B>=2.18,<D>=144.0,,,,,,,", lines.get(9));
        // twist (0.6 - 0.1) × 144°; strength (3 - 1) × 8.0525 × 2.18
        String row = lines.get(lines.indexOf("[DATA],,,,,,,,,") + 1);
        // That gives 0.5 × 144 = 72.0 and 2 × 8.0525 × 2.18 = 35.10889, written as 35.109,
        // followed by a timestamp with milliseconds.
        assertTrue(row, row.matches("\\*D:,72.0,#1:,35.109,#2:,0.000,\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        assertTrue(lines.get(lines.size() - 3).startsWith("结束日期,"));
        // The screen shows the same value with kPa as its maximum, and the record's depth is
        // stored as 2.5.
        assertEquals("35.109kPa", screen.maxShearStrengthTv.getText().toString());
        assertEquals(2.5, DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().queryAll().get(0).getDepth(), 0);
    }

    @Test
    public void shearStrengthOverThresholdRaisesAlarm() {
        // Force 4 gives (4 - 1) × 8.0525 × 2.18 = 52.663 kPa, above the 40 set in setUp, so a
        // single read raises a ProjectWarnDialog.
        vane(0.6, 4);
        read(Constant.CROSS_PLATE_INSTRUCT);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProjectWarnDialog);
        assertEquals("剪切强度超过报警值！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
