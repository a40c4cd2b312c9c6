/*
 * Checks the Me tab of the home screen under Robolectric: the login prompt, the user's name once a
 * token exists, uploading a picked avatar, and the night-mode and update switches in system
 * settings. setUp resets the cloud server and the database through AccountTest helpers, starts
 * services and initialises the application, so each test begins logged out. Tests open the tab
 * through openMeTab, which keeps the home controller in a field so tests can pause and resume it.
 * Clicks, waits and login come from AccountTest.
 */
package com.my.jingtanyun.fragment;

import static com.my.jingtanyun.activity.AccountTest.PHONE;
import static com.my.jingtanyun.activity.AccountTest.await;
import static com.my.jingtanyun.activity.AccountTest.awaitToast;
import static com.my.jingtanyun.activity.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.receiver.MyJPushMessageReceiver;
import com.my.jingtanyun.activity.AccountTest;
import com.my.jingtanyun.activity.HomeNewActivity;
import com.my.jingtanyun.activity.LoginNewActivity;
import com.my.jingtanyun.activity.SystemSettingActivity;
import com.my.jingtanyun.dialog.ToLoginDialog;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.host.Services;
import stubs.server.CloudServer;

/** Jobs 12-13, 18, 74 from the Me tab: login gate, avatar, system settings (night mode). */
@RunWith(RobolectricTestRunner.class)
public class MeTabAccountTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openMeTab; tests pause and resume it to make the tab reload or the activity recreate.
     */
    private ActivityController<HomeNewActivity> home;

    @Before
    public void setUp() throws Exception {
        CloudServer.ensureStarted();
        CloudServer.reset();
        AccountTest.freshDatabase(app);
        Services.start(app);
        MyApplication.getInstance().init();
    }

    private MyFragment openMeTab() {
        // Built without an intent; clicking the Me radio button brings in the tab fragment, which
        // is then found by its tag.
        home = Robolectric.buildActivity(HomeNewActivity.class).setup();
        click(home.get().findViewById(R.id.rb_mine));
        return (MyFragment) home.get().getSupportFragmentManager().findFragmentByTag("MyFragment");
    }

    @Test
    public void cloudActionWithoutTokenAsksToLogInThenShowsTheUser() throws InterruptedException {
        MyFragment me = openMeTab();
        // With no token the name label shows the login prompt, and tapping the user area raises a
        // login dialog whose button starts the login screen.
        assertEquals("登录注册", me.tvName.getText().toString());
        click(me.getView().findViewById(R.id.userInfo));
        ToLoginDialog dialog = (ToLoginDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.to_login));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());

        // Logs in outside the screen. Pausing and resuming home makes the tab read the user again,
        // and await polls until the name arrives.
        AccountTest.login(PHONE, "123456");
        home.pause().resume();
        await(() -> "张工".equals(me.tvName.getText().toString()));
    }

    @Test
    public void avatarIsUploadedAndSavedWithEditInfo() throws Exception {
        AccountTest.login(PHONE, "123456");
        // Camera permission is granted before the avatar tap, which launches the picker for a
        // result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MyFragment me = openMeTab();
        await(() -> "张工".equals(me.tvName.getText().toString()));
        click(me.ivAvatar);
        ShadowActivity.IntentForResult picker = shadowOf(home.get()).getNextStartedActivityForResult();

        // A real 4×4 PNG in the cache directory, so the upload sends an actual image file.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the picker's result to home under the original request, carrying one item. The
        // tab then uploads it, shows the success toast and sets a bitmap avatar.
        shadowOf(home.get()).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        awaitToast("修改成功");
        await(() -> me.ivAvatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void nightModeSwitchRecreatesTheMeTab() throws InterruptedException {
        MyFragment me = openMeTab();
        click(me.getView().findViewById(R.id.system_setting));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class, next).setup().get();
        // Each switch writes its flag to storage at once.
        click(settings.findViewById(R.id.sw_night_mode));
        assertTrue(StorageCustomerInfo.getBooleanInfo("nightMode", app));
        click(settings.findViewById(R.id.sw_check_update));
        assertTrue(StorageCustomerInfo.getBooleanInfo("checkUpdate", app));

        HomeNewActivity before = home.get();
        // With night mode on, resuming home recreates it, so the controller holds a new instance.
        // The old tab is no longer among the push listeners, and the new configuration is in night
        // mode.
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, home.get());
        assertFalse(MyJPushMessageReceiver.messageListeners.contains(me));
        int uiMode = home.get().getResources().getConfiguration().uiMode;
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}
