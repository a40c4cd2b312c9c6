/*
 * Robolectric tests of the account screens against the CloudServer. Each test starts the server,
 * clears its state and rebuilds the app database, then drives activities by setting fields and
 * clicking, waiting on toasts or on the activity finishing. The static helpers freshDatabase,
 * await, click, awaitToast and login are also used by other test classes. Results are checked in
 * stored preferences, the account table, the application token and the server's replies.
 */
package com.my.jingtanyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.database.DaoManager;
import com.my.jingtanyun.database.DaoUtilsStore;
import com.my.jingtanyun.model.Account;
import com.my.jingtanyun.model.OtherParam;
import com.my.jingtanyun.utils.StorageCustomerInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudServer;

/** Jobs 6, 8-11, 14-15, 75: login, reset password, saved accounts, log out, user info, settings backup. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    public static final String PHONE = "13800000001", PHONE2 = "13800000002";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CloudServer.ensureStarted();
        CloudServer.reset();
        freshDatabase(app);
    }

    /** DaoManager and DaoUtilsStore are static singletons: point them at this test's database. */
    public static void freshDatabase(Context context) throws Exception {
        set(DaoManager.class, "manager", null);
        set(DaoManager.class, "init", false);
        set(DaoManager.class, "update", false);
        set(DaoUtilsStore.class, "instance", null);
        // With the static fields cleared, init opens the database again for the given context, so
        // no test sees rows left by an earlier one.
        DaoManager.getInstance().init(context);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        // Looks up a declared static field by name and writes it with a null receiver;
        // setAccessible allows private fields to be changed.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, idling the main looper each round so
        // replies from background threads can post their results. The final assert fails the test
        // on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    public static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click handler posted, so assertions made right
        // after a click see its toast or dialog.
        ShadowLooper.idleMainLooper();
    }

    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen; returns it (finished on success). */
    public static LoginNewActivity login(String phone, String password) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views and any stored
        // credentials are in place before the fields are filled.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        login.etPhone.setText(phone);
        login.etPassword.setText(password);
        // Clearing earlier toasts means the wait below stops only at a toast raised by this login,
        // whether it reports success or an error.
        ShadowToast.reset();
        click(login.btLogin);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    private List<Account> accounts() {
        return DaoUtilsStore.getInstance().getAccountDaoUtils().queryAll();
    }

    @Test
    public void loginKeepsSessionAndSavesTheAccountOnce() throws InterruptedException {
        // The CloudServer accepts password 123456 for PHONE here, while 654321 is rejected in the
        // next test.
        LoginNewActivity login = login(PHONE, "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(MyApplication.getInstance().getTokenId().length() > 0);
        assertEquals(PHONE, StorageCustomerInfo.getInfo("phoneNum", app));
        assertEquals("123456", StorageCustomerInfo.getInfo("passwd", app));

        // The next login screen offers the stored credentials; a second login keeps one row.
        LoginNewActivity again = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // The second screen is pre-filled from preferences, so clicking without typing logs in
        // again. The account table must still hold a single row for PHONE.
        assertEquals(PHONE, again.etPhone.getText().toString());
        ShadowToast.reset();
        click(again.btLogin);
        await(again::isFinishing);
        assertEquals(1, accounts().size());
        assertEquals(PHONE, accounts().get(0).getAccount());
        assertEquals("123456", accounts().get(0).getPassword());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() throws InterruptedException {
        // A rejected login leaves the screen open and the token null, and writes no preference or
        // account row.
        LoginNewActivity login = login(PHONE, "654321");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(MyApplication.getInstance().getTokenId());
        assertEquals("", StorageCustomerInfo.getInfo("phoneNum", app));
        assertTrue(accounts().isEmpty());
    }

    @Test
    public void resetPasswordFromTheLoginScreen() throws InterruptedException {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // Forgot-password is opened for a result, so the reset screen is built from the recorded
        // intent, and its result is later fed back by hand.
        click(login.tvForgetPass);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        ForgetPassNewActivity forget = Robolectric.buildActivity(ForgetPassNewActivity.class, started.intent).setup().get();

        // Ten digits fail the phone check with a toast. The real number then gets a six-digit
        // code, which is read back from CloudServer.
        forget.etPhone.setText("1380000000");
        click(forget.tvGetCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        forget.etPhone.setText(PHONE);
        click(forget.tvGetCode);
        awaitToast("验证码已发送，请注意查收");
        String code = CloudServer.smsCode(PHONE);
        assertEquals(6, code.length());

        // Dropping the first digit gives a wrong five-digit code. Each later attempt changes one
        // field, so each error toast has a single cause.
        forget.etCode.setText(code.substring(1));
        forget.etPassword.setText("abcdef");
        forget.etRepassword.setText("abcdef");
        click(forget.btDetermine);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        forget.etCode.setText(code);
        forget.etRepassword.setText("abcdeg");
        click(forget.btDetermine);
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        forget.etRepassword.setText("abcdef");
        click(forget.btDetermine);
        await(forget::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());

        // Feeding the reset result back fills in the phone and clears the password field. The new
        // password abcdef then logs in and is stored.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals(PHONE, login.etPhone.getText().toString());
        assertEquals("", login.etPassword.getText().toString());
        login.etPassword.setText("abcdef");
        click(login.btLogin);
        await(login::isFinishing);
        assertEquals("abcdef", StorageCustomerInfo.getInfo("passwd", app));
    }

    @Test
    public void switchAndRemoveSavedAccounts() throws InterruptedException {
        // PHONE2 logs in with 654321 here. Its token is kept to prove that the switch below gets a
        // new one.
        login(PHONE, "123456");
        login(PHONE2, "654321");
        String second = MyApplication.getInstance().getTokenId();

        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, manager.rvList.getAdapter().getItemCount());
        // The first click on row 0 reveals its to_login action. Clicking that logs in as PHONE,
        // the first saved account, and closes the manager.
        click(manager.rvList.getChildAt(0));
        click(manager.rvList.getChildAt(0).findViewById(R.id.to_login));
        await(manager::isFinishing);
        assertEquals(PHONE, StorageCustomerInfo.getInfo("phoneNum", app));
        assertFalse(second.equals(MyApplication.getInstance().getTokenId()));

        manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Row 1 is PHONE2. Its delete asks for confirmation, and confirming removes it from both
        // the table and the adapter.
        click(manager.rvList.getChildAt(1));
        click(manager.rvList.getChildAt(1).findViewById(R.id.delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, accounts().size());
        assertEquals(PHONE, accounts().get(0).getAccount());
        assertEquals(1, manager.rvList.getAdapter().getItemCount());
    }

    @Test
    public void logOutClearsTokenAndCredentials() throws InterruptedException {
        login(PHONE, "123456");
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        assertEquals(View.VISIBLE, manager.logOut.getVisibility());
        // Logging out finishes the screen at once with no wait, and a newly built manager then
        // hides the log-out entry.
        click(manager.logOut);
        assertTrue(manager.isFinishing());
        assertNull(MyApplication.getInstance().getTokenId());
        assertEquals("", StorageCustomerInfo.getInfo("phoneNum", app));
        assertEquals("", StorageCustomerInfo.getInfo("passwd", app));
        assertEquals(View.GONE, Robolectric.buildActivity(AccountManagerActivity.class).setup().get().logOut.getVisibility());
    }

    @Test
    public void userInfoEditAndCompanyAuthentication() throws InterruptedException {
        login(PHONE, "123456");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // User info loads from the server, so the test waits until the mobile number shows before
        // it checks the name and company the CloudServer holds for PHONE.
        await(() -> PHONE.equals(info.tvMobile.getText().toString()));
        assertEquals("张工", info.etName.getText().toString());
        assertEquals("示例岩土勘察设计院", info.tvCompany.getText().toString());

        // An empty name is refused locally with a toast. A non-empty name is saved and confirmed
        // asynchronously.
        info.etName.setText("");
        click(info.btSave);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        info.etName.setText("王工");
        click(info.btSave);
        awaitToast("修改成功");

        // Choosing a company is a result round trip. Searching 西湖 must leave exactly one listed
        // and laid-out row, clicking it finishes the list, and the returned result triggers
        // authentication.
        click(info.llCompany);
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        CompanyListActivity companies = Robolectric.buildActivity(CompanyListActivity.class, started.intent).setup().get();
        companies.edSearch.setText("西湖");
        click(companies.tvSearch);
        await(() -> companies.rvList.getAdapter().getItemCount() == 1 && companies.rvList.getChildCount() == 1);
        click(companies.rvList.getChildAt(0));
        assertTrue(companies.isFinishing());

        shadowOf(info).receiveResult(started.intent, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        awaitToast("认证成功");
        await(() -> "西湖岩土工程有限公司".equals(info.tvCompany.getText().toString()));
        // A fresh screen showing 王工 proves the earlier name edit reached the server and was not
        // held only in the view.
        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> "王工".equals(reopened.etName.getText().toString()));
    }

    @Test
    public void settingsSavedToTheCloudComeBackAtTheNextLogin() throws Exception {
        login(PHONE, "123456");
        OtherParamActivity params = Robolectric.buildActivity(OtherParamActivity.class).setup().get();
        // Completing the parameter screen with 9.5 is expected to send the settings to the cloud
        // before the screen finishes.
        params.etTorqueCoefficient.setText("9.5");
        click(params.findViewById(R.id.btn_complete));
        await(params::isFinishing);

        // Another device: fresh database with the default coefficients.
        app.deleteDatabase("RECORD_DB");
        // Rebuilding after RECORD_DB is deleted gives the default coefficient of 8.0525. Logging
        // in again must restore 9.5 into the single OtherParam row rather than add a second row.
        freshDatabase(app);
        assertEquals(8.0525, OtherParam.getOtherParam().getTorqueCoefficient(), 0);
        login(PHONE, "123456");
        assertEquals(9.5, OtherParam.getOtherParam().getTorqueCoefficient(), 0);
        assertEquals(1, DaoUtilsStore.getInstance().getOtherParamDaoUtils().queryAll().size());
    }
}
