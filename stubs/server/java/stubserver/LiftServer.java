/*
 * Stands in for the app's own server (not reachable here): the JSON interface
 * /mam/api/{lift,common}/interface.jsp?action=..., the report pages /mam/api/lift/report/*.jsp, the uploaded
 * photos (/mam/upload/...) and the map geocoder (/ws/geocoder/v1/). Its data is one plain file (data.json)
 * loaded at start; every change stays in memory while it runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class LiftServer implements HttpHandler {
    // the home counters and the list type each one counts
    private static final String[] COUNTS = {"urgentWorkToday", "urgentWorkUnFinish", "urgentWorkUnConfirm",
            "urgentWorkFinished", "urgentWorkOverdue", "dailyWorkToday", "dailyWorkTomorrow", "dailyWorkConfirm",
            "dailyWorkFinished", "dailyWorkOverdue"};
    private static final String[] COUNT_TYPES = {"repair_today", "repair_unFinish", "repair_confirm",
            "repair_finished", "repair_overdue", "today", "tomorrow", "confirm", "finished", "overdue"};
    private static final String[] STATUS_COLS = {"待保养", "待确认", "已完成", "超期"};

    private final JsonObject d;
    private final Map<String, byte[]> photos = new HashMap<String, byte[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private HttpServer server;
    private int seq = 100;

    public LiftServer(File dataFile) throws IOException {
        Reader r = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
        try {
            d = JsonParser.parseReader(r).getAsJsonObject();
        } finally {
            r.close();
        }
        for (JsonObject w : list("schedules")) {
            w.addProperty("demandTime", day(w.remove("day").getAsInt()));
            w.add("fileList", new JsonArray());
            int st = w.get("status").getAsInt();
            if (st > 0) {
                w.addProperty("createTime", s(w, "demandTime") + " 09:00:00");
                w.addProperty("startTime", s(w, "demandTime") + " 09:00:00");
                w.addProperty("endTime", s(w, "demandTime") + " 10:30:00");
                w.add("dailyWorkItemList", items(w, null));
            }
            if (st == 10) {
                w.addProperty("confirmTime", s(w, "demandTime") + " 16:00:00");
            }
        }
        for (JsonObject u : list("urgents")) {
            u.addProperty("createTime", day(u.remove("day").getAsInt()) + " 09:30:00");
            u.addProperty("startTime", s(u, "createTime"));
            if (u.get("status").getAsInt() > 0) {
                u.addProperty("endTime", s(u, "createTime").substring(0, 10) + " 11:00:00");
            }
        }
        d.add("messages", new JsonArray());
        d.add("supervisions", new JsonArray());
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: [port (0 = free)] [data file, default stubs/server/data.json]. Prints the base URL. */
    public static void main(String[] args) throws IOException {
        LiftServer s = new LiftServer(new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + port);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        List<String> files = new ArrayList<String>();
        form(ex.getRequestURI().getRawQuery(), p);
        body(ex, p, files);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/mam/upload/") && photos.containsKey(path)) {
            out = photos.get(path);
            type = "image/jpeg";
        } else if (path.startsWith("/mam/api/lift/report/")) {
            out = report(path.substring(21).replace(".jsp", ""), p).getBytes("UTF-8");
            type = "text/html; charset=utf-8";
        } else {
            JsonObject o;
            if (path.startsWith("/ws/geocoder/")) {
                o = geocode(p.get("address"));
            } else {
                try {
                    o = action(p.get("action"), p, files, base);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    o = done(false, "服务器错误：" + e);
                }
            }
            out = o.toString().getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject action(String a, Map<String, String> p, List<String> files, String base) {
        JsonObject m = find("members", "id", p.get("memberId"));
        String type = p.get("type");
        if ("memberLogin".equals(a)) {
            JsonObject u = find("members", "username", p.get("username"));
            if (u == null || !s(u, "password").equals(p.get("password"))) {
                return done(false, "用户名或密码错误");
            }
            JsonObject o = done(true, "登录成功");
            for (String k : new String[]{"roleCode", "name", "mobile"}) {
                if (u.has(k)) { // a member whose role is not assigned yet gets no roleCode
                    o.addProperty(k, s(u, k));
                }
            }
            o.addProperty("memberId", s(u, "id"));
            o.addProperty("orgName", s(find("orgs", "id", s(u, "orgId")), "name"));
            return o;
        } else if ("updateMemberPassword".equals(a)) {
            if (m == null || !s(m, "password").equals(p.get("password"))) {
                return done(false, "原密码错误");
            }
            m.addProperty("password", p.get("newPassword"));
            return done(true, "密码修改成功");
        } else if ("memberSendSmsVcode".equals(a)) {
            String code = String.format("%06d", new Random().nextInt(1000000));
            smsCodes.put(p.get("mobile"), code);
            System.out.println("[LiftServer] SMS to " + p.get("mobile") + ": verify code " + code);
            return done(true, "验证码已发送");
        } else if ("memberBindMobile".equals(a)) {
            String code = smsCodes.get(p.get("mobile"));
            if (m == null || code == null || !code.equals(p.get("verifyCode"))) {
                return done(false, "验证码错误");
            }
            smsCodes.remove(p.get("mobile"));
            m.addProperty("mobile", p.get("mobile"));
            return done(true, "绑定成功");
        } else if ("getMemberContacts".equals(a)) {
            Set<String> orgIds = new LinkedHashSet<String>();
            orgIds.add(s(m, "orgId"));
            for (JsonObject l : lifts(m)) {
                orgIds.add(s(l, "maintenOrgId"));
                orgIds.add(s(l, "useOrgId"));
            }
            JsonArray groups = new JsonArray();
            for (String orgId : orgIds) {
                JsonObject g = new JsonObject();
                JsonArray people = new JsonArray();
                for (JsonObject x : list("members")) {
                    if (s(x, "orgId").equals(orgId)) {
                        JsonObject c = new JsonObject();
                        c.addProperty("name", s(x, "name"));
                        c.addProperty("mobile", s(x, "mobile"));
                        c.addProperty("memberId", s(x, "id"));
                        people.add(c);
                    }
                }
                g.addProperty("name", s(find("orgs", "id", orgId), "name"));
                g.add("memberList", people);
                groups.add(g);
            }
            return page(groups, p, "datalist");
        } else if ("getMemberMsgList".equals(a)) {
            JsonArray r = new JsonArray();
            for (JsonObject x : list("messages")) {
                if (s(x, "memberId").equals(s(m, "id")) && s(x, "type").equals(type)) {
                    r.add(x);
                }
            }
            return page(r, p, "datalist");
        } else if ("getMaintenCategoryData".equals(a)) {
            JsonObject o = done(true, "");
            o.add("dataList", d.get("categories"));
            return o;
        } else if ("getCountByType".equals(a)) {
            JsonObject c = new JsonObject();
            for (int i = 0; i < COUNTS.length; i++) {
                c.addProperty(COUNTS[i], "" + works(i < 5 ? "urgents" : "schedules", m, COUNT_TYPES[i], null).size());
            }
            JsonObject o = done(true, "");
            o.add("countInfo", c);
            return o;
        } else if ("getDailyWorkList".equals(a)) {
            return page(works("schedules", m, type, null), p, "datalist");
        } else if ("getDailyWorkListByDevice".equals(a)) {
            return page(works("schedules", null, "history", p.get("deviceId")), p, "datalist");
        } else if ("getUrgentWorkList".equals(a)) {
            return page(works("urgents", m, type, null), p, "datalist");
        } else if ("getUrgentWorkListByDevice".equals(a)) {
            return page(works("urgents", null, null, p.get("deviceId")), p, "datalist");
        } else if ("getDailyWork".equals(a) || "getUrgentWork".equals(a)) {
            boolean daily = "getDailyWork".equals(a);
            JsonObject w = find(daily ? "schedules" : "urgents", "id", p.get("id"));
            if (w == null || s(w, "id").isEmpty()) {
                return done(false, "没有找到该工作");
            }
            JsonObject o = done(true, "");
            o.add(daily ? "dailyWork" : "urgentWork", view(w));
            return o;
        } else if ("addDailyWork".equals(a)) {
            JsonObject w = find("schedules", "schedueId", p.get("schedueId"));
            if (w == null || st(w) != 0 && st(w) != 11) {
                return done(false, "该维保不能开始");
            }
            if (s(w, "id").isEmpty()) {
                w.addProperty("id", "W" + (++seq));
                w.addProperty("createTime", now());
                w.addProperty("startTime", now());
            }
            JsonObject o = done(true, "开始维保");
            o.addProperty("id", s(w, "id"));
            return o;
        } else if ("submitDailyWorkItemList".equals(a)) {
            JsonObject w = find("schedules", "id", p.get("workId"));
            if (w == null || s(w, "id").isEmpty()) {
                return done(false, "没有找到该工作");
            }
            w.add("dailyWorkItemList", items(w, JsonParser.parseString(p.get("workItemList")).getAsJsonArray()));
            return done(true, "维保项目已提交");
        } else if ("updateDailyWork".equals(a) || "updateUrgentWork".equals(a)) {
            boolean daily = "updateDailyWork".equals(a);
            JsonObject w = find(daily ? "schedules" : "urgents", "id", p.get("id"));
            int to = Integer.parseInt(p.get("status"));
            int cur = w == null || s(w, "id").isEmpty() ? -1 : st(w);
            if (to == 10 ? cur != 1 : cur != 0 && cur != 11) {
                return done(false, "该工作当前不能办理此操作");
            }
            JsonObject v = view(w);
            w.addProperty("status", to);
            String what = (daily ? "维保" : "急修") + "：" + s(v, "installPosition");
            if (to == 1) {
                w.addProperty("endTime", now());
                if (daily) {
                    w.addProperty("resultNote", p.get("resultNote"));
                    for (String f : files) {
                        JsonObject fi = new JsonObject();
                        fi.addProperty("url", base + f);
                        w.getAsJsonArray("fileList").add(fi);
                    }
                } else {
                    w.addProperty("maintenerId", p.get("memberId"));
                    for (String k : new String[]{"faultReplaceNote", "procMethodNote", "partsReplaceNote"}) {
                        w.addProperty(k, p.get(k));
                    }
                }
                notice(s(v, "saferId"), daily ? "1101" : "1102", what + " 已完成，请确认");
                return done(true, "提交成功");
            }
            if (to == 10) {
                w.addProperty("confirmTime", now());
                w.addProperty("saferNote", p.get("safer_note"));
            }
            notice(s(v, "maintenerId"), daily ? "1106" : "1103", what + (to == 10 ? " 已确认" : " 已取消"));
            return done(true, to == 10 ? "确认成功" : "已取消");
        } else if ("addUrgentWork".equals(a)) {
            String deviceId = p.get("deviceId");
            JsonObject l = find("lifts", "id", deviceId);
            if (l == null || m == null) {
                return done(false, "没有找到该电梯");
            }
            for (JsonObject u : list("urgents")) {
                if (s(u, "deviceId").equals(deviceId) && (st(u) == 0 || st(u) == 11)) {
                    return done(false, "该电梯已有未完成的急修");
                }
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", "U" + (++seq));
            u.addProperty("deviceId", deviceId);
            u.addProperty("status", 0);
            u.addProperty("saferId", s(m, "id"));
            u.addProperty("createTime", now());
            u.addProperty("startTime", now());
            d.getAsJsonArray("urgents").add(u);
            notice(s(l, "maintenerId"), "1103", "急修：" + s(l, "installPosition") + " 报修，请尽快处理");
            JsonObject o = done(true, "急修上报成功");
            o.addProperty("id", s(u, "id"));
            return o;
        } else if ("addWorkSpv".equals(a)) {
            boolean daily = "0".equals(p.get("workType"));
            JsonObject w = null;
            for (JsonObject x : list(daily ? "schedules" : "urgents")) {
                boolean open = (st(x) == 0 || st(x) == 11) && s(x, daily ? "demandTime" : "createTime").compareTo(day(1)) < 0;
                if (open && (s(x, "id").equals(p.get("workId")) && !s(x, "id").isEmpty()
                        || s(p.get("workId")).isEmpty() && s(x, "deviceId").equals(p.get("deviceId")))) {
                    w = x;
                }
            }
            if (w == null || m == null) {
                return done(false, "没有可催办的工作");
            }
            JsonObject v = view(w);
            JsonObject spv = new JsonObject();
            spv.addProperty("workType", daily ? "0" : "1");
            spv.addProperty("ref", s(w, daily ? "schedueId" : "id"));
            spv.addProperty("senderId", s(m, "id"));
            spv.addProperty("receiverId", s(v, "maintenerId"));
            spv.addProperty("createTime", now());
            d.getAsJsonArray("supervisions").add(spv);
            notice(s(v, "maintenerId"), daily ? "1106" : "1103",
                    "催办：" + s(m, "name") + " 催您尽快完成" + (daily ? "维保：" : "急修：") + s(v, "installPosition"));
            return done(true, "催办成功");
        } else if ("getWorkSpvList".equals(a)) {
            JsonArray r = new JsonArray();
            for (JsonObject x : list("supervisions")) {
                boolean daily = "0".equals(s(x, "workType"));
                JsonObject w = find(daily ? "schedules" : "urgents", daily ? "schedueId" : "id", s(x, "ref"));
                boolean finished = st(w) == 1 || st(w) == 10;
                if (s(x, "workType").equals(p.get("workType")) && sees(m, find("lifts", "id", s(w, "deviceId")))
                        && finished == "1".equals(p.get("status"))) {
                    JsonObject v = view(w);
                    v.addProperty("title", (daily ? "催办维保：" : "催办急修：") + s(v, "installPosition"));
                    v.addProperty("senderName", s(find("members", "id", s(x, "senderId")), "name"));
                    v.addProperty("receiverName", s(find("members", "id", s(x, "receiverId")), "name"));
                    v.addProperty("createTime", s(x, "createTime"));
                    r.add(v);
                }
            }
            return page(r, p, "datalist");
        } else if ("getLiftDevice".equals(a)) {
            JsonObject l = find("lifts", "id", p.get("id"));
            if (l == null) {
                return done(false, "没有找到该电梯");
            }
            JsonObject o = done(true, "");
            o.add("device", lift(l));
            return o;
        } else if ("getLiftDeviceList".equals(a) || "getLiftDeviceListByDistance".equals(a)) {
            boolean near = "getLiftDeviceListByDistance".equals(a);
            JsonArray r = new JsonArray();
            for (JsonObject l : lifts(m)) {
                JsonObject v = lift(l);
                if (!near || s(l, "maintenOrgId").equals(p.get("maintenOrgId")) && distance(v, p) <= Double.parseDouble(p.get("distance"))) {
                    r.add(v);
                }
            }
            return page(r, p, near ? "dataList" : "datalist");
        } else if ("getMaintenOrgList".equals(a)) {
            Set<String> ids = new LinkedHashSet<String>();
            for (JsonObject l : lifts(m)) {
                ids.add(s(l, "maintenOrgId"));
            }
            JsonArray r = new JsonArray();
            for (JsonObject o : list("orgs")) {
                if ("mainten".equals(s(o, "type")) && (ids.isEmpty() || ids.contains(s(o, "id")))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", s(o, "id"));
                    c.addProperty("name", s(o, "name"));
                    r.add(c);
                }
            }
            return page(r, p, "dataList");
        }
        return done(false, "未知的操作：" + a);
    }

    /** The daily (schedules) or urgent works of a member's lifts (or of one lift) that a list type shows. */
    private JsonArray works(String kind, JsonObject m, String type, String deviceId) {
        JsonArray r = new JsonArray();
        for (JsonObject w : list(kind)) {
            JsonObject l = find("lifts", "id", s(w, "deviceId"));
            if ((deviceId == null ? sees(m, l) : s(l, "id").equals(deviceId)) && is(type, w)) {
                r.add(view(w));
            }
        }
        return r;
    }

    private boolean is(String type, JsonObject w) {
        int st = st(w);
        String date = date(w);
        String today = day(0);
        if ("today".equals(type) || "repair_today".equals(type)) {
            return st == 0 && date.equals(today);
        } else if ("tomorrow".equals(type)) {
            return st == 0 && date.equals(day(1));
        } else if ("confirm".equals(type) || "repair_confirm".equals(type)) {
            return st == 1;
        } else if ("finished".equals(type) || "repair_finished".equals(type)) {
            return st == 10;
        } else if ("overdue".equals(type) || "repair_overdue".equals(type)) {
            return st == 11;
        } else if ("unFinish".equals(type) || "repair_unFinish".equals(type)) {
            return st == 11 || st == 0 && date.compareTo(today) <= 0;
        } else if ("history".equals(type)) {
            return date.compareTo(today) <= 0;
        } else if ("repair_history".equals(type)) {
            return st != 99;
        }
        return true;
    }

    /** Status as the client reads it: a work still to do whose day has passed is overdue (11). */
    private int st(JsonObject w) {
        int st = w.get("status").getAsInt();
        return st == 0 && date(w).compareTo(day(0)) < 0 ? 11 : st;
    }

    private String date(JsonObject w) {
        return (w.has("demandTime") ? s(w, "demandTime") : s(w, "createTime")).substring(0, 10);
    }

    private boolean sees(JsonObject m, JsonObject lift) {
        String role = s(m, "roleCode");
        if (m == null || lift == null) {
            return false;
        } else if ("lift_mainten_org_worker".equals(role)) {
            return s(lift, "maintenerId").equals(s(m, "id"));
        } else if (role.startsWith("lift_mainten_org")) {
            return s(lift, "maintenOrgId").equals(s(m, "orgId"));
        } else if (role.startsWith("lift_use_org")) {
            return s(lift, "useOrgId").equals(s(m, "orgId"));
        }
        return true;
    }

    private List<JsonObject> lifts(JsonObject m) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject l : list("lifts")) {
            if (sees(m, l)) {
                r.add(l);
            }
        }
        return r;
    }

    /** A lift with its LiftBean fields, names and position filled in. */
    private JsonObject lift(JsonObject l) {
        JsonObject v = l.deepCopy();
        v.addProperty("deviceId", s(l, "id"));
        String[] ll = s(l, "installLocationLatlng").split(",");
        v.addProperty("latitude", Double.parseDouble(ll[0]));
        v.addProperty("longitude", Double.parseDouble(ll[1]));
        v.addProperty("maintenOrgName", s(find("orgs", "id", s(l, "maintenOrgId")), "name"));
        v.addProperty("useOrgName", s(find("orgs", "id", s(l, "useOrgId")), "name"));
        return people(v);
    }

    /** A daily or urgent work with the fields of its lift (LiftBean / LiftDailySchedue / DailyWork / UrgentWork). */
    private JsonObject view(JsonObject w) {
        JsonObject v = lift(find("lifts", "id", s(w, "deviceId")));
        v.remove("deviceType"); // LiftDailySchedue's deviceType is a number
        for (Map.Entry<String, JsonElement> e : w.entrySet()) {
            v.add(e.getKey(), e.getValue().deepCopy());
        }
        v.addProperty("status", st(w));
        v.addProperty("maintenCategoryName", s(find("categories", "id", s(v, "maintenCategoryId")), "name"));
        return people(v);
    }

    private JsonObject people(JsonObject v) {
        JsonObject worker = find("members", "id", s(v, "maintenerId"));
        JsonObject safer = find("members", "id", s(v, "saferId"));
        v.addProperty("maintenerName", s(worker, "name"));
        v.addProperty("maintenerMobile", s(worker, "mobile"));
        v.addProperty("saferName", s(safer, "name"));
        v.addProperty("saferMobile", s(safer, "mobile"));
        return v;
    }

    /** The checklist of a work: every item of its category, with the given results (all "1" when none given). */
    private JsonArray items(JsonObject w, JsonArray results) {
        JsonArray r = new JsonArray();
        for (JsonElement e : find("categories", "id", s(w, "maintenCategoryId")).getAsJsonArray("itemList")) {
            JsonObject it = e.getAsJsonObject();
            String status = results == null ? "1" : null;
            for (int i = 0; results != null && i < results.size(); i++) {
                JsonObject x = results.get(i).getAsJsonObject();
                if (s(x, "maintenCategoryItemId").equals(s(it, "id"))) {
                    status = s(x, "status");
                }
            }
            if (status != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(w, "id") + "-" + s(it, "id"));
                o.addProperty("workId", s(w, "id"));
                o.addProperty("createTime", now());
                o.addProperty("maintenCategoryItemId", s(it, "id"));
                o.addProperty("maintenCategoryItemName", s(it, "name"));
                o.addProperty("status", status);
                r.add(o);
            }
        }
        return r;
    }

    private void notice(String memberId, String type, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("memberId", memberId);
        n.addProperty("type", type);
        n.addProperty("content", content);
        n.addProperty("createTime", now());
        d.getAsJsonArray("messages").add(n);
    }

    private static double distance(JsonObject l, Map<String, String> p) {
        double lat1 = Math.toRadians(Double.parseDouble(p.get("lat")));
        double lat2 = Math.toRadians(l.get("latitude").getAsDouble());
        double dLng = Math.toRadians(l.get("longitude").getAsDouble() - Double.parseDouble(p.get("lng")));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The place of the table named latest in the address ("省市区" gives the district when the table has it). */
    private JsonObject geocode(String address) {
        String best = null;
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("places").entrySet()) {
            if (address != null && address.contains(e.getKey())
                    && (best == null || address.lastIndexOf(e.getKey()) > address.lastIndexOf(best))) {
                best = e.getKey();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", best == null ? 347 : 0);
        if (best != null) {
            JsonArray ll = d.getAsJsonObject("places").getAsJsonArray(best);
            JsonObject loc = new JsonObject();
            loc.add("lat", ll.get(0));
            loc.add("lng", ll.get(1));
            JsonObject result = new JsonObject();
            result.add("location", loc);
            o.add("result", result);
        }
        return o;
    }

    /** The report pages: small HTML tables counted from the lifts and works the member sees (all without memberId). */
    private String report(String name, Map<String, String> p) {
        JsonObject m = find("members", "id", p.get("memberId"));
        List<JsonObject> ls = m == null ? list("lifts") : lifts(m);
        Map<String, int[]> t = new TreeMap<String, int[]>();
        String[] head = {"电梯数"};
        String title;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if ("time".equals(name) || "category".equals(name)) {
            title = "time".equals(name) ? "维保按日期统计" : "维保结果统计";
            head = STATUS_COLS;
            for (JsonObject w : list("schedules")) {
                if (ls.contains(find("lifts", "id", s(w, "deviceId")))) {
                    String key = "time".equals(name) ? s(w, "demandTime") : s(find("categories", "id", s(w, "maintenCategoryId")), "name");
                    int st = st(w);
                    count(t, key, st == 0 ? 0 : st == 1 ? 1 : st == 10 ? 2 : 3, 4);
                }
            }
        } else if ("my".equals(name)) {
            title = "我的电梯";
            head = new String[]{"维保次数", "急修次数"};
            for (JsonObject l : ls) {
                String key = s(l, "regCode") + " " + s(l, "installPosition");
                count(t, key, 0, 2)[0]--;
                for (String kind : new String[]{"schedules", "urgents"}) {
                    for (JsonObject w : list(kind)) {
                        if (s(w, "deviceId").equals(s(l, "id")) && (st(w) == 1 || st(w) == 10)) {
                            count(t, key, "urgents".equals(kind) ? 1 : 0, 2);
                        }
                    }
                }
            }
        } else {
            String[] titles = {"cityCount", "各城市电梯数", "memberCount", "维保单位与使用单位", "useYears", "使用年限",
                    "deviceType", "设备类型", "deviceCount", "按注册年份", "floorCount", "层站数"};
            title = name;
            for (int i = 0; i < titles.length; i += 2) {
                title = titles[i].equals(name) ? titles[i + 1] : title;
            }
            for (JsonObject l : ls) {
                if ("memberCount".equals(name)) {
                    count(t, "维保单位：" + s(find("orgs", "id", s(l, "maintenOrgId")), "name"), 0, 1);
                    count(t, "使用单位：" + s(find("orgs", "id", s(l, "useOrgId")), "name"), 0, 1);
                } else {
                    String key = "useYears".equals(name) ? String.format("%2d年", year - Integer.parseInt(s(l, "installTime").substring(0, 4)))
                            : "deviceType".equals(name) ? s(l, "deviceType")
                            : "deviceCount".equals(name) ? s(l, "regTime").substring(0, 4)
                            : "floorCount".equals(name) ? String.format("%3s层", s(l, "infoFloor")) : s(l, "city");
                    count(t, key, 0, 1);
                }
            }
        }
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><table border=\"1\"><tr><th></th>");
        for (String h : head) {
            b.append("<th>").append(h).append("</th>");
        }
        for (Map.Entry<String, int[]> e : t.entrySet()) {
            b.append("</tr><tr><td>").append(e.getKey()).append("</td>");
            for (int n : e.getValue()) {
                b.append("<td>").append(n).append("</td>");
            }
        }
        return b.append("</tr></table></body></html>").toString();
    }

    private static int[] count(Map<String, int[]> t, String key, int col, int cols) {
        if (!t.containsKey(key)) {
            t.put(key, new int[cols]);
        }
        t.get(key)[col]++;
        return t.get(key);
    }

    /** Paged by start (an offset) and limit. */
    private JsonObject page(JsonArray all, Map<String, String> p, String field) {
        int start = p.containsKey("start") ? Integer.parseInt(p.get("start")) : 0;
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 1000;
        JsonArray r = new JsonArray();
        for (int i = start; i < all.size() && i < start + limit; i++) {
            r.add(all.get(i));
        }
        JsonObject o = done(true, "");
        o.add(field, r);
        return o;
    }

    private static JsonObject done(boolean result, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("text", text);
        return o;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        JsonArray a = d.getAsJsonArray(name);
        boolean newestFirst = "messages urgents supervisions".contains(name); // the records the server makes
        for (int i = 0; i < a.size(); i++) {
            r.add(a.get(newestFirst ? a.size() - 1 - i : i).getAsJsonObject());
        }
        return r;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (raw == null) {
            return;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    /** Form fields of a url-encoded or multipart body; the multipart files are kept and their paths listed. */
    private void body(HttpExchange ex, Map<String, String> p, List<String> files) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        String type = s(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = bytes.toString("ISO-8859-1");
        if (!type.startsWith("multipart/")) {
            form(bytes.toString("UTF-8"), p);
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = new String(part.substring(0, end).getBytes("ISO-8859-1"), "UTF-8");
            String value = part.substring(end + 4, part.length() - 2);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String path = "/mam/upload/" + (++seq) + "_" + head.substring(f + 10, head.indexOf('"', f + 10)).replaceAll("[^\\w.]", "");
                photos.put(path, value.getBytes("ISO-8859-1"));
                files.add(path);
            } else {
                int n = head.indexOf("name=\"") + 6;
                p.put(head.substring(n, head.indexOf('"', n)), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
    }
}
