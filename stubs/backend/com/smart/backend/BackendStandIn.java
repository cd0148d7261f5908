// Stand-in for the app's backend servers (the CMS API, upload and hotline servers), which cannot be
// had here. A small HTTP server on 127.0.0.1: its data lives in memory, loaded from seed.json beside
// this file and changed by what the app sends; every answer is computed from the request and that data.
// The app is pointed at it with -Dsmart.backend=<baseUrl()> (read by RetrofitHelper).
package com.smart.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class BackendStandIn {

    /** One request as the handlers see it: its path and every parameter it sent, however sent. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private final HttpServer server;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    final Gson gson = new Gson();
    /** The data: one JSON array per table, as seed.json gives them. */
    public final Map<String, JsonArray> tables = new HashMap<>();
    public final Map<String, JsonObject> values = new HashMap<>();
    public final List<String> log = new ArrayList<>();

    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn backend = new BackendStandIn(port);
        Endpoints.register(backend);
        backend.server.start();
        return backend;
    }

    private BackendStandIn(int port) throws IOException {
        load("seed.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Adds a seed file's tables (rows appended) and values to the data; each area's endpoints load their own. */
    public void load(String resource) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream(resource)) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    table(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    values.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves a path (without the base URL's path, case-insensitive), e.g. "app/getstartimgs". */
    public void route(String path, Function<Request, Object> handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholder(path));
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path);
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            parseBody(exchange, request);
            log.add(exchange.getRequestMethod() + " " + path + " " + request.params);
            Function<Request, Object> handler = find(path);
            if (handler == null) {
                send(exchange, 404, "application/json", "{\"status\":0,\"message\":\"no such interface\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = handler.apply(request);
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
                return;
            }
            String json = answer instanceof String ? (String) answer : gson.toJson(answer);
            send(exchange, 200, "application/json; charset=utf-8", json.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The route whose path is the longest tail of the request path: base paths differ per server. */
    private Function<Request, Object> find(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (!p.isEmpty()) {
            p = p.substring(p.indexOf('/') + 1);
            Function<Request, Object> h = routes.get(p);
            if (h != null) {
                return h;
            }
            if (p.indexOf('/') < 0) {
                break;
            }
        }
        return null;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type.contains("json")) {
            JsonObject o = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                request.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                request.fileNames.put(name, fileName);
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** A plain solid picture whose colour follows its name. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- answers in the shape the app's beans read ----

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", "成功");
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data instanceof String) {
            o.add("data", new JsonPrimitive((String) data));
        } else if (data instanceof Number) {
            o.add("data", new JsonPrimitive((Number) data));
        }
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    /** The rows of a table whose field equals the value (compared as text). */
    public JsonArray where(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    public JsonObject byId(String table, String id) {
        JsonArray rows = where(table, "id", id);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** Rows after the one with the given id (the app pages by the last id it holds), at most n. */
    public static JsonArray after(JsonArray rows, String lastId, int n) {
        JsonArray out = new JsonArray();
        boolean on = lastId == null || lastId.isEmpty() || "0".equals(lastId);
        for (JsonElement e : rows) {
            if (on && out.size() < n) {
                out.add(e);
            }
            JsonElement id = e.getAsJsonObject().get("id");
            if (!on && id != null && id.getAsString().equals(lastId)) {
                on = true;
            }
        }
        return out;
    }

    /** Page p (1-based) of n rows. */
    public static JsonArray page(JsonArray rows, int p, int n) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (p - 1) * n); i < rows.size() && out.size() < n; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null) {
                try {
                    max = Math.max(max, id.getAsInt());
                } catch (RuntimeException ignored) {
                    // not numeric
                }
            }
        }
        return max + 1;
    }
}
