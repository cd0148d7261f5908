// Stand-in for the XWM centre's volunteering interfaces (XWMServive: era/volunteer/*, era/Eracwish/*,
// era/Erac_Volunteer/*, the activities of era/erac/*): volunteer registration and its state, service
// requests taken, finished and rated by volunteers, micro-wishes claimed and finished, volunteer
// hours and their ranking, violations, activities and their sign-ups. Data in seed-volunteer.json
// (and the volunteers, orgs of seed-account.json); every write is stored and shown back. A finished
// service earns its volunteer hours (whole hours, at least one) and points in the shared ledger
// "credits" (pointsperhour per hour).
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class XwmVolunteerEndpoints {

    static final String[] VOLUNTEER = {"name", "sex", "certcode", "mobile", "address", "zzmm", "xl", "cyzk", "orgid", "addtime", "verifyreason", "verifytime"};
    static final String[] ORDER = {"id", "type", "remark", "address", "name", "phone", "voicefile", "picfile", "vodfile", "longitude", "latitude",
        "status", "finishfile", "finishtxt", "addtime", "finishtime", "resulttime", "result", "resultcontent"};
    static final String[] WISH = {"id", "name", "phone", "address", "remark", "addtime", "gettime", "finishtime", "longitude", "latitude", "status"};
    static final String[] RECRUIT = {"id", "title", "img", "recruittime", "starttime", "endtime", "address", "orgname", "linker", "linkphone",
        "servicetype", "des", "needs", "longitude", "latitude"};
    /** The title of the ledger rows a volunteer's hours earn. */
    static final String HOURS_TITLE = "志愿服务时长积分";

    private final BackendStandIn b;
    private final Endpoints e;

    private XwmVolunteerEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-volunteer.json");
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        // the seed gives the times of hours, requests and activities in seconds from now
        for (String table : new String[] {"lovetimes", "services", "recruits"}) {
            for (JsonObject o : Endpoints.rows(b.table(table))) {
                for (String f : new String[] {"time", "addtime", "gettime", "finishtime", "recruittime", "starttime", "endtime"}) {
                    if (o.has(f)) {
                        o.addProperty(f, now() + o.get(f).getAsLong());
                    }
                }
            }
        }
        XwmVolunteerEndpoints v = new XwmVolunteerEndpoints(b, e);
        // registration and its state
        e.api("era/volunteer/register", v::register);
        e.api("era/volunteer/userisregister", v::userisregister);
        // service requests
        e.api("era/volunteer/getneedservicelist", r -> BackendStandIn.ok(v.orders(o -> o.get("status").getAsInt() == 0, null)));
        e.api("era/volunteer/getmyservice", r -> v.mine(r, "services", ORDER, "uid", "lid"));
        e.api("era/volunteer/getmyservicemore", r -> v.mine(r, "services", ORDER, "uid", "lid"));
        e.api("era/volunteer/getvolservice", r -> v.mine(r, "services", ORDER, "vuid", "lid"));
        e.api("era/volunteer/getvolservicemore", r -> v.mine(r, "services", ORDER, "vuid", "lid"));
        e.api("era/volunteer/getservicedetail", v::servicedetail);
        e.api("era/volunteer/provideservice", v::provideservice);
        e.api("era/volunteer/revokeservice", v::revokeservice);
        e.api("era/volunteer/finishservice", v::finishservice);
        e.api("era/volunteer/evaluate", v::evaluate);
        // activities
        e.api("era/erac/gethuodonglist", v::huodonglist);
        e.api("era/erac/getzmacdetail", v::zmacdetail);
        e.api("era/volunteer/signup", v::signup);
        e.api("era/volunteer/getmysignup", v::mysignup);
        e.api("era/volunteer/getmysignupmore", v::mysignup);
        // wishes
        e.api("era/Eracwish/getneedwishlist", r -> BackendStandIn.ok(v.withVolunteer("wishes", WISH, w -> w.get("status").getAsInt() == 0, null)));
        e.api("era/Eracwish/getmywish", r -> v.mine(r, "wishes", WISH, "uid", "id"));
        e.api("era/Eracwish/getmywishmore", r -> v.mine(r, "wishes", WISH, "uid", "id"));
        e.api("era/Eracwish/getvolwish", r -> v.mine(r, "wishes", WISH, "vuid", "id"));
        e.api("era/Eracwish/getvolwishmore", r -> v.mine(r, "wishes", WISH, "vuid", "id"));
        e.api("era/Eracwish/needwish", v::needwish);
        e.api("era/Eracwish/getwishdetail", v::wishdetail);
        e.api("era/Eracwish/providewish", v::providewish);
        e.api("era/Eracwish/finishwish", v::finishwish);
        // hours, ranking, violations
        e.api("era/Erac_Volunteer/getmylovetime", v::mylovetime);
        e.api("era/Erac_Volunteer/getmonthlovetimelist", r -> v.ranking(r, LocalDate.now(AccountEndpoints.ZONE).withDayOfMonth(1)));
        e.api("era/Erac_Volunteer/getyearlovetimelist", r -> v.ranking(r, LocalDate.now(AccountEndpoints.ZONE).withDayOfYear(1)));
        e.api("era/Erac_Volunteer/getviolationslist", v::violations);
        e.api("era/Erac_Volunteer/getviolationslistmore", v::violations);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    JsonObject volunteerOf(String uid) {
        return Endpoints.first(b.where("volunteers", "uid", uid));
    }

    /** The signed-in user's volunteer row once approved (type 1; rows without a type are approved). */
    JsonObject approved(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        JsonObject v = user == null ? null : volunteerOf(uid(user));
        return v != null && (!v.has("type") || v.get("type").getAsInt() == 1) ? v : null;
    }

    String vnumber(JsonObject v) {
        return v.has("vnumber") ? v.get("vnumber").getAsString() : String.format("ZY%06d", v.get("uid").getAsInt());
    }

    // ---- registration ----

    /** A new registration, or a rejected one sent again, waits for review (type 99). */
    Object register(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        String name = r.get("name");
        String certcode = String.valueOf(r.get("certcode"));
        String phone = String.valueOf(r.get("phone"));
        if (name == null || name.trim().isEmpty()) {
            return BackendStandIn.fail("请输入姓名");
        }
        if (!certcode.matches("\\d{17}[\\dXx]")) {
            return BackendStandIn.fail("身份证号码格式错误");
        }
        if (!phone.matches("1\\d{10}")) {
            return BackendStandIn.fail("请输入正确的手机号码");
        }
        if (b.byId("orgs", String.valueOf(r.get("orgid"))) == null) {
            return BackendStandIn.fail("请选择组织");
        }
        JsonObject v = volunteerOf(uid(user));
        if (v != null && (!v.has("type") || v.get("type").getAsInt() != 100)) {
            return BackendStandIn.fail(v.has("type") && v.get("type").getAsInt() == 99 ? "您的报名正在审核中" : "您已是志愿者");
        }
        if (v == null) {
            v = new JsonObject();
            v.add("uid", user.get("uid"));
            b.table("volunteers").add(v);
        }
        v.addProperty("name", name.trim());
        v.addProperty("sex", r.get("sex"));
        v.addProperty("certcode", certcode);
        v.addProperty("mobile", phone);
        v.addProperty("address", r.get("address"));
        v.addProperty("zzmm", r.get("zzmm"));
        v.addProperty("xl", r.get("xl"));
        v.addProperty("cyzk", r.get("cyzk"));
        v.addProperty("orgid", Integer.parseInt(r.get("orgid")));
        v.addProperty("addtime", String.valueOf(now()));
        v.addProperty("type", 99);
        v.remove("verifyreason");
        return BackendStandIn.ok(null);
    }

    /** type 0 not registered, 1 approved, 99 waiting for review, 100 rejected (with the reason). */
    Object userisregister(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject v = volunteerOf(uid(user));
        JsonObject data = v == null ? new JsonObject() : Endpoints.pick(v, VOLUNTEER);
        data.addProperty("type", v == null ? 0 : v.has("type") ? v.get("type").getAsInt() : 1);
        if (v != null) {
            JsonObject org = b.byId("orgs", v.get("orgid").getAsString());
            data.addProperty("orgname", org == null ? "" : org.get("name").getAsString());
        }
        return BackendStandIn.ok(data);
    }

    // ---- service requests: status 0 waiting, 1 taken, 2 finished, 3 rated ----

    /** Rows of a table matching the test, newest first, after the given id (8 a page). */
    JsonArray newest(String table, java.util.function.Predicate<JsonObject> test, String lastId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Endpoints.rows(b.table(table))) {
            if (test.test(o)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("addtime").getAsLong()).thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        return BackendStandIn.after(all, lastId, Endpoints.PAGE_SIZE);
    }

    /** Rows of a table (newest first, after lastId) with the fields given and their volunteer's name and phone. */
    JsonArray withVolunteer(String table, String[] fields, java.util.function.Predicate<JsonObject> test, String lastId) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Endpoints.rows(newest(table, test, lastId))) {
            JsonObject d = Endpoints.pick(o, fields);
            JsonObject v = o.has("vuid") ? volunteerOf(o.get("vuid").getAsString()) : null;
            if (v != null) {
                d.add("volunteer", v.get("name"));
                d.add("linkphone", v.get("mobile"));
            }
            out.add(d);
        }
        return out;
    }

    JsonArray orders(java.util.function.Predicate<JsonObject> test, String lastId) {
        return withVolunteer("services", ORDER, test, lastId);
    }

    /** The rows the user made (uid) or took (vuid), paged by the last id sent as lastIdParam. */
    Object mine(BackendStandIn.Request r, String table, String[] fields, String field, String lastIdParam) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        return BackendStandIn.ok(withVolunteer(table, fields, o -> o.has(field) && o.get(field).getAsString().equals(uid(user)), r.get(lastIdParam)));
    }

    Object servicedetail(BackendStandIn.Request r) {
        JsonArray one = orders(o -> o.get("id").getAsString().equals(r.get("id")), null);
        return one.size() == 0 ? BackendStandIn.fail("需求不存在") : BackendStandIn.ok(one.get(0));
    }

    Object provideservice(BackendStandIn.Request r) {
        JsonObject v = approved(r);
        JsonObject o = b.byId("services", String.valueOf(r.get("id")));
        if (v == null) {
            return BackendStandIn.fail("请先注册成为志愿者");
        }
        if (o == null || o.get("status").getAsInt() != 0) {
            return BackendStandIn.fail("该需求已被接单");
        }
        o.addProperty("status", 1);
        o.add("vuid", v.get("uid"));
        o.addProperty("gettime", now());
        return BackendStandIn.ok(null);
    }

    /** The volunteer gives a taken request back: it waits again. */
    Object revokeservice(BackendStandIn.Request r) {
        JsonObject o = taken(r);
        if (o == null) {
            return BackendStandIn.fail("只能撤回自己已接的需求");
        }
        o.addProperty("status", 0);
        o.remove("vuid");
        o.remove("gettime");
        return BackendStandIn.ok(null);
    }

    JsonObject taken(BackendStandIn.Request r) {
        JsonObject v = approved(r);
        JsonObject o = b.byId("services", String.valueOf(r.get("id")));
        return v != null && o != null && o.get("status").getAsInt() == 1 && o.get("vuid").getAsString().equals(v.get("uid").getAsString()) ? o : null;
    }

    /** Finishing records the text and files, the volunteer's hours and the points they earn. */
    Object finishservice(BackendStandIn.Request r) {
        JsonObject o = taken(r);
        String txt = r.get("finishtxt");
        if (o == null) {
            return BackendStandIn.fail("只能完成自己已接的需求");
        }
        if (txt == null || txt.trim().isEmpty()) {
            return BackendStandIn.fail("请上传文字说明");
        }
        JsonArray files = new JsonArray();
        for (String f : String.valueOf(r.get("finishfile")).split(",")) {
            if (!f.trim().isEmpty() && !"null".equals(f)) {
                files.add(f.trim());
            }
        }
        long now = now();
        o.addProperty("status", 2);
        o.addProperty("finishtxt", txt.trim());
        o.add("finishfile", files);
        o.addProperty("finishtime", now);
        long hours = Math.max(1, (now - o.get("gettime").getAsLong() + 3599) / 3600);
        JsonObject time = new JsonObject();
        time.addProperty("id", b.nextId("lovetimes"));
        time.add("uid", o.get("vuid"));
        time.addProperty("seconds", hours * 3600);
        time.addProperty("time", now);
        b.table("lovetimes").add(time);
        CreditEndpoints.add(b, volunteerOf(o.get("vuid").getAsString()), (int) hours * b.values.get("volunteering").get("pointsperhour").getAsInt(), HOURS_TITLE);
        return BackendStandIn.ok(null);
    }

    /** The requester rates a finished request (1 to 5 stars, with a text). */
    Object evaluate(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        JsonObject o = b.byId("services", String.valueOf(r.get("id")));
        int stars = r.getInt("result", 0);
        if (user == null || o == null || !o.get("uid").getAsString().equals(uid(user)) || o.get("status").getAsInt() != 2) {
            return BackendStandIn.fail("只能评价自己已完成的需求");
        }
        if (stars < 1 || stars > 5) {
            return BackendStandIn.fail("请选择评分");
        }
        o.addProperty("status", 3);
        o.addProperty("result", stars);
        o.addProperty("resultcontent", r.get("msg"));
        o.addProperty("resulttime", now());
        return BackendStandIn.ok(null);
    }

    // ---- activities: recruiting until recruittime (status 1), going on until endtime (2), over (3) ----

    int status(JsonObject a) {
        long now = now();
        return now < a.get("recruittime").getAsLong() ? 1 : now < a.get("endtime").getAsLong() ? 2 : 3;
    }

    /** The activities as news items (ctype 2), newest first, after the last id. */
    Object huodonglist(BackendStandIn.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : Endpoints.rows(newest("recruits", x -> true, r.get("id")))) {
            JsonObject n = Endpoints.pick(a, "id", "title");
            n.addProperty("ctype", 2);
            n.addProperty("mtype", 0);
            n.addProperty("style", 1);
            JsonArray imgs = new JsonArray();
            imgs.add(a.get("img"));
            n.add("imgs", imgs);
            n.add("time", a.get("addtime"));
            n.add("des", a.get("intro"));
            n.add("copyfrom", a.get("orgname"));
            n.addProperty("hits", b.where("signups", "infoid", a.get("id").getAsString()).size());
            n.addProperty("status", status(a));
            out.add(n);
        }
        return BackendStandIn.ok(out);
    }

    Object zmacdetail(BackendStandIn.Request r) {
        JsonObject a = b.byId("recruits", String.valueOf(r.get("id")));
        if (a == null) {
            return BackendStandIn.fail("活动不存在");
        }
        JsonObject d = Endpoints.pick(a, RECRUIT);
        JsonArray signups = b.where("signups", "infoid", a.get("id").getAsString());
        d.addProperty("signups", signups.size());
        d.addProperty("gets", (int) Endpoints.rows(signups).stream().filter(s -> s.get("status").getAsInt() == 1).count());
        return BackendStandIn.ok(d);
    }

    /** An approved volunteer signs up once, while the activity is recruiting. */
    Object signup(BackendStandIn.Request r) {
        JsonObject v = approved(r);
        JsonObject a = b.byId("recruits", String.valueOf(r.get("infoid")));
        if (v == null) {
            return BackendStandIn.fail("请先注册成为志愿者");
        }
        if (a == null || status(a) != 1) {
            return BackendStandIn.fail("活动已停止招募");
        }
        for (JsonObject s : Endpoints.rows(b.where("signups", "infoid", a.get("id").getAsString()))) {
            if (s.get("uid").getAsString().equals(v.get("uid").getAsString())) {
                return BackendStandIn.fail("您已报名该活动");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", String.valueOf(b.nextId("signups")));
        s.add("uid", v.get("uid"));
        s.add("infoid", a.get("id"));
        s.addProperty("status", 0);
        s.addProperty("addtime", now());
        b.table("signups").add(s);
        return BackendStandIn.ok(null);
    }

    /** The activities the user signed up for (status 0 sent, 1 taken on, 2 not taken, 3 rated). */
    Object mysignup(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : Endpoints.rows(newest("signups", s -> s.get("uid").getAsString().equals(uid(user)), r.get("lid")))) {
            JsonObject a = b.byId("recruits", s.get("infoid").getAsString());
            JsonObject j = Endpoints.pick(s, "id", "infoid", "status", "addtime");
            j.add("title", a.get("title"));
            j.add("intro", a.get("intro"));
            j.add("resulttime", a.get("recruittime"));
            out.add(j);
        }
        return BackendStandIn.ok(out);
    }

    // ---- wishes: status 0 waiting, 1 claimed, 2 done ----

    Object needwish(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        if (r.get("remark") == null || r.get("remark").trim().isEmpty()) {
            return BackendStandIn.fail("请输入您的需求");
        }
        if (!String.valueOf(r.get("phone")).matches("1\\d{10}")) {
            return BackendStandIn.fail("请输入正确的手机号码");
        }
        long now = now();
        JsonObject w = new JsonObject();
        w.addProperty("id", b.nextId("wishes"));
        w.add("uid", user.get("uid"));
        for (String f : new String[] {"name", "phone", "address", "idcard", "remark"}) {
            w.addProperty(f, r.get(f));
        }
        w.addProperty("longitude", Double.parseDouble(r.get("longitude")));
        w.addProperty("latitude", Double.parseDouble(r.get("latitude")));
        w.addProperty("addtime", now);
        w.addProperty("status", 0);
        w.add("log", new JsonArray());
        log(w, "发布心愿：" + r.get("remark").trim(), now);
        b.table("wishes").add(w);
        return BackendStandIn.ok(null);
    }

    static void log(JsonObject w, String msg, long time) {
        JsonObject item = new JsonObject();
        item.addProperty("msg", msg);
        item.addProperty("time", time);
        w.getAsJsonArray("log").add(item);
    }

    /** A wish with its record; isvid 1 when the user is the volunteer who claimed it. */
    Object wishdetail(BackendStandIn.Request r) {
        JsonObject w = b.byId("wishes", String.valueOf(r.get("id")));
        if (w == null) {
            return BackendStandIn.fail("心愿不存在");
        }
        JsonObject user = e.user(r);
        JsonObject d = Endpoints.pick(w, "remark", "name", "phone", "status");
        d.add("item", w.get("log"));
        d.addProperty("isvid", user != null && w.has("vuid") && w.get("vuid").getAsString().equals(uid(user)) ? 1 : 0);
        return BackendStandIn.ok(d);
    }

    Object providewish(BackendStandIn.Request r) {
        JsonObject v = approved(r);
        JsonObject w = b.byId("wishes", String.valueOf(r.get("id")));
        if (v == null) {
            return BackendStandIn.fail("请先注册成为志愿者");
        }
        if (w == null || w.get("status").getAsInt() != 0) {
            return BackendStandIn.fail("该心愿已被认领");
        }
        long now = now();
        w.addProperty("status", 1);
        w.add("vuid", v.get("uid"));
        w.addProperty("gettime", now);
        log(w, "志愿者" + v.get("name").getAsString() + "认领了心愿", now);
        return BackendStandIn.ok(null);
    }

    Object finishwish(BackendStandIn.Request r) {
        JsonObject v = approved(r);
        JsonObject w = b.byId("wishes", String.valueOf(r.get("id")));
        if (v == null || w == null || w.get("status").getAsInt() != 1 || !w.get("vuid").getAsString().equals(v.get("uid").getAsString())) {
            return BackendStandIn.fail("只能完成自己认领的心愿");
        }
        long now = now();
        w.addProperty("status", 2);
        w.addProperty("finishtime", now);
        log(w, "心愿已实现", now);
        return BackendStandIn.ok(null);
    }

    // ---- hours, ranking, violations ----

    long seconds(String uid, long since) {
        long sum = 0;
        for (JsonObject t : Endpoints.rows(b.where("lovetimes", "uid", uid))) {
            if (t.get("time").getAsLong() >= since) {
                sum += t.get("seconds").getAsLong();
            }
        }
        return sum;
    }

    static long start(LocalDate day) {
        return day.atStartOfDay(AccountEndpoints.ZONE).toEpochSecond();
    }

    Object mylovetime(BackendStandIn.Request r) {
        JsonObject v = approved(r);
        if (v == null) {
            return BackendStandIn.fail("请先注册成为志愿者");
        }
        String uid = v.get("uid").getAsString();
        LocalDate today = LocalDate.now(AccountEndpoints.ZONE);
        // all the hours served, turned into points at the rate the ledger is credited with
        long points = seconds(uid, 0) / 3600 * b.values.get("volunteering").get("pointsperhour").getAsInt();
        JsonObject d = new JsonObject();
        d.add("vusername", v.get("name"));
        d.addProperty("vnumber", vnumber(v));
        d.addProperty("month", seconds(uid, start(today.withDayOfMonth(1))));
        d.addProperty("yeartotal", seconds(uid, start(today.withDayOfYear(1))));
        d.addProperty("timetointegral", String.valueOf(points));
        return BackendStandIn.ok(d);
    }

    /** Volunteers by their hours since the day given, most first; next page after the vid sent as id. */
    Object ranking(BackendStandIn.Request r, LocalDate from) {
        long since = start(from);
        Map<String, Long> hours = new HashMap<>();
        for (JsonObject t : Endpoints.rows(b.table("lovetimes"))) {
            if (t.get("time").getAsLong() >= since) {
                hours.merge(t.get("uid").getAsString(), t.get("seconds").getAsLong(), Long::sum);
            }
        }
        List<String> uids = new ArrayList<>(hours.keySet());
        uids.sort(Comparator.comparing((String u) -> hours.get(u)).reversed().thenComparingInt(Integer::parseInt));
        JsonArray all = new JsonArray();
        for (String uid : uids) {
            JsonObject v = volunteerOf(uid);
            JsonObject user = Endpoints.first(b.where("users", "uid", uid));
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(uid));
            row.addProperty("vid", Integer.parseInt(uid));
            row.add("vusername", v.get("name"));
            row.addProperty("vnumber", vnumber(v));
            row.addProperty("vuserface", user == null ? "" : user.get("userface").getAsString());
            row.addProperty("number", hours.get(uid));
            all.add(row);
        }
        JsonArray page = BackendStandIn.after(all, r.get("id"), Endpoints.PAGE_SIZE);
        page.forEach(x -> x.getAsJsonObject().remove("id"));
        return BackendStandIn.ok(page);
    }

    /** The violations recorded against volunteers, newest first, after the last id. */
    Object violations(BackendStandIn.Request r) {
        List<JsonObject> list = Endpoints.rows(b.table("violations"));
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("createtime").getAsLong()).thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject o : list) {
            JsonObject v = volunteerOf(o.get("uid").getAsString());
            JsonObject d = Endpoints.pick(o, "id", "violatecontent", "opinion", "createtime");
            d.add("vusername", v.get("name"));
            d.addProperty("vnumber", vnumber(v));
            JsonObject user = Endpoints.first(b.where("users", "uid", o.get("uid").getAsString()));
            d.addProperty("vuserface", user == null ? "" : user.get("userface").getAsString());
            all.add(d);
        }
        return BackendStandIn.ok(BackendStandIn.after(all, r.get("id"), Endpoints.PAGE_SIZE));
    }
}
