// Stands in for the app's own content server (the host behind app.core.ApiService and
// cn.galdevia.poster.http.RetrofitService), plus the few outside paths named in their annotations
// (help docs, WeChat OAuth, picture search, messaging). Plain JDK HttpServer + Gson, in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code BackendServer.start(0)} (a free loopback port) or {@code main}. The app reaches
 * it through its stored settings; {@link #appInfoJson()} and {@link #ENDPOINT} give the values.
 */
public class BackendServer {

    /**
     * Name of the one endpoint (key_endpoint) this server describes in its AppInfo: the default
     * region that the app's start signs in with when no endpoint host answers on port 80.
     */
    public static final String ENDPOINT = "oss-cn-hangzhou";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        // Idle connections stay open longer than the app's HTTP clients keep them pooled (OkHttp:
        // 5 min), as its download client does not retry on a connection the server has closed.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        store = new Store(this);
        UserRoutes.register(this);
        ContentRoutes.register(this);
        DesignRoutes.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, no trailing slash (the api_host value). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last login code issued to a phone number or e-mail address, or null. */
    public String lastCode(String account) {
        return store.lastCode(account);
    }

    /**
     * The AppInfo JSON that the app keeps under key_app_info; /v01/versions answers the same, so
     * the app's own refresh keeps pointing here.
     */
    public String appInfoJson() {
        return GSON.toJson(store.appInfo());
    }

    /**
     * The stored user of a login token, or null: for test code only (for example to make a test
     * user a member, as a paid order on the real server would). The app never reaches it.
     */
    public JsonObject userOf(String token) {
        return store.userByToken(token);
    }

    /** The stored export tasks of a login token's user, by id: for test code only. */
    public Map<Integer, JsonObject> exportsOf(String token) {
        return Store.of(store.exports, userOf(token).get("id").getAsLong());
    }

    /** The feedback posts received so far, oldest first, as JSON: for test code only. */
    public String feedbackJson() {
        synchronized (store) {
            return GSON.toJson(store.feedback);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("backend stand-in on " + s.baseUrl());
        System.out.println("key_default_api_host = " + s.baseUrl());
        System.out.println("key_default_cdn_host = " + s.baseUrl() + "/");
        System.out.println("key_endpoint = " + ENDPOINT);
        System.out.println("key_app_info = " + s.appInfoJson());
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String m, String[] segs) {
            if (!method.equals(m) || segs.length != parts.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return null;
            }
            return vars;
        }
    }

    void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    /** Raw answer, written as is (not wrapped in a Result). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw json(JsonElement e) {
            return new Raw(200, "application/json;charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Raw text(int status, String type, String s) {
            return new Raw(status, type, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refused call: a Result with success false, the given code and message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static JsonObject result(boolean success, int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("success", success);
        o.add("data", data);
        return o;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Req r = new Req(this, ex);
            out = route(r);
        } catch (Fail f) {
            out = Raw.json(result(false, f.code, f.getMessage(), null));
        } catch (Exception e) {
            out = Raw.json(result(false, 500, String.valueOf(e), null));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(out.status, -1);
        } else {
            ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.body);
            }
        }
        ex.close();
    }

    private Raw route(Req r) throws Exception {
        String[] segs = r.path.substring(1).split("/", -1);
        for (Route rt : routes) {
            Map<String, String> vars = rt.match(r.method, segs);
            if (vars != null) {
                r.vars = vars;
                Object o = rt.handler.handle(r);
                if (o instanceof Raw) return (Raw) o;
                JsonElement data = o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
                return Raw.json(result(true, 200, "ok", data));
            }
        }
        // Anything else is the file store: pictures it ships and objects the app uploaded.
        boolean api = r.path.matches("/(v0[0-9]|service|sns|1\\.1)/.*");
        if (("PUT".equals(r.method) || "POST".equals(r.method)) && !api && r.bytes.length > 0) {
            store.putFile(r.path.substring(1), r.bytes, r.header("Content-Type"));
            return Raw.json(new JsonObject());
        }
        if ("GET".equals(r.method) || "HEAD".equals(r.method)) {
            Store.FileEntry f = store.getFile(r.path.substring(1));
            if (f != null) return new Raw(200, f.type, f.data);
        }
        return Raw.text(404, "text/plain", "not found: " + r.method + " " + r.path);
    }

    // ---- request ----

    static final class Req {
        final BackendServer srv;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] bytes;
        final HttpExchange ex;
        Map<String, String> vars;
        private JsonObject body;

        Req(BackendServer srv, HttpExchange ex) throws IOException {
            this.srv = srv;
            this.ex = ex;
            this.method = ex.getRequestMethod();
            // A path that starts with "//" (a CDN host ending in "/" before "/poster/...") reads
            // as an authority; it is put back in front of the path.
            java.net.URI uri = ex.getRequestURI();
            String p = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath();
            // A "!style" suffix on picture addresses (e.g. "!s480") picks a size; the store ignores it.
            int bang = p.indexOf('!');
            if (bang > 0) p = p.substring(0, bang);
            this.path = URLDecoder.decode(p, StandardCharsets.UTF_8).replaceAll("/+", "/");
            parseForm(ex.getRequestURI().getRawQuery(), query);
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                in.transferTo(bo);
                bytes = bo.toByteArray();
            }
        }

        static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                into.put(k, v);
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String var(String name) {
            return vars.get(name);
        }

        int varInt(String name) throws Fail {
            try {
                return Integer.parseInt(vars.get(name));
            } catch (NumberFormatException e) {
                throw new Fail(40000, "bad id");
            }
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (Exception e) {
                return def;
            }
        }

        /** The JSON body (or form fields), empty when none. */
        JsonObject body() {
            if (body == null) {
                body = new JsonObject();
                String s = new String(bytes, StandardCharsets.UTF_8).trim();
                String type = String.valueOf(header("Content-Type"));
                if (type.contains("x-www-form-urlencoded")) {
                    Map<String, String> m = new LinkedHashMap<>();
                    parseForm(s, m);
                    for (Map.Entry<String, String> e : m.entrySet()) body.addProperty(e.getKey(), e.getValue());
                } else if (s.startsWith("{")) {
                    body = JsonParser.parseString(s).getAsJsonObject();
                }
            }
            return body;
        }

        String s(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** Ids sent as a JSON array (or a single number) under the key. */
        List<Integer> ids(String name) {
            List<Integer> out = new ArrayList<>();
            JsonElement e = body().get(name);
            if (e == null || e.isJsonNull()) return out;
            JsonArray a = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            if (e.isJsonPrimitive()) a.add(e);
            for (JsonElement x : a) {
                try {
                    out.add(x.getAsInt());
                } catch (Exception ignored) {
                }
            }
            return out;
        }

        /** The signed-in user for the "token" header, or a refusal that the app reads as expiry. */
        JsonObject user() throws Fail {
            JsonObject u = srv.store.userByToken(header("token"));
            if (u == null) throw new Fail(40003, "login required");
            return u;
        }

        long uid() throws Fail {
            return user().get("id").getAsLong();
        }
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }
}
