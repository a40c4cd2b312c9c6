/*
 * Exercises the app shell under Robolectric against CloudServer and Services: the launcher's
 * agreement dialog, HomeNewActivity's bottom tabs, banner download, the Me tab's name and unread
 * badge, the push-driven red dot, the Discover web page and the update dialog. setUp restores the
 * server's seed data and clears the database singletons and push listeners, so each test starts
 * from empty static state. Network work in the background is awaited by idleUntil and waitFor,
 * which poll a condition while advancing the main looper in 10 ms steps. api, login and fetch make
 * direct HTTP calls to the server to set up or check data.
 */
package com.my.jingtanyun.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.alibaba.fastjson.JSONObject;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.activity.HomeNewActivity;
import com.my.jingtanyun.activity.LauncherActivity;
import com.my.jingtanyun.activity.NewsListActivity;
import com.my.jingtanyun.database.DaoManager;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.dialog.AgreementDialog;
import com.my.jingtanyun.dialog.NewVersionDialog;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.receiver.MyJPushMessageReceiver;
import com.my.jingtanyun.utils.FileUtils;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;

import stubs.host.Services;
import stubs.server.CloudServer;

/** Jobs 1-4, 12, 67, 72, 76-78: start, agreement, Home's tabs, banners, Me tab, push badge, Discover, update. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * The MyApplication instance the app code also uses; tests set its token and call init on it.
     */
    private final MyApplication app = MyApplication.getInstance();

    /** A new process each test: the app's singletons start empty, the server from its seed. */
    @Before
    public void setUp() throws Exception {
        CloudServer.ensureStarted();
        CloudServer.reset();
        // Same static resets as the database tests: manager to null, init and update to false.
        for (String f : new String[]{"manager", "init", "update"}) set(DaoManager.class, f, f.equals("manager") ? null : false);
        set(DaoUtilsStore.class, "instance", null);
        // Clears the static listener list, so a broadcast in this test reaches only listeners
        // added during it.
        MyJPushMessageReceiver.messageListeners.clear();
        Services.start(app);
    }

    @After
    public void tearDown() {
        Services.stop();
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Checks the condition, then sleeps 10 ms and advances the main looper by 10 ms, for up to
     * rounds rounds; one last check after the loop decides. With 3000 rounds that is at least 30 s
     * of sleep before giving up, and with 300 rounds about 3 s.
     */
    private static boolean idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails the test if the condition is still false after 3000 rounds.
        assertTrue(idleUntil(done, 3000));
    }

    /**
     * Sets no request method or content type; setDoOutput alone makes HttpURLConnection send a
     * POST. The response stream is closed after reading.
     */
    private static JSONObject api(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://cloud.example/api/" + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String login(String mobile, String md5) throws Exception {
        // Returns data.token from the login reply; the second argument is sent unchanged as the
        // password field.
        return api("User/login", null, "{\"username\":\"" + mobile + "\",\"password\":\"" + md5 + "\"}").getJSONObject("data").getString("token");
    }

    private static final String PW1 = "e10adc3949ba59abbe56e057f20f883e";

    /** User 2 applies to join a project of user 1, which leaves user 1 one unread message. */
    private static void applyToUserOne(String token1) throws Exception {
        // User 1 creates the project; its projectNo is what user 2 uses to join.
        String no = api("Project/createProject", token1, "{\"project\":{\"name\":\"一号工程\",\"code\":\"GC-1\"}}").getJSONObject("data").getString("projectNo");
        api("Project/joinProject", login("13800000002", "c3a5d5e3db1f84500ea96e43e1d80fe1"), "{\"projectNo\":\"" + no + "\"}");
    }

    /**
     * Reads a URL to the end, to compare downloaded files byte for byte with what the server
     * serves.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private HomeNewActivity home() {
        // app.init runs first, because setUp cleared the database singletons.
        app.init();
        return Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    /**
     * Clicks a bottom button, idles, and fails unless the fragment with the given tag is visible.
     */
    private static Fragment tab(HomeNewActivity home, int button, String tag) {
        home.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(f.isVisible());
        return f;
    }

    private static boolean dot(HomeNewActivity home) {
        // Draws the Me tab button onto a bare Canvas and reports whether a circle was drawn, which
        // is taken as the unread dot.
        Canvas canvas = new Canvas();
        home.findViewById(R.id.rb_mine).draw(canvas);
        return shadowOf(canvas).hasDrawnCircle();
    }

    private Intent nextActivity() {
        // Reads from the application's queue, so starts from any activity are seen; each call
        // removes the intent it returns.
        return shadowOf(app).getNextStartedActivity();
    }

    private AgreementDialog launch() {
        // A fresh LauncherActivity is expected to show the agreement as its latest dialog.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        return (AgreementDialog) dialog;
    }

    /** The agreement page, read to its end, calls the bridge it was given. */
    private static void read(AgreementDialog dialog) throws Exception {
        // The page bridge is the object registered on the WebView under "java". Its ready method
        // is found by reflection and invoked off the main thread, as a WebView calls its
        // JavaScript bridge, and then the looper is idled for whatever it posts.
        Object page = shadowOf((WebView) dialog.findViewById(R.id.webview)).getJavascriptInterface("java");
        Method ready = page.getClass().getMethod("ready");
        ready.setAccessible(true);
        // get waits for the call to finish and rethrows any failure it raised.
        Executors.newSingleThreadExecutor().submit(() -> ready.invoke(page)).get();
        ShadowLooper.idleMainLooper();
    }

    private static void accept(AgreementDialog dialog, boolean tick) {
        ((CheckBox) dialog.findViewById(R.id.private_policy_checkbox)).setChecked(tick);
        dialog.findViewById(R.id.accept).performClick();
    }

    @Test
    public void firstRunNeedsTheAgreementAcceptedBeforeHome() throws Exception {
        // Rejecting starts nothing and leaves myQueue unset.
        launch().findViewById(R.id.reject).performClick();
        assertNull(nextActivity());
        assertNull(app.myQueue);

        AgreementDialog dialog = launch();
        assertEquals("http://app.example/webview/index/agreement", shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
        // Accepting before the page reports that it was read only brings up a toast.
        accept(dialog, true);
        assertEquals("请滑动到底部阅读完用户协议后再进行该操作", ShadowToast.getTextOfLatestToast());
        read(dialog);
        // After reading, accepting with the box unticked is still refused.
        accept(dialog, false);
        assertEquals("请阅读隐私政策并勾选同意", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());

        // With both conditions met, Home starts and the database and OtherParam exist.
        accept(dialog, true);
        assertEquals(HomeNewActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNotNull(OtherParam.getOtherParam());
        assertTrue(app.getDatabasePath("RECORD_DB").exists());
        // mBle is checked only after idling the main looper.
        ShadowLooper.idleMainLooper();
        assertNotNull(app.mBle);
    }

    @Test
    public void laterRunsGoStraightToHome() throws Exception {
        AgreementDialog dialog = launch();
        read(dialog);
        accept(dialog, true);
        // Consumes the first run's Home intent, so the later check sees only the second
        // launcher's.
        nextActivity();
        // The number of dialogs shown so far; an unchanged count after the second launch means no
        // agreement dialog appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(launcher.isFinishing());
        assertEquals(HomeNewActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void tabsKeepTheirFragments() {
        HomeNewActivity home = home();
        Fragment main = tab(home, R.id.rb_main, "MainFragment");
        Fragment device = tab(home, R.id.rb_device, "DeviceFragment");
        // Switching tabs hides the previous fragment; the assertSame checks below show each tab
        // reuses its first instance.
        assertFalse(main.isVisible());
        Fragment mine = tab(home, R.id.rb_mine, "MyFragment");
        assertFalse(device.isVisible());
        assertSame(main, tab(home, R.id.rb_main, "MainFragment"));
        assertSame(mine, tab(home, R.id.rb_mine, "MyFragment"));
        assertSame(device, tab(home, R.id.rb_device, "DeviceFragment"));
    }

    @Test
    public void bannersNamedByTheServerLandInTheImagesFolder() throws Exception {
        home();
        // The server's settings map banner file names to URLs; the test waits until every named
        // file exists in the app's images folder, then compares each with the bytes served at its
        // URL.
        JSONObject banners = api("Common/setting", null, "{}").getJSONObject("data");
        final File dir = new File(FileUtils.getAppExternalFilePath(app, "images"));
        waitFor(() -> banners.keySet().stream().allMatch(name -> new File(dir, name).exists()));
        for (String name : banners.keySet()) {
            assertArrayEquals(fetch(banners.getString(name)), Files.readAllBytes(new File(dir, name).toPath()));
        }
    }

    @Test
    public void meTabShowsUserNameAndUnreadCount() throws Exception {
        String token = login("13800000001", PW1);
        applyToUserOne(token);
        app.setTokenId(token);
        final MyFragment mine = (MyFragment) tab(home(), R.id.rb_mine, "MyFragment");
        // Waits for the badge and the name the fragment loads from the server; the unread count of
        // 1 is the join request left by applyToUserOne.
        waitFor(() -> mine.qBadgeView.getBadgeNumber() == 1);
        waitFor(() -> "张工".equals(mine.tvName.getText().toString()));
        // A positive width shows the badge was laid out, not just given a number.
        assertTrue(((QBadgeView) mine.qBadgeView).getWidth() > 0);
    }

    @Test
    public void pushRaisesTheBadgeAndReadingMessagesClearsIt() throws Exception {
        String token = login("13800000001", PW1);
        app.setTokenId(token);
        final HomeNewActivity home = home();
        final MyFragment mine = (MyFragment) tab(home, R.id.rb_mine, "MyFragment");
        waitFor(() -> "张工".equals(mine.tvName.getText().toString()));
        // No dot before any message exists.
        assertFalse(dot(home));

        applyToUserOne(token);
        // Sends the push receiver's action, limited to this package; the app is then expected to
        // fetch the unread count again.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName()));
        waitFor(() -> dot(home) && mine.qBadgeView.getBadgeNumber() == 1);

        // Opening the message list clears both the dot and the badge number.
        home.findViewById(R.id.news).performClick();
        Robolectric.buildActivity(NewsListActivity.class, nextActivity()).setup();
        assertFalse(dot(home));
        assertEquals(0, mine.qBadgeView.getBadgeNumber());
    }

    @Test
    public void discoverLoadsItsPageAndBackClosesItsLayerFirst() {
        HomeNewActivity home = home();
        DiscoverFragment discover = (DiscoverFragment) tab(home, R.id.rb_discover, "DiscoverFragment");
        // The fragment's url field is the page it loads.
        assertEquals("http://cloud.vendor.example/webview/index", discover.url);
        WebView page = (WebView) discover.webview.getView();
        assertEquals(discover.url, shadowOf(page).getLastLoadedUrl());
        // File access is switched off in the page's settings.
        assertFalse(page.getSettings().getAllowFileAccess());
        // The home screen does not consume a key other than Back.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // Back on Discover first asks the page to close its layer; the callback's "false" means
        // nothing was closed, so the home screen falls back to its press-again-to-exit toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:closeLayer()", shadowOf(page).getLastEvaluatedJavascript());
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void discoverPageDialsItsPhoneLinksAndGetsThePickedImage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeNewActivity home = home();
        DiscoverFragment discover = (DiscoverFragment) tab(home, R.id.rb_discover, "DiscoverFragment");
        WebView page = (WebView) discover.webview.getView();
        // The page's tel: links are taken over and handed to the dialer as ACTION_DIAL with the
        // same URI.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4001234567"));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // One slot per chooser call, so each callback's value can be checked on its own.
        final Uri[][] picked = new Uri[2][];
        // Returning true means the fragment handles the chooser itself; it starts a picker for
        // result.
        assertTrue(discover.openFileChooserCallBackAndroid5(null, value -> picked[0] = value, null));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // Cancelling leaves the first callback's value null.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
        discover.openFileChooserCallBackAndroid5(null, value -> picked[1] = value, null);
        ImageItem item = new ImageItem();
        item.path = "/sdcard/photo.png";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // A picked item comes back under ImagePicker's result code and extra, and its path reaches
        // the callback as a file Uri.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertArrayEquals(new Uri[]{Uri.fromFile(new File(item.path))}, picked[1]);
    }

    /** The dialog a start offers (within a few seconds for an equal version), or null. */
    private NewVersionDialog updateOffered(boolean newer) throws Exception {
        // Only when newer is true does the server get version 36 with these notes; otherwise it
        // keeps its seed version, which the test treats as equal.
        if (newer) CloudServer.setVersion(36, "1.1.36", "修复了若干问题", 0);
        // Turns on the update check the home screen makes when it starts.
        StorageCustomerInfo.putInfo(app, "checkUpdate", true);
        home();
        // Allows 3000 rounds when a dialog is expected and 300 when it is not, so the negative
        // case still waits a while without taking as long.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog, newer ? 3000 : 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof NewVersionDialog ? (NewVersionDialog) dialog : null;
    }

    @Test
    public void newerVersionIsOfferedAtStartAndAnEqualOneIsNot() throws Exception {
        // The equal-version call has to run first; if it ran second, the dialog left over from the
        // newer call would still be the latest.
        assertNull(updateOffered(false));
        NewVersionDialog dialog = updateOffered(true);
        assertTrue(dialog.isShowing());
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // The ignore button is shown for this update.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ignore).getVisibility());
    }

    @Test
    public void updateDownloadsTheApkAndStartsTheInstaller() throws Exception {
        // Registers an activity that handles ACTION_VIEW for the APK type, so the app's install
        // intent resolves in Robolectric's package manager.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer,
                new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive"));
        NewVersionDialog dialog = updateOffered(true);
        // The server is reset after the dialog appears; the first update click is then expected to
        // end in the download-failed toast, with the dialog still open.
        CloudServer.reset();
        dialog.findViewById(R.id.update).performClick();
        waitFor(() -> "安装包下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        // Restoring version 36 lets the second attempt succeed.
        CloudServer.setVersion(36, "1.1.36", "修复了若干问题", 0);
        dialog.findViewById(R.id.update).performClick();
        // Pressing update turns checkUpdate off.
        assertFalse(StorageCustomerInfo.getBooleanInfo("checkUpdate", app));

        final File apk = new File(FileUtils.getAppExternalCachePath(app), "update.apk");
        final Intent[] started = new Intent[1];
        // Waits for the installer to start, then checks its action and type, and that the saved
        // update.apk matches the bytes at the URL the server returns for system 0.
        waitFor(() -> (started[0] = nextActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        JSONObject version = api("User/getNewVersion", null, "{\"system\":0}").getJSONObject("data");
        assertArrayEquals(fetch(version.getString("url")), Files.readAllBytes(apk.toPath()));
    }
}
