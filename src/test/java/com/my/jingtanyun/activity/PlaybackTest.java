/*
 * Plays finished temporary-project records back through the playback screens under Robolectric and
 * checks that rows appear one per simulated interval. `record` builds a site and a record, writes
 * a data file with a header, a `[DATA]` block and an `[END]` line, and registers that file as a
 * `RecordFile` of the record. `play` then launches the chosen screen with project, site, record
 * and type extras. `nextRow` advances the main looper by one row interval, so each call should
 * reveal exactly one more row. The CPT test also covers pause and continue, running maxima, chart
 * points, hidden curves and photo rebinding; the vane test covers stopping early.
 */
package com.my.jingtanyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.adapter.ImageListAdapter;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.utils.WorkFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 55-56: a finished record of a temporary project played back from its data file, row by row. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Set by `record` and read by `play`, so each test must call `record` before `play`.
     */
    private HoleSite site;
    private HoleSiteRecord record;

    @Before
    public void setUp() throws Exception {
        // a fresh database; rows follow each other every 600000 ms
        WorkTests.connect();
    }

    /** A record of the site whose data file holds these lines, as the work screens leave it. */
    private void record(int investigationType, String rows) {
        // Investigation type 1 is used for the CPT screen and 2 for the vane screen below.
        site = WorkTests.localSite(investigationType, 5, 6, 7);
        record = ProbeWorkActivity.newRecord(site, 2, new Date());
        // The file is named after the investigation type; deleting it first leaves no earlier
        // content under that name.
        File csv = WorkFileUtils.getWorkFile("playback" + investigationType);
        csv.delete();
        WorkFileUtils.writeData(csv, "工程名称,临时工程,,,,,,,,\r\n[DATA],,,,,,,,,\r\n" + rows + "[END],,,,,,,,,");
        // The record id links the file to the record, and the size is the file's length after
        // writing, so the entry matches what is on disk.
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().insert(
                new RecordFile(null, 0, record.getId(), 0, 0, (int) csv.length(), null, null, csv.getPath(), record.getTime(), new Date()));
    }

    private <T extends PlaybackWorkActivity> T play(Class<T> screen) {
        Intent intent = new Intent(MyApplication.getInstance(), screen).putExtra("project", WorkTests.tempProject())
                .putExtra("site", site).putExtra("record", record).putExtra("type", 2);
        // `setup()` runs the screen through create, start and resume; the following idle runs the
        // work it posted so the first row is already shown.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        WorkTests.idle();
        return activity;
    }

    private static void nextRow() {
        // Runs every main-looper task due within one row interval (600000 ms), which advances
        // playback by one row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600000));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Takes the x value of entry `i` in the chart's first data set; the CPT charts plot against
     * depth, the vane chart against angle.
     */
    private static float x(LineChart chart, int i) {
        return chart.getData().getDataSetByIndex(0).getValues().get(i).getX();
    }

    @Test
    public void cptRecordPlaysDepthsAndValuesInOrderWithItsPhoto() throws Exception {
        // The third line is a `*TIME` row at depth 0.20; the later assertions expect three chart
        // entries at x 0.1, 0.2 and 0.3, so that line adds no point.
        record(1, "*D:,0.10,#1:,1.20,#2:,15.0,#3:,3.00,\r\n*D:,0.20,#1:,2.50,#2:,12.0,#3:,4.00,\r\n"
                + "*TIME:,10:00:00,0.20,#1:,2.50,#2:,12.0,#3:,9.00,\r\n*D:,0.30,#1:,0.80,#2:,11.0,#3:,5.00,\r\n");
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Attaches the PNG as an image of the record before playback, which is why the photo label
        // later reads 照片(1).
        ProbeWorkActivity.addImageFile(record, 2, photo, "0.20");
        PlaybackWorkActivity screen = play(PlaybackWorkActivity.class);

        assertEquals("0.10m", text(screen.depthTv));
        assertEquals("1.20MPa", text(screen.resistanceNumTv));
        // The file has no conductivity column, and the screen shows 0.00Ω for it.
        assertEquals("0.00Ω", text(screen.conductivityNumTv));
        nextRow();
        assertEquals("0.20m", text(screen.depthTv));
        assertEquals("2.50MPa", text(screen.resistanceNumTv));
        // The friction maximum after two rows is max(15.0, 12.0) = 15.0, not the current row's
        // 12.0.
        assertEquals("15.0KPa", text(screen.frictionMaxTv));
        // paused, the next row waits for 继续
        screen.pauseBtn.performClick();
        // A full interval passes while paused, and the depth must stay at the second row's 0.20.
        nextRow();
        assertEquals("0.20m", text(screen.depthTv));
        screen.continueBtn.performClick();
        WorkTests.idle();
        // After continuing, the next shown row is the fourth line, at 0.30.
        assertEquals("0.30m", text(screen.depthTv));
        assertEquals("0.80MPa", text(screen.resistanceNumTv));
        // The maximum is formatted with one decimal: max(1.20, 2.50, 0.80) gives 2.5MPa, while the
        // current value keeps two.
        assertEquals("2.5MPa", text(screen.resistanceMaxTv));
        assertEquals("0.3m", text(screen.tvMaxDepth));
        assertEquals(3, screen.resistanceChart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(0.2f, x(screen.resistanceChart, 1), 1e-6);
        // Index 2 of the water-pressure chart is also 0.3, so every chart shares the depth axis.
        assertEquals(0.3f, x(screen.waterPressureChart, 2), 1e-6);
        // no temperature in the file: its curve is hidden
        assertEquals(View.GONE, screen.temperatureChartLl.getVisibility());
        assertEquals(View.VISIBLE, screen.frictionChartLl.getVisibility());

        assertEquals("照片(1)", text(screen.takePhotoTv));
        assertEquals(1, screen.rvList.getAdapter().getItemCount());
        // Child 0 is the ImageView bound to the only photo.
        ImageView shown = (ImageView) screen.rvList.getChildAt(0);
        // Glide decodes off the main thread once the view has been drawn
        for (int i = 0; i < 500 && shown.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(shown.getDrawable() != null);
        // the row bound again to a photo whose file is gone shows no picture
        screen.rvList.swapAdapter(new ImageListAdapter(Arrays.asList(new RecordFile(null, 0, record.getId(), 0, 1, 0, null, null, "gone.png", record.getTime(), new Date()))), false);
        WorkTests.idle();
        assertSame(shown, screen.rvList.getChildAt(0));
        // The picture decoded for the earlier binding must be cleared on rebinding, not left in
        // the reused view.
        assertNull(shown.getDrawable());
    }

    @Test
    public void vaneRecordPlaysAnglesAndShearStrengths() {
        // The third row has no `#2` value and no time, yet the test expects it to be shown.
        record(2, "*D:,36.0,#1:,12.500,#2:,0.100,10:00:00.000\r\n*D:,72.0,#1:,35.109,#2:,0.200,10:00:00.200\r\n"
                + "*D:,108.0,#1:,30.000,#2:\r\n");
        PlaybackCrossWorkActivity screen = play(PlaybackCrossWorkActivity.class);

        assertEquals("36.0°", text(screen.torsionAngleNumTv));
        // `cutAngleNumTv` shows the `#1` value in kPa, and `gradientNumTv` shows `#2` in degrees.
        assertEquals("12.500kPa", text(screen.cutAngleNumTv));
        assertEquals("0.100°", text(screen.gradientNumTv));
        // No row of the file holds 2.5.
        assertEquals("2.5m", text(screen.plateDepthNumTv));
        nextRow();
        assertEquals("72.0°", text(screen.torsionAngleNumTv));
        assertEquals("35.109kPa", text(screen.cutAngleNumTv));
        // 结束 shows the rest at once
        screen.stopBtn.performClick();
        assertEquals("108.0°", text(screen.torsionAngleNumTv));
        assertEquals("30.000kPa", text(screen.cutAngleNumTv));
        // The maximum shear strength is max(12.500, 35.109, 30.000) = 35.109.
        assertEquals("35.109kPa", text(screen.maxShearStrengthTv));
        // This reads 108.0°, the last and largest angle, not the 72.0° at which the shear strength
        // peaked.
        assertEquals("108.0°", text(screen.maxWaveVelocityTorsionAngleTv));
        // Entry 1 of the vane chart is at x 72, the second row's angle.
        assertEquals(72f, x(screen.crossPlateChart, 1), 1e-6);
        assertEquals(3, screen.crossPlateChart.getData().getDataSetByIndex(0).getEntryCount());
    }
}
