/*
 * Robolectric tests of the messages list, help and feedback, the about page and the web pages
 * against the CloudServer. setUp logs in two users, an owner and an applicant, directly over HTTP.
 * apply makes the owner create a project that the applicant asks to join, which gives the owner a
 * message. The tests then switch the app token, open activities, click rows found through row, and
 * check toasts, row text and the server's replies through api.
 */
package com.my.jingtanyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.R;
import com.my.jingtanyun.dialog.AgreementDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CloudServer;

/** Jobs 68-71, 73: messages (accept, refuse, delete, read), help articles, feedback, about, web pages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesHelpAboutTest {
    private final MyApplication app = MyApplication.getInstance();
    private String owner, applicant;

    @Before
    public void setUp() throws Exception {
        CloudServer.ensureStarted();
        CloudServer.reset();
        // Each login posts the given password hash and keeps the returned token for direct api
        // calls.
        owner = login("13800000001", "e14fcd72fc01736928c70c08a0328de5");
        applicant = login("13800000002", "c3a5d5e3db1f84500ea96e43e1d80fe1");
    }

    private static JSONObject api(String path, String token, String body) throws Exception {
        // Writing the body makes HttpURLConnection send a POST. The token header is set only for
        // logged-in calls, and the whole reply is parsed as one JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL("http://cloud.example/api/" + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String login(String mobile, String md5) throws Exception {
        return api("User/login", null, "{\"username\":\"" + mobile + "\",\"password\":\"" + md5 + "\"}").getJSONObject("data").getString("token");
    }

    /** The applicant asks to join a new project of the owner's. */
    private void apply(String name) throws Exception {
        // createProject returns the projectNo that joinProject needs, so each call creates one
        // pending join request for the owner.
        String no = api("Project/createProject", owner, "{\"project\":{\"name\":\"" + name + "\",\"code\":\"GC\"}}").getJSONObject("data").getString("projectNo");
        api("Project/joinProject", applicant, "{\"projectNo\":\"" + no + "\"}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s, idling the main looper each time; the assert then
        // fails the test on timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling lay out the row, so findViewHolderForAdapterPosition does not
        // return null for an off-screen position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private NewsListActivity ownerReadsMessages(int expected) throws Exception {
        // The list loads with the app's token, so the token must be set to the owner's before the
        // activity is built.
        app.setTokenId(owner);
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        await(() -> news.rvList.getAdapter().getItemCount() == expected);
        return news;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void joinRequestsAreMessagesAcceptedMakesMemberRefusedDoesNot() throws Exception {
        apply("甲工程");
        apply("乙工程");
        // Two messages are unread before the list opens and none after, so loading the list marks
        // them read.
        assertEquals(2, api("User/getNotReadMessageNum", owner, "{}").getJSONObject("data").getIntValue("num"));
        NewsListActivity news = ownerReadsMessages(2);
        assertEquals(0, api("User/getNotReadMessageNum", owner, "{}").getJSONObject("data").getIntValue("num"));

        View first = row(news.rvList, 0);
        assertEquals("申请消息", text(first, R.id.type));
        // Row 0 holds the later request, for 乙工程, and its actions stay hidden until the item is
        // clicked.
        assertTrue(text(first, R.id.content).contains("乙工程"));
        assertEquals(View.GONE, first.findViewById(R.id.action_view).getVisibility());
        first.findViewById(R.id.new_item).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting 乙工程 here and refusing 甲工程 below must show in the rows and leave the applicant
        // a member of 乙工程 alone.
        row(news.rvList, 0).findViewById(R.id.accept).performClick();
        await(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已同意", text(row(news.rvList, 0), R.id.status));

        row(news.rvList, 1).findViewById(R.id.new_item).performClick();
        ShadowLooper.idleMainLooper();
        row(news.rvList, 1).findViewById(R.id.refuse).performClick();
        await(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已拒绝", text(row(news.rvList, 1), R.id.status));

        String joined = api("Project/joinProjects", applicant, "{}").getJSONArray("data").toJSONString();
        assertTrue(joined.contains("乙工程"));
        assertFalse(joined.contains("甲工程"));
    }

    @Test
    public void deletedMessageLeavesListAndServer() throws Exception {
        apply("甲工程");
        NewsListActivity news = ownerReadsMessages(1);
        // Delete asks for confirmation. After confirming, both the adapter and the server's news
        // list must be empty.
        row(news.rvList, 0).findViewById(R.id.btnDelete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, news.rvList.getAdapter().getItemCount());
        assertEquals(0, api("User/news", owner, "{}").getJSONArray("data").size());
    }

    @Test
    public void failedRefreshLeavesNoStaleRows() throws Exception {
        apply("甲工程");
        NewsListActivity news = ownerReadsMessages(1);
        assertEquals(1, news.rvList.getChildCount());
        // With an invalid token the refresh fails, and the list must still drop its old row
        // instead of keeping it.
        app.setTokenId("expired");
        news.srlRefresh.autoRefresh();
        await(() -> news.rvList.getChildCount() == 0);
    }

    @Test
    public void helpArticleOpensInTheWebPageAndFeedbackReachesServer() throws Exception {
        HelpAndFeedbackActivity help = Robolectric.buildActivity(HelpAndFeedbackActivity.class).setup().get();
        // Three articles load. Row 1 opens 如何新建工程, whose page URL carries id=2.
        await(() -> help.rvList.getAdapter().getItemCount() == 3);
        row(help.rvList, 1).performClick();
        Intent article = next();
        assertEquals("如何新建工程", article.getStringExtra("title"));
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, article).setup().get();
        assertEquals("如何新建工程", page.tvTitle.getText().toString());
        // page.webview wraps the platform WebView, reached through getView so that the shadow can
        // report the loaded URL.
        assertEquals("http://cloud.example/webview/index/help?id=2", shadowOf((WebView) page.webview.getView()).getLastLoadedUrl());

        EditText box = help.findViewById(R.id.et_content);
        box.setText("希望增加导出功能");
        help.findViewById(R.id.submit).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void aboutShowsVersionAndOpensAgreementAndPolicy() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about screen shows version V1.1.35. The agreement opens in X5WebViewActivity, and
        // progress 100 hides the bar.
        assertEquals("V1.1.35", about.tvAppVersion.getText().toString());
        about.findViewById(R.id.agreement).performClick();
        Intent agreement = next();
        assertEquals("示例地勘云软件用户协议", agreement.getStringExtra("title"));
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, agreement).setup().get();
        WebView web = (WebView) page.webview.getView();
        assertEquals("http://yun.app.example/webview/index/agreement", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.progressBar1.getVisibility());

        about.findViewById(R.id.policy).performClick();
        Intent policy = next();
        assertEquals("隐私政策", policy.getStringExtra("title"));
        // The policy page is checked only through its intent extras, without building the
        // activity.
        assertEquals("http://yun.app.example/webview/index/policy", policy.getStringExtra("url"));
    }

    @Test
    public void privacyLinkOfTheAgreementOpensItsPage() {
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The dialog is built directly with a host activity. Its private policy link starts
        // UserWebViewActivity, which loads a different host from the one used by the about page.
        AgreementDialog dialog = new AgreementDialog(host, 0, null);
        dialog.show();
        dialog.findViewById(R.id.private_policy).performClick();
        UserWebViewActivity page = Robolectric.buildActivity(UserWebViewActivity.class, next()).setup().get();
        assertEquals("隐私政策", page.tvTitle.getText().toString());
        assertEquals("http://app.example/webview/index/policy", shadowOf(page.webview).getLastLoadedUrl());
        // Progress 40 keeps the bar visible at 40, unlike the 100 case above, and the back icon
        // finishes the page.
        shadowOf(page.webview).getWebChromeClient().onProgressChanged(page.webview, 40);
        assertEquals(View.VISIBLE, page.progressBar1.getVisibility());
        assertEquals(40, page.progressBar1.getProgress());
        page.ivBack.performClick();
        assertTrue(page.isFinishing());
    }
}
