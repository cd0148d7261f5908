// Stand-in for the interfaces of the start, the main screen, search, the personal menu's own rows and
// the statistics server: each answer computed from the request and the data (seed.json, seed-main.json).
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class MainEndpoints {

    private final BackendStandIn b;
    private final Endpoints e;

    private MainEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        try {
            b.load("seed-main.json");
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        MainEndpoints m = new MainEndpoints(b, e);
        e.api("news/searchinfolist", m::search);
        e.api("news/searchinfomore", m::searchMore);
        e.api("subsys/moduler/getmultilist", m::multilist);
        e.api("app/getappversion", m::appversion);
        e.api("user/getuseragreement", r -> m.agreement("agreement"));
        e.api("user/getuserprivacy", r -> m.agreement("privacy"));
        // the statistics server (StatisticsMethod through NetUtils): its own answer shape, no api token
        b.route("api/log/addUserOperateLog", m::operateLog);
    }

    // ---- search ----

    /** The news whose title or summary holds the key, newest first; counts the key as searched. */
    JsonArray found(String key) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : Endpoints.rows(b.table("news"))) {
            if (n.get("title").getAsString().contains(key) || (n.has("des") && n.get("des").getAsString().contains(key))) {
                hits.add(n);
            }
        }
        return Endpoints.newest(hits);
    }

    Object search(BackendStandIn.Request r) {
        String key = r.get("key") == null ? "" : r.get("key").trim();
        if (key.isEmpty()) {
            return BackendStandIn.fail("请输入搜索内容");
        }
        JsonObject word = Endpoints.first(b.where("keywords", "keyword", key));
        if (word == null) {
            word = new JsonObject();
            word.addProperty("keyword", key);
            word.addProperty("count", 0);
            b.table("keywords").add(word);
        }
        word.addProperty("count", word.get("count").getAsInt() + 1);
        JsonArray hits = found(key);
        if (hits.size() == 0) {
            return BackendStandIn.fail("没有找到相关内容");
        }
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(hits, null, Endpoints.PAGE_SIZE), Endpoints.NEWS));
    }

    /** The next page of hits after the last id the app holds (key, id). */
    Object searchMore(BackendStandIn.Request r) {
        String key = r.get("key") == null ? "" : r.get("key").trim();
        if (key.isEmpty()) {
            return BackendStandIn.fail("请输入搜索内容");
        }
        return BackendStandIn.ok(e.pickAll(BackendStandIn.after(found(key), r.get("id"), Endpoints.PAGE_SIZE), Endpoints.NEWS));
    }

    // ---- 政务 tab ----

    /** The service modules in their order, each with its entries. */
    Object multilist(BackendStandIn.Request r) {
        List<JsonObject> modules = Endpoints.rows(b.table("servicemodules"));
        modules.sort((x, y) -> Integer.compare(x.get("sort").getAsInt(), y.get("sort").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject module : modules) {
            JsonObject info = new JsonObject();
            info.add("module", Endpoints.pick(module, "name"));
            info.add("items", e.pickAll(b.where("serviceitems", "moduleid", module.get("id").getAsString()),
                    "type", "icon", "content", "name", "style", "hasbanner"));
            data.add(info);
        }
        return BackendStandIn.ok(data);
    }

    // ---- the personal menu ----

    /** The latest release for the platform asked (type). */
    Object appversion(BackendStandIn.Request r) {
        String type = r.get("type") == null ? "" : r.get("type").toLowerCase(Locale.ROOT);
        JsonObject latest = null;
        for (JsonObject v : Endpoints.rows(b.where("appversions", "type", type))) {
            if (latest == null || v.get("versioncode").getAsInt() > latest.get("versioncode").getAsInt()) {
                latest = v;
            }
        }
        return latest == null ? BackendStandIn.fail("没有该平台的版本") : BackendStandIn.ok(Endpoints.pick(latest, "versioncode", "versionname", "des", "url"));
    }

    Object agreement(String key) {
        JsonElement text = b.values.get("agreements").get(key);
        return text == null ? BackendStandIn.fail("暂无内容") : BackendStandIn.ok(text.getAsString());
    }

    // ---- statistics ----

    /** Stores one operation log {type, logDetail}; a log without type or detail is refused. */
    Object operateLog(BackendStandIn.Request r) {
        JsonObject answer = new JsonObject();
        String type = r.get("type");
        String detail = r.get("logDetail");
        if (type == null || detail == null) {
            answer.addProperty("code", 400);
            answer.addProperty("msg", "type和logDetail不能为空");
            return answer;
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", b.nextId("statlogs"));
        log.addProperty("type", Integer.parseInt(type));
        log.add("logDetail", new JsonParser().parse(detail));
        log.addProperty("time", System.currentTimeMillis() / 1000);
        b.table("statlogs").add(log);
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        return answer;
    }
}
