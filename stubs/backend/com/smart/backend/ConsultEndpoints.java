// Stand-in for the backend's consultation, message-board, hotline-platform and public-help (问政)
// interfaces: answers computed from the request and the data of seed-consult.json, writes stored.
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

class ConsultEndpoints {

    /** Pages of the 问政 list (MyHelpFragment's PAGE_SIZE). */
    static final int HELP_PAGE = 4;
    static final String[] CONSULT = {"id", "consult"};
    static final String[] MYCONSULT = {"id", "type", "consult", "status"};
    static final String[] ANSWER = {"consult", "answer", "answeruid", "answeruname", "answeruface", "answertime"};
    static final String[] MESSAGE = {"name", "phone", "email", "address", "idcard", "content", "replycontent", "time", "replytime", "status"};
    static final String[] EVENT = {"dataid", "cxpass", "ljrxm", "lyfs", "ljdh", "dz", "slbt", "slnr", "ljsj", "dqzt", "bljg", "bjsj"};

    private final BackendStandIn b;
    private final Endpoints e;

    private ConsultEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-consult.json");
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        ConsultEndpoints c = new ConsultEndpoints(b, e);
        // consultations
        e.api("subsys/consult/getclasslist", r -> BackendStandIn.ok(e.pickAll(b.table("consultclasses"), "id", "name")));
        e.api("subsys/consult/getconsultlist", c::consultlist);
        e.api("subsys/consult/getconsultlistmore", c::consultlist);
        e.api("subsys/consult/getasksys", c::asksys);
        e.api("subsys/consult/askpeople", c::askpeople);
        e.api("subsys/consult/getmyconsult", c::myconsult);
        e.api("subsys/consult/viewanswer", c::viewanswer);
        // messages (CMS)
        e.api("subsys/hotmessage/say", c::say);
        e.api("subsys/hotmessage/getmyhotmessage", c::myhotmessage);
        e.api("subsys/hotmessage/getdetail", c::hotmessagedetail);
        // the hotline platform: one path, the action in "actionid"; checked by its own checkkey
        b.route("platform.service", c::platform);
        // public help (问政)
        e.api("subsys/help/gethelpinfolist", c::helplist);
        e.api("subsys/help/gethelpinfomore", c::helplist);
        e.api("subsys/help/gethelpinfo", c::helpinfo);
        e.api("subsys/help/getfollowhelplist", c::followhelplist);
        e.api("subsys/help/getuserhelplist", c::userhelplist);
        e.api("subsys/help/followhelp", c::followhelp);
        // convenience services (BaikeFragment): its modules and the service phone of its header
        e.api("subsys/moduler/getmultilist_new", c::baikelist);
        e.api("subsys/moduler/getmessage_db", r -> BackendStandIn.ok(b.values.get("baikecontact")));
    }

    /** The convenience-service modules in their order, each with its entries. */
    Object baikelist(BackendStandIn.Request r) {
        List<JsonObject> modules = Endpoints.rows(b.table("baikemodules"));
        modules.sort((x, y) -> Integer.compare(x.get("sort").getAsInt(), y.get("sort").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject module : modules) {
            JsonObject info = new JsonObject();
            info.add("module", Endpoints.pick(module, "name"));
            info.add("items", e.pickAll(b.where("baikeitems", "moduleid", module.get("id").getAsString()),
                    "type", "icon", "content", "name", "style", "hasbanner"));
            data.add(info);
        }
        return BackendStandIn.ok(data);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- consultations ----

    /** The system-answered questions (type 0) of a class whose text holds the keyword, newest first, paged by the last id. */
    Object consultlist(BackendStandIn.Request r) {
        String classid = String.valueOf(r.get("classid"));
        String keyword = r.get("keyword") == null ? "" : r.get("keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Endpoints.rows(b.where("consults", "classid", classid))) {
            if (o.get("type").getAsInt() == 0 && o.get("consult").getAsString().contains(keyword)) {
                list.add(o);
            }
        }
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(Endpoints.newest(list), r.get("id"), Endpoints.PAGE_SIZE), CONSULT));
    }

    Object asksys(BackendStandIn.Request r) {
        JsonObject o = b.byId("consults", String.valueOf(r.get("id")));
        return o == null ? BackendStandIn.fail("咨询不存在") : BackendStandIn.ok(Endpoints.pick(o, "consult", "answer"));
    }

    /** Stores a question to a person: unanswered (status 0) until someone answers it. */
    Object askpeople(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        if (b.byId("consultclasses", String.valueOf(r.get("classid"))) == null) {
            return BackendStandIn.fail("咨询分类不存在");
        }
        String consult = r.get("consult") == null ? "" : r.get("consult").trim();
        if (consult.isEmpty()) {
            return BackendStandIn.fail("请输入要咨询的问题");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", b.nextId("consults"));
        o.addProperty("classid", r.getInt("classid", 0));
        o.addProperty("type", 1);
        o.addProperty("status", 0);
        o.add("sid", user.get("sid"));
        o.addProperty("consult", consult);
        o.addProperty("answer", "");
        o.addProperty("time", now());
        b.table("consults").add(o);
        return BackendStandIn.ok(null);
    }

    Object myconsult(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        return BackendStandIn.ok(e.pickAll(Endpoints.newest(Endpoints.rows(b.where("consults", "sid", user.get("sid").getAsString()))), MYCONSULT));
    }

    Object viewanswer(BackendStandIn.Request r) {
        JsonObject o = b.byId("consults", String.valueOf(r.get("id")));
        return o == null ? BackendStandIn.fail("咨询不存在") : BackendStandIn.ok(Endpoints.pick(o, ANSWER));
    }

    // ---- messages ----

    Object say(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        for (String f : new String[]{"name", "phone", "content"}) {
            if (r.get(f) == null || r.get(f).trim().isEmpty()) {
                return BackendStandIn.fail("请填写完整的留言信息");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", b.nextId("hotmessages"));
        o.add("sid", user.get("sid"));
        for (String f : new String[]{"name", "phone", "idcard", "email", "address", "longitude", "latitude", "content"}) {
            o.addProperty(f, r.get(f) == null ? "" : r.get(f));
        }
        o.addProperty("time", now());
        o.addProperty("status", 0);
        o.addProperty("replycontent", "");
        o.addProperty("replytime", 0);
        b.table("hotmessages").add(o);
        return BackendStandIn.ok(null);
    }

    Object myhotmessage(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        return BackendStandIn.ok(e.pickAll(Endpoints.newest(Endpoints.rows(b.where("hotmessages", "sid", user.get("sid").getAsString()))),
                "id", "content", "time", "status"));
    }

    Object hotmessagedetail(BackendStandIn.Request r) {
        JsonObject o = b.byId("hotmessages", String.valueOf(r.get("id")));
        return o == null ? BackendStandIn.fail("留言不存在") : BackendStandIn.ok(Endpoints.pick(o, MESSAGE));
    }

    // ---- the hotline platform (platform.service, JSON body) ----

    Object platform(BackendStandIn.Request r) {
        JsonObject answer = new JsonObject();
        if (!b.values.get("hotlineconf").get("checkkey").getAsString().equals(r.get("checkkey"))) {
            answer.addProperty("state", -2);
            answer.addProperty("error", "checkkey错误");
            return answer;
        }
        switch (r.getInt("actionid", 0)) {
            case 1:
                return platformAdd(r);
            case 2:
                return platformFind(r);
            case 3:
                return platformList(r);
            default:
                answer.addProperty("state", -3);
                answer.addProperty("error", "actionid错误");
                return answer;
        }
    }

    /** A new event from the message form: an event code and a query password to look it up with. */
    Object platformAdd(BackendStandIn.Request r) {
        JsonObject answer = new JsonObject();
        if (r.get("content") == null || r.get("content").trim().isEmpty()) {
            answer.addProperty("state", -1);
            answer.addProperty("error", "事件内容不能为空");
            return answer;
        }
        int dataid = 0;
        for (JsonObject o : Endpoints.rows(b.table("hotline"))) {
            dataid = Math.max(dataid, o.get("dataid").getAsInt());
        }
        JsonObject o = new JsonObject();
        o.addProperty("dataid", dataid + 1);
        o.addProperty("cxpass", String.format("%06d", new Random().nextInt(1000000)));
        o.addProperty("ljrxm", String.valueOf(r.get("xm")));
        o.addProperty("lyfs", "网络");
        o.addProperty("ljdh", String.valueOf(r.get("phone")));
        o.addProperty("dz", String.valueOf(r.get("address")));
        o.addProperty("slbt", r.get("title") == null ? "" : r.get("title"));
        o.addProperty("slnr", r.get("content"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        o.addProperty("ljsj", format.format(new Date()));
        o.addProperty("dqzt", "待受理");
        o.addProperty("bljg", "");
        o.addProperty("bjsj", "");
        b.table("hotline").add(o);
        answer.addProperty("state", 0);
        answer.add("dataid", o.get("dataid"));
        answer.add("docpass", o.get("cxpass"));
        return answer;
    }

    /** One event, found by its code and query password together. */
    Object platformFind(BackendStandIn.Request r) {
        for (JsonObject o : Endpoints.rows(b.where("hotline", "dataid", String.valueOf(r.get("dataid")).trim()))) {
            if (o.get("cxpass").getAsString().equals(r.get("docpass"))) {
                JsonObject answer = Endpoints.pick(o, EVENT);
                answer.addProperty("state", 0);
                return answer;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("state", -1);
        answer.addProperty("error", "未查询到事件信息");
        return answer;
    }

    /** The message wall: the events, latest first, page pageindex (from 0) of pagesize. */
    Object platformList(BackendStandIn.Request r) {
        List<JsonObject> list = Endpoints.rows(b.table("hotline"));
        list.sort((x, y) -> y.get("ljsj").getAsString().compareTo(x.get("ljsj").getAsString()));
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        int size = Math.max(1, r.getInt("pagesize", 10));
        int index = Math.max(0, r.getInt("pageindex", 0));
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 0);
        answer.add("items", e.pickAll(BackendStandIn.page(all, index + 1, size), EVENT));
        answer.addProperty("recordcount", all.size());
        answer.addProperty("pagecount", String.valueOf((all.size() + size - 1) / size));
        answer.addProperty("pageindex", index);
        return answer;
    }

    // ---- public help (问政) ----

    /** A request as ProblemInfo: its class name, poster, follow count, and whether the asking user follows it. */
    JsonObject help(JsonObject o, JsonObject user) {
        JsonObject p = Endpoints.pick(o, "id", "classid", "content", "time", "imgs", "mediaurl", "replycontent", "replytime");
        JsonObject cls = b.byId("helpclasses", o.get("classid").getAsString());
        p.addProperty("classname", cls == null ? "" : cls.get("name").getAsString());
        JsonObject poster = Endpoints.first(b.where("users", "sid", o.get("sid").getAsString()));
        p.addProperty("username", poster == null ? "" : poster.get("nick").getAsString());
        p.addProperty("userface", poster == null ? "" : poster.get("userface").getAsString());
        JsonArray follows = b.where("helpfollows", "helpid", o.get("id").getAsString());
        p.addProperty("follows", follows.size());
        p.addProperty("isfollow", user != null && following(follows, user) ? 1 : 0);
        return p;
    }

    static boolean following(JsonArray follows, JsonObject user) {
        for (JsonElement f : follows) {
            if (f.getAsJsonObject().get("sid").getAsString().equals(user.get("sid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    JsonArray helps(List<JsonObject> rows, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement o : Endpoints.newest(rows)) {
            out.add(help(o.getAsJsonObject(), user));
        }
        return out;
    }

    /** The requests (of one class when classid is not 0), newest first, a page after the last id sent. */
    Object helplist(BackendStandIn.Request r) {
        int classid = r.getInt("classid", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : Endpoints.rows(b.table("helps"))) {
            if (classid == 0 || o.get("classid").getAsInt() == classid) {
                rows.add(o);
            }
        }
        return BackendStandIn.ok(BackendStandIn.after(helps(rows, e.user(r)), r.get("id"), HELP_PAGE));
    }

    Object helpinfo(BackendStandIn.Request r) {
        JsonObject o = b.byId("helps", String.valueOf(r.get("id")));
        return o == null ? BackendStandIn.fail("问政不存在") : BackendStandIn.ok(help(o, e.user(r)));
    }

    Object followhelplist(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : Endpoints.rows(b.where("helpfollows", "sid", user.get("sid").getAsString()))) {
            JsonObject o = b.byId("helps", f.get("helpid").getAsString());
            if (o != null) {
                rows.add(o);
            }
        }
        return BackendStandIn.ok(helps(rows, user));
    }

    Object userhelplist(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        return BackendStandIn.ok(helps(Endpoints.rows(b.where("helps", "sid", user.get("sid").getAsString())), user));
    }

    /** type 1 follows, type 0 unfollows; following twice or unfollowing what is not followed is refused. */
    Object followhelp(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject o = b.byId("helps", String.valueOf(r.get("id")));
        if (o == null) {
            return BackendStandIn.fail("问政不存在");
        }
        JsonArray all = b.table("helpfollows");
        JsonElement mine = null;
        for (JsonElement f : all) {
            if (f.getAsJsonObject().get("helpid").getAsString().equals(o.get("id").getAsString())
                    && f.getAsJsonObject().get("sid").getAsString().equals(user.get("sid").getAsString())) {
                mine = f;
            }
        }
        if (r.getInt("type", -1) == 1) {
            if (mine != null) {
                return BackendStandIn.fail("已关注");
            }
            JsonObject f = new JsonObject();
            f.add("sid", user.get("sid"));
            f.add("helpid", o.get("id"));
            all.add(f);
            return BackendStandIn.ok(null);
        }
        if (mine == null) {
            return BackendStandIn.fail("未关注");
        }
        all.remove(mine);
        return BackendStandIn.ok(null);
    }
}
