// Stands in for the content server's per-user calls: designs (posters), exports, liked templates,
// collections, logos, QR styles, feedback, event logs, the messaging path, and the picture tools.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

/**
 * Binds the app's per-user routes to lambdas that keep each record as a JSON object in a Store
 * map, keyed by user id and then by record id, with the maps reached through Store.of and changed
 * under the Store's lock. The own and remove helpers answer 40400 for an id that is not in the
 * caller's map. List routes go through before, which gives newest first and at most 50 items. tool
 * reads a stored picture, applies a plain pixel rule, saves the PNG under tools/OP/ID and answers
 * its address on this server.
 */
final class DesignRoutes {

    private DesignRoutes() {
    }

    static final String[] POSTER_FIELDS = {"version", "cover", "back_cover", "layout", "format", "dpi", "size", "name"};

    static void register(BackendServer s) {
        Store st = s.store;

        // ---- designs ----
        s.on("POST", "/v02/poster", r -> {
            long uid = r.uid();
            JsonObject p = newPoster(st, uid);
            int tplId = r.i("tpl_id", 0);
            if (tplId > 0) {
                JsonObject t = st.template(tplId);
                if (t == null) throw new Fail(40400, "template not found");
                for (String k : new String[]{"cover", "back_cover", "layout", "width", "height", "size", "ppi", "dpi", "board", "kind_name", "series_id", "title"}) {
                    p.add(k, t.get(k));
                }
                p.add("name", t.get("title"));
                p.addProperty("tpl_id", tplId);
            } else if (r.body().has("tid")) {
                p.addProperty("tpl_id", r.i("tid", 0));
                p.addProperty("width", r.i("width", 1));
                p.addProperty("height", r.i("height", 1));
                p.addProperty("size", r.i("width", 1) + "x" + r.i("height", 1));
                p.addProperty("cover", r.s("path"));
                p.addProperty("back_cover", r.s("back_cover"));
            } else {
                int[] wh = size(r.s("size"));
                p.addProperty("width", wh[0]);
                p.addProperty("height", wh[1]);
                p.addProperty("size", r.s("size"));
                p.addProperty("ppi", r.i("dpi", 72) + "ppi");
                // A blank poster gets a layout file as a template's: its size, board and no layers.
                JsonObject l = new JsonObject();
                for (String k : new String[]{"id", "width", "height", "dpi", "board"}) l.add(k, p.get(k));
                l.add("layers", new JsonArray());
                l.addProperty("version", 1);
                String key = "files/blank/" + p.get("id").getAsInt() + ".json";
                st.putFile(key, l.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json");
                p.addProperty("layout", key);
            }
            if (r.s("name") != null && !r.s("name").isEmpty()) p.addProperty("name", r.s("name"));
            if (r.body().has("dpi")) p.addProperty("dpi", r.i("dpi", 72));
            if (r.s("email") != null) {
                // "Send to my mail": kept as an outgoing message with the poster's address.
                JsonObject m = new JsonObject();
                m.addProperty("to", r.s("email"));
                m.addProperty("poster_id", p.get("id").getAsInt());
                m.add("layout", p.get("layout"));
                synchronized (st) {
                    st.messages.add(m);
                }
            }
            synchronized (st) {
                Store.of(st.posters, uid).put(p.get("id").getAsInt(), p);
            }
            return p;
        });
        s.on("PUT", "/v02/poster/{id}", r -> {
            JsonObject p = own(st.posters, st, r.uid(), r.varInt("id"));
            synchronized (st) {
                for (String k : POSTER_FIELDS) {
                    if (r.body().has(k)) p.add(k, r.body().get(k));
                }
                if (!r.body().has("version")) p.addProperty("version", p.get("version").getAsInt() + 1);
                if (r.body().has("size")) {
                    int[] wh = size(r.s("size"));
                    if (wh[0] > 1) {
                        p.addProperty("width", wh[0]);
                        p.addProperty("height", wh[1]);
                    }
                }
                p.addProperty("update_at", Store.now());
            }
            return p;
        });
        s.on("GET", "/v02/poster", r -> {
            long uid = r.uid();
            List<JsonObject> l;
            synchronized (st) {
                l = new ArrayList<>(Store.of(st.posters, uid).values());
            }
            l.sort((a, b) -> Long.compare(b.get("update_at").getAsLong(), a.get("update_at").getAsLong()));
            JsonArray a = new JsonArray();
            l.forEach(a::add);
            return ContentRoutes.page(a, r.qi("page", 1), ContentRoutes.PAGE);
        });
        s.on("DELETE", "/v02/poster/{id}", r -> remove(st.posters, st, r.uid(), r.varInt("id")));
        s.on("POST", "/v02/posterCopy", r -> {
            long uid = r.uid();
            JsonObject src = own(st.posters, st, uid, r.i("src_id", 0));
            JsonObject p = src.deepCopy();
            JsonObject fresh = newPoster(st, uid);
            for (String k : new String[]{"id", "create_at", "update_at", "status"}) p.add(k, fresh.get(k));
            p.addProperty("name", src.get("name").isJsonNull() ? "copy" : src.get("name").getAsString() + " copy");
            synchronized (st) {
                Store.of(st.posters, uid).put(p.get("id").getAsInt(), p);
            }
            return p;
        });
        // Submitting a design for review marks it pending (status 1).
        s.on("POST", "/v02/creator/review", r -> {
            JsonObject p = own(st.posters, st, r.uid(), r.i("pid", 0));
            synchronized (st) {
                p.addProperty("status", 1);
            }
            return p;
        });
        s.on("GET", "/v02/creator/review/{pid}", r -> {
            long uid = r.uid();
            int pid = r.varInt("pid");
            JsonObject p = own(st.posters, st, uid, pid).deepCopy();
            p.addProperty("is_like", ContentRoutes.liked(st, uid, p.has("tpl_id") ? p.get("tpl_id").getAsInt() : -1));
            p.addProperty("share_link", s.baseUrl() + "/v02/creator/review/" + pid);
            p.addProperty("layer_count", 0);
            // The app reads the source as a number: 3 for an original (blank) design, 1 for one from a template.
            p.addProperty("source", p.has("tpl_id") ? 1 : 3);
            p.add("poster_create_at", p.get("create_at"));
            return p;
        });
        s.on("GET", "/v02/oss-node/poster/{id}", r -> {
            own(st.posters, st, r.uid(), Integer.parseInt(r.var("id")));
            JsonObject ep = st.appInfo().getAsJsonObject("endpoints").getAsJsonObject(BackendServer.ENDPOINT).deepCopy();
            ep.addProperty("key", BackendServer.ENDPOINT);
            return ep;
        });

        // ---- exports: made at once from the design's cover (status 2 = done) ----
        s.on("POST", "/v02/export", r -> {
            long uid = r.uid();
            JsonObject p = own(st.posters, st, uid, r.i("id", 0));
            synchronized (st) {
                for (String k : new String[]{"layout", "cover", "back_cover", "format"}) {
                    if (r.s(k) != null && !r.s(k).isEmpty()) p.addProperty(k, r.s(k));
                }
            }
            JsonObject t = new JsonObject();
            int id = st.nextId();
            String cover = p.get("cover").isJsonNull() ? "files/tpl_1.png" : st.keyOf(p.get("cover").getAsString());
            t.addProperty("id", id);
            t.add("name", p.get("name"));
            t.addProperty("path", s.baseUrl() + "/" + cover);
            t.addProperty("download_link", s.baseUrl() + "/" + cover);
            t.add("ppi", p.get("ppi"));
            t.addProperty("format", r.s("format") == null ? "png" : r.s("format"));
            t.add("kind_name", p.get("kind_name"));
            t.add("size", p.get("size"));
            t.addProperty("create_at", Store.now());
            t.addProperty("status", 2);
            t.add("poster_id", p.get("id"));
            t.add("width", p.get("width"));
            t.add("height", p.get("height"));
            synchronized (st) {
                Store.of(st.exports, uid).put(id, t);
            }
            return t;
        });
        s.on("GET", "/v01/export", r -> before(st, st.exports, r.uid(), r.qi("last_id", 0)));
        s.on("DELETE", "/v02/export/{id}", r -> remove(st.exports, st, r.uid(), r.varInt("id")));

        // ---- liked templates ----
        s.on("POST", "/v02/tpl-like", r -> {
            long uid = r.uid();
            int tid = r.i("tid", 0);
            JsonObject t = st.template(tid);
            if (t == null) throw new Fail(40400, "template not found");
            if (ContentRoutes.liked(st, uid, tid)) throw new Fail(40007, "already liked");
            JsonObject l = new JsonObject();
            l.addProperty("id", st.nextId());
            l.addProperty("tid", tid);
            l.add("path", r.s("path") != null ? r.body().get("path") : t.get("cover"));
            l.add("back_cover", r.s("back_cover") != null ? r.body().get("back_cover") : t.get("back_cover"));
            l.add("width", t.get("width"));
            l.add("height", t.get("height"));
            synchronized (st) {
                Store.of(st.likes, uid).put(l.get("id").getAsInt(), l);
            }
            return l;
        });
        s.on("POST", "/v02/batch-del-like", r -> {
            long uid = r.uid();
            List<Integer> ids = r.ids("ids");
            synchronized (st) {
                // The ids may name the likes or the liked templates.
                Store.of(st.likes, uid).values().removeIf(l -> ids.contains(l.get("id").getAsInt()) || ids.contains(l.get("tid").getAsInt()));
            }
            return count(ids.size());
        });
        s.on("GET", "/v02/user/tpl-like", r -> before(st, st.likes, r.uid(), r.qi("last", 0)));

        // ---- collections (pictures kept by the user) and logos ----
        s.on("POST", "/v02/collections", r -> add(st, st.collections, r.uid(), r.s("path"), r.i("width", 0), r.i("height", 0), 0));
        s.on("POST", "/v02/batch-add-collections", r -> {
            long uid = r.uid();
            JsonArray out = new JsonArray();
            JsonElement imgs = r.body().get("images");
            if (imgs == null || !imgs.isJsonArray()) throw new Fail(40000, "images missing");
            for (JsonElement e : imgs.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                int source = i.has("source") ? i.get("source").getAsInt() : 0;
                // Each picture joins the collection; source tells where it came from (2: uploaded by the user).
                out.add(add(st, st.collections, uid, i.get("path").getAsString(),
                        i.has("width") ? i.get("width").getAsInt() : 0, i.has("height") ? i.get("height").getAsInt() : 0, source));
            }
            return out;
        });
        s.on("GET", "/v02/collections", r -> before(st, st.collections, r.uid(), r.qi("last", 0)));
        s.on("GET", "/v02/exist-collections", r -> {
            long uid = r.uid();
            String key = st.keyOf(r.q("path"));
            synchronized (st) {
                for (JsonObject c : Store.of(st.collections, uid).values()) {
                    if (st.keyOf(c.get("path").getAsString()).equals(key)) return c;
                }
            }
            return JsonNull.INSTANCE;
        });
        s.on("DELETE", "/v02/collections/{id}", r -> remove(st.collections, st, r.uid(), r.varInt("id")));
        s.on("POST", "/v02/batch-del-collections", r -> removeAll(st, st.collections, r));
        s.on("GET", "/v02/material", r -> before(st, st.logos, r.uid(), r.qi("last", 0)));
        s.on("POST", "/v02/material", r -> add(st, st.logos, r.uid(), r.s("path"), r.i("width", 0), r.i("height", 0), 2));
        s.on("DELETE", "/v02/material/{id}", r -> remove(st.logos, st, r.uid(), r.varInt("id")));
        s.on("POST", "/v02/batch-del-material", r -> removeAll(st, st.logos, r));

        // ---- the user's QR codes: the picture arrives as base64 and is stored as a file ----
        s.on("GET", "/v02/userqrstyle", r -> before(st, st.qrStyles, r.uid(), 0));
        s.on("POST", "/v02/userqrstyle", r -> {
            long uid = r.uid();
            String img = r.s("image");
            if (img == null || img.isEmpty()) throw new Fail(40000, "image missing");
            byte[] png;
            try {
                png = Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new Fail(40000, "image is not base64");
            }
            int id = st.nextId();
            String key = "user/" + uid + "/qr/" + id + ".png";
            st.putFile(key, png, "image/png");
            JsonObject q = new JsonObject();
            q.addProperty("id", id);
            q.addProperty("path", key);
            JsonElement style = r.body().get("style");
            q.add("style", style);
            if (style != null && style.isJsonObject()) {
                for (String k : new String[]{"styleName", "options", "param", "name"}) {
                    if (style.getAsJsonObject().has(k)) q.add(k, style.getAsJsonObject().get(k));
                }
            }
            synchronized (st) {
                Store.of(st.qrStyles, uid).put(id, q);
            }
            return q;
        });
        s.on("DELETE", "/v02/userqrstyle/{id}", r -> remove(st.qrStyles, st, r.uid(), r.varInt("id")));

        // ---- feedback, event log, messaging ----
        s.on("POST", "/v02/feedback", r -> {
            JsonObject f = r.body().deepCopy();
            f.addProperty("id", st.nextId());
            f.addProperty("create_at", Store.now());
            f.addProperty("timestamp", r.q("timestamp"));
            JsonObject u = st.userByToken(r.header("token"));
            if (u != null) f.add("uid", u.get("id"));
            synchronized (st) {
                st.feedback.add(f);
            }
            return f;
        });
        s.on("POST", "/v02/event-log", r -> {
            JsonObject e = r.body().deepCopy();
            e.addProperty("id", st.nextId());
            synchronized (st) {
                st.events.add(e);
            }
            return e;
        });
        s.on("POST", "/1.1/rtm/messages", r -> {
            JsonObject m = r.body().deepCopy();
            synchronized (st) {
                st.messages.add(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("msg-id", String.valueOf(st.nextId()));
            return Raw.text(200, "application/json;charset=utf-8", o.toString());
        });

        // ---- picture tools ----
        s.on("POST", "/v02/predict/pic-scale", tool(s, "raw_img_path", null, "scale"));
        s.on("POST", "/v02/predict/pic-cleaner", tool(s, "raw_img_path", "mask_path", "clean"));
        s.on("POST", "/v02/imageSegment", tool(s, "key", null, "segment"));
        s.on("POST", "/v02/drawOutline", tool(s, "key", null, "outline"));
    }

    // ---- helpers ----

    static JsonObject newPoster(Store st, long uid) {
        JsonObject p = new JsonObject();
        p.addProperty("id", st.nextId());
        p.addProperty("uid", String.valueOf(uid));
        p.addProperty("version", 1);
        p.addProperty("status", 0);
        p.addProperty("dpi", 72);
        p.addProperty("name", "");
        p.add("cover", JsonNull.INSTANCE);
        p.add("back_cover", JsonNull.INSTANCE);
        p.add("layout", JsonNull.INSTANCE);
        JsonObject board = new JsonObject();
        board.addProperty("bg_color", "ffffff");
        p.add("board", board);
        p.addProperty("create_at", Store.now());
        p.addProperty("update_at", Store.now());
        return p;
    }

    /** Width and height from a size text such as "1080x1920", "1080*1920px" or "21 x 29.7 cm". */
    static int[] size(String s) {
        Matcher m = Pattern.compile("([0-9.]+)\\s*[x*×X]\\s*([0-9.]+)").matcher(s == null ? "" : s);
        if (!m.find()) return new int[]{1, 1};
        return new int[]{Math.round(Float.parseFloat(m.group(1))), Math.round(Float.parseFloat(m.group(2)))};
    }

    static JsonObject own(Map<Long, Map<Integer, JsonObject>> all, Store st, long uid, int id) throws Fail {
        synchronized (st) {
            JsonObject o = Store.of(all, uid).get(id);
            if (o == null) throw new Fail(40400, "not found");
            return o;
        }
    }

    static JsonObject remove(Map<Long, Map<Integer, JsonObject>> all, Store st, long uid, int id) throws Fail {
        synchronized (st) {
            JsonObject o = Store.of(all, uid).remove(id);
            if (o == null) throw new Fail(40400, "not found");
            return o;
        }
    }

    static JsonObject removeAll(Store st, Map<Long, Map<Integer, JsonObject>> all, Req r) throws Fail {
        long uid = r.uid();
        List<Integer> ids = r.ids("ids");
        int n = 0;
        synchronized (st) {
            for (int id : ids) if (Store.of(all, uid).remove(id) != null) n++;
        }
        return count(n);
    }

    static JsonObject count(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }

    /** Newest first; with a cursor, only those with a smaller id. */
    static JsonArray before(Store st, Map<Long, Map<Integer, JsonObject>> all, long uid, int last) {
        List<JsonObject> l;
        synchronized (st) {
            l = new ArrayList<>(Store.of(all, uid).values());
        }
        JsonArray a = new JsonArray();
        for (int i = l.size() - 1; i >= 0; i--) {
            if (last <= 1 || l.get(i).get("id").getAsInt() < last) a.add(l.get(i));
        }
        return ContentRoutes.slice(a, 0, 50);
    }

    static JsonObject add(Store st, Map<Long, Map<Integer, JsonObject>> all, long uid, String path, int w, int h, int source) throws Fail {
        if (path == null || path.isEmpty()) throw new Fail(40000, "path missing");
        JsonObject c = new JsonObject();
        c.addProperty("id", st.nextId());
        c.addProperty("uid", uid);
        c.addProperty("path", path);
        c.addProperty("width", w);
        c.addProperty("height", h);
        c.addProperty("source", source);
        c.addProperty("create_at", Store.now());
        synchronized (st) {
            Store.of(all, uid).put(c.get("id").getAsInt(), c);
        }
        return c;
    }

    /**
     * Picture tools on pictures held by this server: "scale" doubles the size, "clean" fills the
     * masked part with the mean colour of the rest, "segment" keeps the pixels that differ from
     * the corner colour, "outline" draws a white border around the opaque part.
     */
    static Handler tool(BackendServer s, String srcKey, String maskKey, String op) {
        return r -> {
            r.uid();
            Store st = s.store;
            Store.FileEntry f = st.getFile(st.keyOf(r.s(srcKey)));
            if (f == null) throw new Fail(40400, "picture not found: " + r.s(srcKey));
            BufferedImage in = ImageIO.read(new ByteArrayInputStream(f.data));
            if (in == null) throw new Fail(40000, "not a picture");
            int w = in.getWidth(), h = in.getHeight();
            BufferedImage out;
            if ("scale".equals(op)) {
                out = new BufferedImage(w * 2, h * 2, BufferedImage.TYPE_INT_ARGB);
                out.createGraphics().drawImage(in, 0, 0, w * 2, h * 2, null);
            } else {
                out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                boolean[] sel = new boolean[w * h];
                if ("clean".equals(op)) {
                    Store.FileEntry mf = st.getFile(st.keyOf(r.s(maskKey)));
                    BufferedImage mask = mf == null ? null : ImageIO.read(new ByteArrayInputStream(mf.data));
                    if (mask == null) throw new Fail(40400, "mask not found");
                    for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                        int m = mask.getRGB(x * mask.getWidth() / w, y * mask.getHeight() / h);
                        sel[y * w + x] = (m >>> 24) > 127 && (m & 0xff) > 127;
                    }
                } else {
                    int corner = in.getRGB(0, 0);
                    for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                        int p = in.getRGB(x, y);
                        sel[y * w + x] = "outline".equals(op) ? (p >>> 24) > 127 : dist(p, corner) > 48;
                    }
                }
                long rs = 0, gs = 0, bs = 0, n = 0;
                for (int i = 0; i < w * h; i++) if (!sel[i]) {
                    int p = in.getRGB(i % w, i / w);
                    rs += (p >> 16) & 0xff;
                    gs += (p >> 8) & 0xff;
                    bs += p & 0xff;
                    n++;
                }
                int mean = n == 0 ? 0xffffffff : 0xff000000 | (int) (rs / n) << 16 | (int) (gs / n) << 8 | (int) (bs / n);
                for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                    int p = in.getRGB(x, y);
                    boolean on = sel[y * w + x];
                    if ("clean".equals(op)) out.setRGB(x, y, on ? mean : p);
                    else if ("segment".equals(op)) out.setRGB(x, y, on ? p : 0);
                    else out.setRGB(x, y, on ? p : near(sel, w, h, x, y) ? 0xffffffff : 0);
                }
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(out, "png", bo);
            String key = "tools/" + op + "/" + st.nextId() + ".png";
            st.putFile(key, bo.toByteArray(), "image/png");
            JsonObject o = new JsonObject();
            o.addProperty("result", s.baseUrl() + "/" + key);
            o.addProperty("path", s.baseUrl() + "/" + key);
            o.addProperty("width", out.getWidth());
            o.addProperty("height", out.getHeight());
            return o;
        };
    }

    static int dist(int a, int b) {
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff)) + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff)) + Math.abs((a & 0xff) - (b & 0xff));
    }

    static boolean near(boolean[] sel, int w, int h, int x, int y) {
        for (int dy = -2; dy <= 2; dy++) for (int dx = -2; dx <= 2; dx++) {
            int nx = x + dx, ny = y + dy;
            if (nx >= 0 && ny >= 0 && nx < w && ny < h && sel[ny * w + nx]) return true;
        }
        return false;
    }
}
