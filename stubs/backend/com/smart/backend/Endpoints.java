// Stand-in for the app's backend: the interfaces it serves (paths as the app's Retrofit services name
// them), each answer computed from the request and the data in seed.json, in the JSON shape the
// app's beans read. A request must carry apitoken = md5(time + the api token this stand-in issued).
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

public class Endpoints {

    static final int PAGE_SIZE = 8;
    /** The key the app decrypts the api token with (SplashActivity). */
    static final String RC4_KEY = "RC4_KEY_PLACEHOLDER";

    static final String[] NEWS = {"id", "ctype", "mtype", "title", "turnurl", "imgs", "style", "head", "hits", "time", "des", "copyfrom", "tj"};
    static final String[] BANNER = {"id", "mtype", "ctype", "title", "turnurl", "imgs"};
    static final String[] SCROLL = {"id", "ctype", "mtype", "title", "turnurl"};
    static final String[] LM = {"id", "name", "icon", "img", "type", "style", "modeltype", "turnurl", "content", "hasbanner"};
    static final String[] COL = {"id", "name", "icon", "type", "style", "content", "hasbanner"};
    static final String[] USER = {"uid", "name", "nick", "userface", "groupid", "ismobilerz", "mobile", "sex", "mail", "agent"};

    private final BackendStandIn b;

    private Endpoints(BackendStandIn b) {
        this.b = b;
    }

    public static void register(BackendStandIn b) {
        Endpoints e = new Endpoints(b);
        // the start
        b.route("app/getapitoken", r -> BackendStandIn.ok(rc4Hex(e.app("apitoken"), RC4_KEY)));
        e.api("app/getispale", e::ispale);
        e.api("app/getstartimgs", r -> BackendStandIn.ok(e.pickAll(b.table("startimgs"), "img")));
        e.api("app/getotherinterface", e::otherinterface);
        e.api("news/gethotsearchlist", e::hotsearch);
        // users
        e.api("user/login", e::login);
        e.api("user/userinfo", e::userinfo);
        e.api("user/get_userid", e::userid);
        e.api("user/user_lastlogintime", e::lastlogintime);
        e.api("user/getphonechecknum", e::phonechecknum);
        e.api("user/phoneregister", e::phoneregister);
        // columns and news
        e.api("index/getindexnavlist", r -> BackendStandIn.ok(e.pickAll(b.where("columns", "nav", "1"), COL)));
        e.api("index/getindexinfo", e::indexinfo);
        e.api("index/getindexinfomore", e::more);
        e.api("news/getsublmlist", e::sublmlist);
        e.api("news/getlminfolist", e::lminfolist);
        e.api("news/getlminfomore", e::more);
        e.api("news/getnewsdetail", e::newsdetail);
        e.api("news_user/viewnews", e::viewnews);
        // the interfaces of each job area
        CircleEndpoints.register(b, e);
        ConsultEndpoints.register(b, e);
        MainEndpoints.register(b, e);
        NewsEndpoints.register(b, e);
        LiveEndpoints.register(b, e);
        UploadEndpoints.register(b, e);
        AccountEndpoints.register(b, e);
        XwmVolunteerEndpoints.register(b, e);
        XwmContentEndpoints.register(b, e);
        CreditEndpoints.register(b, e);
        AdvanceEndpoints.register(b, e);
    }

    /** Serves a path for signed requests only. */
    void api(String path, Function<BackendStandIn.Request, Object> handler) {
        b.route(path, r -> signed(r, path) ? handler.apply(r) : BackendStandIn.fail("apitoken验证失败"));
    }

    /** apitoken = md5(time + token); a few callers append the interface name after the token. */
    boolean signed(BackendStandIn.Request r, String path) {
        String time = r.get("time");
        String sign = r.get("apitoken");
        if (time == null || sign == null) {
            return false;
        }
        String token = app("apitoken");
        String name = path.substring(path.lastIndexOf('/') + 1);
        return sign.equalsIgnoreCase(md5(time + token)) || sign.equalsIgnoreCase(md5(time + token + name));
    }

    // ---- the start ----

    Object ispale(BackendStandIn.Request r) {
        JsonObject gray = new JsonObject();
        gray.add("isopen", b.values.get("app").get("ispale"));
        return BackendStandIn.ok(gray);
    }

    Object otherinterface(BackendStandIn.Request r) {
        return BackendStandIn.ok(pick(b.values.get("app"), "share", "rmtlist", "rmtupload", "upload"));
    }

    /** The keywords searched most, most first. */
    Object hotsearch(BackendStandIn.Request r) {
        List<JsonObject> rows = rows(b.table("keywords"));
        rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("count").getAsInt()).reversed());
        JsonArray words = new JsonArray();
        for (JsonObject o : rows) {
            words.add(o.get("keyword"));
        }
        JsonObject data = new JsonObject();
        data.add("keywords", words);
        return BackendStandIn.ok(data);
    }

    // ---- users ----

    /** name is the login name or the mobile number, pwd the md5 of the password. */
    Object login(BackendStandIn.Request r) {
        String name = r.get("name");
        if (name == null || name.isEmpty() || r.get("pwd") == null || r.get("pwd").isEmpty()) {
            return BackendStandIn.fail("请输入用户名和密码");
        }
        JsonObject user = first(b.where("users", "name", name));
        if (user == null) {
            user = first(b.where("users", "mobile", name));
        }
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!user.get("pwd").getAsString().equalsIgnoreCase(r.get("pwd"))) {
            return BackendStandIn.fail("密码错误");
        }
        user.addProperty("lastlogintime", System.currentTimeMillis() / 1000);
        JsonObject data = new JsonObject();
        data.add("sid", user.get("sid"));
        return BackendStandIn.ok(data);
    }

    JsonObject user(BackendStandIn.Request r) {
        String sid = r.get("sid");
        return sid == null || sid.isEmpty() ? null : first(b.where("users", "sid", sid));
    }

    Object userinfo(BackendStandIn.Request r) {
        JsonObject user = user(r);
        return user == null ? BackendStandIn.fail("用户不存在") : BackendStandIn.ok(pick(user, USER));
    }

    Object userid(BackendStandIn.Request r) {
        JsonObject user = user(r);
        return user == null ? BackendStandIn.fail("用户不存在") : BackendStandIn.ok(pick(user, "uid"));
    }

    Object lastlogintime(BackendStandIn.Request r) {
        JsonObject user = user(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        user.addProperty("lastlogintime", System.currentTimeMillis() / 1000);
        return BackendStandIn.ok(null);
    }

    /** Sends (stores) a 6-digit check number for the phone; the latest one counts. */
    Object phonechecknum(BackendStandIn.Request r) {
        String phone = r.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return BackendStandIn.fail("请输入正确的手机号码");
        }
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
        code.addProperty("time", System.currentTimeMillis() / 1000);
        b.table("smscodes").add(code);
        return BackendStandIn.ok(null);
    }

    Object phoneregister(BackendStandIn.Request r) {
        String name = r.get("name");
        String pwd = r.get("pwd");
        String phone = r.get("phone");
        if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) {
            return BackendStandIn.fail("请输入用户名和密码");
        }
        JsonArray codes = b.where("smscodes", "phone", String.valueOf(phone));
        if (codes.size() == 0 || !codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString().equals(r.get("code"))) {
            return BackendStandIn.fail("验证码错误");
        }
        if (b.where("users", "name", name).size() > 0) {
            return BackendStandIn.fail("用户名已存在");
        }
        if (b.where("users", "mobile", phone).size() > 0) {
            return BackendStandIn.fail("该手机号已注册");
        }
        int uid = 1;
        for (JsonObject o : rows(b.table("users"))) {
            uid = Math.max(uid, o.get("uid").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("sid", md5("user-" + uid + "-" + System.nanoTime()));
        user.addProperty("name", name);
        user.addProperty("pwd", pwd);
        user.addProperty("nick", name);
        user.addProperty("userface", "");
        user.addProperty("groupid", 1);
        user.addProperty("ismobilerz", 1);
        user.addProperty("mobile", phone);
        user.addProperty("sex", "");
        user.addProperty("mail", "");
        user.addProperty("agent", "");
        b.table("users").add(user);
        JsonObject data = new JsonObject();
        data.add("sid", user.get("sid"));
        return BackendStandIn.ok(data);
    }

    // ---- columns and news ----

    /** The column's id and the ids of all columns below it. */
    Set<String> subtree(String lmid) {
        Set<String> ids = new HashSet<>();
        ids.add(lmid);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : rows(b.table("columns"))) {
                if (ids.contains(c.get("parent").getAsString()) && ids.add(c.get("id").getAsString())) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    /** The news of a column and the columns below it, newest first. */
    JsonArray newsOf(String lmid) {
        Set<String> ids = subtree(lmid);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : rows(b.table("news"))) {
            if (ids.contains(n.get("lmid").getAsString())) {
                list.add(n);
            }
        }
        return newest(list);
    }

    static JsonArray newest(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong())
                .thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    static JsonArray flagged(JsonArray rows, String flag, int max) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(rows)) {
            if (o.has(flag) && o.get(flag).getAsInt() == 1 && out.size() < max) {
                out.add(o);
            }
        }
        return out;
    }

    Object indexinfo(BackendStandIn.Request r) {
        String partition = b.values.get("index").get("partition").getAsString();
        JsonArray all = newsOf("0");
        JsonObject data = new JsonObject();
        data.add("banner", pickAll(flagged(all, "banner", 5), BANNER));
        data.add("moduler", pickAll(b.table("modules"), COL));
        data.add("scroll", pickAll(flagged(all, "head", 5), SCROLL));
        JsonObject part = new JsonObject();
        part.addProperty("id", Integer.parseInt(partition));
        part.add("items", pickAll(BackendStandIn.after(newsOf(partition), null, PAGE_SIZE), NEWS));
        JsonObject wrap = new JsonObject();
        wrap.add("partition", part);
        JsonArray partitions = new JsonArray();
        partitions.add(wrap);
        data.add("partitions", partitions);
        return BackendStandIn.ok(data);
    }

    /** The next page of a column's news after the last id the app holds (lmid, id). */
    Object more(BackendStandIn.Request r) {
        String lmid = r.get("lmid");
        if (lmid == null || b.byId("columns", lmid) == null) {
            return BackendStandIn.fail("栏目不存在");
        }
        return BackendStandIn.ok(pickAll(BackendStandIn.after(newsOf(lmid), r.get("id"), PAGE_SIZE), NEWS));
    }

    /** A column's sub-columns; its first page of news when haslist=1, its banner when hasbanner=1. */
    Object sublmlist(BackendStandIn.Request r) {
        return columnPage(r, "1".equals(r.get("haslist")));
    }

    /** A column's first page of news (and its banner when hasbanner=1). */
    Object lminfolist(BackendStandIn.Request r) {
        return columnPage(r, true);
    }

    Object columnPage(BackendStandIn.Request r, boolean items) {
        String lmid = r.get("lmid");
        if (lmid == null || b.byId("columns", lmid) == null) {
            return BackendStandIn.fail("栏目不存在");
        }
        JsonArray news = newsOf(lmid);
        JsonObject data = new JsonObject();
        data.add("lmlist", pickAll(b.where("columns", "parent", lmid), LM));
        if (items) {
            data.add("items", pickAll(BackendStandIn.after(news, null, PAGE_SIZE), NEWS));
        }
        if ("1".equals(r.get("hasbanner"))) {
            data.add("banner", pickAll(flagged(news, "banner", 5), BANNER));
        }
        return BackendStandIn.ok(data);
    }

    Object newsdetail(BackendStandIn.Request r) {
        JsonObject n = b.byId("news", String.valueOf(r.get("id")));
        if (n == null) {
            return BackendStandIn.fail("内容不存在");
        }
        JsonObject d = pick(n, "id", "title", "imgs", "des", "copyfrom", "hits", "time", "content", "mediaurl", "mtype", "ctype", "turnurl", "cancomment");
        if (n.has("imgs") && n.getAsJsonArray("imgs").size() > 0) {
            d.add("img", n.getAsJsonArray("imgs").get(0));
        }
        // the summary is always sent (empty when the item has none): the share sheet reads it
        d.addProperty("des", n.has("des") ? n.get("des").getAsString() : "");
        d.addProperty("comment", b.where("comments", "newsid", n.get("id").getAsString()).size());
        return BackendStandIn.ok(d);
    }

    /** Counts a view of a news item and, for a signed-in user, records it in the user's history. */
    Object viewnews(BackendStandIn.Request r) {
        JsonObject n = b.byId("news", String.valueOf(r.get("id")));
        if (n == null) {
            return BackendStandIn.fail("内容不存在");
        }
        n.addProperty("hits", (n.has("hits") ? n.get("hits").getAsInt() : 0) + 1);
        JsonObject user = user(r);
        if (user != null) {
            JsonObject view = new JsonObject();
            view.addProperty("id", b.nextId("views"));
            view.add("sid", user.get("sid"));
            view.add("newsid", n.get("id"));
            view.addProperty("time", System.currentTimeMillis() / 1000);
            b.table("views").add(view);
        }
        return BackendStandIn.ok(null);
    }

    // ---- helpers ----

    String app(String key) {
        return b.values.get("app").get(key).getAsString();
    }

    static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject first(JsonArray rows) {
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** The given fields of a row (the bean's fields; internal ones such as pwd stay behind). */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                o.add(f, row.get(f));
            }
        }
        return o;
    }

    JsonArray pickAll(JsonArray rows, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(rows)) {
            out.add(pick(o, fields));
        }
        return out;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RC4 of the UTF-8 text, as lower-case hex: the format the app's RC4Util reads. */
    static String rc4Hex(String text, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        StringBuilder hex = new StringBuilder();
        int x = 0;
        int y = 0;
        for (byte c : text.getBytes(StandardCharsets.UTF_8)) {
            x = (x + 1) & 0xff;
            y = (y + s[x]) & 0xff;
            int t = s[x];
            s[x] = s[y];
            s[y] = t;
            hex.append(String.format("%02x", (c ^ s[(s[x] + s[y]) & 0xff]) & 0xff));
        }
        return hex.toString();
    }
}
