// Stand-in for the backend's points interfaces: the balance and records of the one points ledger
// (table "credits": id, uid, credit (+ earned, - spent), title, addtime) that reading, commenting,
// sharing, signing in and volunteering write to, and the two points shops (the app's, under
// subsys/integral, and the civilisation centre's, under era/integral): pick-up sites, goods,
// exchanges (points and stock checked, points spent, stock lowered, the record stored) and records.
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class CreditEndpoints {

    static final String[] GOOD = {"id", "name", "imgs", "cost", "num"};
    static final String[] GOODINFO = {"id", "name", "imgs", "description", "cost", "num", "endtime"};
    static final String[] RECORD = {"id", "name", "imgs", "num", "value", "status", "type", "gettime", "addtime", "endtime", "virtuals"};

    private final BackendStandIn b;
    private final Endpoints e;
    /** The shop the paths belong to: "subsys" or "era". */
    private final String shop;

    private CreditEndpoints(BackendStandIn b, Endpoints e, String shop) {
        this.b = b;
        this.e = e;
        this.shop = shop;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-credit.json");
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        for (String shop : new String[]{"subsys", "era"}) {
            CreditEndpoints c = new CreditEndpoints(b, e, shop);
            String p = shop + "/integral/";
            e.api(p + "getuserintegral", c::userintegral);
            e.api(p + "getintegralrecord", c::records);
            e.api(p + "getintegralrecordmore", c::records);
            e.api(p + "getsite", r -> BackendStandIn.ok(e.pickAll(b.where("creditsites", "shop", shop), "id", "name", "address")));
            e.api(p + "getgoodlist", c::goods);
            e.api(p + "getgoodlistmore", c::goods);
            e.api(p + "getgoodinfo", c::goodinfo);
            e.api(p + "exchange", c::exchange);
            e.api(p + "myexchangelist", c::exchanges);
            e.api(p + "myexchangelistmore", c::exchanges);
        }
    }

    /** Writes a row to the points ledger: + earned, - spent. */
    static void add(BackendStandIn b, JsonObject user, int credit, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId("credits"));
        row.add("uid", user.get("uid"));
        row.addProperty("credit", credit);
        row.addProperty("title", title);
        row.addProperty("addtime", System.currentTimeMillis() / 1000);
        b.table("credits").add(row);
    }

    /** The user's ledger rows, newest first. */
    List<JsonObject> ledger(JsonObject user) {
        List<JsonObject> rows = Endpoints.rows(b.where("credits", "uid", user.get("uid").getAsString()));
        rows.sort((x, y) -> x.get("addtime").getAsLong() != y.get("addtime").getAsLong()
                ? Long.compare(y.get("addtime").getAsLong(), x.get("addtime").getAsLong())
                : Integer.compare(y.get("id").getAsInt(), x.get("id").getAsInt()));
        return rows;
    }

    int balance(JsonObject user) {
        int sum = 0;
        for (JsonObject row : ledger(user)) {
            sum += row.get("credit").getAsInt();
        }
        return sum;
    }

    /** A page of the user's records (type 0 all, 1 earned, 2 spent), after the record id sent, as the beans read them. */
    JsonArray page(JsonObject user, int type, String lastId) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : ledger(user)) {
            int credit = row.get("credit").getAsInt();
            if (type == 0 || (type == 1) == (credit > 0)) {
                JsonObject o = new JsonObject();
                o.add("id", row.get("id"));
                o.add("description", row.get("title"));
                o.add("time", row.get("addtime"));
                o.addProperty("type", credit > 0 ? "get" : "use");
                o.addProperty("value", Math.abs(credit));
                rows.add(o);
            }
        }
        return BackendStandIn.after(rows, lastId, Endpoints.PAGE_SIZE);
    }

    Object userintegral(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject d = new JsonObject();
        d.addProperty("integral", balance(user));
        d.add("records", page(user, 0, null));
        return BackendStandIn.ok(d);
    }

    Object records(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        return BackendStandIn.ok(page(user, r.getInt("type", 0), r.get("id")));
    }

    /** The site of a goods row, if it belongs to this shop. */
    JsonObject site(JsonObject good) {
        JsonObject site = b.byId("creditsites", good.get("siteid").getAsString());
        return site != null && site.get("shop").getAsString().equals(shop) ? site : null;
    }

    /** The goods of a site, page by page after the last goods id sent. */
    Object goods(BackendStandIn.Request r) {
        JsonObject site = b.byId("creditsites", String.valueOf(r.get("siteid")));
        if (site == null || !site.get("shop").getAsString().equals(shop)) {
            return BackendStandIn.fail("站点不存在");
        }
        JsonArray goods = b.where("creditgoods", "siteid", site.get("id").getAsString());
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(goods, r.get("id"), Endpoints.PAGE_SIZE), GOOD));
    }

    Object goodinfo(BackendStandIn.Request r) {
        JsonObject good = b.byId("creditgoods", String.valueOf(r.get("gid")));
        if (good == null || site(good) == null) {
            return BackendStandIn.fail("商品不存在");
        }
        return BackendStandIn.ok(Endpoints.pick(good, GOODINFO));
    }

    /** Exchanges num of a goods: stock and points checked, points spent, stock lowered, the record stored. */
    Object exchange(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        JsonObject good = b.byId("creditgoods", String.valueOf(r.get("goodid")));
        if (good == null || site(good) == null) {
            return BackendStandIn.fail("商品不存在");
        }
        int num = r.getInt("num", 0);
        long now = System.currentTimeMillis() / 1000;
        if (num < 1) {
            return BackendStandIn.fail("请选择兑换数量");
        }
        if (good.get("endtime").getAsLong() < now) {
            return BackendStandIn.fail("兑换已截止");
        }
        int stock = good.get("num").getAsInt();
        if (stock < num) {
            return BackendStandIn.fail(stock == 0 ? "商品已兑完" : "库存不足，剩余" + stock + "件");
        }
        int cost = good.get("cost").getAsInt() * num;
        int balance = balance(user);
        if (balance < cost) {
            return BackendStandIn.fail("积分不足，需要" + cost + "积分，可用" + balance + "积分");
        }
        add(b, user, -cost, "兑换" + good.get("name").getAsString() + "x" + num);
        good.addProperty("num", stock - num);
        JsonObject x = new JsonObject();
        x.addProperty("id", b.nextId("creditexchanges"));
        x.add("uid", user.get("uid"));
        x.addProperty("shop", shop);
        x.add("goodid", good.get("id"));
        x.add("name", good.get("name"));
        x.add("imgs", good.get("imgs"));
        x.addProperty("num", num);
        x.addProperty("value", cost);
        x.add("type", good.get("type"));
        x.addProperty("addtime", now);
        x.add("endtime", good.get("endtime"));
        boolean virtual = "virtual".equals(good.get("type").getAsString());
        // a virtual goods is handed over at once, as its codes; an entity one waits to be fetched at the site
        x.addProperty("status", virtual ? 1 : 0);
        x.addProperty("gettime", 0);
        JsonArray codes = new JsonArray();
        Random random = new Random();
        for (int i = 0; virtual && i < num; i++) {
            codes.add(String.format("%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000)));
        }
        x.add("virtuals", codes);
        b.table("creditexchanges").add(x);
        JsonObject d = new JsonObject();
        d.addProperty("count", stock - num);
        return BackendStandIn.ok(d);
    }

    /** The user's exchanges in this shop, newest first, after the record id sent. */
    Object exchanges(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject x : Endpoints.rows(b.where("creditexchanges", "uid", user.get("uid").getAsString()))) {
            if (x.get("shop").getAsString().equals(shop)) {
                mine.add(0, x);
            }
        }
        JsonArray rows = new JsonArray();
        mine.forEach(rows::add);
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(rows, r.get("id"), Endpoints.PAGE_SIZE), RECORD));
    }
}
