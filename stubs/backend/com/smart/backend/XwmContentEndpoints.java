// Stand-in for the app's backend: the content interfaces of the XWM (civilised city) centre (XWMServive
// under era/erac/, and the "有事您说话" requests under era/volunteer/), each answer computed from the
// request and the data (seed-xwm.json).
// Tables: xwmnav (the centre's tabs: type 0 home, 1 column grid, 2 news list), xwmmodules (the home's
// module grid, ColInfo), xwmcolumns (parent, LmData fields), xwmclasses (lmid: a column's classes),
// xwmnews (lmid, classid, banner=1 for banners; NewsInfo and detail fields), xwmdiggs / xwmfavorites
// (sid, newsid, typeid 59), xwmviews, xwmshares, xwmservicetypes, services (the requests sent, which
// the volunteers' order taking in XwmVolunteerEndpoints lists: uid, name, phone, address, idcard,
// longitude, latitude, type (its name), typeid, remark, voicefile, picfile, vodfile, status 0 open,
// addtime). Comments are rows of the shared comments table (kind
// "xwmnews"), so the shared comment interfaces (like, delete) work on them.
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class XwmContentEndpoints {

    static final int TYPEID = 59;
    static final String[] SERVICE = {"id", "type", "remark", "address", "name", "phone", "voicefile", "picfile", "vodfile",
            "longitude", "latitude", "status", "addtime"};

    private final BackendStandIn b;
    private final Endpoints e;

    private XwmContentEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-xwm.json");
        } catch (IOException x) {
            throw new IllegalStateException(x);
        }
        XwmContentEndpoints x = new XwmContentEndpoints(b, e);
        NewsEndpoints n = new NewsEndpoints(b, e);
        String p = "era/erac/";
        e.api(p + "getindexnavlist", r -> BackendStandIn.ok(e.pickAll(b.table("xwmnav"), Endpoints.COL)));
        e.api(p + "getindexinfo", x::index);
        e.api(p + "getindexinfomore", r -> BackendStandIn.ok(e.pickAll(BackendStandIn.after(x.news(null, null), r.get("id"), Endpoints.PAGE_SIZE), Endpoints.NEWS)));
        e.api(p + "getsublmlist", x::sublmlist);
        e.api(p + "getlminfolist", x::lminfolist);
        e.api(p + "getlminfomore", x::lminfomore);
        e.api(p + "searchlist", x::search);
        e.api(p + "getnewsdetail", x::detail);
        e.api(p + "getlinkdetail", x::link);
        e.api(p + "getzbacdetail", x::live);
        e.api(p + "getrelatelist", x::related);
        e.api(p + "viewnews", x::view);
        e.api(p + "sharenews", x::share);
        e.api(p + "getnewsuserinfo", x::userinfo);
        e.api(p + "getnewscomment", r -> n.comments(r, "xwmnews"));
        e.api(p + "getnewscommentmore", r -> n.comments(r, "xwmnews"));
        e.api(p + "commentnews", r -> n.comment(r, "xwmnews", TYPEID));
        e.api(p + "diggnews", r -> n.toggle(r, "xwmnews", "xwmdiggs", TYPEID, "点赞"));
        e.api(p + "favoritenews", r -> n.toggle(r, "xwmnews", "xwmfavorites", TYPEID, "收藏"));
        // 有事您说话: the service types, a request sent, the user's requests
        e.api("era/volunteer/getservicetypes", r -> BackendStandIn.ok(e.pickAll(b.table("xwmservicetypes"), "id", "name", "description", "isselected")));
        e.api("era/volunteer/needservice", x::needservice);
        e.api("era/volunteer/getmyservice", x::myservice);
        e.api("era/volunteer/getmyservicemore", x::myservice);
    }

    // ---- columns and news ----

    /** The news of a column and the columns below it (all of the centre's when lmid is null), of a class when given, newest first. */
    JsonArray news(String lmid, String classid) {
        Set<String> ids = lmid == null ? null : subtree(lmid);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Endpoints.rows(b.table("xwmnews"))) {
            if ((ids == null || ids.contains(o.get("lmid").getAsString()))
                    && (classid == null || o.has("classid") && o.get("classid").getAsString().equals(classid))) {
                list.add(o);
            }
        }
        return Endpoints.newest(list);
    }

    Set<String> subtree(String lmid) {
        Set<String> ids = new java.util.HashSet<>();
        ids.add(lmid);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : Endpoints.rows(b.table("xwmcolumns"))) {
                if (ids.contains(c.get("parent").getAsString()) && ids.add(c.get("id").getAsString())) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    /** The home: its logo, module grid and first page of the centre's news. */
    Object index(BackendStandIn.Request r) {
        JsonObject data = new JsonObject();
        data.add("logo", b.values.get("xwmindex").get("logo"));
        data.add("moduler", e.pickAll(b.table("xwmmodules"), Endpoints.COL));
        data.add("list", e.pickAll(BackendStandIn.after(news(null, null), null, Endpoints.PAGE_SIZE), Endpoints.NEWS));
        return BackendStandIn.ok(data);
    }

    /** A column's sub-columns (cols) and, when hasbanner=1, the banner news of its subtree. */
    Object sublmlist(BackendStandIn.Request r) {
        String lmid = r.get("lmid");
        if (lmid == null || b.byId("xwmcolumns", lmid) == null) {
            return BackendStandIn.fail("栏目不存在");
        }
        JsonObject data = new JsonObject();
        data.add("cols", e.pickAll(b.where("xwmcolumns", "parent", lmid), Endpoints.LM));
        if ("1".equals(r.get("hasbanner"))) {
            data.add("banner", e.pickAll(Endpoints.flagged(news(lmid, null), "banner", 5), Endpoints.NEWS));
        }
        return BackendStandIn.ok(data);
    }

    /** A column's first page of news (of one class when classid is sent), its classes and, when hasbanner=1, its banner. */
    Object lminfolist(BackendStandIn.Request r) {
        String lmid = r.get("lmid");
        if (lmid == null || b.byId("xwmcolumns", lmid) == null) {
            return BackendStandIn.fail("栏目不存在");
        }
        JsonObject data = new JsonObject();
        data.add("items", e.pickAll(BackendStandIn.after(news(lmid, r.get("classid")), null, Endpoints.PAGE_SIZE), Endpoints.NEWS));
        data.add("classs", e.pickAll(b.where("xwmclasses", "lmid", lmid), "id", "lmid", "title", "icon", "type"));
        if ("1".equals(r.get("hasbanner"))) {
            data.add("banner", e.pickAll(Endpoints.flagged(news(lmid, null), "banner", 5), Endpoints.NEWS));
        }
        return BackendStandIn.ok(data);
    }

    Object lminfomore(BackendStandIn.Request r) {
        String lmid = r.get("lmid");
        if (lmid == null || b.byId("xwmcolumns", lmid) == null) {
            return BackendStandIn.fail("栏目不存在");
        }
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(news(lmid, r.get("classid")), r.get("id"), Endpoints.PAGE_SIZE), Endpoints.NEWS));
    }

    /** The centre's news whose title or summary holds the words, newest first, paged after id. */
    Object search(BackendStandIn.Request r) {
        String key = r.get("key") == null ? "" : r.get("key").trim();
        if (key.isEmpty()) {
            return BackendStandIn.fail("请输入搜索内容");
        }
        JsonArray found = new JsonArray();
        for (JsonObject o : Endpoints.rows(news(null, null))) {
            if (o.get("title").getAsString().contains(key) || o.has("des") && o.get("des").getAsString().contains(key)) {
                found.add(o);
            }
        }
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(found, r.get("id"), Endpoints.PAGE_SIZE), Endpoints.NEWS));
    }

    // ---- a news item ----

    JsonObject item(BackendStandIn.Request r) {
        return b.byId("xwmnews", String.valueOf(r.get("id")));
    }

    Object detail(BackendStandIn.Request r) {
        JsonObject n = item(r);
        if (n == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonObject d = Endpoints.pick(n, "id", "title", "imgs", "des", "copyfrom", "hits", "time", "content", "mediaurl", "mtype", "ctype", "turnurl", "cancomment");
        if (n.has("imgs") && n.getAsJsonArray("imgs").size() > 0) {
            d.add("img", n.getAsJsonArray("imgs").get(0));
        }
        d.addProperty("comment", countComments(n));
        return BackendStandIn.ok(d);
    }

    int countComments(JsonObject n) {
        int count = 0;
        for (JsonObject c : Endpoints.rows(b.where("comments", "newsid", n.get("id").getAsString()))) {
            count += c.has("kind") && "xwmnews".equals(c.get("kind").getAsString()) ? 1 : 0;
        }
        return count;
    }

    Object link(BackendStandIn.Request r) {
        JsonObject n = item(r);
        return n == null || !n.has("turnurl") ? BackendStandIn.fail("内容不存在") : BackendStandIn.ok(Endpoints.pick(n, "turnurl"));
    }

    /** A live item: its title, stream and whether it takes comments. */
    Object live(BackendStandIn.Request r) {
        JsonObject n = item(r);
        return n == null || n.get("ctype").getAsInt() != 3 ? BackendStandIn.fail("直播不存在")
                : BackendStandIn.ok(Endpoints.pick(n, "title", "mediaurl", "cancomment"));
    }

    /** The newest other news of the item's column. */
    Object related(BackendStandIn.Request r) {
        JsonObject n = item(r);
        if (n == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : Endpoints.rows(news(n.get("lmid").getAsString(), null))) {
            if (!o.get("id").equals(n.get("id")) && out.size() < 4) {
                out.add(Endpoints.pick(o, Endpoints.NEWS));
            }
        }
        return BackendStandIn.ok(out);
    }

    /** Counts a view; a signed-in user's first view of an item gives one point (integral 1). */
    Object view(BackendStandIn.Request r) {
        JsonObject n = item(r);
        if (n == null) {
            return BackendStandIn.fail("内容不存在");
        }
        n.addProperty("hits", n.get("hits").getAsInt() + 1);
        JsonObject user = e.user(r);
        boolean first = user != null && mine("xwmviews", user, n) == null;
        if (user != null) {
            b.table("xwmviews").add(row("xwmviews", user, n));
        }
        if (first) {
            CreditEndpoints.add(b, user, 1, "阅读文明资讯");
        }
        JsonObject d = new JsonObject();
        d.addProperty("integral", first ? 1 : 0);
        return BackendStandIn.ok(d);
    }

    /** Records a share (type: the share target). */
    Object share(BackendStandIn.Request r) {
        JsonObject n = item(r);
        if (n == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonObject user = e.user(r);
        JsonObject o = user == null ? new JsonObject() : row("xwmshares", user, n);
        o.addProperty("newsid", n.get("id").getAsInt());
        o.addProperty("type", r.get("type"));
        b.table("xwmshares").add(o);
        return BackendStandIn.ok(null);
    }

    /** Whether the signed-in user likes (digg) and has favourited (fav) the item. */
    Object userinfo(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        JsonObject n = item(r);
        if (user == null || n == null) {
            return BackendStandIn.fail(user == null ? "请先登录" : "内容不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("digg", mine("xwmdiggs", user, n) == null ? 0 : 1);
        d.addProperty("fav", mine("xwmfavorites", user, n) == null ? 0 : 1);
        return BackendStandIn.ok(d);
    }

    JsonObject mine(String table, JsonObject user, JsonObject n) {
        for (JsonObject o : Endpoints.rows(b.where(table, "sid", user.get("sid").getAsString()))) {
            if (o.get("newsid").getAsString().equals(n.get("id").getAsString())) {
                return o;
            }
        }
        return null;
    }

    JsonObject row(String table, JsonObject user, JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.nextId(table));
        o.add("sid", user.get("sid"));
        o.add("newsid", n.get("id"));
        o.addProperty("time", NewsEndpoints.now());
        return o;
    }

    // ---- 有事您说话 ----

    /** Stores a signed-in user's request: contact, ID, place, service type, text and the uploaded files' URLs. */
    Object needservice(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        for (String[] f : new String[][]{{"name", "请输入姓名"}, {"phone", "请输入真实手机号码"}, {"idcard", "请输入真实身份证号码"},
                {"address", "请先定位"}, {"remark", "请输入您的需求"}}) {
            if (r.get(f[0]) == null || r.get(f[0]).trim().isEmpty()) {
                return BackendStandIn.fail(f[1]);
            }
        }
        JsonObject type = b.byId("xwmservicetypes", String.valueOf(r.get("type")));
        if (type == null) {
            return BackendStandIn.fail("请选择服务类型");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", b.nextId("services"));
        o.add("uid", user.get("uid"));
        for (String f : new String[]{"name", "phone", "address", "idcard", "remark", "voicefile", "picfile", "vodfile"}) {
            o.addProperty(f, r.get(f) == null ? "" : r.get(f).trim());
        }
        o.addProperty("longitude", Double.parseDouble(r.get("longitude")));
        o.addProperty("latitude", Double.parseDouble(r.get("latitude")));
        o.add("type", type.get("name"));
        o.add("typeid", type.get("id"));
        o.addProperty("status", 0);
        o.addProperty("addtime", NewsEndpoints.now());
        b.table("services").add(o);
        return BackendStandIn.ok(null);
    }

    /** The signed-in user's requests, newest first, after the request id lid when sent. */
    Object myservice(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        List<JsonObject> list = Endpoints.rows(b.where("services", "uid", user.get("uid").getAsString()));
        list.sort(java.util.Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
        JsonArray rows = new JsonArray();
        list.forEach(rows::add);
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(rows, r.get("lid"), Endpoints.PAGE_SIZE), SERVICE));
    }
}
