// Stand-in for the app's backend: the upload interfaces (files to the upload server, tip-offs to the
// media server) and the posts written with uploaded pictures or a video (circle posts, help
// requests). Files sent are kept and served back under this stand-in's URL.
package com.smart.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UploadEndpoints {

    static final String[] BAOLIAO = {"id", "title", "content", "attachlist"};
    static final String[] CLASS = {"id", "name"};

    private final BackendStandIn b;
    private final Endpoints e;
    /** The bytes of every file stored, by the id of its row in table "uploads". */
    public final Map<Integer, byte[]> files = new HashMap<>();

    private UploadEndpoints(BackendStandIn b, Endpoints e) {
        this.b = b;
        this.e = e;
    }

    static void register(BackendStandIn b, Endpoints e) {
        UploadEndpoints u = new UploadEndpoints(b, e);
        try {
            b.load("seed-upload.json");
        } catch (java.io.IOException x) {
            throw new IllegalStateException(x);
        }
        e.api("ApiUps/zone", u::zone);
        e.api("ApiUps/eracaudio", u::zone);
        b.route("uploads/file", u::file);
        b.route("Api/Ugc/manuscript_add_ugc", u::addUgc);
        e.api("FmpApi/Ugc/my_ugc", u::myUgc);
        e.api("subsys/zone/publishzone", u::publishzone);
        e.api("subsys/help/publishhelp", u::publishhelp);
        e.api("subsys/help/getclasslist", r -> BackendStandIn.ok(e.pickAll(b.table("helpclasses"), CLASS)));
    }

    // ---- files ----

    /** Stores a file sent and gives back the row: id, name, size, type (3 audio, 2 video, 1 picture), furl. */
    JsonObject store(String name, byte[] bytes) {
        int id = b.nextId("uploads");
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("size", bytes.length);
        row.addProperty("type", kind(name));
        // the name goes with the address: the app tells audio and video by the ending of the address
        row.addProperty("furl", "{base}/uploads/file?id=" + id + "&name=" + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8));
        b.table("uploads").add(row);
        files.put(id, bytes);
        return row;
    }

    static int kind(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (List.of("amr", "mp3", "m4a", "aac", "wav").contains(ext)) {
            return 3;
        }
        return List.of("mp4", "3gp", "mov", "avi", "mkv").contains(ext) ? 2 : 1;
    }

    /** The file parts, in the order of their names: onefile, onefile1 ... onefile9. */
    static List<String> parts(BackendStandIn.Request r) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            String name = i == 0 ? "onefile" : "onefile" + i;
            if (r.files.containsKey(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** ApiUps/zone: every file part stored; data names each part with its furl and type. */
    Object zone(BackendStandIn.Request r) {
        List<String> names = parts(r);
        if (names.isEmpty()) {
            return BackendStandIn.fail("请选择要上传的文件");
        }
        JsonObject data = new JsonObject();
        for (String name : names) {
            data.add(name, Endpoints.pick(store(r.fileNames.get(name), r.files.get(name)), "furl", "type"));
        }
        return BackendStandIn.ok(data);
    }

    /** uploads/file?id=N: the bytes stored. */
    Object file(BackendStandIn.Request r) {
        byte[] bytes = files.get(r.getInt("id", -1));
        return bytes == null ? BackendStandIn.fail("文件不存在") : bytes;
    }

    // ---- tip-offs ----

    /** A tip-off: sid, title, message and its files (a video first, or pictures); no api token. */
    Object addUgc(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        String message = r.get("message") == null ? "" : r.get("message").trim();
        if (message.isEmpty()) {
            return BackendStandIn.fail("请输入爆料内容");
        }
        JsonArray attach = new JsonArray();
        for (String name : parts(r)) {
            JsonObject stored = store(r.fileNames.get(name), r.files.get(name));
            JsonObject a = new JsonObject();
            a.addProperty("filetype", stored.get("type").getAsInt() == 2 ? "video" : "img");
            a.add("filepath", stored.get("furl"));
            attach.add(a);
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId("baoliao"));
        row.add("sid", user.get("sid"));
        row.addProperty("title", r.get("title") == null ? "" : r.get("title").trim());
        row.addProperty("content", message);
        row.add("attachlist", attach);
        row.addProperty("time", System.currentTimeMillis() / 1000);
        b.table("baoliao").add(row);
        return BackendStandIn.ok(null);
    }

    /** The signed-in user's tip-offs, newest first, 8 a page after the id sent. */
    Object myUgc(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        if (user == null) {
            return BackendStandIn.fail("请先登录");
        }
        List<JsonObject> mine = Endpoints.rows(b.where("baoliao", "sid", user.get("sid").getAsString()));
        Collections.reverse(mine);
        JsonArray rows = new JsonArray();
        mine.forEach(rows::add);
        JsonObject answer = BackendStandIn.ok(null);
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement x : BackendStandIn.after(rows, r.get("id"), Endpoints.PAGE_SIZE)) {
            list.add(Endpoints.pick(x.getAsJsonObject(), BAOLIAO));
        }
        answer.add("list", list);
        return answer;
    }

    // ---- posts ----

    static JsonArray photos(String photos) {
        JsonArray imgs = new JsonArray();
        if (photos != null) {
            for (String p : photos.split(",")) {
                if (!p.trim().isEmpty()) {
                    imgs.add(p.trim());
                }
            }
        }
        return imgs;
    }

    /** The fields a post shares (CircleItem.Circle and ProblemList.ProblemInfo read them). */
    JsonObject post(BackendStandIn.Request r, JsonObject user, String table) {
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId(table));
        row.addProperty("classid", r.getInt("classid", 0));
        row.add("sid", user.get("sid"));
        row.add("username", user.get("nick"));
        row.add("userface", user.get("userface"));
        row.addProperty("content", r.get("content") == null ? "" : r.get("content").trim());
        row.add("imgs", photos(r.get("photos")));
        row.addProperty("mediaurl", r.get("media") == null ? "" : r.get("media"));
        row.addProperty("tags", r.get("tags") == null ? "" : r.get("tags"));
        row.addProperty("time", System.currentTimeMillis() / 1000);
        return row;
    }

    /** A check both posts make: a signed-in user, and text, pictures or a video. */
    String refuse(BackendStandIn.Request r, JsonObject user) {
        if (user == null) {
            return "请先登录";
        }
        boolean empty = (r.get("content") == null || r.get("content").trim().isEmpty())
                && photos(r.get("photos")).size() == 0 && (r.get("media") == null || r.get("media").isEmpty());
        return empty ? "请输入内容或者选择图片" : null;
    }

    /** A circle post: stored in table zoneinfo under its circle (zoneid = classid). */
    Object publishzone(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        String refused = refuse(r, user);
        if (refused != null) {
            return BackendStandIn.fail(refused);
        }
        JsonObject row = post(r, user, "zoneinfo");
        row.add("zoneid", row.get("classid"));
        row.addProperty("type", r.getInt("type", 0));
        for (String f : new String[]{"hits", "replys", "diggs", "isdigg", "istop"}) {
            row.addProperty(f, 0);
        }
        b.table("zoneinfo").add(row);
        return BackendStandIn.ok(null);
    }

    /** A help request: stored in table helps under one of the help classes. */
    Object publishhelp(BackendStandIn.Request r) {
        JsonObject user = e.user(r);
        String refused = refuse(r, user);
        if (refused != null) {
            return BackendStandIn.fail(refused);
        }
        JsonObject cls = b.byId("helpclasses", String.valueOf(r.getInt("classid", 0)));
        if (cls == null) {
            return BackendStandIn.fail("请选择分类");
        }
        JsonObject row = post(r, user, "helps");
        row.add("classname", cls.get("name"));
        row.addProperty("isfollow", 0);
        row.addProperty("follows", 0);
        row.addProperty("replycontent", "");
        row.addProperty("replytime", 0);
        b.table("helps").add(row);
        return BackendStandIn.ok(null);
    }
}
