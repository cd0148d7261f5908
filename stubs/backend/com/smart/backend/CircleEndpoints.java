// Stand-in for the app's backend: the interfaces of the community circle (CircleServive under
// subsys/zone/, and the other circle's Circle3Servive under subsys/Zone_xsd/), each answer computed
// from the request and the data (seed.json, seed-circle.json).
// Tables: zones (the circle's categories; home=1 for the tabs of the circle home), zonesubtypes
// (zoneid: a zone's sub-types), zoneinfo (posts of the circle: zoneid, subid, sid of the author,
// username, userface, content, imgs, mediaurl, time, hits, istop, diggs), zoneinfo_xsd (posts of the
// other circle, same fields), zonediggs (sid, zoneinfoid, api), zoneviews (sid, zoneinfoid, api, time).
// A post's comments are rows of the shared comments table (newsid = the post id, kind "zone" or
// "zone_xsd"), so the shared comment interfaces (like, delete, replies) work on them as on any.
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CircleEndpoints {

    static final int PAGE_SIZE = 8;
    static final String[] TYPE = {"id", "name", "ctype", "cancomment", "des", "img"};
    static final String[] POST = {"id", "mediaurl", "imgs", "userface", "username", "content", "time", "hits", "diggs", "istop"};

    private final BackendStandIn b;
    private final Endpoints e;
    /** The posts table and the comment kind of one of the two circle APIs. */
    private final String posts;
    private final String kind;

    private CircleEndpoints(BackendStandIn b, Endpoints e, String posts, String kind) {
        this.b = b;
        this.e = e;
        this.posts = posts;
        this.kind = kind;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-circle.json");
        } catch (IOException x) {
            throw new IllegalStateException(x);
        }
        CircleEndpoints zone = new CircleEndpoints(b, e, "zoneinfo", "zone");
        CircleEndpoints xsd = new CircleEndpoints(b, e, "zoneinfo_xsd", "zone_xsd");
        e.api("subsys/zone/getzoneclasslist", r -> BackendStandIn.ok(e.pickAll(b.where("zones", "home", "1"), TYPE)));
        e.api("subsys/zone/getzonesubtypelist", zone::subtypes);
        for (CircleEndpoints c : new CircleEndpoints[]{zone, xsd}) {
            String p = c == zone ? "subsys/zone/" : "subsys/Zone_xsd/";
            e.api(p + "getzoneinfolist", c::list);
            e.api(p + "getzoneinfolistmore", c::list);
            e.api(p + "getdetail", c::detail);
            e.api(p + "diggzone", c::digg);
            e.api(p + "viewzone", c::view);
            e.api(p + "getzonecomment", c::comments);
            e.api(p + "getzonecommentmore", c::comments);
            e.api(p + "commentzone", c::comment);
        }
        e.api("subsys/Zone_xsd/publishzone", xsd::publish);
        // A comment's like, delete and replies are the shared comment interfaces (NewsEndpoints).
    }

    // ---- categories ----

    /** A zone's sub-types; status 0 when it has none (the app then shows its one "全部" tab). */
    Object subtypes(BackendStandIn.Request r) {
        JsonArray types = b.where("zonesubtypes", "zoneid", String.valueOf(r.get("id")));
        return types.size() == 0 ? BackendStandIn.fail("暂无分类") : BackendStandIn.ok(e.pickAll(types, TYPE));
    }

    // ---- posts ----

    /** The posts of a zone (and sub-type, 0 = all): pinned first, then newest; after the id sent. */
    Object list(BackendStandIn.Request r) {
        String zoneid = String.valueOf(r.get("zoneid"));
        int subid = r.getInt("subid", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Endpoints.rows(b.where(posts, "zoneid", zoneid))) {
            if (subid == 0 || (o.has("subid") && o.get("subid").getAsInt() == subid)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> o.has("istop") ? o.get("istop").getAsInt() : 0)
                .thenComparingLong(o -> o.get("time").getAsLong())
                .thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        JsonObject user = e.user(r);
        JsonArray out = new JsonArray();
        for (JsonObject o : Endpoints.rows(BackendStandIn.after(all, r.get("id"), PAGE_SIZE))) {
            out.add(shown(o, user));
        }
        return BackendStandIn.ok(out);
    }

    /** A post as CircleItem.Circle reads it, for the user asking. */
    JsonObject shown(JsonObject post, JsonObject user) {
        JsonObject o = Endpoints.pick(post, POST);
        o.addProperty("replys", comments(post.get("id").getAsString()).size());
        o.addProperty("isdigg", user != null && mydigg(post, user) != null ? 1 : 0);
        return o;
    }

    JsonObject mydigg(JsonObject post, JsonObject user) {
        for (JsonObject d : Endpoints.rows(b.where("zonediggs", "sid", user.get("sid").getAsString()))) {
            if (d.get("zoneinfoid").getAsString().equals(post.get("id").getAsString()) && kind.equals(d.get("api").getAsString())) {
                return d;
            }
        }
        return null;
    }

    Object detail(BackendStandIn.Request r) {
        JsonObject post = b.byId(posts, String.valueOf(r.get("id")));
        return post == null ? BackendStandIn.fail("内容不存在") : BackendStandIn.ok(shown(post, e.user(r)));
    }

    /** Likes (type 1) or withdraws the like (type 0) of the signed-in user. */
    Object digg(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject post = b.byId(posts, String.valueOf(r.get("id")));
        if (post == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonObject mine = mydigg(post, user);
        int diggs = post.has("diggs") ? post.get("diggs").getAsInt() : 0;
        if ("1".equals(r.get("type"))) {
            if (mine != null) {
                return BackendStandIn.fail("已点赞");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", b.nextId("zonediggs"));
            d.add("sid", user.get("sid"));
            d.add("zoneinfoid", post.get("id"));
            d.addProperty("api", kind);
            d.addProperty("time", now());
            b.table("zonediggs").add(d);
            post.addProperty("diggs", diggs + 1);
        } else if ("0".equals(r.get("type"))) {
            if (mine == null) {
                return BackendStandIn.fail("未点赞");
            }
            b.table("zonediggs").remove(mine);
            post.addProperty("diggs", diggs - 1);
        } else {
            return BackendStandIn.fail("参数错误");
        }
        return BackendStandIn.ok(null);
    }

    /** Counts a view; a signed-in user's view is recorded too. */
    Object view(BackendStandIn.Request r) {
        JsonObject post = b.byId(posts, String.valueOf(r.get("id")));
        if (post == null) {
            return BackendStandIn.fail("内容不存在");
        }
        post.addProperty("hits", (post.has("hits") ? post.get("hits").getAsInt() : 0) + 1);
        JsonObject user = e.user(r);
        if (user != null) {
            JsonObject v = new JsonObject();
            v.addProperty("id", b.nextId("zoneviews"));
            v.add("sid", user.get("sid"));
            v.add("zoneinfoid", post.get("id"));
            v.addProperty("api", kind);
            v.addProperty("time", now());
            b.table("zoneviews").add(v);
        }
        return BackendStandIn.ok(null);
    }

    /** A post in the other circle, as its upload screens send it (classid = the zone). */
    Object publish(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonArray imgs = new JsonArray();
        for (String p : String.valueOf(r.get("photos")).split(",")) {
            if (!p.trim().isEmpty() && !"null".equals(p.trim())) {
                imgs.add(p.trim());
            }
        }
        String content = r.get("content") == null ? "" : r.get("content").trim();
        String media = r.get("media") == null ? "" : r.get("media");
        if (content.isEmpty() && imgs.size() == 0 && media.isEmpty()) {
            return BackendStandIn.fail("请输入内容或者选择图片");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", Math.max(b.nextId(posts), b.nextId("zoneinfo")));
        row.addProperty("zoneid", r.getInt("classid", 0));
        row.addProperty("subid", r.getInt("subid", 0));
        row.add("sid", user.get("sid"));
        row.add("username", user.get("nick"));
        row.add("userface", user.get("userface"));
        row.addProperty("content", content);
        row.add("imgs", imgs);
        row.addProperty("mediaurl", media);
        row.addProperty("time", now());
        row.addProperty("hits", 0);
        row.addProperty("diggs", 0);
        row.addProperty("istop", 0);
        b.table(posts).add(row);
        return BackendStandIn.ok(null);
    }

    // ---- comments ----

    /** A post's comments, newest first. */
    JsonArray comments(String postid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : Endpoints.rows(b.where("comments", "newsid", postid))) {
            if (c.has("kind") && kind.equals(c.get("kind").getAsString())) {
                list.add(c);
            }
        }
        return Endpoints.newest(list);
    }

    /** A page of a post's comments, after the comment id plid when sent. */
    Object comments(BackendStandIn.Request r) {
        if (b.byId(posts, String.valueOf(r.get("id"))) == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonObject user = e.user(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : Endpoints.rows(BackendStandIn.after(comments(String.valueOf(r.get("id"))), r.get("plid"), PAGE_SIZE))) {
            out.add(shownComment(c, user, "commentdiggs", "commentid"));
        }
        return BackendStandIn.ok(out);
    }

    /** A comment or reply as the app's Comment bean reads it, for the user asking. */
    JsonObject shownComment(JsonObject c, JsonObject user, String diggs, String key) {
        JsonObject author = Endpoints.first(b.where("users", "sid", c.get("sid").getAsString()));
        JsonObject o = Endpoints.pick(c, "id", "content", "time");
        o.add("username", author == null ? c.get("username") : author.get("nick"));
        o.add("userface", author == null ? c.get("userface") : author.get("userface"));
        o.addProperty("diggs", c.has("diggs") ? c.get("diggs").getAsInt() : 0);
        String sid = user == null ? null : user.get("sid").getAsString();
        o.addProperty("isdigg", sid != null && mine(diggs, sid, key, c.get("id").getAsString()) != null ? 1 : 0);
        o.addProperty("isself", sid != null && sid.equals(c.get("sid").getAsString()) ? 1 : 0);
        if (key.equals("commentid")) {
            JsonArray replies = b.where("replies", "commentid", c.get("id").getAsString());
            o.addProperty("replys", replies.size());
            if (replies.size() > 0) {
                JsonObject last = replies.get(replies.size() - 1).getAsJsonObject();
                JsonObject by = Endpoints.first(b.where("users", "sid", last.get("sid").getAsString()));
                o.add("replyusername", by == null ? null : by.get("nick"));
                o.add("replycontent", last.get("content"));
            }
        }
        return o;
    }

    JsonObject mine(String table, String sid, String key, String id) {
        for (JsonObject o : Endpoints.rows(b.where(table, "sid", sid))) {
            if (o.get(key).getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Stores a signed-in user's comment on a post (the zone API answers BasePoints: no points here). */
    Object comment(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        String content = r.get("content") == null ? "" : r.get("content").trim();
        if (content.isEmpty()) {
            return BackendStandIn.fail("评论内容不能为空");
        }
        JsonObject post = b.byId(posts, String.valueOf(r.get("id")));
        if (post == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", Math.max(b.nextId("comments"), b.nextId("replies")));
        c.add("sid", user.get("sid"));
        c.add("newsid", post.get("id"));
        c.addProperty("kind", kind);
        c.addProperty("from", r.get("from"));
        c.addProperty("content", content);
        c.addProperty("time", now());
        c.addProperty("diggs", 0);
        b.table("comments").add(c);
        JsonObject points = new JsonObject();
        points.addProperty("integral", 0);
        return BackendStandIn.ok(points);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
