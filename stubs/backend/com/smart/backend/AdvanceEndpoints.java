// Stand-in for the app's task follow-up interfaces for officials (AdvanceService: subsys/newsupport/*);
// data in seed-advance.json: the roles of users (advroles {uid, role 1 admin / 2 leader / 3 member, id
// of the leader's supporter row or the member's household}), towns (advbranches), supporters
// (advsupporters), their households (advtargets {supportid}), tasks (advtasks), visit records
// (advrecords {targetid}) and the quarterly area reports sent (advquarterly).
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Serves the subsys/newsupport/ requests from in-memory tables that register fills from
 * seed-advance.json, failing with IllegalStateException if that file cannot be read. The caller's
 * rights come from the advroles row of the signed-in user: role 1 is needed to write supporters
 * and tasks, any role row is enough for households, visit records, scores, transfers and quarterly
 * reports, and the detail reads check no role. Each write edits the existing row in place or gives
 * a new row the next id of its table.
 */
class AdvanceEndpoints {

    static final String[] SUPPORT = {"id", "name", "photo", "phone", "sex", "company", "areaid", "areaname", "type"};
    static final String[] TARGET = {"id", "name", "photo", "phone", "sex", "type", "address", "basic_information", "remarks"};
    static final String[] TASK = {"id", "title", "description", "lastendtime", "year", "month", "count", "type"};
    static final String[] RECORD = {"id", "number", "recordtime", "evaluatetime", "appealtext", "solutiontext", "feedback", "remark",
            "appealfiles", "solutionfiles", "otherinfo", "taskid", "tasktitle"};

    private final BackendStandIn b;
    private final Endpoints e;

    private AdvanceEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-advance.json");
        } catch (java.io.IOException x) {
            throw new IllegalStateException(x);
        }
        AdvanceEndpoints a = new AdvanceEndpoints(b, e);
        String p = "subsys/newsupport/";
        e.api(p + "checkuser", a::checkuser);
        e.api(p + "getbranch", r -> BackendStandIn.ok(e.pickAll(b.table("advbranches"), "id", "name")));
        e.api(p + "getadminshowinfo", a::adminshowinfo);
        e.api(p + "getadminshowinfomore", r -> a.admin(r) == null ? BackendStandIn.fail("暂无权限")
                : BackendStandIn.ok(a.supporters(BackendStandIn.after(a.newest("advsupporters"), r.get("lid"), Endpoints.PAGE_SIZE))));
        e.api(p + "searchsupporter", a::search);
        e.api(p + "getsupportinfo", a::supportinfo);
        e.api(p + "getsupporttask", a::supporttask);
        e.api(p + "gettargetinfo", a::targetinfo);
        e.api(p + "gettaskinfo", r -> a.found(b.byId("advtasks", r.get("id")), "任务不存在", TASK));
        e.api(p + "addsupport", r -> a.admin(r) == null ? BackendStandIn.fail("暂无权限") : a.saveSupport(r, new JsonObject()));
        e.api(p + "editsupport", r -> a.admin(r) == null ? BackendStandIn.fail("暂无权限") : a.saveSupport(r, b.byId("advsupporters", r.get("id"))));
        e.api(p + "delsupport", r -> a.admin(r) == null ? BackendStandIn.fail("暂无权限") : a.remove("advsupporters", r.get("id")));
        e.api(p + "addtarget", r -> a.saveTarget(r, new JsonObject()));
        e.api(p + "edittarget", r -> a.saveTarget(r, b.byId("advtargets", r.get("id"))));
        e.api(p + "deltarget", r -> a.role(r) == 0 ? BackendStandIn.fail("暂无权限") : a.remove("advtargets", r.get("id")));
        e.api(p + "transfertarget", a::transfer);
        e.api(p + "addrecord", r -> a.saveRecord(r, new JsonObject()));
        e.api(p + "editrecord", r -> a.saveRecord(r, b.byId("advrecords", r.get("id"))));
        e.api(p + "delrecord", r -> a.role(r) == 0 ? BackendStandIn.fail("暂无权限") : a.remove("advrecords", r.get("id")));
        e.api(p + "evaluatet", a::evaluate);
        e.api(p + "addtask", r -> a.admin(r) == null ? BackendStandIn.fail("暂无权限") : a.saveTask(r, new JsonObject()));
        e.api(p + "edittask", r -> a.admin(r) == null ? BackendStandIn.fail("暂无权限") : a.saveTask(r, b.byId("advtasks", r.get("taskid"))));
        e.api(p + "removetask", r -> a.admin(r) == null ? BackendStandIn.fail("暂无权限") : a.remove("advtasks", r.get("taskid")));
        e.api(p + "add_areaquarterly", a::quarterly);
    }

    // ---- who asks ----

    /** The role row of the signed-in user, or null. */
    JsonObject roleOf(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        return user == null ? null : Endpoints.first(b.where("advroles", "uid", user.get("uid").getAsString()));
    }

    int role(BackendStandIn.Request r) {
        JsonObject row = roleOf(r);
        return row == null ? 0 : row.get("role").getAsInt();
    }

    JsonObject admin(BackendStandIn.Request r) {
        return role(r) == 1 ? roleOf(r) : null;
    }

    /** code 0 = no role (the app says 暂无权限); the file limits of the visit records go with it. */
    Object checkuser(BackendStandIn.Request r) {
        if (e.user(r) == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject row = roleOf(r);
        JsonObject data = new JsonObject();
        data.addProperty("code", row == null ? 0 : row.get("role").getAsInt());
        data.addProperty("id", row == null ? 0 : row.get("id").getAsInt());
        data.add("filelimit", b.values.get("advfilelimit"));
        return BackendStandIn.ok(data);
    }

    // ---- lists and details ----

    JsonArray newest(String table) {
        List<JsonObject> rows = Endpoints.rows(b.table(table));
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    JsonArray supporters(JsonArray rows) {
        return e.pickAll(rows, SUPPORT);
    }

    Object found(JsonObject row, String missing, String... fields) {
        return row == null ? BackendStandIn.fail(missing) : BackendStandIn.ok(Endpoints.pick(row, fields));
    }

    Object adminshowinfo(BackendStandIn.Request r) {
        if (admin(r) == null) {
            return BackendStandIn.fail("暂无权限");
        }
        JsonObject data = new JsonObject();
        data.add("tasks", e.pickAll(newest("advtasks"), "id", "title", "lastendtime"));
        data.add("supporters", supporters(BackendStandIn.after(newest("advsupporters"), null, Endpoints.PAGE_SIZE)));
        return BackendStandIn.ok(data);
    }

    /** Supporters whose name or phone holds the keyword (all for an empty one). */
    Object search(BackendStandIn.Request r) {
        if (role(r) == 0) {
            return BackendStandIn.fail("暂无权限");
        }
        String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim();
        JsonArray out = new JsonArray();
        for (JsonObject s : Endpoints.rows(newest("advsupporters"))) {
            if (s.get("name").getAsString().contains(keyword) || s.get("phone").getAsString().contains(keyword)) {
                out.add(s);
            }
        }
        return BackendStandIn.ok(supporters(out));
    }

    Object supportinfo(BackendStandIn.Request r) {
        JsonObject support = b.byId("advsupporters", r.get("supportid"));
        if (support == null) {
            return BackendStandIn.fail("联户干部不存在");
        }
        JsonObject data = new JsonObject();
        data.add("support", Endpoints.pick(support, SUPPORT));
        data.add("targets", e.pickAll(b.where("advtargets", "supportid", support.get("id").getAsString()), TARGET));
        return BackendStandIn.ok(data);
    }

    /** The tasks are given to every supporter; the supporter must exist. */
    Object supporttask(BackendStandIn.Request r) {
        if (b.byId("advsupporters", r.get("supportid")) == null) {
            return BackendStandIn.fail("联户干部不存在");
        }
        return BackendStandIn.ok(e.pickAll(newest("advtasks"), "id", "title", "lastendtime"));
    }

    Object targetinfo(BackendStandIn.Request r) {
        JsonObject target = b.byId("advtargets", r.get("targetid"));
        if (target == null) {
            return BackendStandIn.fail("联系户不存在");
        }
        List<JsonObject> records = Endpoints.rows(b.where("advrecords", "targetid", target.get("id").getAsString()));
        records.sort((x, y) -> Long.compare(y.get("recordtime").getAsLong(), x.get("recordtime").getAsLong()));
        JsonArray list = new JsonArray();
        records.forEach(x -> list.add(Endpoints.pick(x, RECORD)));
        JsonObject support = b.byId("advsupporters", target.get("supportid").getAsString());
        JsonObject data = new JsonObject();
        data.add("target", Endpoints.pick(target, TARGET));
        data.add("support", support == null ? null : Endpoints.pick(support, SUPPORT));
        data.add("records", list);
        return BackendStandIn.ok(data);
    }

    // ---- writes ----

    static String text(BackendStandIn.Request r, String name) {
        return r.get(name) == null ? "" : r.get(name).trim();
    }

    Object remove(String table, String id) {
        JsonObject row = b.byId(table, id);
        if (row == null) {
            return BackendStandIn.fail("记录不存在");
        }
        b.table(table).remove(row);
        return BackendStandIn.ok(null);
    }

    /** A new row gets the next id and is appended; an existing one is changed in place. */
    void store(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", b.nextId(table));
            b.table(table).add(row);
        }
    }

    Object saveSupport(BackendStandIn.Request r, JsonObject row) {
        if (row == null) {
            return BackendStandIn.fail("联户干部不存在");
        }
        if (text(r, "name").isEmpty() || text(r, "phone").isEmpty()) {
            return BackendStandIn.fail("请输入姓名和电话");
        }
        for (JsonObject s : Endpoints.rows(b.where("advsupporters", "phone", text(r, "phone")))) {
            if (s != row) {
                return BackendStandIn.fail("该电话已存在");
            }
        }
        for (String f : new String[]{"name", "phone", "photo", "sex", "company"}) {
            row.addProperty(f, text(r, f));
        }
        row.addProperty("type", r.getInt("type", 2));
        JsonObject town = b.byId("advbranches", text(r, "areaid"));
        row.addProperty("areaid", town == null ? 0 : town.get("id").getAsInt());
        row.addProperty("areaname", town == null ? "" : town.get("name").getAsString());
        store("advsupporters", row);
        return BackendStandIn.ok(null);
    }

    Object saveTarget(BackendStandIn.Request r, JsonObject row) {
        if (role(r) == 0) {
            return BackendStandIn.fail("暂无权限");
        }
        if (row == null || b.byId("advsupporters", r.get("supportid")) == null) {
            return BackendStandIn.fail(row == null ? "联系户不存在" : "联户干部不存在");
        }
        if (text(r, "name").isEmpty()) {
            return BackendStandIn.fail("请输入姓名");
        }
        for (String f : new String[]{"name", "phone", "photo", "sex", "basic_information", "remarks"}) {
            row.addProperty(f, text(r, f));
        }
        row.addProperty("address", text(r, "addresss"));
        row.addProperty("type", r.getInt("type", 6));
        row.addProperty("supportid", r.getInt("supportid", 0));
        store("advtargets", row);
        return BackendStandIn.ok(null);
    }

    /** Households (ids) move to the supporter named by name and phone. */
    Object transfer(BackendStandIn.Request r) {
        if (role(r) == 0) {
            return BackendStandIn.fail("暂无权限");
        }
        JsonObject to = null;
        for (JsonObject s : Endpoints.rows(b.where("advsupporters", "phone", text(r, "phone")))) {
            to = s.get("name").getAsString().equals(text(r, "name")) ? s : to;
        }
        if (to == null) {
            return BackendStandIn.fail("联户干部不存在");
        }
        List<JsonObject> moved = new ArrayList<>();
        for (String id : text(r, "ids").split(",")) {
            JsonObject t = b.byId("advtargets", id.trim());
            if (t == null || !t.get("supportid").getAsString().equals(text(r, "supporterid"))) {
                return BackendStandIn.fail("请选择联系户");
            }
            moved.add(t);
        }
        for (JsonObject t : moved) {
            t.add("supportid", to.get("id"));
        }
        return BackendStandIn.ok(null);
    }

    static long seconds(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime() / 1000;
        } catch (ParseException x) {
            return -1;
        }
    }

    static JsonArray list(String joined) {
        JsonArray out = new JsonArray();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    Object saveRecord(BackendStandIn.Request r, JsonObject row) {
        if (role(r) == 0) {
            return BackendStandIn.fail("暂无权限");
        }
        JsonObject target = b.byId("advtargets", r.get("targetid"));
        if (row == null || target == null) {
            return BackendStandIn.fail(row == null ? "走访记录不存在" : "联系户不存在");
        }
        long time = seconds(text(r, "recordtime"));
        if (time < 0) {
            return BackendStandIn.fail("请选择走访时间");
        }
        JsonObject task = b.byId("advtasks", text(r, "taskid"));
        row.add("targetid", target.get("id"));
        row.addProperty("supportid", r.getInt("supportid", 0));
        row.addProperty("recordtime", time);
        for (String f : new String[]{"appealtext", "solutiontext", "feedback", "remark"}) {
            row.addProperty(f, text(r, f));
        }
        row.add("appealfiles", list(text(r, "appealfiles")));
        row.add("solutionfiles", list(text(r, "solutionfiles")));
        row.add("otherinfo", text(r, "otherinfo").isEmpty() ? new JsonArray() : new JsonParser().parse(text(r, "otherinfo")));
        row.addProperty("taskid", task == null ? 0 : task.get("id").getAsInt());
        row.addProperty("tasktitle", task == null ? "" : task.get("title").getAsString());
        if (!row.has("number")) {
            row.addProperty("number", 0);
            row.addProperty("evaluatetime", 0);
        }
        store("advrecords", row);
        return BackendStandIn.ok(null);
    }

    /** A score of 1 to 5 for a visit record. */
    Object evaluate(BackendStandIn.Request r) {
        if (role(r) == 0) {
            return BackendStandIn.fail("暂无权限");
        }
        JsonObject record = b.byId("advrecords", r.get("id"));
        int number = r.getInt("number", 0);
        if (record == null || number < 1 || number > 5) {
            return BackendStandIn.fail(record == null ? "走访记录不存在" : "请打分");
        }
        record.addProperty("number", number);
        record.addProperty("evaluatetime", System.currentTimeMillis() / 1000);
        return BackendStandIn.ok(null);
    }

    Object saveTask(BackendStandIn.Request r, JsonObject row) {
        if (row == null) {
            return BackendStandIn.fail("任务不存在");
        }
        long end = seconds(text(r, "lastendtime"));
        if (text(r, "title").isEmpty() || end < 0 || r.getInt("count", 0) < 1 || r.getInt("month", 0) < 1) {
            return BackendStandIn.fail("请完整填写任务");
        }
        row.addProperty("title", text(r, "title"));
        row.addProperty("description", text(r, "description"));
        row.addProperty("lastendtime", end);
        for (String f : new String[]{"year", "month", "count", "type"}) {
            row.addProperty(f, r.getInt(f, 0));
        }
        store("advtasks", row);
        return BackendStandIn.ok(null);
    }

    /** A town's report of one quarter of this year: listdb must be the JSON object of the form. */
    Object quarterly(BackendStandIn.Request r) {
        if (role(r) == 0) {
            return BackendStandIn.fail("暂无权限");
        }
        JsonObject town = b.byId("advbranches", text(r, "areaid"));
        int quarter = r.getInt("quarterly", 0);
        if (town == null || quarter < 1 || quarter > 4) {
            return BackendStandIn.fail(town == null ? "乡镇不存在" : "请选择季度");
        }
        JsonElement listdb;
        try {
            listdb = new JsonParser().parse(text(r, "listdb"));
        } catch (RuntimeException x) {
            return BackendStandIn.fail("数据格式错误");
        }
        if (!listdb.isJsonObject()) {
            return BackendStandIn.fail("数据格式错误");
        }
        JsonObject row = new JsonObject();
        row.add("areaid", town.get("id"));
        row.add("areaname", town.get("name"));
        row.addProperty("year", r.getInt("year", 0));
        row.addProperty("quarterly", quarter);
        row.addProperty("remark", text(r, "remark"));
        row.add("listdb", listdb);
        store("advquarterly", row);
        return BackendStandIn.ok(null);
    }
}
