// Stand-in for the app's live TV and radio interfaces (LiveServive: live/*) and the comment likes and
// deletes the live comments use; data in seed-live.json (channels, daily programme schedules, comments).
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

class LiveEndpoints {

    static final String[] LIVE = {"id", "ctype", "title", "img", "live", "des", "cancomment"};
    /** How many days back the recordings are kept (the app shows a week at most). */
    static final int DAYS_KEPT = 7;

    private final BackendStandIn b;
    private final Endpoints e;

    private LiveEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-live.json");
        } catch (java.io.IOException x) {
            throw new IllegalStateException(x);
        }
        LiveEndpoints l = new LiveEndpoints(b, e);
        e.api("live/getlivelist", l::livelist);
        e.api("live/getplaybill", l::playbill);
        e.api("live/viewlive", l::viewlive);
        e.api("live/commentlive", l::commentlive);
        e.api("live/getlivecomment", r -> l.comments(r, null));
        e.api("live/getlivecommentmore", r -> l.comments(r, r.get("plid")));
    }

    /** The channels, TV (type=video, ctype 11) or radio (type=audio, ctype 12) or all, in order. */
    Object livelist(BackendStandIn.Request r) {
        String type = r.get("type");
        JsonArray out = new JsonArray();
        for (JsonObject c : Endpoints.rows(b.table("lives"))) {
            int ctype = c.get("ctype").getAsInt();
            if (type == null || type.isEmpty() || ("video".equals(type) && ctype == 11) || ("audio".equals(type) && ctype == 12)) {
                out.add(Endpoints.pick(c, LIVE));
            }
        }
        return BackendStandIn.ok(out);
    }

    /**
     * A channel's programmes of one day (day = yyyy-MM-dd): its daily schedule, each programme with
     * the recording of that day; enabled 2 = over (recording there), 1 = on now, 0 = still to come.
     */
    Object playbill(BackendStandIn.Request r) {
        JsonObject live = b.byId("lives", String.valueOf(r.get("id")));
        if (live == null) {
            return BackendStandIn.fail("频道不存在");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(r.get("day")));
        } catch (DateTimeParseException x) {
            return BackendStandIn.fail("日期格式错误");
        }
        LocalDate today = LocalDate.now();
        if (day.isAfter(today) || day.isBefore(today.minusDays(DAYS_KEPT))) {
            return BackendStandIn.fail("暂无节目单");
        }
        List<JsonObject> list = Endpoints.rows(b.where("programmes", "liveid", live.get("id").getAsString()));
        list.sort((x, y) -> x.get("start").getAsString().compareTo(y.get("start").getAsString()));
        LocalTime now = LocalTime.now();
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject p = list.get(i);
            LocalTime start = LocalTime.parse(p.get("start").getAsString());
            LocalTime end = i + 1 < list.size() ? LocalTime.parse(list.get(i + 1).get("start").getAsString()) : LocalTime.MAX;
            int enabled = day.isBefore(today) || !end.isAfter(now) ? 2 : start.isAfter(now) ? 0 : 1;
            JsonObject o = new JsonObject();
            o.add("seq", p.get("seq"));
            o.addProperty("title", p.get("start").getAsString() + " " + p.get("title").getAsString());
            o.addProperty("record", enabled == 2 ? "{base}/record/" + live.get("id").getAsString() + "/" + day + "/" + p.get("seq").getAsString() + ".mp4" : "");
            o.addProperty("enabled", enabled);
            out.add(o);
        }
        return BackendStandIn.ok(out);
    }

    /** Counts a view of a channel; a signed-in user's view is kept in the user's history. */
    Object viewlive(BackendStandIn.Request r) {
        JsonObject live = b.byId("lives", String.valueOf(r.get("id")));
        if (live == null) {
            return BackendStandIn.fail("频道不存在");
        }
        live.addProperty("hits", (live.has("hits") ? live.get("hits").getAsInt() : 0) + 1);
        JsonObject user = e.user(r);
        if (user != null) {
            JsonObject view = new JsonObject();
            view.addProperty("id", b.nextId("views"));
            view.add("sid", user.get("sid"));
            view.add("liveid", live.get("id"));
            view.addProperty("time", System.currentTimeMillis() / 1000);
            b.table("views").add(view);
        }
        return BackendStandIn.ok(null);
    }

    /** Stores a comment on a channel; it waits for review (shown to its writer until then). */
    Object commentlive(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject live = b.byId("lives", String.valueOf(r.get("id")));
        if (live == null) {
            return BackendStandIn.fail("频道不存在");
        }
        if (live.get("cancomment").getAsInt() != 1) {
            return BackendStandIn.fail("该频道不允许评论");
        }
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            return BackendStandIn.fail("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", b.nextId("comments"));
        c.add("liveid", live.get("id"));
        c.add("sid", user.get("sid"));
        c.addProperty("content", content.trim());
        c.addProperty("from", r.get("from"));
        c.addProperty("time", System.currentTimeMillis() / 1000);
        c.addProperty("verify", 0);
        b.table("comments").add(c);
        return BackendStandIn.ok(null);
    }

    /** A channel's comments, newest first, a page after the last id the app holds (plid). */
    Object comments(BackendStandIn.Request r, String plid) {
        String id = String.valueOf(r.get("id"));
        if (b.byId("lives", id) == null) {
            return BackendStandIn.fail("频道不存在");
        }
        JsonObject user = e.user(r);
        String sid = user == null ? null : user.get("sid").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : Endpoints.rows(b.where("comments", "liveid", id))) {
            boolean own = sid != null && sid.equals(c.get("sid").getAsString());
            if (c.get("verify").getAsInt() == 1 || own) {
                list.add(c);
            }
        }
        JsonArray page = BackendStandIn.after(Endpoints.newest(list), plid, Endpoints.PAGE_SIZE);
        JsonArray out = new JsonArray();
        for (JsonObject c : Endpoints.rows(page)) {
            out.add(comment(c, sid));
        }
        return BackendStandIn.ok(out);
    }

    /** A comment as CommentList.Comment reads it, for the user with this sid (or none). */
    JsonObject comment(JsonObject c, String sid) {
        JsonObject writer = Endpoints.first(b.where("users", "sid", c.get("sid").getAsString()));
        JsonObject o = Endpoints.pick(c, "id", "content", "time");
        o.add("username", writer.get("nick"));
        o.add("userface", writer.get("userface"));
        String cid = c.get("id").getAsString();
        o.addProperty("diggs", b.where("commentdiggs", "commentid", cid).size());
        o.addProperty("isdigg", sid != null && diggOf(cid, sid) != null ? 1 : 0);
        o.addProperty("isself", sid != null && sid.equals(c.get("sid").getAsString()) ? 1 : 0);
        JsonArray replies = b.where("replies", "commentid", cid);
        o.addProperty("replys", replies.size());
        if (replies.size() > 0) {
            JsonObject last = replies.get(replies.size() - 1).getAsJsonObject();
            JsonObject replier = Endpoints.first(b.where("users", "sid", last.get("sid").getAsString()));
            o.add("replyusername", replier.get("nick"));
            o.add("replycontent", last.get("content"));
        }
        return o;
    }

    JsonObject diggOf(String commentid, String sid) {
        for (JsonObject d : Endpoints.rows(b.where("commentdiggs", "commentid", commentid))) {
            if (sid.equals(d.get("sid").getAsString())) {
                return d;
            }
        }
        return null;
    }
}
