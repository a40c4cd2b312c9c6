/*
 * Exercises the project screens against the `CloudServer` stub. `setUp` resets the stub, logs in
 * two users and makes the app act as `zhang`; tests change the acting user with `setTokenId`
 * before opening a screen. `api` posts JSON straight to the stub, both to arrange projects, joins
 * and acceptances and to check the server's state after a screen acts. Screen work ends on the
 * main looper after network replies, so the helpers advance the looper in 20 ms steps and
 * `waitFor` polls with real sleeps until a condition holds. `freshDatabase` clears two database
 * singletons by reflection so that the next `getInstance` opens a new local database.
 */
package com.my.jingtanyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.adapter.ProjectAdapter;
import com.my.jingtanyun.database.DaoManager;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.HoleSite;
import com.my.jingtanyun.model.Project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbookType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudServer;

/** Jobs 19-28: project lists, create, delete, leave, find and join, members, edit info, pick target. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {
    /**
     * The token set on this application object decides which user the screens act as.
     */
    private final MyApplication app = MyApplication.getInstance();
    private String zhang, li;

    @Before
    public void setUp() {
        CloudServer.ensureStarted();
        // Reset before each test, so projects, members and messages from earlier tests do not
        // appear in lists or counts.
        CloudServer.reset();
        // Each login returns its token under `data.token`; later calls pass it as the `token`
        // header.
        zhang = api(null, "User/login", "username", "13800000001", "password", "e14fcd72fc01736928c70c08a0328de5").getJSONObject("data").getString("token");
        li = api(null, "User/login", "username", "13800000002", "password", "c3a5d5e3db1f84500ea96e43e1d80fe1").getJSONObject("data").getString("token");
        app.setTokenId(zhang);
    }

    // ------------------------------------------------------------ helpers

    private static JSONObject api(String token, String path, Object... kv) {
        // `kv` alternates keys and values; an odd length fails with an index error when reading
        // `kv[i + 1]`.
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        try {
            // With output enabled and no method set, `HttpURLConnection` sends a POST.
            HttpURLConnection c = (HttpURLConnection) new URL("http://cloud.example/api/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // Login calls pass no token and so send no header.
            if (token != null) c.setRequestProperty("token", token);
            c.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            // Reading the reply sends the request; an I/O error or an error status from
            // `getInputStream` becomes an `IllegalStateException` and fails the test.
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject newProject(String token, String name) {
        JSONObject p = new JSONObject();
        p.put("name", name);
        // The code is derived from the name, e.g. "工程0-code", so every project created here gets a
        // distinct code.
        p.put("code", name + "-code");
        // Returns the created project, whose `id` and `projectNo` the tests reuse.
        return api(token, "Project/createProject", "project", p).getJSONObject("data");
    }

    /** Li applies to join; Zhang accepts the newest application message (the messages screen's job). */
    private void liJoins(JSONObject project) {
        api(li, "Project/joinProject", "projectId", project.get("id"));
        accept();
    }

    private void accept() {
        // Takes the first message of page 1 as the newest application.
        JSONObject news = api(zhang, "User/news", "page", "1", "size", 10).getJSONArray("data").getJSONObject(0);
        // Status 1 accepts the application; the reply code must be 200 or the test fails here.
        assertEquals(200, (int) api(zhang, "User/dealNew", "id", news.get("id"), "status", 1).getInteger("code"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls up to 1000 times, each a 10 ms sleep plus 20 ms of looper time, so a condition
        // that never holds fails after roughly 10 s.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder for `position` bound; otherwise
        // `findViewHolderForAdapterPosition` returns null and the next call throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row, then one of the actions it reveals. */
    private static void rowAction(RecyclerView list, int position, int action) {
        // The first tap reveals the row's actions; the row is looked up again before tapping the
        // action.
        row(list, position).performClick();
        idle();
        row(list, position).findViewById(action).performClick();
        idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void toast(String expected) {
        // Polled because the toast only appears after the server's reply reaches the main looper.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private ProjectList list(int type) {
        // The `type` extra selects the list: 0 for own projects, 1 for joined projects, 3 for
        // picking a target, as the tests use it.
        ProjectList list = open(ProjectList.class, new Intent(app, ProjectList.class).putExtra("type", type));
        return loaded(list);
    }

    private static ProjectList loaded(ProjectList list) {
        // The first page is loaded once the loading dialog is no longer showing.
        waitFor(() -> !list.loadingDialog.isShowing());
        return list;
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The local database as the app opens it, fresh for this test. */
    private void freshDatabase() throws Exception {
        // Each entry gives a class, its static field and the value to set; both are cleared before
        // `init`, so `getInstance` builds new objects.
        for (Object[] f : new Object[][]{{DaoManager.class, "manager", null}, {DaoUtilsStore.class, "instance", null}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
        DaoManager.getInstance().init(app);
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void createsInTwoStepsWithPresetAndImportedSitesAndListsItOnSecondPage() throws Exception {
        // Starts this test with an empty local database.
        freshDatabase();
        ProjectList start = list(0);
        click(start, R.id.rl_add_project);
        Intent next = shadowOf(start).getNextStartedActivity();
        CreateProjectOneStepActivity one = open(CreateProjectOneStepActivity.class, next);
        // Waits for the design units to be filled in by the screen, which happens after a server
        // reply.
        waitFor(() -> text(one, R.id.design_units).length() > 0);
        assertEquals("张工", text(one, R.id.director));
        one.projectName.setText("南湖工程");
        one.projectCode.setText("NH-01");
        // Clicks again on each poll, because the region dialog only opens once its data has
        // loaded.
        waitFor(() -> {
            click(one, R.id.select_region);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Picks the first item at each of three levels, giving 浙江省/杭州市/西湖区, which the server later
        // stores as region 330106.
        for (int level = 0; level < 3; level++) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            idle();
        }
        assertEquals("浙江省/杭州市/西湖区", text(one, R.id.region));
        click(one, R.id.next_step);

        CreateProjectTwoStepActivity two = open(CreateProjectTwoStepActivity.class, shadowOf(one).getNextStartedActivity());
        click(two, R.id.add_site);
        HoleSite preset = new HoleSite();
        preset.setName("ZK1");
        preset.setInvestigationType(2);
        preset.setCollectionOption(Arrays.asList(1, 2));
        preset.setDepthMode(1);
        preset.setDepthPlateHead(1.5);
        preset.setLongitude(120.1);
        preset.setLatitude(30.2);
        // Returns the preset site as if from the site-adding screen.
        shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("site", preset));

        File xlsm = new File(app.getCacheDir(), "sites.xlsm");
        try (XSSFWorkbook book = new XSSFWorkbook(XSSFWorkbookType.XLSM); OutputStream out = new FileOutputStream(xlsm)) {
            // A header row and one data row; the two collection options share a cell separated by
            // a newline, and the coordinates are null here because they are written as numbers
            // below.
            String[][] cells = {{"孔位名称(*)", "勘察类型(*)", "采集选项(*)", "计深模式(*)", "板头深度(十字板剪切仪时必填*)", "经度(*)", "纬度(*)"},
                    {"ZK2", "静力探触", "锥尖阻力\n侧壁摩擦力", "连续式", "", null, null}};
            Sheet sheet = book.createSheet();
            for (int r = 0; r < 2; r++) {
                // Rows go to 0 and 2, leaving row 1 empty between header and data.
                Row row = sheet.createRow(r * 2);
                for (int c = 0; c < 7; c++) {
                    if (cells[r][c] != null) row.createCell(c).setCellValue(cells[r][c]);
                }
                if (r == 1) {
                    row.createCell(5).setCellValue(120.5);
                    row.createCell(6).setCellValue(30.5);
                }
            }
            book.write(out);
        }
        // The same file is imported twice and each import adds its ZK2 row, so the count reaches
        // 3; the latest toast reports only the second import.
        for (int i = 0; i < 2; i++) {
            click(two, R.id.import_site);
            shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(xlsm)));
        }
        assertEquals("新增1条数据", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(two, R.id.site_num));
        // A workbook whose data cell is a boolean instead of text, which the import must reject
        // with a parse-error toast.
        try (XSSFWorkbook book = new XSSFWorkbook(XSSFWorkbookType.XLSM); OutputStream out = new FileOutputStream(xlsm)) {
            Sheet sheet = book.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("孔位名称(*)");
            sheet.createRow(1).createCell(0).setCellValue(true);
            book.write(out);
        }
        click(two, R.id.import_site);
        shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(xlsm)));
        assertTrue(ShadowToast.showedToast("文件解析错误"));
        // Selecting row 2, the second ZK2, reveals its delete action; deleting it brings the count
        // back to 2.
        two.siteList.performItemClick(null, 2, 2);
        idle();
        two.siteList.getChildAt(2).findViewById(R.id.delete).performClick();
        confirm();
        two.siteList.performItemClick(null, 0, 0);
        assertEquals("2", text(two, R.id.site_num));
        // Closed management set to yes is stored on the server as "1".
        two.closedManagementYse.setChecked(true);
        click(two, R.id.btn_complete);
        toast("创建成功");
        next = shadowOf(two).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Ten more projects are created after 南湖工程, so it falls onto page 2 of a 10-row page.
        for (int i = 0; i < 10; i++) newProject(zhang, "工程" + i);
        ProjectList mine = loaded(open(ProjectList.class, next));
        assertEquals(10, rows(mine.rvList));
        // Scrolling to the last row of page 1 makes the list load page 2, whose first row is 南湖工程.
        row(mine.rvList, 9);
        waitFor(() -> rows(mine.rvList) == 11);
        TextView name = row(mine.rvList, 10).findViewById(R.id.tv_name);
        assertEquals("南湖工程", name.getText().toString());

        Object id = api(zhang, "Project/myProjects", "page", "2", "size", 10).getJSONArray("data").getJSONObject(0).get("id");
        JSONObject detail = api(zhang, "Project/projectDetail", "projectId", id).getJSONObject("data");
        assertEquals("330106", detail.getString("regionId"));
        assertEquals("1", detail.getString("closedManagement"));
        JSONArray sites = api(zhang, "Project/sites", "projectId", id, "order", "asc").getJSONArray("data");
        // The preset site keeps its options [1,2]; the imported ZK2's 锥尖阻力 and 侧壁摩擦力 are stored as
        // [5,6], and its numeric longitude as 120.5.
        assertEquals("[1,2]", sites.getJSONObject(0).getString("collectionOption"));
        assertEquals("ZK2", sites.getJSONObject(1).getString("name"));
        assertEquals("[5,6]", sites.getJSONObject(1).getString("collectionOption"));
        assertEquals(120.5, sites.getJSONObject(1).getDoubleValue("longitude"), 0);
    }

    @Test
    public void stepOneRefusesMissingNameOrCode() {
        CreateProjectOneStepActivity one = open(CreateProjectOneStepActivity.class, new Intent());
        click(one, R.id.next_step);
        assertEquals("请输入工程名称", ShadowToast.getTextOfLatestToast());
        one.projectName.setText("南湖工程");
        click(one, R.id.next_step);
        assertEquals("请输入工程编号", ShadowToast.getTextOfLatestToast());
        // With the name or the code missing, the step only shows a toast and starts no next
        // screen.
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void creatorOpensSitesAndDeletesProject() {
        String id = newProject(zhang, "南湖工程").getString("id");
        ProjectList mine = list(0);
        assertEquals(1, rows(mine.rvList));
        // On the creator's own project the leave action is hidden.
        assertEquals(View.GONE, row(mine.rvList, 0).findViewById(R.id.out_project).getVisibility());
        rowAction(mine.rvList, 0, R.id.view_details);
        Intent sites = shadowOf(mine).getNextStartedActivity();
        assertEquals(SiteListActivity.class.getName(), sites.getComponent().getClassName());
        assertEquals(id, sites.getStringExtra("projectId"));
        assertEquals("南湖工程", sites.getStringExtra("title"));
        // Deleting asks for confirmation, then removes the row both from the list and from the
        // server.
        row(mine.rvList, 0).findViewById(R.id.delete).performClick();
        confirm();
        toast("删除成功");
        assertEquals(0, rows(mine.rvList));
        assertTrue(api(zhang, "Project/myProjects", "page", "1", "size", 10).getJSONArray("data").isEmpty());
    }

    @Test
    public void memberLeavesJoinedProject() {
        liJoins(newProject(zhang, "南湖工程"));
        // The token is switched before the list opens, so it loads `li`'s joined projects.
        app.setTokenId(li);
        ProjectList joined = list(1);
        assertEquals("加入工程", text(joined, R.id.tv_btn));
        // A member's row hides delete; only leaving is offered.
        assertEquals(View.GONE, row(joined.rvList, 0).findViewById(R.id.delete).getVisibility());
        rowAction(joined.rvList, 0, R.id.out_project);
        confirm();
        toast("已退出工程");
        assertEquals(0, rows(joined.rvList));
        assertTrue(api(li, "Project/joinProjects", "page", "1", "size", 10).getJSONArray("data").isEmpty());
    }

    @Test
    public void findsByNumberJoinsAndCreatorManagesMembers() {
        JSONObject project = newProject(zhang, "南湖工程");
        String projectId = project.getString("id");
        app.setTokenId(li);
        ProjectList joined = list(1);
        click(joined, R.id.rl_add_project);
        SearchProjectActivity search = open(SearchProjectActivity.class, shadowOf(joined).getNextStartedActivity());
        // Searches by the project number the server assigned at creation.
        search.edSearch.setText(project.getString("projectNo"));
        click(search, R.id.tv_search);
        waitFor(() -> search.projectView.getVisibility() == View.VISIBLE);
        assertEquals("南湖工程", text(search, R.id.project_name));
        click(search, R.id.join_project);
        // Applying to join closes the search screen; `zhang` then accepts the application through
        // the API.
        waitFor(search::isFinishing);

        accept();
        app.setTokenId(zhang);
        MemberListActivity members = open(MemberListActivity.class,
                new Intent().putExtra("type", 0).putExtra("projectId", projectId));
        // Waits until both the list and the header count show the two members.
        waitFor(() -> rows(members.rvList) == 2 && text(members, R.id.project_info_member_num).equals("2"));
        click(members, R.id.project_info_copy_project_no);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(project.getString("projectNo"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Row 0 is the creator; removing it is refused with a toast.
        rowAction(members.rvList, 0, R.id.delete);
        confirm();
        assertEquals("不能移除工程创建者", ShadowToast.getTextOfLatestToast());
        // The permission is granted so the call action starts a dial intent with the member's
        // `tel:` number.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        rowAction(members.rvList, 1, R.id.call);
        assertEquals(Uri.parse("tel:13800000002"), shadowOf(members).getNextStartedActivity().getData());
        row(members.rvList, 1).findViewById(R.id.delete).performClick();
        confirm();
        toast("移除成功");
        assertEquals(1, rows(members.rvList));
        assertEquals(1, api(zhang, "Project/members", "projectId", projectId).getJSONArray("data").size());
        app.setTokenId(li);
        // Searching again as `li`, who was just removed, leaves the member list empty.
        members.edRight.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !members.loadingDialog.isShowing());
        assertEquals(0, members.rvList.getChildCount());
    }

    @Test
    public void creatorEditsInfoAndMemberOnlyViewsIt() {
        JSONObject project = newProject(zhang, "南湖工程");
        liJoins(project);
        MemberListActivity members = open(MemberListActivity.class,
                new Intent().putExtra("type", 0).putExtra("projectId", project.getString("id")));
        click(members, R.id.project_info_edit_info);
        // The creator's edit opens the info screen in edit mode, titled 修改工程信息.
        EditProjectInfoActivity edit = open(EditProjectInfoActivity.class, shadowOf(members).getNextStartedActivity());
        assertEquals("修改工程信息", text(edit, R.id.tv_title));
        waitFor(() -> text(edit, R.id.name).equals("南湖工程"));
        edit.projectName.setText("北湖工程");
        click(edit, R.id.next_step);
        toast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("北湖工程", api(zhang, "Project/projectDetail", "projectId", project.get("id")).getJSONObject("data").getString("name"));

        app.setTokenId(li);
        // Type 1 opens the same screen read-only: the name field is disabled and the next-step
        // button hidden.
        EditProjectInfoActivity view = open(EditProjectInfoActivity.class, new Intent()
                .putExtra("type", 1).putExtra("projectId", project.getString("id")));
        assertEquals("查看工程信息", text(view, R.id.tv_title));
        waitFor(() -> text(view, R.id.name).equals("北湖工程"));
        assertFalse(view.projectName.isEnabled());
        assertEquals(View.GONE, view.rbNextStep.getVisibility());
    }

    @Test
    public void searchesMyProjectsByKeyword() {
        newProject(zhang, "南湖工程");
        newProject(zhang, "北塘路");
        ProjectList mine = list(0);
        assertEquals(2, rows(mine.rvList));
        // Row 1 is selected before searching; after filtering, tapping the only row selects
        // position 0, so the selection follows the filtered list.
        row(mine.rvList, 1).performClick();
        click(mine, R.id.iv_right);
        assertEquals(View.VISIBLE, mine.edRight.getVisibility());
        mine.edRight.setText("南湖");
        // Sending the search action runs the keyword query typed into the field.
        mine.edRight.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(mine.rvList) == 1);
        assertEquals("南湖工程", ((TextView) row(mine.rvList, 0).findViewById(R.id.tv_name)).getText().toString());
        row(mine.rvList, 0).performClick();
        assertEquals(Integer.valueOf(0), ((ProjectAdapter) mine.rvList.getAdapter()).getSelectedPosition());
    }

    @Test
    public void pickModeReturnsChosenJoinedProject() {
        liJoins(newProject(zhang, "南湖工程"));
        JSONObject second = newProject(zhang, "北塘路");
        liJoins(second);
        app.setTokenId(li);
        // Type 3 is pick mode, where adding a project is hidden and the first row is 北塘路.
        ProjectList pick = list(3);
        assertEquals(View.GONE, pick.rlAddProject.getVisibility());
        row(pick.rvList, 0).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("汇入到工程：北塘路", shadowOf(dialog).getTitle().toString());
        confirm();
        assertTrue(pick.isFinishing());
        // The chosen project comes back in the result under `project`, with the id of 北塘路.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Project chosen = (Project) shadowOf(pick).getResultIntent().getSerializableExtra("project");
        assertEquals(second.getInteger("id"), chosen.getId());
    }
}
