/*
 * Robolectric tests checking that work on a cloud project reaches the CloudServer. setUp resets
 * the server, connects the device and creates a cloud site. Records and their files are read back
 * through two api queries, filtered by site id and by record id. One test runs a sounding through
 * ProbeWorkActivity and waits for the asynchronous upload; the other stores a local record with a
 * CSV and runs SyncDataThread directly.
 */
package com.my.jingtanyun.activity;

import static com.my.jingtanyun.activity.WorkTests.DEVICE;
import static com.my.jingtanyun.activity.WorkTests.api;
import static com.my.jingtanyun.activity.WorkTests.click;
import static com.my.jingtanyun.activity.WorkTests.confirmCheck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.service.SyncDataThread;
import com.my.jingtanyun.utils.Constant;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.CloudServer;

/** Jobs 42 and 54 on a cloud project: the record and its files reach the server, also when left local. */
@RunWith(RobolectricTestRunner.class)
public class CloudWorkTest {
    private HoleSite site;

    @Before
    public void setUp() throws Exception {
        CloudServer.ensureStarted();
        CloudServer.reset();
        WorkTests.connect();
        site = WorkTests.cloudSite();
    }

    private JSONArray records() throws Exception {
        // The filter is lenient JSON text with the site id inlined, such as {siteId:12}; the data
        // array of the reply lists that site's records.
        return api("Project/records", JSON.parse("{siteId:" + site.getId() + "}")).getJSONArray("data");
    }

    private JSONArray files(JSONObject record) throws Exception {
        return api("Project/recordDatas", JSON.parse("{recordId:" + record.get("id") + "}")).getJSONArray("data");
    }

    @Test
    public void soundingOnCloudProjectSendsRecordAndCsv() throws Exception {
        Project project = new Project();
        project.setName("P1");
        ActivityController<ProbeWorkActivity> controller = WorkTests.launch(ProbeWorkActivity.class, project, site, 0);
        // The counter reads 1000 when work starts and 2500 at the last read, and the uploaded
        // record's depth is expected to be 0.4762.
        DEVICE.depthCounter = 1000;
        click(controller.get().startWorkBtn);
        confirmCheck(Constant.sendProbeInstruct);
        DEVICE.depthCounter = 2500;
        WorkTests.read(Constant.sendProbeInstruct);
        click(controller.get().stopBtn);
        confirmCheck(Constant.sendProbeInstruct);
        controller.destroy();

        // The upload happens without the test's help, so this loop polls the server up to 100
        // times at 100 ms, about 10 s, until a record with at least one file appears.
        for (int wait = 0; wait < 100 && (records().isEmpty() || files(records().getJSONObject(0)).isEmpty()); wait++) {
            Thread.sleep(100);
        }
        JSONObject record = records().getJSONObject(0);
        assertEquals(0.4762, record.getDoubleValue("depth"), 1e-9);
        assertEquals(0, files(record).getJSONObject(0).getIntValue("type"));
        // isOwner must be true for the record sent by the logged-in user.
        assertTrue(record.getBooleanValue("isOwner"));
    }

    @Test
    public void syncSendsCloudRecordLeftLocal() throws Exception {
        // A record not yet on the server has a negative local id, as asserted below; the CSV holds
        // just a [DATA] line.
        HoleSiteRecord record = ProbeWorkActivity.newRecord(site, 1, new Date());
        File csv = File.createTempFile("probe", ".csv");
        Files.write(csv.toPath(), "[DATA]\r\n".getBytes());
        RecordFile file = new RecordFile(null, 1, record.getId(), 0, 0, 8, null, null, csv.getPath(), 1700000000, new Date());
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().insert(file);
        assertTrue(record.getId() < 0);

        // run() is called directly rather than start(), so the sync finishes on the test thread
        // before the checks.
        new SyncDataThread(MyApplication.getInstance()).run();

        JSONObject sent = records().getJSONObject(0);
        assertEquals(1, files(sent).size());
        // After the sync, the local record takes the server's id, the file row gets an http URL,
        // and the site is marked finished on the server.
        assertEquals(sent.getInteger("id"), DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().queryAll().get(0).getId());
        assertTrue(DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryAll().get(0).getUrl().startsWith("http://"));
        JSONObject siteNow = api("Project/sites", JSON.parse("{projectId:" + site.getProjectId() + "}")).getJSONArray("data").getJSONObject(0);
        assertTrue(siteNow.getBooleanValue("finished"));
    }
}
