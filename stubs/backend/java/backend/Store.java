// Stands in for the content server's storage: the shipped data files (resources/backend/*.json),
// the shipped placeholder pictures, and in memory everything the app sends.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the named JSON data files and the pictures listed in app.json when it is built, and throws
 * IllegalStateException if one cannot be read. Everything the app sends afterwards is kept only in
 * memory. One counter, which starts after 1000, gives the ids for every kind of record, file key
 * and user. The synchronized instance methods lock the Store object, which is the same object that
 * DesignRoutes locks. Verification codes have six digits and can be used once, and each login
 * issues a new token made from two random longs.
 */
class Store {

    static final class FileEntry {
        final byte[] data;
        final String type;

        FileEntry(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final BackendServer srv;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, JsonObject> dataFiles = new ConcurrentHashMap<>();
    private final Map<String, FileEntry> files = new ConcurrentHashMap<>();

    // account ("phone:..." / "email:..." / "wechat:..." / "google:...") -> user id
    final Map<String, Long> accounts = new LinkedHashMap<>();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    // Per user, in insertion order: id -> object
    final Map<Long, Map<Integer, JsonObject>> posters = new LinkedHashMap<>();
    final Map<Long, Map<Integer, JsonObject>> exports = new LinkedHashMap<>();
    final Map<Long, Map<Integer, JsonObject>> likes = new LinkedHashMap<>();
    final Map<Long, Map<Integer, JsonObject>> collections = new LinkedHashMap<>();
    final Map<Long, Map<Integer, JsonObject>> logos = new LinkedHashMap<>();
    final Map<Long, Map<Integer, JsonObject>> qrStyles = new LinkedHashMap<>();
    final Map<Long, Map<Integer, JsonObject>> bindings = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();

    Store(BackendServer srv) {
        this.srv = srv;
        for (String name : new String[]{"templates", "layouts", "fonts", "materials", "docs", "vip_goods", "app"}) {
            dataFiles.put(name, JsonParser.parseString(new String(resource(name + ".json"), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        for (JsonElement f : data("app").getAsJsonArray("files")) {
            String name = f.getAsString();
            files.put("files/" + name, new FileEntry(resource("files/" + name), typeOf(name)));
        }
    }

    /** Reads resources/backend/NAME from the class path, else from the source tree. */
    private static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/" + name)) {
            if (in != null) return in.readAllBytes();
        } catch (IOException ignored) {
        }
        try {
            Path p = Paths.get("stubs/backend/resources/backend", name);
            if (!Files.exists(p)) p = Paths.get(System.getProperty("backend.dir", "."), "resources/backend", name);
            return Files.readAllBytes(p);
        } catch (IOException e) {
            throw new IllegalStateException("backend data file missing: " + name, e);
        }
    }

    static String typeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".json")) return "application/json;charset=utf-8";
        if (n.endsWith(".html")) return "text/html;charset=utf-8";
        if (n.endsWith(".svg")) return "image/svg+xml";
        return "application/octet-stream";
    }

    JsonObject data(String file) {
        return dataFiles.get(file);
    }

    /** A deep copy of an array from a data file, so callers may change what they answer. */
    JsonArray list(String file, String key) {
        JsonElement e = data(file).get(key);
        return e == null ? new JsonArray() : e.deepCopy().getAsJsonArray();
    }

    int nextId() {
        return ids.incrementAndGet();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- files ----

    void putFile(String path, byte[] data, String type) {
        files.put(path, new FileEntry(data, type == null || type.isEmpty() ? typeOf(path) : type));
    }

    FileEntry getFile(String path) {
        FileEntry f = files.get(path);
        // An object store may be addressed with the bucket name in front of the key.
        if (f == null && path.indexOf('/') > 0) f = files.get(path.substring(path.indexOf('/') + 1));
        // Objects the app put through the OSS stand-in, when it writes to a shared folder
        // (system property oss.stub.dir, one folder a bucket).
        String oss = System.getProperty("oss.stub.dir");
        java.io.File[] buckets = oss == null ? null : new java.io.File(oss).listFiles();
        for (int i = 0; f == null && buckets != null && i < buckets.length; i++) {
            Path p = buckets[i].toPath().resolve(path.replaceFirst("^/+", "")).normalize();
            try {
                if (p.startsWith(buckets[i].toPath()) && Files.isRegularFile(p)) f = new FileEntry(Files.readAllBytes(p), typeOf(path));
            } catch (IOException e) {
                f = null;
            }
        }
        return f;
    }

    /** Turns an address the app sent back into a store key ("http://127.0.0.1:P/a/b.png" -> "a/b.png"). */
    String keyOf(String url) {
        if (url == null) return null;
        String k = url;
        if (k.startsWith(srv.baseUrl())) k = k.substring(srv.baseUrl().length());
        int bang = k.indexOf('!');
        if (bang > 0) k = k.substring(0, bang);
        while (k.startsWith("/")) k = k.substring(1);
        return k;
    }

    // ---- accounts ----

    synchronized String issueCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        return code;
    }

    synchronized String lastCode(String account) {
        String c = codes.get("phone:" + account);
        return c != null ? c : codes.get("email:" + account);
    }

    /** True once for a code that was issued to the account; the code is then used up. */
    synchronized boolean takeCode(String account, String code) {
        String c = codes.get(account);
        if (c == null || code == null || !c.equals(code.trim())) return false;
        codes.remove(account);
        return true;
    }

    synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user of an account, made on first login; a new token each time. */
    synchronized JsonObject login(String account, String verbose, int authType) {
        Long id = accounts.get(account);
        JsonObject u;
        if (id == null) {
            id = (long) nextId();
            u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("no", 100000 + id);
            u.addProperty("username", "user" + id);
            u.addProperty("avatar", "files/avatar.png");
            u.addProperty("join_at", now());
            u.addProperty("vip", false);
            u.addProperty("vip_expire", 0);
            u.addProperty("admin", false);
            u.addProperty("guest", false);
            u.addProperty("role", 1);
            u.addProperty("country", "");
            u.addProperty("endpoint", BackendServer.ENDPOINT);
            users.put(id, u);
            accounts.put(account, id);
            bind(id, authType, verbose);
        }
        u = users.get(id);
        if (authType == 2) u.addProperty("phone", verbose);
        if (authType == 7) u.addProperty("email", verbose);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, id);
        u.addProperty("token", token);
        u.add("oss_token", ossToken());
        return u;
    }

    synchronized JsonObject bind(long uid, int authType, String verbose) {
        JsonObject b = new JsonObject();
        b.addProperty("id", nextId());
        b.addProperty("auth_type", authType);
        b.addProperty("verbose", verbose);
        Map<Integer, JsonObject> m = of(bindings, uid);
        m.values().removeIf(x -> x.get("auth_type").getAsInt() == authType);
        m.put(b.get("id").getAsInt(), b);
        return b;
    }

    JsonObject ossToken() {
        JsonObject t = new JsonObject();
        t.addProperty("accessKeyId", "local-" + Long.toHexString(random.nextLong()));
        t.addProperty("accessKeySecret", Long.toHexString(random.nextLong()));
        t.addProperty("securityToken", Long.toHexString(random.nextLong()));
        t.addProperty("expiration", java.time.Instant.now().plusSeconds(3600).toString());
        t.addProperty("statusCode", 200);
        return t;
    }

    static synchronized Map<Integer, JsonObject> of(Map<Long, Map<Integer, JsonObject>> all, long uid) {
        return all.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** AppInfo: version text from app.json, hosts pointing at this server. */
    JsonObject appInfo() {
        JsonObject a = data("app").getAsJsonObject("app_info").deepCopy();
        String base = srv.baseUrl();
        JsonObject api = new JsonObject();
        api.addProperty(BackendServer.ENDPOINT, base);
        JsonObject cdn = new JsonObject();
        cdn.addProperty(BackendServer.ENDPOINT, base + "/");
        JsonObject ep = new JsonObject();
        ep.addProperty("host", base);
        ep.addProperty("bucket", "media-local");
        ep.addProperty("code", "310");
        ep.addProperty("online", true);
        JsonObject eps = new JsonObject();
        eps.add(BackendServer.ENDPOINT, ep);
        a.add("api_host", api);
        a.add("endpoint_cdn", cdn);
        a.add("cdn_rule", new JsonObject());
        a.add("endpoints", eps);
        return a;
    }

    // ---- templates ----

    JsonObject template(int id) {
        for (JsonElement e : templates()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Copies of the templates without their pass codes, which stay on the server. */
    JsonArray templates() {
        JsonArray a = list("templates", "templates");
        for (JsonElement e : a) e.getAsJsonObject().remove("pass");
        return a;
    }
}
