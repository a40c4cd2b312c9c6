/*
 * Runs a CPT sounding on `ProbeWorkActivity` against the simulated device `DEVICE`, then checks
 * the data file, the database rows and the screen. `setUp` opens a fresh database, launches the
 * screen for a local CPT site, sets the readings to tip 100 and depth counter 1000, and starts
 * work with a zero check. Every test therefore begins with a running sounding whose zero point is
 * those readings. `probe` changes the device readings, `read` makes the screen take one reading,
 * and `files` finds stored files by type: 0 for the data file and 1 for images, as the tests use
 * them. `tearDown` destroys the activity that `setUp` created.
 */
package com.my.jingtanyun.activity;

import static com.my.jingtanyun.activity.WorkTests.DEVICE;
import static com.my.jingtanyun.activity.WorkTests.click;
import static com.my.jingtanyun.activity.WorkTests.confirmCheck;
import static com.my.jingtanyun.activity.WorkTests.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.my.jingtanyun.R;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.DissipationReminderDialog;
import com.my.jingtanyun.dialog.ProjectWarnDialog;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.utils.Constant;
import com.my.jingtanyun.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 42-45: a CPT sounding on a temporary project, with its counter wrap, dissipation, alarm and photo. */
@RunWith(RobolectricTestRunner.class)
public class ProbeWorkActivityTest {
    private HoleSite site;
    /**
     * Kept so that `tearDown` can destroy the activity after each test.
     */
    private ActivityController<ProbeWorkActivity> controller;
    private ProbeWorkActivity screen;

    @Before
    public void setUp() throws Exception {
        WorkTests.connect();
        site = WorkTests.localSite(1, 5, 6, 7);
        controller = WorkTests.launch(ProbeWorkActivity.class, WorkTests.tempProject(), site, 2);
        screen = controller.get();
        // These readings become the zero point; later depths and tip values are counted from
        // counter 1000 and tip 100.
        probe(100, 1000);
        click(screen.startWorkBtn);
        // Confirms the zero check started by the start button, after which readings are written as
        // rows.
        confirmCheck(Constant.sendProbeInstruct);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Friction and pore pressure stay at their zero values, so the `#2` and `#3` columns read 0.00
     * unless a test changes them.
     */
    private void probe(double tip, int depthCounter) {
        DEVICE.tip = tip;
        DEVICE.friction = 50;
        DEVICE.porePressure = 20;
        DEVICE.depthCounter = depthCounter;
    }

    /**
     * Filters `RecordFile` rows by their TYPE column.
     */
    private List<RecordFile> files(int type) {
        return DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryByNativeSql("where TYPE = ?", new String[]{String.valueOf(type)});
    }

    /**
     * Takes the first data file; each test runs a single sounding, so there is only one.
     */
    private List<String> csv() throws Exception {
        return WorkTests.lines(files(0).get(0).getFilePath());
    }

    @Test
    public void soundingFromZeroCheckToStopWritesCsvRecordAndFile() throws Exception {
        final List<HoleSite> posted = new ArrayList<>();
        // Collects every `HoleSite` posted on the bus; stopping should post exactly one.
        RxBus.getInstance().subscribe(HoleSite.class, posted::add);
        probe(500, 2500);
        read(Constant.sendProbeInstruct);
        click(screen.stopBtn);
        // Stopping needs a second confirmation, as starting did.
        confirmCheck(Constant.sendProbeInstruct);

        List<String> lines = csv();
        assertEquals("工程名称,临时工程,,,,,,,,", lines.get(0));
        // The zero-correction line sits at a fixed position, index 11, after the header lines.
        assertEquals("零点校正,<CTIP>=1.00,<FRIC>=5.00,<PORE>=20.00,,,,,,", lines.get(11));
        // (2500 - 1000) counts × 0.00031746 m; (500 - 100) × 0.01 MPa
        assertTrue(lines.contains("*D:,0.4762,#1:,4.00,#2:,0.00,#3:,0.00,"));
        assertEquals("[END],,,,,,,,,", lines.get(lines.size() - 1));

        HoleSiteRecord record = DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils()
                .queryByNativeSql("where table_data_type = 0 and site_id = ?", new String[]{site.getId().toString()}).get(0);
        // The record keeps the depth of the last row, 0.4762.
        assertEquals(0.4762, record.getDepth(), 1e-9);
        assertEquals(1, (int) record.getNum());
        RecordFile csvFile = files(0).get(0);
        assertEquals(record.getId(), csvFile.getRecordId());
        // The stored size must equal the finished file's length, so it is taken after the `[END]`
        // line is written.
        assertEquals(new File(csvFile.getFilePath()).length(), (long) csvFile.getSize());
        // Stopping marks the site finished in the database.
        assertTrue(DaoUtilsStore.getInstance().getHoleSiteDaoUtils().queryAll().get(0).getFinished());
        assertEquals(1, posted.size());
        assertEquals("已结束", screen.statusTv.getText().toString());
    }

    @Test
    public void counterWrapKeepsDepthRising() throws Exception {
        probe(100, 3000);
        read(Constant.sendProbeInstruct);
        // The counter goes from 3000 to 4196, past 4096, and the depth must keep growing rather
        // than fall back.
        probe(100, 4096 + 100);
        read(Constant.sendProbeInstruct);
        List<String> lines = csv();
        // (4096 + 100) × 0.00031746 - 0.3175
        assertEquals("*D:,1.0146,#1:,0.00,#2:,0.00,#3:,0.00,", lines.get(lines.size() - 1));
        assertEquals("1.0146m", screen.depthTv.getText().toString());
    }

    @Test
    public void dissipationWritesTimeRows() throws Exception {
        // The dissipation button opens `DissipationReminderDialog`, and readings are then written
        // as `*TIME` rows.
        click(screen.dissipateBtn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DissipationReminderDialog);
        // Pore pressure 80 against the zero value of 20 gives the 60.00 expected in the `#3`
        // column; the depth stays 0.0000 because the counter is still 1000.
        DEVICE.porePressure = 80;
        read(Constant.sendProbeInstruct);
        String last = csv().get(csv().size() - 1);
        // The pattern accepts any clock time in HH:MM:SS form, since the row is stamped with the
        // current time.
        assertTrue(last, last.matches("\\*TIME:,\\d\\d:\\d\\d:\\d\\d,0.0000,#1:,0.00,#2:,0.00,#3:,60.00,"));
        assertEquals("60.00kPa", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.now_num_tv)).getText().toString());
    }

    @Test
    public void readingOverThresholdRaisesAlarm() {
        // Tip 7100 against the zero value of 100 is 7000 counts, or 70.00 MPa at the 0.01 MPa per
        // count used above, which the test expects to trip the alarm.
        probe(7100, 1000);
        read(Constant.sendProbeInstruct);
        Dialog alarm = ShadowDialog.getLatestDialog();
        assertTrue(alarm instanceof ProjectWarnDialog);
        assertTrue(alarm.isShowing());
        assertEquals("锥尖阻力超过报警值！", ((TextView) alarm.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void photoBecomesImageFileOfTheRecord() throws Exception {
        // Tapping the camera icon starts the image picker for a result.
        click(screen.findViewById(R.id.take_photo_iv));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // An empty temporary file is enough here, because only its path is stored.
        File photo = File.createTempFile("photo", ".jpg");
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the picker's reply with the chosen item, as the picker library returns it.
        shadowOf(screen).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        RecordFile image = files(1).get(0);
        assertEquals(photo.getPath(), image.getFilePath());
        // The photo is linked to the same record as the data file.
        assertEquals(files(0).get(0).getRecordId(), image.getRecordId());
        // The image takes table data type 0, the same value the first test queries for the CPT
        // record.
        assertEquals(0, (int) image.getTableDataType());
    }
}
