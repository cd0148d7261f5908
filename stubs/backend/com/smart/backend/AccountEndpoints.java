// Stand-in for the backend's account interfaces: third-party logins (QQ, Weibo, WeChat and the
// Weibo/WeChat open APIs the app asks for the account), phone binding, forgotten password, the
// agreements, the personal information, the user's lists (favourites, comments, likes, history),
// the daily sign-in and the volunteer profile. Answers are computed from the request and the data
// (seed.json, seed-account.json); writes are stored and shown back.
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

class AccountEndpoints {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** The points a day's sign-in earns. */
    static final int SIGN_POINTS = 5;

    private final BackendStandIn b;
    private final Endpoints e;

    private AccountEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-account.json");
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        AccountEndpoints a = new AccountEndpoints(b, e);
        // login by other accounts
        e.api("user/qqlogin", r -> a.otherLogin(r, "qqopenid"));
        e.api("user/sinalogin", r -> a.otherLogin(r, "sinaid"));
        e.api("user/wxlogin", r -> a.otherLogin(r, "wxopenid"));
        b.route("2/account/get_uid.json", a::weiboUid);
        b.route("2/users/show.json", a::weiboUser);
        b.route("sns/oauth2/access_token", a::weixinToken);
        b.route("sns/userinfo", a::weixinUser);
        // phone, password, agreements
        e.api("user/validphone", a::validphone);
        e.api("User/forgetpwd", a::forgetpwd);
        e.api("User/checkcode", a::checkcode);
        e.api("user/updatepwdnew", a::updatepwdnew);
        // personal information
        e.api("user/updatepwd", a::updatepwd);
        e.api("user/updateinfo", a::updateinfo);
        e.api("user/cancellation", a::cancellation);
        e.api("subsys/agent/useragent", a::useragent);
        e.api("ApiUps/userface", a::userface);
        // the user's lists
        a.list("favorite", "fav", "favorites");
        a.list("comment", "comment", "comments");
        a.list("digg", "digg", "diggs");
        a.list("view", "view", "views");
        // daily sign-in
        e.api("user/usersignlist", a::usersignlist);
        e.api("user/usersign", a::usersign);
        // volunteer profile
        e.api("era/volunteer/getvolunteerinfo", a::volunteerinfo);
        e.api("era/volunteer/updatevolunteer", a::updatevolunteer);
        e.api("era/volunteer/getorglist", r -> BackendStandIn.ok(e.pickAll(b.table("orgs"), "id", "name", "description")));
        e.api("era/volunteer/gettownlist", r -> BackendStandIn.ok(e.pickAll(b.table("towns"), "name", "village")));
    }

    // ---- login by other accounts ----

    /** Finds the user bound to the other account's id (field), or stores a new one, not yet phone-verified. */
    Object otherLogin(BackendStandIn.Request r, String field) {
        String openid = r.get(field);
        if (openid == null || openid.isEmpty()) {
            return BackendStandIn.fail("授权失败，请重试");
        }
        JsonObject user = Endpoints.first(b.where("users", field, openid));
        if (user == null) {
            user = newUser(field + "_" + openid, "", r.get("nickname"), "");
            user.addProperty(field, openid);
            user.addProperty("userface", String.valueOf(r.get("icon")));
        }
        user.addProperty("lastlogintime", System.currentTimeMillis() / 1000);
        JsonObject data = new JsonObject();
        data.add("sid", user.get("sid"));
        return BackendStandIn.ok(data);
    }

    JsonObject newUser(String name, String pwd, String nick, String phone) {
        int uid = 1;
        for (JsonObject o : Endpoints.rows(b.table("users"))) {
            uid = Math.max(uid, o.get("uid").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("sid", Endpoints.md5("user-" + uid + "-" + System.nanoTime()));
        user.addProperty("name", name);
        user.addProperty("pwd", pwd);
        user.addProperty("nick", nick == null || nick.isEmpty() ? name : nick);
        user.addProperty("userface", "");
        user.addProperty("groupid", 1);
        user.addProperty("ismobilerz", phone.isEmpty() ? 0 : 1);
        user.addProperty("mobile", phone);
        user.addProperty("sex", "");
        user.addProperty("mail", "");
        user.addProperty("agent", "");
        b.table("users").add(user);
        return user;
    }

    /** Weibo open API: the uid of the account an access token was issued for. */
    Object weiboUid(BackendStandIn.Request r) {
        JsonObject account = Endpoints.first(b.where("weiboaccounts", "token", String.valueOf(r.get("access_token"))));
        if (account == null) {
            // Weibo's own error replies also carry error_code and request beside error; here only
            // error is given.
            return error("invalid_access_token");
        }
        return Endpoints.pick(account, "uid");
    }

    Object weiboUser(BackendStandIn.Request r) {
        JsonObject account = Endpoints.first(b.where("weiboaccounts", "token", String.valueOf(r.get("access_token"))));
        if (account == null || !account.get("uid").getAsString().equals(r.get("uid"))) {
            return error("invalid_access_token");
        }
        // Weibo's users/show reply holds many more fields, such as screen_name; here only id, name
        // and profile_image_url.
        JsonObject o = Endpoints.pick(account, "name", "profile_image_url");
        o.addProperty("id", account.get("uid").getAsLong());
        return o;
    }

    /** WeChat open API: an access token and openid for the code the WeChat app handed back. */
    Object weixinToken(BackendStandIn.Request r) {
        JsonObject account = Endpoints.first(b.where("weixinaccounts", "code", String.valueOf(r.get("code"))));
        // WeChat also requires appid and secret and accepts each code only once; this stub ignores
        // both and lets a code be reused.
        if (account == null || !"authorization_code".equals(r.get("grant_type"))) {
            JsonObject err = new JsonObject();
            err.addProperty("errcode", 40029);
            err.addProperty("errmsg", "invalid code");
            return err;
        }
        // WeChat's reply also carries refresh_token and scope; here only access_token, openid and
        // expires_in.
        JsonObject o = Endpoints.pick(account, "access_token", "openid");
        o.addProperty("expires_in", 7200);
        return o;
    }

    Object weixinUser(BackendStandIn.Request r) {
        JsonObject account = Endpoints.first(b.where("weixinaccounts", "access_token", String.valueOf(r.get("access_token"))));
        if (account == null || !account.get("openid").getAsString().equals(r.get("openid"))) {
            JsonObject err = new JsonObject();
            err.addProperty("errcode", 40001);
            err.addProperty("errmsg", "invalid credential");
            return err;
        }
        // WeChat's userinfo also returns fields such as sex, province, city, country and
        // privilege; here only these three.
        return Endpoints.pick(account, "openid", "nickname", "headimgurl");
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    // ---- phone, password ----

    /** The latest check number sent to the phone equals the code. */
    boolean codeOk(String phone, String code) {
        JsonArray codes = b.where("smscodes", "phone", String.valueOf(phone));
        return codes.size() > 0 && codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString().equals(code);
    }

    /** Binds a phone to the signed-in user once the code sent to it is given back. */
    Object validphone(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        String phone = r.get("phone");
        if (!codeOk(phone, r.get("code"))) {
            return BackendStandIn.fail("验证码错误");
        }
        for (JsonObject o : Endpoints.rows(b.where("users", "mobile", phone))) {
            if (o != user) {
                return BackendStandIn.fail("该手机号已绑定其他账号");
            }
        }
        user.addProperty("mobile", phone);
        user.addProperty("ismobilerz", 1);
        return BackendStandIn.ok(null);
    }

    JsonObject byLoginName(String name) {
        JsonObject user = Endpoints.first(b.where("users", "name", String.valueOf(name)));
        return user != null ? user : Endpoints.first(b.where("users", "mobile", String.valueOf(name)));
    }

    /** Sends a check number to the phone bound to the login name. */
    Object forgetpwd(BackendStandIn.Request r) {
        JsonObject user = byLoginName(r.get("loginname"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!user.get("mobile").getAsString().equals(r.get("mobile"))) {
            return BackendStandIn.fail("手机号与账号不匹配");
        }
        JsonObject code = new JsonObject();
        code.addProperty("phone", r.get("mobile"));
        code.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
        code.addProperty("time", System.currentTimeMillis() / 1000);
        b.table("smscodes").add(code);
        return BackendStandIn.ok(null);
    }

    Object checkcode(BackendStandIn.Request r) {
        JsonObject user = byLoginName(r.get("loginname"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!user.get("mobile").getAsString().equals(r.get("mobile")) || !codeOk(r.get("mobile"), r.get("code"))) {
            return BackendStandIn.fail("验证码错误");
        }
        return BackendStandIn.ok(null);
    }

    /** A new password (md5) for the login name, with the code sent to its phone. */
    Object updatepwdnew(BackendStandIn.Request r) {
        JsonObject user = byLoginName(r.get("loginname"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!codeOk(user.get("mobile").getAsString(), r.get("code"))) {
            return BackendStandIn.fail("验证码错误");
        }
        if (r.get("pwd") == null || r.get("pwd").isEmpty()) {
            return BackendStandIn.fail("密码不能为空");
        }
        user.addProperty("pwd", r.get("pwd"));
        return BackendStandIn.ok(null);
    }

    // ---- personal information ----

    Object updatepwd(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!user.get("pwd").getAsString().equalsIgnoreCase(String.valueOf(r.get("oldpwd")))) {
            return BackendStandIn.fail("原密码错误");
        }
        user.addProperty("pwd", r.get("newpwd"));
        return BackendStandIn.ok(null);
    }

    /** type 1 nick name, 2 sex, 3 head image. */
    Object updateinfo(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        String value = r.get("value");
        if (value == null || value.isEmpty()) {
            return BackendStandIn.fail("内容不能为空");
        }
        String field = "1".equals(r.get("type")) ? "nick" : "2".equals(r.get("type")) ? "sex" : "3".equals(r.get("type")) ? "userface" : null;
        if (field == null) {
            return BackendStandIn.fail("参数错误");
        }
        user.addProperty(field, value);
        return BackendStandIn.ok(null);
    }

    Object cancellation(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        b.table("users").remove(user);
        return BackendStandIn.ok(null);
    }

    /** The referrer: a user's name or phone other than one's own, set once. */
    Object useragent(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!user.get("agent").getAsString().isEmpty()) {
            return BackendStandIn.fail("已填写推荐人");
        }
        JsonObject agent = byLoginName(r.get("agent"));
        if (agent == null || agent == user) {
            return BackendStandIn.fail("推荐人不存在");
        }
        user.addProperty("agent", r.get("agent"));
        return BackendStandIn.ok(null);
    }

    /** Stores the uploaded head image; img is the address shown, imgshow the value stored on the user. */
    Object userface(BackendStandIn.Request r) {
        if (!r.files.containsKey("onefile0")) {
            return BackendStandIn.fail("上传失败");
        }
        int id = b.nextId("uploads");
        JsonObject upload = new JsonObject();
        upload.addProperty("id", id);
        upload.addProperty("name", r.fileNames.get("onefile0"));
        upload.addProperty("size", r.files.get("onefile0").length);
        upload.addProperty("url", "{base}/img/upload-face" + id + ".png");
        b.table("uploads").add(upload);
        JsonObject data = new JsonObject();
        data.add("img", upload.get("url"));
        data.add("imgshow", upload.get("url"));
        return BackendStandIn.ok(data);
    }

    // ---- the user's lists: rows {id, sid, newsid, time} (comments also content, verify) ----

    /** get{my}{name}, get{my}{name}more, delete{del}, clear{del} over one table. */
    void list(String name, String del, String table) {
        e.api("user/getmy" + name, r -> mine(r, table, null));
        e.api("user/getmy" + name + "more", r -> mine(r, table, r.get("id")));
        e.api("user/delete" + del, r -> delete(r, table, new HashSet<>(Arrays.asList(String.valueOf(r.get("id")).split(",")))));
        e.api("user/clear" + del, r -> delete(r, table, null));
    }

    Object mine(BackendStandIn.Request r, String table, String lastId) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        List<JsonObject> rows = Endpoints.rows(b.where(table, "sid", user.get("sid").getAsString()));
        // the news ones: the tables also hold rows of live channels, circle posts and local life
        rows.removeIf(row -> !row.has("newsid") || row.has("kind") && !"news".equals(row.get("kind").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject row : Endpoints.rows(BackendStandIn.after(Endpoints.newest(rows), lastId, Endpoints.PAGE_SIZE))) {
            out.add(collect(row, user, table));
        }
        return BackendStandIn.ok(out);
    }

    /**
     * A row as CollectList.Collect: the news it is about, its likes, and whether the user liked it
     * (for a comment: the comment's own likes, kept on the comment as diggs).
     */
    JsonObject collect(JsonObject row, JsonObject user, String table) {
        JsonObject news = b.byId("news", row.get("newsid").getAsString());
        JsonObject c = new JsonObject();
        c.add("id", row.get("id"));
        c.add("targetid", row.get("newsid"));
        c.addProperty("typeid", 0);
        c.add("time", row.get("time"));
        if (news != null) {
            c.add("ctype", news.get("ctype"));
            c.add("title", news.get("title"));
            c.add("targetimgs", news.has("imgs") ? news.get("imgs") : new JsonArray());
            c.add("content", row.has("content") ? row.get("content") : news.get("des"));
        }
        if (row.has("verify")) {
            c.add("verify", row.get("verify"));
        }
        String newsid = row.get("newsid").getAsString();
        if ("comments".equals(table)) {
            c.addProperty("diggs", row.has("diggs") ? row.get("diggs").getAsInt() : 0);
            c.addProperty("isdigg", 0);
            return c;
        }
        c.addProperty("diggs", b.where("diggs", "newsid", newsid).size());
        c.addProperty("isdigg", liked(user, newsid) == null ? 0 : 1);
        return c;
    }

    JsonObject liked(JsonObject user, String newsid) {
        for (JsonObject d : Endpoints.rows(b.where("diggs", "newsid", newsid))) {
            if (d.get("sid").getAsString().equals(user.get("sid").getAsString())) {
                return d;
            }
        }
        return null;
    }

    /** Deletes the user's rows with these ids (all of them when ids is null). */
    Object delete(BackendStandIn.Request r, String table, Set<String> ids) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        List<JsonElement> gone = new ArrayList<>();
        for (JsonObject row : Endpoints.rows(b.where(table, "sid", user.get("sid").getAsString()))) {
            if (ids == null || ids.contains(row.get("id").getAsString())) {
                gone.add(row);
            }
        }
        if (gone.isEmpty()) {
            return BackendStandIn.fail("没有可删除的内容");
        }
        gone.forEach(b.table(table)::remove);
        return BackendStandIn.ok(null);
    }

    // ---- daily sign-in: rows {sid, signtime} ----

    static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate();
    }

    /** The user's sign-ins in the month asked for (year, moth). */
    Object usersignlist(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        int year = r.getInt("year", 0);
        int month = r.getInt("moth", 0);
        JsonArray out = new JsonArray();
        for (JsonObject s : Endpoints.rows(b.where("signs", "sid", user.get("sid").getAsString()))) {
            LocalDate d = day(s.get("signtime").getAsLong());
            if (d.getYear() == year && d.getMonthValue() == month) {
                out.add(Endpoints.pick(s, "signtime"));
            }
        }
        return BackendStandIn.ok(out);
    }

    /** Signs today in, once a day. */
    Object usersign(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject s : Endpoints.rows(b.where("signs", "sid", user.get("sid").getAsString()))) {
            if (day(s.get("signtime").getAsLong()).equals(day(now))) {
                return BackendStandIn.fail("今天已经签到过了");
            }
        }
        JsonObject sign = new JsonObject();
        sign.add("sid", user.get("sid"));
        sign.addProperty("signtime", now);
        b.table("signs").add(sign);
        CreditEndpoints.add(b, user, SIGN_POINTS, "每日签到");
        return BackendStandIn.ok(null);
    }

    // ---- volunteer profile: rows of volunteers keyed by uid ----

    JsonObject volunteer(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        return user == null ? null : Endpoints.first(b.where("volunteers", "uid", user.get("uid").getAsString()));
    }

    Object volunteerinfo(BackendStandIn.Request r) {
        JsonObject v = volunteer(r);
        if (v == null) {
            return BackendStandIn.fail("您还不是志愿者");
        }
        JsonObject data = Endpoints.pick(v, "name", "sex", "mobile", "address", "cyzk", "zzmm", "xl", "certcode");
        JsonObject org = b.byId("orgs", v.get("orgid").getAsString());
        data.addProperty("orgname", org == null ? "" : org.get("name").getAsString());
        return BackendStandIn.ok(data);
    }

    /** type 1 phone, 2 address, 3 organisation id. */
    Object updatevolunteer(BackendStandIn.Request r) {
        JsonObject v = volunteer(r);
        if (v == null) {
            return BackendStandIn.fail("您还不是志愿者");
        }
        String value = r.get("value");
        if (value == null || value.isEmpty()) {
            return BackendStandIn.fail("内容不能为空");
        }
        switch (String.valueOf(r.get("type"))) {
            case "1":
                if (!value.matches("1\\d{10}")) {
                    return BackendStandIn.fail("请输入正确的手机号码");
                }
                v.addProperty("mobile", value);
                break;
            case "2":
                v.addProperty("address", value);
                break;
            case "3":
                if (b.byId("orgs", value) == null) {
                    return BackendStandIn.fail("组织不存在");
                }
                v.addProperty("orgid", Integer.parseInt(value));
                break;
            default:
                return BackendStandIn.fail("参数错误");
        }
        return BackendStandIn.ok(null);
    }
}
