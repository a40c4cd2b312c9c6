/*
 * Drives the site, record and record-file screens end to end under Robolectric, against the
 * CloudServer HTTP endpoint and a local database rebuilt for every test. setUp resets the server,
 * clears the DaoManager and DaoUtilsStore singletons, logs in and stores the token that both api()
 * and the app send. Each test builds fixtures either on the server through api() or in the local
 * tables through localSite/localRecord/localFile. It then opens activities, taps views and pumps
 * the paused main looper with idle(), and polls asynchronous results with waitFor(). Tests read
 * shared static state (the latest toast, the latest dialog, the app token and the ProbeDevice
 * singleton), so a helper's result always means "the most recent one".
 */
package com.my.jingtanyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.Ble;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.database.DaoManager;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.ConnectDeviceDialog;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.HoleSiteRecord;
import com.my.jingtanyun.model.Project;
import com.my.jingtanyun.model.RecordFile;
import com.my.jingtanyun.utils.Constant;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbookType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.device.ProbeDevice;
import stubs.server.CloudServer;

/** Jobs 29-39 and 47-53: site lists, add, add several, import, delete, preset pick, merge, start work, site map, records and their files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SitesTest {
    /**
     * JSON tail with no opening brace: it is appended after "{name:'X'," to give a whole site
     * object, and fastjson accepts the unquoted keys. Every site built here therefore has type 1,
     * options [5,6], depth mode 0 and coordinates 120.1/30.2, which is why the map snippet reads
     * "120.1, 30.2".
     */
    static final String S = "investigationType:1,collectionOption:[5,6],depthMode:0,longitude:120.1,latitude:30.2}";
    final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        CloudServer.ensureStarted();
        CloudServer.reset();
        // Nulls the static singleton field of each class by reflection, so the getInstance() calls
        // below start from an empty field instead of objects built for an earlier test's
        // application.
        for (String[] f : new String[][]{{"database.DaoManager", "manager"}, {"database.DaoUtilsStore", "instance"}}) {
            Field field = Class.forName("com.my.jingtanyun." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        DaoManager.getInstance().init(app);
        // Releases the Ble singleton so a connection from an earlier test does not carry over;
        // connect() links the device again through app.init().
        Ble.getInstance().released();
        // Logs in through the same api() helper and stores the returned data.token on the
        // application, so later api() calls and the app's own requests carry it.
        app.setTokenId(api("User/login", "{username:'13800000001',password:'e14fcd72fc01736928c70c08a0328de5'}").getJSONObject("data").getString("token"));
        // Grants storage and coarse location up front so the permission checks in the screens
        // under test pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // ------------------------------------------------------------ steps

    static JSONObject api(String path, String body) throws Exception {
        // setDoOutput(true) together with writing the body makes every call a POST; a response
        // body that is not JSON makes parseObject throw and fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://cloud.example/api/" + path).openConnection();
        c.setDoOutput(true);
        String token = MyApplication.getInstance().getTokenId();
        // The header is sent only once a token exists.
        if (token != null) c.setRequestProperty("token", token);
        // Round-trips the body through fastjson, so the test literals with single quotes and bare
        // keys go out as standard JSON.
        c.getOutputStream().write(JSON.parseObject(body).toJSONString().getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A cloud project of the logged-in user with sites named S1, S2, ...; returns its id. */
    static int project(int closed, int sites) throws Exception {
        // For sites=2 the list becomes "{name:'S1',...},{name:'S2',...}"; sites=0 leaves it empty,
        // giving a project with no sites.
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= sites; i++) list.append(i > 1 ? "," : "").append("{name:'S").append(i).append("',").append(S);
        // closed is passed as closedManagement; only the preset-pick test uses 1.
        return api("Project/createProject", "{project:{name:'P1',code:'C1',closedManagement:" + closed + "},sites:[" + list + "]}")
                .getJSONObject("data").getIntValue("id");
    }

    static JSONArray sites(int projectId) throws Exception {
        return api("Project/sites", "{projectId:" + projectId + "}").getJSONArray("data");
    }

    static void idle() {
        // Advances the paused main looper by 20 ms, running posted tasks and short delays; the UI
        // helpers call it after every action so a click's follow-up work has run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep plus idle(), about 3 s of wall time and 6 s of looper
        // time. The sleep leaves time for background network threads, and idle() runs the
        // callbacks they post.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Asserting after the loop makes an unmet condition fail as "timed out" rather than at a
        // later, less clear assertion.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void toast(String text) throws InterruptedException {
        // Compares only the latest toast, so a toast that an older one replaced is not seen.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so views and adapters exist before the first
        // lookup.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Idles first so pending adapter changes are laid out. findViewHolderForAdapterPosition
        // gives null for a row that is not laid out, and the tall screen set on the class keeps
        // the few rows used here on screen.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row (selecting it), then one of the actions it shows. */
    static void rowAction(RecyclerView list, int position, int action) {
        row(list, position).performClick();
        act(list, position, action);
    }

    static void act(RecyclerView list, int position, int action) {
        View button = row(list, position).findViewById(action);
        // Checks the action is visible before tapping it, so a row that is not selected, or whose
        // type hides the action, fails here and not as a silent no-op.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        idle();
    }

    static void confirm() {
        // Presses the positive button of the most recent AlertDialog, so a dialog must have been
        // opened by the step just before.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static int rows(RecyclerView list) {
        // Counts adapter items, not laid-out children, so it reflects the data even before layout.
        return list.getAdapter().getItemCount();
    }

    static String names(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Joins the name column with commas in adapter order, e.g. "A3,B2,A1".
        for (int i = 0; i < rows(list); i++) out.append(i > 0 ? "," : "").append(((TextView) row(list, i).findViewById(R.id.name)).getText());
        return out.toString();
    }

    static List<Marker> markers(Activity map) {
        return ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }

    static Intent siteList(int type, Object projectId) {
        // In these tests type 0 is a cloud project list, 2 the temporary project and 3 picking a
        // site; a null projectId is put as a null string extra, and the title is always "P1".
        return new Intent(MyApplication.getInstance(), SiteListActivity.class).putExtra("type", type)
                .putExtra("projectId", projectId == null ? null : projectId.toString()).putExtra("title", "P1");
    }

    /** A site of the temporary project as the site list stores it. */
    static HoleSite localSite(String name, int dataType, long inserted) {
        // Builds the site from S, then forces project 0, id 0, unfinished, a fixed time and depth
        // 0; the insert date is the key the list sorts by.
        HoleSite site = JSON.parseObject("{name:'" + name + "'," + S, HoleSite.class);
        site.setTableDataType(dataType);
        site.setProjectId(0);
        site.setId(0);
        site.setFinished(false);
        site.setTime(1700000000);
        site.setDepth(0.0);
        site.setTable_insert_date(new Date(inserted));
        // Insert first to get the auto key, then copy it into id and update. Records point at a
        // site through getId(), so this must happen before localRecord is called.
        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().insert(site);
        site.setId(site.getTableAutoId().intValue());
        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().update(site);
        return site;
    }

    static HoleSiteRecord localRecord(HoleSite site, int num) {
        // The 2.5 passed here is the depth a continued record starts from, shown as "2.5m" on the
        // work screen.
        HoleSiteRecord record = new HoleSiteRecord(null, 0, site.getId(), 0, num, 1700000100, new Date(), 2.5);
        DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().insert(record);
        // Same insert-then-update step as for sites, so the id that files refer to equals the row
        // key.
        record.setId(record.getTableAutoId().intValue());
        DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().update(record);
        return record;
    }

    static RecordFile localFile(HoleSiteRecord record, int type, String name, byte[] bytes, long inserted) throws Exception {
        // Writes the bytes to the cache dir and stores their length as the size and the path for
        // opening, sharing and deletion; as used here type 0 is a CSV and type 1 an image, and the
        // insert date orders the file list.
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        RecordFile row = new RecordFile(null, 0, record.getId(), 0, type, bytes.length, null, null, file.getPath(), 1700000100, new Date(inserted));
        DaoUtilsStore.getInstance().getRecordFileDaoUtils().insert(row);
        return row;
    }

    /** Links the stand-in collector, as the app does at start with a stored address. */
    static void connect() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // Stores the ProbeDevice address under the key the app reads, reruns init() and waits
        // until the library reports a connected device.
        StorageCustomerInfo.putInfo(app, "lastBtAddress", ProbeDevice.get().address);
        app.init();
        waitFor(() -> !Ble.getInstance().getConnectedDevices().isEmpty());
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void temporarySiteListSearchesSortsAndMapsLocalSites() throws Exception {
        // Three temporary sites with rising insert dates plus C9 of data type 1, which the
        // temporary list (type 2) must leave out.
        localSite("A1", 0, 1000);
        localSite("B2", 0, 2000);
        HoleSite done = localSite("A3", 0, 3000);
        done.setFinished(true);
        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().update(done);
        localSite("C9", 1, 4000);
        SiteListActivity list = open(SiteListActivity.class, siteList(2, null));
        assertEquals("临时工程", list.tvTitle.getText().toString());
        // Newest insert first by default, and the finished flag does not change the order.
        assertEquals("A3,B2,A1", names(list.rvList));
        // Temporary rows hide the director column, and the temporary list hides the right guiding
        // icon.
        assertEquals(View.GONE, row(list.rvList, 0).findViewById(R.id.director).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.iv_guiding_right).getVisibility());
        // Toggling the order gives oldest first; the unfinished A1 then shows "start work" on its
        // new_record button.
        click(list, R.id.order);
        assertEquals("A1,B2,A3", names(list.rvList));
        assertEquals("开始作业", ((TextView) row(list.rvList, 0).findViewById(R.id.new_record)).getText().toString());
        // The search keeps sites whose name contains "A" and keeps the current ascending order.
        list.edRight.setText("A");
        list.edRight.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("A1,A3", names(list.rvList));

        click(list, R.id.iv_right_left);
        Activity map = open(ProjectSiteMapActivity.class, shadowOf(list).getNextStartedActivity());
        // The map shows all three type-0 sites, not just the two from the search, and never C9;
        // the snippet is "longitude, latitude".
        assertEquals(3, markers(map).size());
        assertEquals("120.1, 30.2", markers(map).get(0).getSnippet());
    }

    @Test
    public void cloudSiteListShowsProjectCardAndSiteMap() throws Exception {
        int id = project(0, 2);
        SiteListActivity list = open(SiteListActivity.class, siteList(0, id));
        // Waits for both the rows and the project card, since they arrive through separate server
        // calls.
        waitFor(() -> rows(list.rvList) == 2 && list.tvProjectName.getText().length() > 0);
        // Cloud sites are listed newest first too: S2 before S1.
        assertEquals("S2,S1", names(list.rvList));
        assertEquals("C1", list.tvProjectCode.getText().toString());
        // The project number is asserted as 100000 plus the id, e.g. id 7 shows "100007".
        assertEquals(String.valueOf(100000 + id), list.tvProjectNo.getText().toString());
        // One member (the logged-in creator) and two unfinished sites.
        assertEquals("1", list.tvProjectMemberNum.getText().toString());
        assertEquals("2", list.tvProjectNotFinishSiteNum.getText().toString());
        // Unlike the temporary list, cloud rows fill the director column.
        assertEquals("张工", ((TextView) row(list.rvList, 0).findViewById(R.id.director)).getText().toString());

        click(list, R.id.iv_right_left);
        Activity map = open(ProjectSiteMapActivity.class, shadowOf(list).getNextStartedActivity());
        // The map loads its markers from the server, so their count is polled; the first marker is
        // the newest site.
        waitFor(() -> markers(map).size() == 2);
        assertEquals("S2", markers(map).get(0).getTitle());
    }

    @Test
    public void addSiteFormRefusesUntilCompleteThenReturnsSite() throws Exception {
        AddSiteActivity form = open(AddSiteActivity.class, new Intent(app, AddSiteActivity.class));
        // The refusal messages the form must give, one per missing field, in the order the form
        // checks them.
        String[] refusals = {"请输入孔位名称", "请选择勘察类型", "请选择采集选项", "请选择计深模式", "请输入经度", "请输入纬度", "请输入板头深度"};
        for (int step = 0; step < refusals.length; step++) {
            // Each round taps complete, expects the next refusal, then fills only the field just
            // refused.
            click(form, R.id.btn_complete);
            assertEquals(refusals[step], ShadowToast.getTextOfLatestToast());
            switch (step) {
                case 0: form.edName.setText("ZK1"); break;
                case 1: pick(form, R.id.investigation_type, 0); break;
                case 2:
                    click(form, R.id.collection_option);
                    // Picks the first option and then cancels, so that choice must be dropped;
                    // only the second opening, confirmed, is kept, showing just the cone tip
                    // resistance option.
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
                    ShadowAlertDialog.getLatestAlertDialog().cancel();
                    click(form, R.id.collection_option);
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
                    confirm();
                    assertEquals("锥尖阻力", text(form, R.id.collection_option));
                    break;
                case 3: pick(form, R.id.depth_mode, 1); break;
                case 4: form.etLongitude.setText("120.5"); break;
                // Instead of filling latitude, this switches the investigation type to vane shear;
                // the next refusal is for plate-head depth while latitude is still empty, so for
                // this type that check comes first.
                case 5: pick(form, R.id.investigation_type, 1); pick(form, R.id.investigation_type, 1); break;
                default: break;
            }
        }
        // Switching to vane shear replaced the chosen options with the three vane options and
        // locked the depth mode.
        assertEquals("剪切角度、剪切强度、板头倾斜", text(form, R.id.collection_option));
        assertFalse(form.findViewById(R.id.depth_mode).isEnabled());
        form.etDepthPlateHead.setText("1.5");
        // A lone "-" is refused as a number, while "-30.5" is accepted, so negative latitudes
        // pass.
        form.etLatitude.setText("-");
        click(form, R.id.btn_complete);
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        form.etLatitude.setText("-30.5");
        click(form, R.id.btn_complete);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        HoleSite site = (HoleSite) shadowOf(form).getResultIntent().getSerializableExtra("site");
        assertEquals("ZK1", site.getName());
        // Type item 1 is stored as 2, depth mode is 0 despite the earlier pick of item 1, and the
        // options are [1,2,3].
        assertEquals(Arrays.asList(2, 0, 1, 2, 3), Arrays.asList(site.getInvestigationType(), site.getDepthMode(),
                site.getCollectionOption().get(0), site.getCollectionOption().get(1), site.getCollectionOption().get(2)));
        assertEquals(1.5, site.getDepthPlateHead(), 0);
        assertEquals(-30.5, site.getLatitude(), 0);
    }

    private static void pick(Activity form, int id, int item) {
        // Opens the list dialog behind the view and taps the item at that index.
        click(form, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void addsSeveralSitesToCreatedProject() throws Exception {
        int id = project(0, 0);
        SiteListActivity list = open(SiteListActivity.class, siteList(0, id));
        waitFor(() -> list.tvProjectName.getText().length() > 0);
        // The FAB starts AddMoreSiteActivity for a result; fab is kept so its result can be
        // relayed back to the list later.
        list.floatingActionButton.performClick();
        IntentForResult fab = shadowOf(list).getNextStartedActivityForResult();
        AddMoreSiteActivity more = open(AddMoreSiteActivity.class, fab.intent);
        for (String name : new String[]{"S7", "S8"}) {
            click(more, R.id.add_site);
            // Each add_site launches the single-site form for a result; the test answers it
            // directly with a finished site instead of running the form.
            shadowOf(more).receiveResult(shadowOf(more).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("site", JSON.parseObject("{name:'" + name + "'," + S, HoleSite.class)));
        }
        assertEquals("2", text(more, R.id.site_num));
        idle();
        // Selecting a row shows its delete button; getChildAt(1) matches position 1 only because
        // the short list is fully laid out from the top.
        shadowOf(more.siteList).performItemClick(1);
        idle();
        more.siteList.getChildAt(1).findViewById(R.id.delete).performClick();
        confirm();
        shadowOf(more.siteList).performItemClick(0);
        assertEquals("1", text(more, R.id.site_num));
        // Complete uploads only the remaining site, shows "added successfully" and finishes.
        click(more, R.id.btn_complete);
        toast("添加成功");
        assertTrue(more.isFinishing());

        // Relays the finished screen's result to the list, which reloads from the server; only S7
        // reaches the server.
        shadowOf(list).receiveResult(fab.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        waitFor(() -> names(list.rvList).equals("S7"));
        assertEquals("S7", sites(id).getJSONObject(0).getString("name"));
    }

    @Test
    public void importsSitesFromXlsmTemplate() throws Exception {
        Project project = new Project();
        project.setId(project(0, 0));
        AddMoreSiteActivity more = open(AddMoreSiteActivity.class, new Intent(app, AddMoreSiteActivity.class).putExtra("project", project));
        // A header row in the template's wording, two valid rows, a blank row and ZK3, whose
        // option text matches no known option.
        Object[][] cells = {{"孔位名称(*)", "勘察类型(*)", "采集选项(*)", "计深模式(*)", "板头深度(十字板剪切仪时必填*)", "经度(*)", "纬度(*)"},
                {"ZK1", "静力探触", "锥尖阻力\n侧壁摩擦力", "连续式", null, 120.1, 30.2}, null,
                {"ZK2", "十字板剪切仪", "剪切角度\n剪切强度\n板头倾斜", "间断式", 1.5, 120.2, 30.3},
                {"ZK3", "静力探触", "不存在", "连续式", null, 120.3, 30.4}};
        // Both files get the same content and XLSM workbook type; only the name differs. So the
        // template refusal belongs to sites.xlsx, and the additions, with the unknown-option
        // message, to sites.xlsm.
        for (String name : new String[]{"sites.xlsx", "sites.xlsm"}) {
            File file = new File(app.getCacheDir(), name);
            try (XSSFWorkbook book = new XSSFWorkbook(XSSFWorkbookType.XLSM); OutputStream out = new FileOutputStream(file)) {
                org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet();
                for (int r = 0; r < cells.length; r++) {
                    // Skipping the null row leaves row 2 absent, and null cells are never created,
                    // so ZK1 has no plate-head cell.
                    if (cells[r] == null) continue;
                    Row row = sheet.createRow(r);
                    for (int c = 0; c < 7; c++) {
                        if (cells[r][c] instanceof String) row.createCell(c).setCellValue((String) cells[r][c]);
                        if (cells[r][c] instanceof Double) row.createCell(c).setCellValue((Double) cells[r][c]);
                    }
                }
                book.write(out);
            }
            click(more, R.id.import_site);
            shadowOf(more).receiveResult(shadowOf(more).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(file)));
        }
        assertTrue(ShadowToast.showedToast("请使用孔位导入模板导入"));
        assertTrue(ShadowToast.showedToast("选择项不存在"));
        // Only the two valid rows are added; ZK3 is rejected, and the blank row yields nothing.
        assertEquals("新增2条数据", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(more, R.id.site_num));
        // Newline-separated option text maps to [1,2,3], intermittent depth mode to 1, and the
        // template's plate-head cell to 1.5; ZK1's two options map to [5,6].
        HoleSite vane = more.sites.get(1);
        assertEquals(Arrays.asList(2, 1, 1, 2, 3), Arrays.asList(vane.getInvestigationType(), vane.getDepthMode(),
                vane.getCollectionOption().get(0), vane.getCollectionOption().get(1), vane.getCollectionOption().get(2)));
        assertEquals(1.5, vane.getDepthPlateHead(), 0);
        assertEquals(Arrays.asList(5, 6), more.sites.get(0).getCollectionOption());

        File bad = new File(app.getCacheDir(), "bad.xlsm");
        // The first round writes a header plus a boolean cell; the second opens the stream, which
        // truncates the file, without writing, leaving it empty. Both must give a parse error.
        for (int i = 0; i < 2; i++) {
            try (XSSFWorkbook book = new XSSFWorkbook(XSSFWorkbookType.XLSM); OutputStream out = new FileOutputStream(bad)) {
                org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet();
                sheet.createRow(0).createCell(0).setCellValue("孔位名称(*)");
                sheet.createRow(1).createCell(0).setCellValue(true);
                if (i == 0) book.write(out);
            }
            // Clearing toasts makes showedToast check only this round.
            ShadowToast.reset();
            click(more, R.id.import_site);
            shadowOf(more).receiveResult(shadowOf(more).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(bad)));
            assertTrue(ShadowToast.showedToast("文件解析错误"));
        }
        // Neither bad file may add or remove sites.
        assertEquals("2", text(more, R.id.site_num));
    }

    @Test
    public void deletesSiteOnServerAndLocalSiteWithItsRecords() throws Exception {
        int id = project(0, 1);
        SiteListActivity cloud = open(SiteListActivity.class, siteList(0, id));
        waitFor(() -> rows(cloud.rvList) == 1);
        // Deleting a cloud site removes it on the server as well as from the list.
        rowAction(cloud.rvList, 0, R.id.delete);
        confirm();
        toast("删除成功");
        assertTrue(rows(cloud.rvList) == 0);
        assertTrue(sites(id).isEmpty());

        HoleSite site = localSite("T1", 0, 1000);
        // A local site with one record and one file on disk, so the delete must cascade.
        RecordFile file = localFile(localRecord(site, 1), 0, "t1.csv", "[DATA]".getBytes(), 1000);
        SiteListActivity local = open(SiteListActivity.class, siteList(2, null));
        rowAction(local.rvList, 0, R.id.delete);
        confirm();
        assertTrue(rows(local.rvList) == 0);
        // Deletion removes the file from disk and empties the file, record and site tables.
        assertFalse(new File(file.getFilePath()).exists());
        assertTrue(DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryAll().isEmpty());
        assertTrue(DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils().queryAll().isEmpty());
        assertTrue(DaoUtilsStore.getInstance().getHoleSiteDaoUtils().queryAll().isEmpty());
    }

    @Test
    public void picksPresetSiteOfClosedProject() throws Exception {
        int id = project(1, 2);
        // A closed project opened in pick mode (type 3).
        SiteListActivity list = open(SiteListActivity.class, siteList(3, id));
        waitFor(() -> rows(list.rvList) == 2);
        assertEquals("选择孔位", list.tvTitle.getText().toString());
        // Rows are newest first, so row 1 is S1; tapping the row itself returns it as the result.
        row(list.rvList, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("S1", ((HoleSite) shadowOf(list).getResultIntent().getSerializableExtra("site")).getName());
    }

    @Test
    public void mergesTemporarySiteWithFilesIntoProject() throws Exception {
        Project target = new Project();
        target.setId(project(0, 0));
        HoleSite site = localSite("T1", 0, 1000);
        RecordFile file = localFile(localRecord(site, 1), 0, "t1.csv", "[DATA],,\r\n".getBytes(), 1000);
        SiteListActivity list = open(SiteListActivity.class, siteList(2, null));
        rowAction(list.rvList, 0, R.id.merge_project);
        // The merge action asks for a target project through a list opened in pick mode (type 3),
        // and the test returns the target directly.
        IntentForResult choose = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(3, choose.intent.getIntExtra("type", 0));
        shadowOf(list).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("project", target));
        toast("汇入成功");

        // After the merge the server holds the site, a record and a record-data entry for the
        // file.
        JSONObject merged = sites(target.getId()).getJSONObject(0);
        assertEquals("T1", merged.getString("name"));
        JSONObject record = api("Project/records", "{siteId:" + merged.get("id") + "}").getJSONArray("data").getJSONObject(0);
        JSONObject data = api("Project/recordDatas", "{recordId:" + record.get("id") + "}").getJSONArray("data").getJSONObject(0);
        // The upload writes the server URL back onto the local file row; that URL must match the
        // server entry, and downloading it must return the local file's bytes.
        String url = DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryAll().get(0).getUrl();
        assertEquals(url, data.getString("url"));
        assertEquals(new String(Files.readAllBytes(new File(file.getFilePath()).toPath())),
                new String(new URL(url).openStream().readAllBytes()));
    }

    @Test
    public void newRecordAndNewSiteReachLocationCheck() throws Exception {
        // A finished local site shows "work again" on its new_record button instead of "start
        // work".
        HoleSite done = localSite("T1", 0, 1000);
        done.setFinished(true);
        DaoUtilsStore.getInstance().getHoleSiteDaoUtils().update(done);
        SiteListActivity list = open(SiteListActivity.class, siteList(2, null));
        rowAction(list.rvList, 0, R.id.new_record);
        assertEquals("再次作业", ((TextView) row(list.rvList, 0).findViewById(R.id.new_record)).getText().toString());
        // With no device linked, starting work opens the connect dialog instead of moving on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectDeviceDialog);

        connect();
        // The row is already selected, so act() taps the action directly; isContinue 0 marks new
        // work rather than a continued record.
        act(list.rvList, 0, R.id.new_record);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("isContinue", -1));
        LocationAndSiteMapActivity check = open(LocationAndSiteMapActivity.class, next);
        assertEquals("定位校对", text(check, R.id.tv_title));
        assertEquals("T1", markers(check).get(0).getTitle());
        // Starting work remembers the list type, here 2 for the temporary project.
        assertEquals(2, StorageCustomerInfo.getIntInfo(app, "lately_project_type", -1));

        list.floatingActionButton.performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("site", JSON.parseObject("{name:'T2'," + S, HoleSite.class)));
        // A site added from the temporary list is stored locally and sent straight on to the next
        // screen.
        HoleSite added = (HoleSite) shadowOf(list).getNextStartedActivity().getSerializableExtra("site");
        assertEquals("T2", added.getName());
        // Its id equals its local row key, as localSite arranges by hand.
        assertEquals(added.getTableAutoId().intValue(), (int) added.getId());
        assertEquals("T2,T1", names(list.rvList));
    }

    @Test
    public void recordListDeletesAndOpensRecordFilesOnServer() throws Exception {
        int id = project(0, 1);
        JSONObject site = sites(id).getJSONObject(0);
        // Records num 1 and 2 at depth 3.5; the server lists the newest first, so last is num 2.
        for (int num = 1; num <= 2; num++) api("Project/addRecord", "{siteId:" + site.get("id") + ",num:" + num + ",depth:3.5}");
        JSONObject last = api("Project/records", "{siteId:" + site.get("id") + "}").getJSONArray("data").getJSONObject(0);
        // A 2048-byte file shows as "2.0kb", i.e. 2048 / 1024 with one decimal.
        api("Project/addRecordData", "{recordId:" + last.get("id") + ",type:0,size:2048,url:'http://cloud.example/files/a.csv'}");
        Intent detail = new Intent(app, SiteRecordListActivity.class).putExtra("projectId", String.valueOf(id))
                .putExtra("siteId", site.getString("id")).putExtra("site", site.toJavaObject(HoleSite.class)).putExtra("type", 0)
                .putExtra("title", "P1/S1").putExtra("project", api("Project/projectDetail", "{projectId:" + id + "}").getJSONObject("data").toJavaObject(Project.class));
        SiteRecordListActivity records = open(SiteRecordListActivity.class, detail);
        waitFor(() -> rows(records.rvList) == 2);
        assertEquals("第2次", ((TextView) row(records.rvList, 0).findViewById(R.id.num)).getText().toString());
        assertEquals("3.5m", ((TextView) row(records.rvList, 0).findViewById(R.id.depth)).getText().toString());
        // Row 1 is the num 1 record; the server keeps only num 2.
        rowAction(records.rvList, 1, R.id.delete);
        confirm();
        toast("删除成功");
        assertEquals(1, api("Project/records", "{siteId:" + site.get("id") + "}").getJSONArray("data").size());

        rowAction(records.rvList, 0, R.id.view_details);
        Intent next = shadowOf(records).getNextStartedActivity();
        // The details action passes the record id as a string.
        assertEquals(last.getString("id"), next.getStringExtra("recordId"));
        RecordDataActivity files = open(RecordDataActivity.class, next);
        waitFor(() -> rows(files.rvList) == 1);
        // The file screen's name line is the title plus the record number.
        assertEquals("P1/S1/第2次", files.tvName.getText().toString());
        assertEquals("2.0kb", ((TextView) row(files.rvList, 0).findViewById(R.id.size)).getText().toString());
        // a reorder the server refuses leaves no stale row to tap
        View stale = row(files.rvList, 0);
        String token = app.getTokenId();
        // An unknown token makes the server refuse the reorder.
        app.setTokenId("expired");
        click(files, R.id.order);
        waitFor(() -> !files.loadingDialog.isShowing());
        stale.performClick();
        assertEquals(0, files.rvList.getChildCount());
        // With the token restored, the reorder reloads the single file again.
        app.setTokenId(token);
        click(files, R.id.order);
        waitFor(() -> rows(files.rvList) == 1);
        rowAction(files.rvList, 0, R.id.delete);
        confirm();
        waitFor(() -> rows(files.rvList) == 0);
        assertTrue(api("Project/recordDatas", "{recordId:" + last.get("id") + "}").getJSONArray("data").isEmpty());
    }

    @Test
    public void continuesLocalRecordFromItsDepth() throws Exception {
        HoleSite site = localSite("T1", 0, 1000);
        // The depth mode is set only on this object, which goes to the screen through the intent,
        // not in the database.
        site.setDepthMode(1);
        localRecord(site, 1);
        // T2's record is there so the list must filter by siteId and show only T1's one record.
        localRecord(localSite("T2", 0, 2000), 1);
        Intent detail = new Intent(app, SiteRecordListActivity.class).putExtra("siteId", site.getId().toString())
                .putExtra("site", site).putExtra("type", 2).putExtra("title", "临时工程/T1");
        SiteRecordListActivity records = open(SiteRecordListActivity.class, detail);
        assertEquals(1, rows(records.rvList));
        // Local records hide the delete action.
        assertEquals(View.GONE, row(records.rvList, 0).findViewById(R.id.delete).getVisibility());
        ProbeDevice.get().serial = "200199";
        connect();
        rowAction(records.rvList, 0, R.id.continue_btn);
        Intent next = shadowOf(records).getNextStartedActivity();
        // Continuing passes isContinue 1 and the record itself, num 1.
        assertEquals(1, next.getIntExtra("isContinue", 0));
        assertEquals(1, (int) ((HoleSiteRecord) next.getSerializableExtra("record")).getNum());
        LocationAndSiteMapActivity check = open(LocationAndSiteMapActivity.class, next);
        assertEquals("T1", markers(check).get(0).getTitle());

        click(check, R.id.tv_next);
        // Gives every data source an empty MediaInfo, so the work screen's sound playback can
        // prepare under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<ProbeWorkActivity> work = Robolectric.buildActivity(ProbeWorkActivity.class, shadowOf(check).getNextStartedActivity()).setup();
        // Waits for the parameters the work screen stores on connect before starting.
        waitFor(() -> !DaoUtilsStore.getInstance().getDeviceDemarcateParamDaoUtils().queryAll().isEmpty());
        // 1000 is the counter baseline at start, so the display shows only the record's stored 2.5
        // m.
        ProbeDevice.get().depthCounter = 1000;
        WorkTests.click(work.get().startWorkBtn);
        WorkTests.confirmCheck(Constant.sendProbeInstruct);
        WorkTests.read(Constant.sendProbeInstruct);
        assertEquals("2.5m", work.get().depthTv.getText().toString());
        // 1575 counts past the baseline: 1575 × 0.00031746 ≈ 0.49999995 m, within the 1e-4
        // tolerance of 0.5.
        ProbeDevice.get().depthCounter = 1000 + 1575;
        WorkTests.read(Constant.sendProbeInstruct);
        WorkTests.click(work.get().stopBtn);
        WorkTests.confirmCheck(Constant.sendProbeInstruct);
        // The saved depth is read back from the database after the screen is destroyed.
        work.destroy();
        // 2.5 m + 1575 counts × 0.00031746 m
        assertEquals(3.0, DaoUtilsStore.getInstance().getHoleSiteRecordDaoUtils()
                .queryByNativeSql("where site_id = ?", new String[]{site.getId().toString()}).get(0).getDepth(), 1e-4);
    }

    @Test
    public void localRecordFilesShareOpenAsTableAndImageAndDelete() throws Exception {
        HoleSite site = localSite("T1", 0, 1000);
        HoleSiteRecord record = localRecord(site, 1);
        // A CSV with short rows padded by empty cells, and an image file inserted later.
        RecordFile csv = localFile(record, 0, "r1.csv", "工程名称,P1,,\r\n*D:,1.25,#1:,3.5\r\n[END],,".getBytes(StandardCharsets.UTF_8), 1000);
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/location_marker.png").toPath());
        localFile(record, 1, "r1.png", png, 2000);
        RecordDataActivity files = open(RecordDataActivity.class, new Intent(app, RecordDataActivity.class).putExtra("siteId", site.getId().toString())
                .putExtra("site", site).putExtra("recordId", record.getId().toString()).putExtra("type", 2).putExtra("title", "T1/第1次"));
        // Files are newest first, so row 0 is the image, labelled as a picture.
        assertEquals("图片", ((TextView) row(files.rvList, 0).findViewById(R.id.type)).getText().toString());
        rowAction(files.rvList, 1, R.id.share_file);
        Intent chooser = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a content Uri served by the app's file provider, not a file path.
        assertEquals("com.my.jingtanyun.fileProvider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        act(files.rvList, 1, R.id.open_file);
        CsvReaderActivity table = open(CsvReaderActivity.class, shadowOf(files).getNextStartedActivity());
        // Table data is column-major: data[column][row], e.g. data[1][0] is "P1", the second cell
        // of the first line.
        Object[][] data = table.table.getTableData().getData();
        // The table name is the title passed to the file screen.
        assertEquals("T1/第1次", table.table.getTableData().getTableName());
        assertEquals(Arrays.asList("工程名称", "P1", "*D:", "1.25", "3.5", "[END]"),
                Arrays.asList(data[0][0], data[1][0], data[0][1], data[1][1], data[3][1], data[0][2]));

        rowAction(files.rvList, 0, R.id.open_file);
        ImageReaderActivity image = open(ImageReaderActivity.class, shadowOf(files).getNextStartedActivity());
        // The image screen decodes the PNG into a drawable.
        assertTrue(((android.widget.ImageView) image.findViewById(R.id.photo_view)).getDrawable() != null);

        // Deleting the CSV removes it from disk and leaves one row, the image.
        rowAction(files.rvList, 1, R.id.delete);
        confirm();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(csv.getFilePath()).exists());
        assertEquals(1, DaoUtilsStore.getInstance().getRecordFileDaoUtils().queryAll().size());
    }
}
