// Stand-in for the app's backend: the interfaces of news reading (a news item's user state, comments
// and their replies, likes, favourites, the reading reward, related news, shares, photo sets), topics
// and local life, each answer computed from the request and the data (seed.json, seed-news.json).
// What users do is stored in plain tables that other screens list: comments (sid, newsid), replies
// (sid, commentid), diggs (sid, newsid, typeid: 0 news, 29 life), commentdiggs (sid, commentid), favorites (sid, newsid,
// typeid: 0 news, 29 life), views (sid, newsid), readings (sid, day), shares (sid, newsid, type).
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NewsEndpoints {

    /** Comments per page (the detail screens end paging on a shorter page). */
    static final int COMMENT_PAGE = 5;
    /** Life items per page. */
    static final int LIFE_PAGE = 5;
    /** Points for a comment, a two-minute read and a share, once per item (the read once a day). */
    static final int COMMENT_POINTS = 2;
    static final int READ_POINTS = 5;
    static final int SHARE_POINTS = 1;

    static final String[] LIFE = {"id", "title", "address", "imgs"};

    private final BackendStandIn b;
    private final Endpoints e;

    NewsEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-news.json");
        } catch (java.io.IOException x) {
            throw new IllegalStateException(x);
        }
        NewsEndpoints n = new NewsEndpoints(b, e);
        // a news item and what users do with it
        e.api("news_user/getnewsuserinfo", r -> n.userinfo(r, 0));
        e.api("news_user/getnewscomment", r -> n.comments(r, "news"));
        e.api("news_user/getnewscommentmore", r -> n.comments(r, "news"));
        e.api("news_user/commentnews", r -> n.comment(r, "news", 0));
        e.api("news_user/diggnews", r -> n.toggle(r, "news", "diggs", 0, "点赞"));
        e.api("news_user/favoritenews", r -> n.toggle(r, "news", "favorites", 0, "收藏"));
        e.api("comment/diggcomment", r -> n.toggle(r, "comments", "commentdiggs", -1, "点赞"));
        e.api("user/deletecomment", n::deletecomment);
        e.api("comment/getcommentreplys", n::replys);
        e.api("reply/replycomment", n::reply);
        e.api("reply/diggcommentreply", r -> n.toggle(r, "replies", "replydiggs", -1, "点赞"));
        e.api("news_user/isviewnews", n::isviewnews);
        e.api("news_user/fiveminuteviewnews", n::fiveminuteviewnews);
        e.api("news/getrelatelist", n::relatelist);
        e.api("news_user/sharenews", n::sharenews);
        e.api("news/getphotodetail", n::photodetail);
        // topics
        e.api("special/getspeciallist", r -> BackendStandIn.ok(e.pickAll(b.table("specials"), "id", "title")));
        e.api("special/getallspecialinfolist", n::speciallist);
        e.api("special/getallspecialinfomore", n::specialmore);
        // local life
        e.api("subsys/side/getsidelist", n::sidelist);
        e.api("subsys/side/getinfolistbycid", n::lifebycid);
        e.api("subsys/side/getinfolistmore", n::lifemore);
        e.api("subsys/side/searchinfolist", n::lifesearch);
        e.api("subsys/side/searchinfomore", n::lifesearch);
        e.api("subsys/side/getdetail", n::lifedetail);
        e.api("subsys/side/getsideuserinfo", r -> n.userinfo(r, 29));
        e.api("subsys/side/viewside", n::viewside);
        e.api("subsys/side/getsidecomment", r -> n.comments(r, "life"));
        e.api("subsys/side/getsidecommentmore", r -> n.comments(r, "life"));
        e.api("subsys/side/commentside", r -> n.comment(r, "life", 29));
        e.api("subsys/side/diggside", r -> n.toggle(r, "life", "diggs", 29, "点赞"));
        e.api("subsys/side/favoriteside", r -> n.toggle(r, "life", "favorites", 29, "收藏"));
    }

    // ---- the user's state on an item ----

    /** Whether the signed-in user likes (digg) and has favourited (fav) the item. */
    Object userinfo(BackendStandIn.Request r, int typeid) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        String sid = user.get("sid").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("digg", mine("diggs", sid, "newsid", r.get("id"), typeid) == null ? 0 : 1);
        d.addProperty("fav", mine("favorites", sid, "newsid", r.get("id"), typeid) == null ? 0 : 1);
        return BackendStandIn.ok(d);
    }

    /** The user's row in a table for this target (and this typeid, unless -1). */
    JsonObject mine(String table, String sid, String key, String id, int typeid) {
        for (JsonObject o : Endpoints.rows(b.where(table, "sid", sid))) {
            if (o.get(key).getAsString().equals(id) && (typeid < 0 || (o.has("typeid") ? o.get("typeid").getAsInt() : 0) == typeid)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Likes (type 1) or withdraws the like (type 0), or favourites / unfavourites, the item of a
     * table for the signed-in user: a row in the user table, counted on the item (diggs).
     */
    Object toggle(BackendStandIn.Request r, String items, String table, int typeid, String what) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        String id = r.get("id");
        JsonObject item = b.byId(items, String.valueOf(id));
        if (item == null) {
            return BackendStandIn.fail("内容不存在");
        }
        String sid = user.get("sid").getAsString();
        String key = table.equals("commentdiggs") ? "commentid" : table.equals("replydiggs") ? "replyid" : "newsid";
        JsonObject row = mine(table, sid, key, id, typeid);
        int count = item.has("diggs") ? item.get("diggs").getAsInt() : 0;
        if ("1".equals(r.get("type"))) {
            if (row != null) {
                return BackendStandIn.fail("已" + what);
            }
            row = new JsonObject();
            row.addProperty("id", b.nextId(table));
            row.addProperty("sid", sid);
            row.addProperty(key, item.get("id").getAsInt());
            if (typeid >= 0) {
                row.addProperty("typeid", typeid);
            }
            row.addProperty("time", now());
            b.table(table).add(row);
            count++;
        } else if ("0".equals(r.get("type"))) {
            if (row == null) {
                return BackendStandIn.fail("未" + what);
            }
            b.table(table).remove(row);
            count--;
        } else {
            return BackendStandIn.fail("参数错误");
        }
        if (!table.endsWith("favorites")) {
            item.addProperty("diggs", count);
        }
        return BackendStandIn.ok(null);
    }

    // ---- comments and replies ----

    /** A page of an item's comments, newest first, after the comment id plid when sent. */
    Object comments(BackendStandIn.Request r, String kind) {
        JsonObject user = e.user(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : Endpoints.rows(b.where("comments", "newsid", String.valueOf(r.get("id"))))) {
            if (kind.equals(c.has("kind") ? c.get("kind").getAsString() : "news")) {
                list.add(c);
            }
        }
        JsonArray page = BackendStandIn.after(Endpoints.newest(list), r.get("plid"), COMMENT_PAGE);
        JsonArray out = new JsonArray();
        for (JsonObject c : Endpoints.rows(page)) {
            out.add(shown(c, user, "commentdiggs", "commentid"));
        }
        return BackendStandIn.ok(out);
    }

    /** A comment or reply as the app's Comment bean reads it, for the user asking. */
    JsonObject shown(JsonObject c, JsonObject asking, String diggs, String key) {
        JsonObject author = Endpoints.first(b.where("users", "sid", c.get("sid").getAsString()));
        JsonObject o = Endpoints.pick(c, "id", "content", "time");
        o.add("username", author == null ? null : author.get("nick"));
        o.add("userface", author == null ? null : author.get("userface"));
        o.addProperty("diggs", c.has("diggs") ? c.get("diggs").getAsInt() : 0);
        String sid = asking == null ? null : asking.get("sid").getAsString();
        o.addProperty("isdigg", sid != null && mine(diggs, sid, key, c.get("id").getAsString(), -1) != null ? 1 : 0);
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

    /** Stores a signed-in user's comment on a news or life item; points for the first one on it. */
    Object comment(BackendStandIn.Request r, String kind, int typeid) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        String content = r.get("content") == null ? "" : r.get("content").trim();
        if (content.isEmpty()) {
            return BackendStandIn.fail("评论内容不能为空");
        }
        JsonObject item = b.byId(kind, String.valueOf(r.get("id")));
        if (item == null) {
            return BackendStandIn.fail("内容不存在");
        }
        if (item.has("cancomment") && item.get("cancomment").getAsInt() != 1) {
            return BackendStandIn.fail("已关闭评论");
        }
        String sid = user.get("sid").getAsString();
        boolean first = true;
        for (JsonObject c : Endpoints.rows(b.where("comments", "sid", sid))) {
            if (c.has("newsid") && c.get("newsid").getAsString().equals(item.get("id").getAsString())
                    && kind.equals(c.has("kind") ? c.get("kind").getAsString() : "news")) {
                first = false;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", b.nextId("comments"));
        c.addProperty("sid", sid);
        c.addProperty("newsid", item.get("id").getAsInt());
        c.addProperty("kind", kind);
        c.addProperty("typeid", typeid);
        c.addProperty("from", r.get("from"));
        c.addProperty("content", content);
        c.addProperty("time", now());
        c.addProperty("diggs", 0);
        b.table("comments").add(c);
        return points(user, first ? COMMENT_POINTS : 0, "评论新闻");
    }

    /** Deletes the signed-in user's own comment (with its replies) or own reply. */
    Object deletecomment(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        String id = String.valueOf(r.get("id"));
        JsonObject c = b.byId("comments", id);
        String table = "comments";
        if (c == null) {
            c = b.byId("replies", id);
            table = "replies";
        }
        if (c == null) {
            return BackendStandIn.fail("评论不存在");
        }
        if (!c.get("sid").getAsString().equals(user.get("sid").getAsString())) {
            return BackendStandIn.fail("只能删除自己的评论");
        }
        b.table(table).remove(c);
        if (table.equals("comments")) {
            for (JsonObject reply : Endpoints.rows(b.where("replies", "commentid", id))) {
                b.table("replies").remove(reply);
            }
        }
        return BackendStandIn.ok(null);
    }

    /** A comment with all its replies, oldest reply first. */
    Object replys(BackendStandIn.Request r) {
        JsonObject c = b.byId("comments", String.valueOf(r.get("id")));
        if (c == null) {
            return BackendStandIn.fail("评论不存在");
        }
        JsonObject user = e.user(r);
        JsonObject d = new JsonObject();
        d.add("comment", shown(c, user, "commentdiggs", "commentid"));
        JsonArray list = new JsonArray();
        for (JsonObject reply : Endpoints.rows(b.where("replies", "commentid", c.get("id").getAsString()))) {
            list.add(shown(reply, user, "replydiggs", "replyid"));
        }
        d.add("replylist", list);
        return BackendStandIn.ok(d);
    }

    Object reply(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        String content = r.get("content") == null ? "" : r.get("content").trim();
        if (content.isEmpty()) {
            return BackendStandIn.fail("回复内容不能为空");
        }
        JsonObject c = b.byId("comments", String.valueOf(r.get("id")));
        if (c == null) {
            return BackendStandIn.fail("评论不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", Math.max(b.nextId("replies"), b.nextId("comments")));
        reply.addProperty("sid", user.get("sid").getAsString());
        reply.add("commentid", c.get("id"));
        reply.addProperty("content", content);
        reply.addProperty("time", now());
        reply.addProperty("diggs", 0);
        b.table("replies").add(reply);
        return BackendStandIn.ok(null);
    }

    // ---- reading, related news, shares, photo sets ----

    /** Status 1 while the signed-in user has not had today's reading points yet. */
    Object isviewnews(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        return readToday(user) ? BackendStandIn.fail("今日阅读积分已领取") : BackendStandIn.ok(null);
    }

    boolean readToday(JsonObject user) {
        for (JsonObject o : Endpoints.rows(b.where("readings", "sid", user.get("sid").getAsString()))) {
            if (o.get("day").getAsString().equals(today())) {
                return true;
            }
        }
        return false;
    }

    /** Records a two-minute read; the day's first gives the reading points. */
    Object fiveminuteviewnews(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        boolean first = !readToday(user);
        JsonObject o = new JsonObject();
        o.addProperty("id", b.nextId("readings"));
        o.add("sid", user.get("sid"));
        o.addProperty("day", today());
        o.addProperty("time", now());
        b.table("readings").add(o);
        return points(user, first ? READ_POINTS : 0, "阅读新闻");
    }

    /** The newest other news of the item's column. */
    Object relatelist(BackendStandIn.Request r) {
        JsonObject n = b.byId("news", String.valueOf(r.get("id")));
        if (n == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : Endpoints.rows(e.newsOf(n.get("lmid").getAsString()))) {
            if (!o.get("id").equals(n.get("id")) && out.size() < 4) {
                out.add(Endpoints.pick(o, Endpoints.NEWS));
            }
        }
        return BackendStandIn.ok(out);
    }

    /** Records a share (type: the share target); a signed-in user's first share of an item gives points. */
    Object sharenews(BackendStandIn.Request r) {
        JsonObject n = b.byId("news", String.valueOf(r.get("id")));
        if (n == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonObject user = e.user(r);
        boolean first = user != null && mine("shares", user.get("sid").getAsString(), "newsid", n.get("id").getAsString(), -1) == null;
        JsonObject o = new JsonObject();
        o.addProperty("id", b.nextId("shares"));
        o.addProperty("sid", user == null ? "" : user.get("sid").getAsString());
        o.add("newsid", n.get("id"));
        o.addProperty("type", r.get("type"));
        o.addProperty("time", now());
        b.table("shares").add(o);
        return points(user, first ? SHARE_POINTS : 0, "分享新闻");
    }

    /** The pictures of a photo set with their captions. */
    Object photodetail(BackendStandIn.Request r) {
        JsonObject n = b.byId("news", String.valueOf(r.get("id")));
        if (n == null || !n.has("photos")) {
            return BackendStandIn.fail("图集不存在");
        }
        JsonObject d = new JsonObject();
        d.add("items", n.get("photos"));
        return BackendStandIn.ok(d);
    }

    // ---- topics ----

    JsonArray specialNews(String specialid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : Endpoints.rows(b.where("news", "specialid", specialid))) {
            list.add(n);
        }
        return Endpoints.newest(list);
    }

    /** A topic's first page of news and its banner. */
    Object speciallist(BackendStandIn.Request r) {
        String id = String.valueOf(r.get("id"));
        if (b.byId("specials", id) == null) {
            return BackendStandIn.fail("专题不存在");
        }
        JsonArray news = specialNews(id);
        JsonObject d = new JsonObject();
        d.add("items", e.pickAll(BackendStandIn.after(news, null, Endpoints.PAGE_SIZE), Endpoints.NEWS));
        d.add("banner", e.pickAll(Endpoints.flagged(news, "banner", 5), Endpoints.BANNER));
        return BackendStandIn.ok(d);
    }

    /** The topic's next news after the id the app holds. */
    Object specialmore(BackendStandIn.Request r) {
        String id = String.valueOf(r.get("specialid"));
        if (b.byId("specials", id) == null) {
            return BackendStandIn.fail("专题不存在");
        }
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(specialNews(id), r.get("id"), Endpoints.PAGE_SIZE), Endpoints.NEWS));
    }

    // ---- local life ----

    /** Life items of these categories (all when null), newest id first. */
    JsonArray lifeOf(String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Endpoints.rows(b.table("life"))) {
            if (cid == null || o.get("cid").getAsString().equals(cid)) {
                list.add(o);
            }
        }
        list.sort((x, y) -> y.get("id").getAsInt() - x.get("id").getAsInt());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** A life column: its categories (sidelist), first page of items, banner. */
    Object sidelist(BackendStandIn.Request r) {
        JsonArray cats = b.where("lifecats", "lmid", String.valueOf(r.get("lmid")));
        if (cats.size() == 0) {
            return BackendStandIn.fail("栏目不存在");
        }
        JsonArray all = lifeOf(null);
        JsonObject d = new JsonObject();
        d.add("sidelist", e.pickAll(cats, "id", "name", "img", "cancomment"));
        if ("1".equals(r.get("haslist"))) {
            d.add("items", e.pickAll(BackendStandIn.after(all, null, LIFE_PAGE), LIFE));
        }
        if ("1".equals(r.get("hasbanner"))) {
            d.add("banner", e.pickAll(Endpoints.flagged(all, "banner", 5), "id", "mtype", "title", "imgs"));
        }
        return BackendStandIn.ok(d);
    }

    Object lifebycid(BackendStandIn.Request r) {
        String cid = String.valueOf(r.get("cid"));
        if (b.byId("lifecats", cid) == null) {
            return BackendStandIn.fail("分类不存在");
        }
        JsonArray items = lifeOf(cid);
        JsonObject d = new JsonObject();
        d.add("items", e.pickAll(BackendStandIn.after(items, null, LIFE_PAGE), LIFE));
        d.add("banner", e.pickAll(Endpoints.flagged(items, "banner", 5), "id", "mtype", "title", "imgs"));
        return BackendStandIn.ok(d);
    }

    /** The next life items after id, of the category cid when sent. */
    Object lifemore(BackendStandIn.Request r) {
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(lifeOf(r.get("cid")), r.get("id"), LIFE_PAGE), LIFE));
    }

    /** Life items whose title or address holds the key, paged after id. */
    Object lifesearch(BackendStandIn.Request r) {
        String key = r.get("key") == null ? "" : r.get("key").trim();
        if (key.isEmpty()) {
            return BackendStandIn.fail("请输入关键字");
        }
        JsonArray found = new JsonArray();
        for (JsonObject o : Endpoints.rows(lifeOf(null))) {
            if (o.get("title").getAsString().contains(key) || o.get("address").getAsString().contains(key)) {
                found.add(o);
            }
        }
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(found, r.get("id"), LIFE_PAGE), LIFE));
    }

    Object lifedetail(BackendStandIn.Request r) {
        JsonObject o = b.byId("life", String.valueOf(r.get("id")));
        if (o == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonObject d = Endpoints.pick(o, "title", "imgs", "address", "description", "starttime", "endtime", "phones", "cancomment");
        int count = 0;
        for (JsonObject c : Endpoints.rows(b.where("comments", "newsid", o.get("id").getAsString()))) {
            if (c.has("kind") && c.get("kind").getAsString().equals("life")) {
                count++;
            }
        }
        d.addProperty("comment", count);
        return BackendStandIn.ok(d);
    }

    Object viewside(BackendStandIn.Request r) {
        JsonObject o = b.byId("life", String.valueOf(r.get("id")));
        if (o == null) {
            return BackendStandIn.fail("内容不存在");
        }
        o.addProperty("hits", (o.has("hits") ? o.get("hits").getAsInt() : 0) + 1);
        return BackendStandIn.ok(null);
    }

    // ---- helpers ----

    /** BasePoints: the points given, written to the points ledger. */
    Object points(JsonObject user, int integral, String title) {
        if (user != null && integral > 0) {
            CreditEndpoints.add(b, user, integral, title);
        }
        JsonObject d = new JsonObject();
        d.addProperty("integral", integral);
        return BackendStandIn.ok(d);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
