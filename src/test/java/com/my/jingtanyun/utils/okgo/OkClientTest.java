/*
 * Exercises OkClient and UploadFileWithDialog against the cloud server: token handling, an answer
 * that is not JSON, a two-file upload, and cancelling requests when their activity is destroyed.
 * The post helper wraps a request so that both success and error responses land in a list, and
 * await idles the main looper until exactly one arrives. login stores the token on the
 * application, so later posts in the same test are accepted.
 */
package com.my.jingtanyun.utils.okgo;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.my.jingtanyun.MyApplication;
import com.my.jingtanyun.activity.AboutActivity;
import com.my.jingtanyun.model.ListResult;
import com.my.jingtanyun.model.Result;
import com.my.jingtanyun.model.UploadFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.CloudServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OkClientTest {

    private static final String API = "http://cloud.example:80/api/";

    private MyApplication app;

    @Before
    public void setUp() {
        CloudServer.ensureStarted();
        app = MyApplication.getInstance();
    }

    /** The answer of a post, parsed as Result<HashMap>; failures come back as well. */
    private Response<Result<HashMap>> post(String url, JSONObject params) throws InterruptedException {
        final List<Response<Result<HashMap>>> got = new ArrayList<>();
        OkClient.getInstance().post(url, params, new OkClient.EntityCallBack<Result<HashMap>, HashMap>(app, HashMap.class) {
            @Override
            public void onSuccess(Response<Result<HashMap>> response) {
                // Success must be delivered on the main thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                got.add(response);
            }

            @Override
            public void onError(Response<Result<HashMap>> response) {
                super.onError(response);
                got.add(response);
            }
        });
        await(got);
        return got.get(0);
    }

    private static void await(List<?> got) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s. Asserting a size of exactly 1 also catches a
        // callback that fired twice before the check.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, got.size());
    }

    private void login() throws InterruptedException {
        JSONObject params = new JSONObject();
        params.put("username", "13800000001");
        params.put("password", "e14fcd72fc01736928c70c08a0328de5");
        // The token from the login data is set on the application for the posts that follow.
        app.setTokenId((String) post(API + "User/login", params).body().getData().get("token"));
    }

    @Test
    public void serverRefusesWithoutTokenAndAnswersWithIt() throws InterruptedException {
        Result<HashMap> refused = post(API + "User/index", new JSONObject()).body();
        // Without a token the server answers with code 403 inside a normal result body.
        assertEquals(403, refused.getCode());
        assertEquals("请先登录", refused.getMsg());

        login();
        Result<HashMap> result = post(API + "User/index", new JSONObject()).body();
        assertEquals(200, result.getCode());
        assertEquals("张工", result.getData().get("name"));
    }

    @Test
    public void answerThatIsNotJsonReachesOnError() throws InterruptedException {
        // The policy page is not JSON, so parsing fails: the response has no body but carries an
        // exception.
        Response<Result<HashMap>> response = post("http://cloud.example/webview/index/policy", new JSONObject());
        assertNull(response.body());
        assertNotNull(response.getException());
    }

    @Test
    public void uploadReturnsStoredFilesInOrder() throws Exception {
        login();
        List<File> files = new ArrayList<>();
        // Two temporary files with different contents, so the order of the returned list can be
        // checked.
        for (String text : new String[]{"depth,ctip\n0.1,2.5\n", "second"}) {
            File file = File.createTempFile("record", ".csv");
            Files.write(file.toPath(), text.getBytes("UTF-8"));
            files.add(file);
        }
        final List<Response<ListResult<UploadFile>>> got = new ArrayList<>();
        new UploadFileWithDialog<ListResult<UploadFile>, UploadFile>(app, UploadFile.class) {
            @Override
            public void onSuccess(Response<ListResult<UploadFile>> response) {
                super.onSuccess(response);
                got.add(response);
            }
        }.upload(API + "User/upload", "file[]", files);
        await(got);

        List<UploadFile> stored = got.get(0).body().getData();
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            // Each stored path is fetched, and its bytes must match the file sent at the same
            // index.
            try (InputStream in = new URL(stored.get(i).getPath()).openStream()) {
                byte[] sent = Files.readAllBytes(files.get(i).toPath());
                assertArrayEquals(sent, in.readAllBytes());
            }
        }
    }

    @Test
    public void destroyingTheActivityCancelsItsRequests() throws InterruptedException {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        final List<Object> late = new ArrayList<>();
        // This callback is tied to the About screen, which is destroyed right after the request
        // goes out.
        OkClient.getInstance().post(API + "User/getNewVersion", new JSONObject(),
                new OkClient.EntityCallBack<Result<HashMap>, HashMap>(controller.get(), HashMap.class) {
                    @Override
                    public void onSuccess(Response<Result<HashMap>> response) {
                        late.add(response);
                    }

                    @Override
                    public void onError(Response<Result<HashMap>> response) {
                        late.add(response);
                    }
                });
        controller.pause().stop().destroy();

        // A later request of another context still gets its answer; the cancelled one never does.
        assertEquals(200, post(API + "User/getNewVersion", new JSONObject()).body().getCode());
        // A short extra wait and idle give any late answer to the cancelled request a chance to
        // arrive before the test asserts that none did.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(late.isEmpty());
    }
}
