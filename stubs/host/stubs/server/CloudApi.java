// Stand-in for the app's cloud server: its state (accounts, projects, sites, records, messages, files) and every /api endpoint.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

class CloudApi {
    /** Base of the URLs handed out for stored files; every placeholder host resolves to this machine. */
    static final String BASE = "http://cloud.example";
    static final List<String> PUBLIC = Arrays.asList("Common/setting", "User/getNewVersion", "User/login", "User/sendSms",
            "User/resetPassword", "Project/getDeviceDemarcateParam", "Project/regions", "User/company", "User/help", "User/feedback");

    final File dataDir;
    final Map<String, Map<Integer, JSONObject>> db = new HashMap<>();
    final Map<String, Integer> next = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> regionNames = new HashMap<>();
    final JSONObject banners = new JSONObject(true);
    JSONArray regions;
    JSONArray calibrations;
    JSONObject version;
    JSONObject pages;
    private final Random random = new Random();
    private Integer me;

    CloudApi(File dataDir) {
        this.dataDir = dataDir;
        reset();
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- seed and state

    void reset() {
        db.clear();
        next.clear();
        tokens.clear();
        smsCodes.clear();
        files.clear();
        regionNames.clear();
        banners.clear();
        for (Object o : (JSONArray) seed("companies.json")) add("company", (JSONObject) o);
        for (Object o : (JSONArray) seed("users.json")) {
            JSONObject u = (JSONObject) o;
            u.put("_password", ((String) u.remove("password")).toLowerCase());
            u.put("_companyId", u.remove("companyId"));
            u.putIfAbsent("avatar", "");
            add("user", u);
        }
        for (Object o : (JSONArray) seed("help.json")) {
            JSONObject h = (JSONObject) o;
            h.put("_content", h.remove("content"));
            add("help", h);
        }
        regions = (JSONArray) seed("regions.json");
        nameRegions(regions, "");
        calibrations = (JSONArray) seed("calibrations.json");
        pages = (JSONObject) seed("pages.json");
        setVersion((JSONObject) seed("version.json"));
        for (Map.Entry<String, Object> e : ((JSONObject) seed("banners.json")).entrySet()) {
            // Each banner image is a plain 720x300 PNG filled with the colour from banners.json,
            // not a picture.
            files.put(e.getKey() + ".png", png(Color.decode((String) e.getValue())));
            banners.put(e.getKey(), BASE + "/files/" + e.getKey() + ".png");
        }
    }

    private Object seed(String name) {
        try {
            return JSON.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8), Feature.AllowComment);
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }

    private void nameRegions(JSONArray list, String prefix) {
        for (Object o : list) {
            JSONObject r = (JSONObject) o;
            String name = prefix + r.getString("name");
            regionNames.put(r.getString("id"), name);
            nameRegions(r.getJSONArray("list"), name + "/");
        }
    }

    void setVersion(JSONObject v) {
        version = v;
        // The file served at the package URL is only a line of text naming the version. It is not
        // an installable APK.
        files.put(apkName(), ("stand-in package of version " + v.getString("name")).getBytes(StandardCharsets.UTF_8));
    }

    private String apkName() {
        return "jingtanyun-" + version.getString("name") + ".apk";
    }

    private static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 720, 300);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Map<Integer, JSONObject> t(String kind) {
        return db.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    private JSONObject add(String kind, JSONObject o) {
        Integer id = i(o.get("id"));
        if (id == null) id = next.getOrDefault(kind, 1);
        next.put(kind, Math.max(next.getOrDefault(kind, 1), id + 1));
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.putAll(o);
        row.put("id", id);
        t(kind).put(id, row);
        return row;
    }

    private List<JSONObject> rows(String kind, String key, Object value) {
        return t(kind).values().stream().filter(r -> value.equals(r.get(key))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- helpers

    static Integer i(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        try {
            return v == null ? null : (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double d(Object v, double dflt) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? dflt : Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String s(Object v) {
        return v == null ? "" : v.toString().trim();
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new Refusal(400, msg);
    }

    static JSONObject res(int code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    static JSONObject ok(Object data) {
        return res(200, "操作成功", data);
    }

    static JSONObject id(JSONObject row) {
        JSONObject r = new JSONObject(true);
        r.put("id", row.get("id"));
        return r;
    }

    /** The public part of a row: keys starting with "_" are the server's own. */
    static JSONObject pub(JSONObject row) {
        JSONObject r = new JSONObject(true);
        row.forEach((k, v) -> {
            if (!k.startsWith("_")) r.put(k, v);
        });
        return r;
    }

    static JSONObject list(List<JSONObject> rows, JSONObject b) {
        Integer size = i(b.get("size"));
        Integer page = i(b.get("page"));
        int n = size == null || size <= 0 ? Math.max(rows.size(), 1) : size;
        int p = page == null || page < 1 ? 1 : page;
        int from = Math.min((p - 1) * n, rows.size());
        JSONObject r = ok(new JSONArray(new ArrayList<>(rows.subList(from, Math.min(from + n, rows.size())))));
        r.put("lastPage", Math.max(1, (rows.size() + n - 1) / n));
        return r;
    }

    private static boolean has(JSONObject row, String keyword, String... keys) {
        if (keyword.isEmpty()) return true;
        for (String k : keys) if (s(row.get(k)).contains(keyword)) return true;
        return false;
    }

    private static JSONArray strip(Object v) {
        JSONArray a = v instanceof JSONArray ? (JSONArray) v : new JSONArray();
        for (Object o : a) if (o instanceof JSONObject) ((JSONObject) o).remove("tableAutoId");
        return a;
    }

    // ---------------------------------------------------------------- dispatch

    JSONObject call(String path, JSONObject b, List<Object[]> uploads, String token) {
        me = token == null ? null : tokens.get(token);
        if (me == null && !PUBLIC.contains(path)) return res(403, "请先登录", path.equals("User/upload") ? new JSONArray() : null);
        try {
            switch (path) {
                case "Common/setting": return ok(banners);
                case "User/login": return login(b);
                case "User/sendSms": return sendSms(b);
                case "User/resetPassword": return resetPassword(b);
                case "User/index": return ok(userInfo(user(me)));
                case "User/editInfo": return editInfo(b);
                case "User/upload": return upload(uploads);
                case "User/getNewVersion": return ok(versionInfo());
                case "User/setting": return setting(b);
                case "User/getNotReadMessageNum": return unread();
                case "User/news": return news(b);
                case "User/dealNew": return dealNew(b);
                case "User/delNew": return delNew(b);
                case "User/company": return list(sorted("company", r -> has(r, s(b.get("keyword")), "name"), false), b);
                case "User/companyAuthentication": return companyAuthentication(b);
                case "User/help": return list(sorted("help", r -> true, false), b);
                case "User/feedback": return feedback(b);
                case "Project/regions": return ok(regions);
                case "Project/getDeviceDemarcateParam": return calibration(b);
                case "Project/myProjects": return projects(b, true);
                case "Project/joinProjects": return projects(b, false);
                case "Project/createProject": return createProject(b);
                case "Project/projectDetail": return ok(projectOut(member(b.get("projectId"))));
                case "Project/editProject": return editProject(b);
                case "Project/delProject": return delProject(b);
                case "Project/outProject": return outProject(b);
                case "Project/findProject": return findProject(b);
                case "Project/joinProject": return joinProject(b);
                case "Project/members": return memberList(b);
                case "Project/removeMember": return removeMember(b);
                case "Project/sites": return sites(b);
                case "Project/createSite": return res(200, "添加成功", id(newSite(member(b.get("projectId")), b)));
                case "Project/addMoreSite": return addMoreSite(b);
                case "Project/delSite": return delSite(b);
                case "Project/importToProject": return importToProject(b);
                case "Project/records": return records(b);
                case "Project/delRecord": return delRecord(b);
                case "Project/addRecord": return addRecord(b);
                case "Project/addRecordData": return addRecordData(b);
                case "Project/finishSiteRecords": return finishSite(b);
                case "Project/recordDatas": return recordDatas(b);
                case "Project/delRecordData": return delRecordData(b);
                default: return res(404, "接口不存在", null);
            }
        } catch (Refusal r) {
            return res(r.code, r.getMessage(), null);
        }
    }

    private List<JSONObject> sorted(String kind, java.util.function.Predicate<JSONObject> filter, boolean newestFirst) {
        Comparator<JSONObject> byId = Comparator.comparing(r -> r.getInteger("id"));
        return t(kind).values().stream().filter(filter).sorted(newestFirst ? byId.reversed() : byId)
                .map(CloudApi::pub).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject user(Integer id) {
        JSONObject u = t("user").get(id);
        if (u == null) throw new Refusal(403, "请先登录");
        return u;
    }

    private JSONObject userByMobile(String mobile) {
        return t("user").values().stream().filter(u -> mobile.equals(u.getString("mobile"))).findFirst().orElse(null);
    }

    private JSONObject userInfo(JSONObject u) {
        JSONObject r = pub(u);
        JSONObject company = t("company").get(u.getInteger("_companyId"));
        r.put("company", company == null ? "" : company.getString("name"));
        return r;
    }

    private JSONObject versionInfo() {
        JSONObject r = new JSONObject(true);
        r.put("code", version.getInteger("code"));
        r.put("name", version.getString("name"));
        r.put("desc", version.getString("desc"));
        r.put("url", BASE + "/files/" + apkName());
        r.put("forceUpdate", version.getInteger("forceUpdate"));
        return r;
    }

    private JSONObject login(JSONObject b) {
        JSONObject u = userByMobile(s(b.get("username")));
        check(u != null && u.getString("_password").equalsIgnoreCase(s(b.get("password"))), "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getInteger("id"));
        u.put("_clientId", s(b.get("clientId")));
        JSONObject d = new JSONObject(true);
        d.put("token", token);
        d.put("userInfo", userInfo(u));
        d.put("lastAppVersionInfo", versionInfo());
        d.put("setting", u.get("_setting"));
        return res(200, "登录成功", d);
    }

    private JSONObject sendSms(JSONObject b) {
        String mobile = s(b.get("mobile"));
        check(mobile.matches("1\\d{10}"), "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The verification code is only printed to standard output. No text message is sent, so
        // the code has to be read from the console to use resetPassword.
        System.out.println("[cloud] text message to " + mobile + ": code " + code);
        return res(200, "验证码已发送", "");
    }

    private JSONObject resetPassword(JSONObject b) {
        String mobile = s(b.get("mobile"));
        JSONObject u = userByMobile(mobile);
        check(u != null, "该手机号未注册");
        check(!s(b.get("code")).isEmpty() && s(b.get("code")).equals(smsCodes.get(mobile)), "验证码错误");
        check(!s(b.get("password")).isEmpty(), "请输入新密码");
        u.put("_password", s(b.get("password")).toLowerCase());
        smsCodes.remove(mobile);
        return res(200, "重置密码成功", "");
    }

    private JSONObject editInfo(JSONObject b) {
        JSONObject u = user(me);
        for (String k : new String[]{"name", "avatar"}) if (b.containsKey(k)) u.put(k, s(b.get(k)));
        check(!s(u.get("name")).isEmpty(), "请输入姓名");
        return res(200, "修改成功", userInfo(u));
    }

    private JSONObject companyAuthentication(JSONObject b) {
        Integer id = i(b.containsKey("companyId") ? b.get("companyId") : b.get("id"));
        check(id != null && t("company").containsKey(id), "公司不存在");
        user(me).put("_companyId", id);
        return res(200, "认证成功", userInfo(user(me)));
    }

    private JSONObject upload(List<Object[]> uploads) {
        JSONArray out = new JSONArray();
        for (Object[] part : uploads == null ? new ArrayList<Object[]>() : uploads) {
            String original = (String) part[0];
            String ext = original.contains(".") ? original.substring(original.lastIndexOf('.') + 1).toLowerCase().replaceAll("[^a-z0-9]", "") : "";
            int n = next.getOrDefault("upload", 1);
            next.put("upload", n + 1);
            String name = n + (ext.isEmpty() ? "" : "." + ext);
            files.put(name, (byte[]) part[1]);
            JSONObject f = new JSONObject();
            f.put("path", BASE + "/files/" + name);
            out.add(f);
        }
        return res(200, "上传成功", out);
    }

    private JSONObject setting(JSONObject b) {
        JSONObject u = user(me);
        JSONObject st = u.getJSONObject("_setting") == null ? new JSONObject(true) : u.getJSONObject("_setting");
        Object cal = b.containsKey("deviceDemarcateParam") ? b.get("deviceDemarcateParam") : b.get("deviceDemarcateParams");
        if (cal != null) st.put("deviceDemarcateParam", strip(cal));
        for (String k : new String[]{"otherParam", "displaySetting"}) {
            if (b.get(k) instanceof JSONObject) {
                JSONObject v = b.getJSONObject(k);
                v.remove("tableAutoId");
                st.put(k, v);
            }
        }
        u.put("_setting", st);
        return res(200, "保存成功", st);
    }

    private JSONObject calibration(JSONObject b) {
        String sn = s(b.get("sn"));
        check(!sn.isEmpty(), "请输入探头编号");
        for (Object o : calibrations) if (sn.equals(((JSONObject) o).getString("sn"))) return ok(o);
        return res(404, "未找到探头" + sn + "的标定参数", null);
    }

    private JSONObject feedback(JSONObject b) {
        check(!s(b.get("content")).isEmpty(), "请输入反馈内容");
        JSONObject f = add("feedback", b);
        f.put("_user", me);
        f.put("time", now());
        System.out.println("[cloud] feedback from user " + me + ": " + b.toJSONString());
        return res(200, "提交成功", null);
    }

    // ---------------------------------------------------------------- messages

    private JSONObject message(int user, int type, int status, boolean isUser, String title, String contact, Object request) {
        JSONObject n = new JSONObject(true);
        n.put("type", type);
        n.put("status", status);
        n.put("isUser", isUser);
        n.put("title", title);
        n.put("contact", contact);
        n.put("time", now());
        n.put("_user", user);
        n.put("_read", isUser);
        n.put("_request", request);
        return add("news", n);
    }

    private JSONObject unread() {
        JSONObject r = new JSONObject();
        r.put("num", rows("news", "_user", me).stream().filter(n -> !n.getBooleanValue("_read")).count());
        return ok(r);
    }

    private JSONObject news(JSONObject b) {
        List<JSONObject> mine = rows("news", "_user", me);
        mine.sort(Comparator.comparing((JSONObject n) -> n.getInteger("id")).reversed());
        JSONObject r = list(mine, b);
        for (Object o : r.getJSONArray("data")) ((JSONObject) o).put("_read", true);
        r.put("data", r.getJSONArray("data").stream().map(o -> pub((JSONObject) o)).collect(Collectors.toList()));
        return r;
    }

    private JSONObject myMessage(Object id) {
        JSONObject n = t("news").get(i(id));
        check(n != null && me.equals(n.get("_user")), "消息不存在");
        return n;
    }

    private JSONObject dealNew(JSONObject b) {
        JSONObject n = myMessage(b.get("id"));
        Integer status = i(b.get("status"));
        check(status != null && (status == 1 || status == 2), "操作无效");
        check(n.getIntValue("status") == 0 && !n.getBooleanValue("isUser") && n.getIntValue("type") != 1, "该消息已处理");
        JSONObject req = n.getJSONObject("_request");
        JSONObject p = t("project").get(req.getInteger("project"));
        check(p != null, "工程不存在");
        JSONObject applicant = user(req.getInteger("user"));
        for (JSONObject m : t("news").values()) if (req.equals(m.get("_request"))) m.put("status", status);
        List<Integer> members = members(p);
        if (status == 1 && !members.contains(applicant.getInteger("id"))) members.add(applicant.getInteger("id"));
        message(applicant.getInteger("id"), 1, status, false, "你加入工程“" + p.getString("name") + "”的申请" + (status == 1 ? "已通过" : "被拒绝"),
                user(me).getString("mobile"), null);
        return res(200, status == 1 ? "已同意" : "已拒绝", null);
    }

    private JSONObject delNew(JSONObject b) {
        t("news").remove(myMessage(b.get("id")).getInteger("id"));
        return res(200, "删除成功", null);
    }

    // ---------------------------------------------------------------- projects

    @SuppressWarnings("unchecked")
    private static List<Integer> members(JSONObject p) {
        return (List<Integer>) p.get("_members");
    }

    private JSONObject member(Object projectId) {
        JSONObject p = t("project").get(i(projectId));
        check(p != null, "工程不存在");
        check(members(p).contains(me), "你不是该工程的成员");
        return p;
    }

    private JSONObject owned(Object projectId) {
        JSONObject p = member(projectId);
        check(me.equals(p.get("_owner")), "只有工程创建者可以进行该操作");
        return p;
    }

    private JSONObject projectOut(JSONObject p) {
        JSONObject r = pub(p);
        List<JSONObject> sites = rows("site", "projectId", p.get("id"));
        long finished = sites.stream().filter(x -> x.getBooleanValue("finished")).count();
        r.put("regionName", regionNames.getOrDefault(p.getString("regionId"), ""));
        r.put("memberNum", members(p).size());
        r.put("finishedSiteNum", finished);
        r.put("unFinishedSiteNum", sites.size() - finished);
        return r;
    }

    private void fill(JSONObject p, JSONObject src) {
        for (String k : new String[]{"name", "code", "designUnits", "director", "contact"}) if (src.containsKey(k)) p.put(k, s(src.get(k)));
        if (src.containsKey("regionId")) {
            Integer region = i(src.get("regionId"));
            p.put("regionId", String.valueOf(region == null ? 0 : region));
        }
        if (src.containsKey("closedManagement")) p.put("closedManagement", Integer.valueOf(1).equals(i(src.get("closedManagement"))) ? "1" : "0");
        check(!s(p.get("name")).isEmpty(), "请输入工程名称");
        check(!s(p.get("code")).isEmpty(), "请输入工程编号");
    }

    private JSONObject projects(JSONObject b, boolean created) {
        String keyword = s(b.get("keyword"));
        return list(t("project").values().stream()
                .filter(p -> created ? me.equals(p.get("_owner")) : !me.equals(p.get("_owner")) && members(p).contains(me))
                .filter(p -> has(p, keyword, "name", "code", "projectNo"))
                .sorted(Comparator.comparing((JSONObject p) -> p.getInteger("id")).reversed())
                .map(this::projectOut).collect(Collectors.toList()), b);
    }

    private JSONObject createProject(JSONObject b) {
        JSONObject src = b.getJSONObject("project");
        JSONObject p = new JSONObject(true);
        p.put("regionId", "0");
        p.put("closedManagement", "0");
        fill(p, src == null ? new JSONObject() : src);
        p.put("time", now());
        p.put("_owner", me);
        p.put("_members", new ArrayList<>(Arrays.asList(me)));
        p = add("project", p);
        p.put("projectNo", String.valueOf(100000 + p.getIntValue("id")));
        JSONArray sites = b.getJSONArray("sites");
        if (sites != null) for (Object o : sites) newSite(p, (JSONObject) o);
        return res(200, "创建成功", projectOut(p));
    }

    private JSONObject editProject(JSONObject b) {
        JSONObject p = owned(b.containsKey("id") ? b.get("id") : b.get("projectId"));
        JSONObject copy = new JSONObject(new LinkedHashMap<>(p));
        fill(copy, b);
        p.putAll(copy);
        return res(200, "修改成功", projectOut(p));
    }

    private JSONObject delProject(JSONObject b) {
        JSONObject p = owned(b.get("projectId"));
        for (JSONObject site : rows("site", "projectId", p.get("id"))) deleteSite(site);
        t("project").remove(p.getInteger("id"));
        return res(200, "删除成功", null);
    }

    private JSONObject outProject(JSONObject b) {
        JSONObject p = member(b.get("projectId"));
        check(!me.equals(p.get("_owner")), "创建者不能退出工程");
        members(p).remove(me);
        return res(200, "已退出工程", null);
    }

    private JSONObject findProject(JSONObject b) {
        String key = s(b.containsKey("projectNo") ? b.get("projectNo") : b.containsKey("keyword") ? b.get("keyword") : b.get("code"));
        check(!key.isEmpty(), "请输入工程号");
        for (String field : new String[]{"projectNo", "code"}) {
            for (JSONObject p : t("project").values()) if (key.equals(p.getString(field))) return ok(projectOut(p));
        }
        for (JSONObject p : t("project").values()) if (s(p.get("name")).contains(key)) return ok(projectOut(p));
        return res(404, "未找到该工程", null);
    }

    private JSONObject joinProject(JSONObject b) {
        JSONObject p = b.containsKey("projectId") ? t("project").get(i(b.get("projectId")))
                : t("project").values().stream().filter(x -> s(b.get("projectNo")).equals(x.getString("projectNo"))).findFirst().orElse(null);
        check(p != null, "工程不存在");
        check(!members(p).contains(me), "你已是该工程的成员");
        Integer projectId = p.getInteger("id");
        check(t("news").values().stream().noneMatch(n -> n.getIntValue("status") == 0 && n.get("_request") != null
                && projectId.equals(n.getJSONObject("_request").get("project")) && me.equals(n.getJSONObject("_request").get("user"))), "已申请，请等待创建者审核");
        JSONObject request = new JSONObject(true);
        request.put("no", next.getOrDefault("news", 1));
        request.put("project", projectId);
        request.put("user", me);
        JSONObject applicant = user(me);
        JSONObject owner = user(p.getInteger("_owner"));
        message(owner.getInteger("id"), 0, 0, false, applicant.getString("name") + "申请加入工程“" + p.getString("name") + "”",
                applicant.getString("mobile"), request);
        message(me, 2, 0, true, "申请加入工程“" + p.getString("name") + "”", owner.getString("mobile"), request);
        return res(200, "申请已提交，请等待创建者审核", null);
    }

    private JSONObject memberList(JSONObject b) {
        JSONObject p = member(b.get("projectId"));
        String keyword = s(b.get("keyword"));
        List<JSONObject> out = new ArrayList<>();
        for (Integer id : members(p)) {
            JSONObject u = t("user").get(id);
            if (u == null || !has(u, keyword, "name", "mobile")) continue;
            JSONObject m = new JSONObject(true);
            m.put("id", id);
            m.put("name", u.getString("name"));
            m.put("contact", u.getString("mobile"));
            m.put("owner", id.equals(p.get("_owner")));
            out.add(m);
        }
        return list(out, new JSONObject());
    }

    private JSONObject removeMember(JSONObject b) {
        JSONObject p = owned(b.get("projectId"));
        Integer user = i(b.get("userId"));
        check(!p.get("_owner").equals(user), "不能移除工程创建者");
        check(members(p).remove(user), "该用户不是工程成员");
        return res(200, "移除成功", null);
    }

    // ---------------------------------------------------------------- sites, records, files

    private JSONObject newSite(JSONObject p, JSONObject src) {
        JSONObject site = new JSONObject(true);
        site.put("projectId", p.getInteger("id"));
        site.put("name", s(src.get("name")));
        check(!site.getString("name").isEmpty(), "请输入孔位名称");
        Integer type = i(src.get("investigationType"));
        site.put("investigationType", type == null ? 1 : type);
        List<Integer> options = new ArrayList<>();
        JSONArray a = src.getJSONArray("collectionOption");
        if (a != null) for (Object o : a) if (i(o) != null) options.add(i(o));
        site.put("collectionOption", options);
        Integer mode = i(src.get("depthMode"));
        site.put("depthMode", mode == null ? 0 : mode);
        site.put("depthPlateHead", d(src.get("depthPlateHead"), 0));
        site.put("longitude", d(src.get("longitude"), 0));
        site.put("latitude", d(src.get("latitude"), 0));
        site.put("finished", false);
        site.put("time", now());
        site.put("director", user(me).getString("name"));
        site.put("depth", 0.0);
        return add("site", site);
    }

    private JSONObject site(Object siteId) {
        JSONObject site = t("site").get(i(siteId));
        check(site != null, "孔位不存在");
        member(site.get("projectId"));
        return site;
    }

    private JSONObject record(Object recordId) {
        JSONObject r = t("record").get(i(recordId));
        check(r != null, "记录不存在");
        site(r.get("siteId"));
        return r;
    }

    private void deleteSite(JSONObject site) {
        for (JSONObject r : rows("record", "siteId", site.get("id"))) deleteRecord(r);
        t("site").remove(site.getInteger("id"));
    }

    private void deleteRecord(JSONObject r) {
        for (JSONObject f : rows("file", "recordId", r.get("id"))) t("file").remove(f.getInteger("id"));
        t("record").remove(r.getInteger("id"));
    }

    private static void order(List<JSONObject> rows, JSONObject b) {
        Comparator<JSONObject> byId = Comparator.comparing(r -> r.getInteger("id"));
        rows.sort("asc".equals(s(b.get("order"))) ? byId : byId.reversed());
    }

    private JSONObject sites(JSONObject b) {
        JSONObject p = member(b.get("projectId"));
        String keyword = s(b.get("keyword"));
        List<JSONObject> out = rows("site", "projectId", p.get("id")).stream().filter(x -> has(x, keyword, "name"))
                .map(CloudApi::pub).collect(Collectors.toList());
        order(out, b);
        return list(out, new JSONObject());
    }

    private JSONObject addMoreSite(JSONObject b) {
        JSONObject p = member(b.get("projectId"));
        JSONArray sites = b.getJSONArray("sites");
        check(sites != null && !sites.isEmpty(), "请添加孔位");
        for (Object o : sites) newSite(p, (JSONObject) o);
        return res(200, "添加成功", null);
    }

    private JSONObject delSite(JSONObject b) {
        deleteSite(site(b.get("siteId")));
        return res(200, "删除成功", null);
    }

    private JSONObject newRecord(JSONObject site, JSONObject src) {
        JSONObject r = new JSONObject(true);
        r.put("siteId", site.getInteger("id"));
        Integer num = i(src.get("num"));
        r.put("num", num == null ? rows("record", "siteId", site.get("id")).size() + 1 : num);
        Integer time = i(src.get("time"));
        r.put("time", time == null ? now() : time);
        r.put("depth", d(src.get("depth"), 0));
        r.put("_owner", me);
        return add("record", r);
    }

    private JSONObject newFile(JSONObject record, Object type, Object size, Object url, JSONObject src) {
        JSONObject f = new JSONObject(true);
        String path = s(url);
        check(!path.isEmpty(), "文件地址为空");
        f.put("recordId", record.getInteger("id"));
        Integer kind = i(type);
        f.put("type", kind != null ? kind : path.toLowerCase().endsWith(".csv") ? 0 : 1);
        byte[] stored = path.startsWith(BASE + "/files/") ? files.get(path.substring(BASE.length() + 7)) : null;
        Integer n = i(size);
        f.put("size", n != null ? n : stored != null ? stored.length : 0);
        Integer time = i(src.get("time"));
        f.put("time", time == null ? now() : time);
        f.put("url", path);
        f.put("depth", s(src.get("depth")));
        return add("file", f);
    }

    private JSONObject importToProject(JSONObject b) {
        JSONObject p = member(b.get("projectId"));
        JSONObject src = b.getJSONObject("site");
        check(src != null, "孔位数据为空");
        JSONObject site = newSite(p, src);
        site.put("finished", src.getBooleanValue("finished"));
        if (i(src.get("finshedTime")) != null) site.put("finshedTime", i(src.get("finshedTime")));
        if (i(src.get("time")) != null) site.put("time", i(src.get("time")));
        site.put("depth", d(src.get("depth"), 0));
        JSONArray records = src.getJSONArray("records");
        for (Object o : records == null ? new JSONArray() : records) {
            JSONObject record = newRecord(site, (JSONObject) o);
            JSONArray data = ((JSONObject) o).getJSONArray("recordDatas");
            for (Object x : data == null ? new JSONArray() : data) {
                JSONObject fd = (JSONObject) x;
                newFile(record, fd.get("fileType"), fd.get("fileSize"), fd.get("fileUrl"), fd);
            }
        }
        return res(200, "汇入成功", id(site));
    }

    private JSONObject records(JSONObject b) {
        JSONObject site = site(b.get("siteId"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows("record", "siteId", site.get("id"))) {
            JSONObject o = pub(r);
            JSONObject owner = t("user").get(r.getInteger("_owner"));
            o.put("director", owner == null ? "" : owner.getString("name"));
            o.put("isUnderConstruction", rows("file", "recordId", r.get("id")).stream().noneMatch(f -> f.getIntValue("type") == 0));
            o.put("isOwner", me.equals(r.get("_owner")));
            out.add(o);
        }
        order(out, b);
        return list(out, new JSONObject());
    }

    private JSONObject delRecord(JSONObject b) {
        deleteRecord(record(b.get("recordId")));
        return res(200, "删除成功", null);
    }

    private JSONObject addRecord(JSONObject b) {
        return res(200, "添加成功", id(newRecord(site(b.get("siteId")), b)));
    }

    private JSONObject addRecordData(JSONObject b) {
        JSONObject r = record(b.get("recordId"));
        JSONObject f = newFile(r, b.containsKey("fileType") ? b.get("fileType") : b.get("type"),
                b.containsKey("fileSize") ? b.get("fileSize") : b.get("size"), b.containsKey("fileUrl") ? b.get("fileUrl") : b.get("url"), b);
        return res(200, "添加成功", id(f));
    }

    private JSONObject finishSite(JSONObject b) {
        JSONObject site = site(b.get("siteId"));
        Integer time = i(b.get("finshedTime"));
        site.put("finished", true);
        site.put("finshedTime", time == null ? now() : time);
        double deepest = rows("record", "siteId", site.get("id")).stream().mapToDouble(r -> r.getDoubleValue("depth")).max().orElse(0);
        site.put("depth", d(b.get("depth"), deepest));
        return res(200, "孔位已完成", null);
    }

    private JSONObject recordDatas(JSONObject b) {
        JSONObject r = record(b.get("recordId"));
        List<JSONObject> out = rows("file", "recordId", r.get("id")).stream().map(CloudApi::pub).collect(Collectors.toList());
        order(out, b);
        return list(out, new JSONObject());
    }

    private JSONObject delRecordData(JSONObject b) {
        JSONObject f = t("file").get(i(b.get("recordDataId")));
        check(f != null, "文件不存在");
        record(f.get("recordId"));
        t("file").remove(f.getInteger("id"));
        return res(200, "删除成功", null);
    }

    // ---------------------------------------------------------------- web pages

    String page(String path, String query) {
        boolean dark = query.contains("theme=dark");
        String script = "";
        StringBuilder body = new StringBuilder();
        if (path.equals("index/agreement") || path.equals("index/policy")) {
            JSONObject doc = pages.getJSONObject(path.substring(6));
            body.append("<h1>").append(esc(doc.getString("title"))).append("</h1>");
            for (Object o : doc.getJSONArray("sections")) {
                JSONArray sec = (JSONArray) o;
                body.append("<h2>").append(esc(sec.getString(0))).append("</h2><p>").append(esc(sec.getString(1))).append("</p>");
            }
            if (path.endsWith("agreement")) {
                script = "var done=false;function check(){if(!done&&window.innerHeight+window.scrollY>=document.documentElement.scrollHeight-4)"
                        + "{done=true;if(window.java)java.ready();}}window.addEventListener('scroll',check);window.addEventListener('load',check);";
            }
            return html(doc.getString("title"), dark, body, script);
        }
        if (path.equals("index")) {
            JSONObject doc = pages.getJSONObject("discover");
            body.append("<h1>").append(esc(doc.getString("title"))).append("</h1><p>").append(esc(doc.getString("intro"))).append("</p>");
            for (JSONObject h : t("help").values()) {
                body.append("<div class=\"card\" onclick=\"openLayer(").append(h.get("id")).append(")\">").append(esc(h.getString("title")))
                        .append("</div><div id=\"a").append(h.get("id")).append("\" hidden><h2>").append(esc(h.getString("title")))
                        .append("</h2><p>").append(esc(h.getString("_content"))).append("</p></div>");
            }
            body.append("<div id=\"layer\"></div>");
            script = "function openLayer(i){var l=document.getElementById('layer');l.innerHTML=document.getElementById('a'+i).innerHTML;"
                    + "l.style.display='block';}function closeLayer(){var l=document.getElementById('layer');"
                    + "if(l.style.display=='block'){l.style.display='none';return true;}return false;}";
            return html(doc.getString("title"), dark, body, script);
        }
        if (path.equals("index/help")) {
            JSONObject h = t("help").get(i(query.replaceAll(".*\\bid=([^&]*).*", "$1")));
            if (h == null) return null;
            body.append("<h1>").append(esc(h.getString("title"))).append("</h1><p>").append(esc(h.getString("_content"))).append("</p>");
            return html(h.getString("title"), dark, body, script);
        }
        return null;
    }

    private static String html(String title, boolean dark, CharSequence body, String script) {
        String colors = dark ? "background:#1E1E1E;color:#DDDDDD" : "background:#FFFFFF;color:#222222";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font:15px/1.6 sans-serif;margin:16px;" + colors + "}h1{font-size:18px}"
                + "h2{font-size:16px}.card{padding:12px;margin:8px 0;border:1px solid #888888;border-radius:6px}"
                + "#layer{display:none;position:fixed;top:0;left:0;right:0;bottom:0;padding:16px;overflow:auto;" + colors + "}</style>"
                + "</head><body>" + body + "<script>" + script + "</script></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
