// Stand-in for the app's cloud server: plain HTTP on 127.0.0.1:80 for every placeholder host (api, files, web pages).
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts once per JVM. Tests talk to it through the static helpers below, which go over HTTP
 * (/stub/...) so that they reach the running server from any class loader (Robolectric sandboxes).
 */
public final class CloudServer {
    static final String LOCAL = "http://127.0.0.1";
    private static HttpServer server;
    private static boolean running;
    private static CloudApi api;

    private CloudServer() {
    }

    public static synchronized void ensureStarted() {
        if (running) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            api = new CloudApi(new File(System.getProperty("stubs.data", "stubs/data")));
            server.createContext("/", CloudServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloud-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, the server's own dispatcher thread is a daemon too.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.out.println("[cloud] stand-in server on " + LOCAL + ":80, data " + api.dataDir.getAbsolutePath());
        } catch (BindException e) {
            // Already running in this JVM under another class loader, or started alone: use that one.
            if (!"ok".equals(control("ping", null))) throw new IllegalStateException("port 80 is taken", e);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        running = true;
    }

    /** Back to the seed state (users, regions, companies, help, version, banners; no projects). */
    public static void reset() {
        control("reset", "");
    }

    /** The version the server offers (getNewVersion, login); its apk is served at the answer's url. */
    public static void setVersion(int code, String name, String desc, int forceUpdate) {
        JSONObject v = new JSONObject();
        v.put("code", code);
        v.put("name", name);
        v.put("desc", desc);
        v.put("forceUpdate", forceUpdate);
        control("version", v.toJSONString());
    }

    /** The last text-message code sent to this phone, or "" if none. */
    public static String smsCode(String mobile) {
        return control("sms?mobile=" + enc(mobile), null);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    private static String control(String what, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(LOCAL + "/stub/" + what).openConnection();
            c.setConnectTimeout(2000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cloud stand-in not reachable: " + e, e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        try {
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String token = ex.getRequestHeaders().getFirst("token");
                JSONObject res;
                synchronized (api) {
                    if (type != null && type.startsWith("multipart/")) {
                        res = api.call(path.substring(5), new JSONObject(), parts(in, type), token);
                    } else {
                        String text = new String(in, StandardCharsets.UTF_8).trim();
                        res = api.call(path.substring(5), text.isEmpty() ? new JSONObject() : JSON.parseObject(text), null, token);
                    }
                }
                System.out.println("[cloud] " + path + " -> " + res.get("code") + " " + res.get("msg"));
                send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(res,
                        SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect));
            } else if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (api) {
                    f = api.files.get(path.substring(7));
                }
                if (f == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, mime(path), f);
            } else if (path.startsWith("/webview/")) {
                String html;
                synchronized (api) {
                    html = api.page(path.substring(9), query == null ? "" : query);
                }
                if (html == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "text/html;charset=utf-8", html);
            } else if (path.startsWith("/stub/")) {
                String out = "ok";
                synchronized (api) {
                    if (path.equals("/stub/reset")) api.reset();
                    else if (path.equals("/stub/version")) api.setVersion(JSON.parseObject(new String(in, StandardCharsets.UTF_8)));
                    else if (path.equals("/stub/sms")) out = api.smsCodes.getOrDefault(query == null ? "" : query.replace("mobile=", ""), "");
                }
                send(ex, 200, "text/plain;charset=utf-8", out);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The parts of a multipart body that carry a file under the field name file[]: {name, bytes}. */
    static List<Object[]> parts(byte[] body, String type) {
        List<Object[]> out = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) return out;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if ("file[]".equals(name) && file != null) out.add(new Object[]{file, Arrays.copyOfRange(body, headEnd + 4, next - 2)});
            pos = next;
        }
        return out;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".csv")) return "text/csv;charset=utf-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
