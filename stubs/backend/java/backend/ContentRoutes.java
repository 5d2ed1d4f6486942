// Stands in for the content server's read-only catalogue (templates, categories, home, festivals,
// search, fonts, materials, frames, QR styles, docs, VIP goods) answered from the shipped data
// files, and its payment calls, which never report a payment.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static final int PAGE = 20;
    static final int ALBUM_PAGE = 3;

    static void register(BackendServer s) {
        Store st = s.store;

        // ---- templates ----
        s.on("GET", "/v02/tpl", r -> page(filter(st, r.q("kind"), r.qi("cate", 0)), r.qi("page", 1), PAGE));
        s.on("GET", "/v02/tpl/{id}", r -> {
            JsonObject t = st.template(r.varInt("id"));
            if (t == null) throw new Fail(40400, "template not found");
            JsonObject u = st.userByToken(r.header("token"));
            t.addProperty("is_like", u != null && liked(st, u.get("id").getAsLong(), t.get("id").getAsInt()));
            t.addProperty("share_link", s.baseUrl() + "/v02/tpl/" + t.get("id").getAsInt());
            return t;
        });
        s.on("GET", "/v02/series-tpl", r -> {
            int series = r.qi("series_id", 0);
            JsonArray a = new JsonArray();
            for (JsonElement e : st.templates()) {
                if (series != 0 && e.getAsJsonObject().get("series_id").getAsInt() == series) a.add(e);
            }
            return a;
        });
        s.on("GET", "/v02/blanktpl", r -> st.list("templates", "blank"));
        s.on("GET", "/v01/category", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("templates", "categories")) {
                if (r.q("kind") == null || r.q("kind").equals(e.getAsJsonObject().get("kind").getAsString())) a.add(e);
            }
            return a;
        });
        s.on("GET", "/v02/tpl-kinds", r -> st.list("templates", "kinds"));
        s.on("GET", "/v02/home", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement k : st.list("templates", "kinds")) {
                JsonObject kind = k.getAsJsonObject();
                JsonObject pk = new JsonObject();
                pk.add("name", kind.get("name"));
                pk.add("size", kind.get("size"));
                pk.add("kind", kind.get("kind"));
                pk.add("items", filter(st, kind.get("kind").getAsString(), 0));
                a.add(pk);
            }
            return a;
        });
        s.on("GET", "/v02/home-show", r -> {
            JsonObject o = new JsonObject();
            o.add("kinds", st.list("templates", "kinds"));
            o.add("hot_keys", st.list("templates", "hot_keys"));
            o.add("albums", albums(st, -1));
            return o;
        });
        s.on("GET", "/v02/home-albums", r -> albums(st, r.qi("last", -1)));
        s.on("GET", "/v02/album-elems", r -> {
            JsonObject album = null;
            for (JsonElement e : st.list("templates", "albums")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.q("album_id"))) album = e.getAsJsonObject();
            }
            if (album == null) throw new Fail(40400, "album not found");
            JsonArray items = new JsonArray();
            int sort = 0;
            for (JsonElement id : album.getAsJsonArray("items")) {
                JsonObject t = st.template(id.getAsInt());
                if (t == null) continue;
                JsonObject el = item(t);
                el.addProperty("id", album.get("id").getAsInt() * 1000 + sort);
                el.add("album_id", album.get("id"));
                el.add("text", t.get("title"));
                el.addProperty("sort", ++sort);
                if (sort > r.qi("last", 0)) items.add(el);
            }
            if ("desc".equals(r.q("sort"))) {
                JsonArray rev = new JsonArray();
                for (int i = items.size() - 1; i >= 0; i--) rev.add(items.get(i));
                items = rev;
            }
            return items;
        });
        s.on("GET", "/v02/festival", r -> {
            String date = r.q("date");
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("templates", "festivals")) {
                String end = e.getAsJsonObject().get("end_at").getAsString();
                if (date == null || date.isEmpty() || end.compareTo(date) >= 0) a.add(e);
            }
            return a;
        });
        s.on("GET", "/v02/hot-keys", r -> st.list("templates", "hot_keys"));
        s.on("GET", "/v02/search", r -> {
            String q = r.q("q") == null ? "" : r.q("q").toLowerCase(Locale.ROOT);
            String kind = r.q("kind");
            // is_match_query=true asks for the fill after the matches: the templates that do not match.
            boolean fill = "true".equals(r.q("is_match_query"));
            JsonArray hits = new JsonArray();
            for (JsonElement e : st.templates()) {
                JsonObject t = e.getAsJsonObject();
                String text = (t.get("title").getAsString() + " " + t.get("tags").getAsString() + " " + t.get("kind_name").getAsString()).toLowerCase(Locale.ROOT);
                if ((kind == null || kind.isEmpty() || kind.equals(t.get("kind").getAsString())) && text.contains(q) != fill) hits.add(t);
            }
            // The app asks for an order as "-" and a field ("-use_num", "-id"): that field, highest first.
            if (r.q("order") != null && r.q("order").startsWith("-")) hits = sortDesc(hits, r.q("order").substring(1));
            int start = 0;
            try {
                start = Integer.parseInt(r.q("next_token"));
            } catch (Exception e) {
                start = (Math.max(1, r.qi("page", 1)) - 1) * PAGE;
            }
            JsonArray data = slice(hits, start, PAGE);
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("next_token", start + PAGE < hits.size() ? String.valueOf(start + PAGE) : "");
            return o;
        });

        // ---- day signs ----
        s.on("GET", "/v02/dailybonus", r -> {
            JsonArray a = st.list("templates", "daily");
            for (JsonElement e : a) {
                e.getAsJsonObject().addProperty("link", "/v02/daysign?cate=" + e.getAsJsonObject().get("id").getAsInt() + "&page=");
            }
            return a;
        });
        s.on("GET", "/v02/daysign", r -> {
            JsonObject o = new JsonObject();
            o.add("data", page(filter(st, "daysign", r.qi("cate", 0)), r.qi("page", 1), PAGE));
            return o;
        });
        // Layout JSON of a template: its size and board, and its layers from layouts.json.
        s.on("GET", "/files/layout/{name}", r -> {
            JsonObject t = st.template(Integer.parseInt(r.var("name").replace(".json", "")));
            if (t == null) throw new Fail(40400, "layout not found");
            JsonObject l = new JsonObject();
            l.add("id", t.get("id"));
            l.add("width", t.get("width"));
            l.add("height", t.get("height"));
            l.add("dpi", t.get("dpi"));
            l.add("board", t.get("board"));
            l.add("layers", st.data("layouts").get(t.get("id").getAsString()).deepCopy());
            l.addProperty("version", 1);
            return Raw.json(l);
        });

        // ---- fonts ----
        s.on("GET", "/fonts", r -> {
            String lang = r.q("lang");
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("fonts", "fonts")) {
                JsonObject f = e.getAsJsonObject();
                // The font list gives each font file by its full address; the app downloads it from there.
                if (lang == null || lang.isEmpty() || lang.equals(f.get("language").getAsString()) || lang.equals(f.get("lang_id").getAsString())) a.add(under(s, f));
            }
            return a;
        });
        s.on("GET", "/v02/fontlangs", r -> st.list("fonts", "languages"));
        s.on("GET", "/v02/font-config", r -> {
            JsonObject o = new JsonObject();
            JsonObject cfg = st.data("fonts").getAsJsonObject("config");
            for (String lang : cfg.keySet()) {
                for (JsonElement f : st.list("fonts", "fonts")) {
                    if (f.getAsJsonObject().get("id").getAsInt() == cfg.get(lang).getAsInt()) {
                        // The app reads the font's host beside its path.
                        JsonObject c = f.getAsJsonObject().deepCopy();
                        c.addProperty("host", s.baseUrl());
                        o.add(lang, c);
                    }
                }
            }
            return o;
        });
        s.on("GET", "/v02/font-effects", r -> page(st.list("fonts", "effects"), r.qi("page", 1), PAGE));

        // ---- materials ----
        s.on("GET", "/v02/packages", r -> page(st.list("materials", "packages"), r.qi("page", 1), PAGE));
        s.on("GET", "/v02/materials", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("materials", "materials")) {
                // The app downloads a package picture by its full address, as the real server gives it.
                if (e.getAsJsonObject().get("pack_id").getAsInt() == r.qi("pack_id", 0)) a.add(under(s, e.getAsJsonObject()));
            }
            return a;
        });
        s.on("GET", "/v02/masks", r -> page(st.list("materials", "masks"), r.qi("page", 1), PAGE));
        s.on("GET", "/v02/mosaic", r -> st.list("materials", "mosaics"));
        s.on("GET", "/v02/frame", r -> {
            JsonArray a = new JsonArray();
            int cate = r.qi("cate", 0);
            for (JsonElement e : st.list("materials", "frames")) {
                if (cate == 0 || e.getAsJsonObject().get("cate").getAsInt() == cate) a.add(under(s, e.getAsJsonObject()));
            }
            return page(a, r.qi("page", 1), PAGE);
        });
        s.on("GET", "/v02/frame-category", r -> st.list("materials", "frame_categories"));
        s.on("GET", "/v02/qrstyle", r -> st.list("materials", "qr_styles"));
        s.on("GET", "/v02/segment-actions", r -> st.list("materials", "segment_actions"));
        s.on("GET", "/service/api/media/search", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : searchMaterials(st, r.q("name"))) {
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                o.add("original", m.get("path"));
                o.add("small", m.get("path"));
                o.add("width", m.get("width"));
                o.add("height", m.get("height"));
                o.add("trans", m.get("tags"));
                a.add(o);
            }
            return page(a, r.qi("page", 1), PAGE);
        });
        // Picture search (an absolute outside address in the annotations).
        s.on("GET", "/png/search", r -> {
            JsonArray hits = new JsonArray();
            searchMaterials(st, r.q("q")).forEach(hits::add);
            int start = (Math.max(1, r.qi("page", 1)) - 1) * PAGE;
            JsonObject o = new JsonObject();
            o.add("assets", slice(hits, start, PAGE));
            o.addProperty("has_more", start + PAGE < hits.size());
            o.addProperty("next_token", String.valueOf(start + PAGE));
            return o;
        });
        // Word-by-word translation from the shipped dictionary; unknown words stay as they are.
        s.on("GET", "/service/api/trans", r -> {
            String text = r.q("text") == null ? "" : r.q("text").trim();
            JsonObject dict = st.data("materials").getAsJsonObject("dictionary");
            StringBuilder sb = new StringBuilder();
            for (String w : text.split("\\s+")) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(dict.has(w) ? dict.get(w).getAsString() : w);
            }
            JsonObject o = new JsonObject();
            o.addProperty("text", text);
            o.addProperty("trans", sb.toString());
            o.addProperty("to", r.q("to"));
            return o;
        });

        // ---- help docs (a bare list or document, as the app reads the body itself) and pages ----
        s.on("GET", "/v0/doc", r -> {
            // Documents of the asked group in the asked language; English when it has none.
            JsonArray mine = new JsonArray();
            JsonArray en = new JsonArray();
            String lang = r.q("lang") == null ? "en" : r.q("lang");
            for (JsonElement e : st.list("docs", "docs")) {
                JsonObject d = e.getAsJsonObject();
                if (r.q("cid") != null && !r.q("cid").equals(d.get("cid").getAsString())) continue;
                if (lang.startsWith(d.get("lang").getAsString())) mine.add(d);
                if ("en".equals(d.get("lang").getAsString())) en.add(d);
            }
            return Raw.json(page(mine.size() > 0 ? mine : en, r.qi("page", 1), PAGE));
        });
        s.on("GET", "/v0/doc/{id}", r -> Raw.json(doc(st, "id", r.var("id"))));
        s.on("GET", "/agreement", r -> html(doc(st, "slug", "agreement")));
        s.on("GET", "/privacy", r -> html(doc(st, "slug", "privacy")));
        s.on("GET", "/app_sdk", r -> html(doc(st, "slug", "app_sdk")));

        // ---- VIP and payment: goods from the data file; nothing here ever reports a payment ----
        s.on("GET", "/v02/vip-goods", r -> st.data("vip_goods").deepCopy());
        s.on("POST", "/v02/checkout", r -> {
            long uid = r.uid();
            String sn = r.s("goods_sn");
            if (findGoods(st, sn) == null) throw new Fail(40401, "unknown goods");
            // Any purchase_data at all is refused here, so a store purchase never turns into a
            // paid order in this stub; a verifying server would check the purchase and could
            // accept it.
            if (r.s("purchase_data") != null) throw new Fail(40402, "purchase not verified");
            JsonObject order = new JsonObject();
            int id = st.nextId();
            order.addProperty("order_id", id);
            order.addProperty("uid", uid);
            order.addProperty("goods_sn", sn);
            order.addProperty("pay_way", r.s("pay_way"));
            order.addProperty("status", "unpaid");
            synchronized (st) {
                st.orders.add(order);
            }
            JsonObject p = new JsonObject();
            p.addProperty("order_id", id);
            p.addProperty("code", 0);
            p.addProperty("message", "unpaid");
            p.addProperty("portal_link", s.baseUrl() + "/pay/" + id);
            p.addProperty("approve_url", s.baseUrl() + "/pay/" + id);
            if ("7".equals(r.s("pay_way"))) {
                // Stripe: the customer, its key and the order's payment intent secret, for the payment sheet.
                String secret = java.util.UUID.randomUUID().toString().replace("-", "");
                p.addProperty("cus_id", "cus_" + uid);
                p.addProperty("ephemeralkey", "ek_" + secret.substring(16));
                p.addProperty("client_secret", "pi_" + id + "_secret_" + secret.substring(0, 16));
            }
            return p;
        });
        s.on("GET", "/pay/{id}", r -> Raw.text(200, "text/html;charset=utf-8",
                "<html><body><p>Order " + r.var("id") + ": payment is not available here; the order stays unpaid.</p></body></html>"));
        s.on("GET", "/v02/cycle/alipay_sign_pay_result", r -> {
            r.uid();
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("delay", 0);
            o.addProperty("msg", "no payment received");
            return o;
        });
        s.on("POST", "/v02/region-freevip", r -> {
            r.uid();
            throw new Fail(40403, "no free VIP for this region");
        });

        // ---- pass codes: a template's code gives its files ----
        s.on("POST", "/v02/tpl/pass-info", r -> {
            String code = r.s("pass_content");
            int tplId = r.i("tpl_id", 0);
            for (JsonElement e : st.list("templates", "templates")) {
                JsonObject t = e.getAsJsonObject();
                // The app sends the whole shared text that holds the code.
                boolean hit = code != null && !code.isEmpty() ? code.contains(t.get("pass").getAsString()) : t.get("id").getAsInt() == tplId;
                if (hit) {
                    JsonObject o = new JsonObject();
                    o.add("tpl_id", t.get("id"));
                    o.add("title", t.get("title"));
                    o.add("cover", t.get("cover"));
                    o.add("back_cover", t.get("back_cover"));
                    // The app copies the path as the template's share link.
                    o.addProperty("path", s.baseUrl() + "/v02/tpl/" + t.get("id").getAsInt());
                    o.add("use_num", t.get("use_num"));
                    o.addProperty("pass_info", t.get("pass").getAsString());
                    JsonArray fi = new JsonArray();
                    JsonObject kv = new JsonObject();
                    kv.addProperty("k", "layout");
                    kv.add("v", t.get("layout"));
                    fi.add(kv);
                    o.add("file_info", fi);
                    return o;
                }
            }
            throw new Fail(40400, "no template for this code");
        });
    }

    // ---- helpers ----

    static JsonArray filter(Store st, String kind, int cate) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.templates()) {
            JsonObject t = e.getAsJsonObject();
            if ((kind == null || kind.isEmpty() || kind.equals(t.get("kind").getAsString()))
                    && (cate == 0 || t.get("cate").getAsInt() == cate)) a.add(t);
        }
        return a;
    }

    static JsonArray page(JsonArray all, int page, int size) {
        return slice(all, (Math.max(1, page) - 1) * size, size);
    }

    static JsonArray slice(JsonArray all, int start, int size) {
        JsonArray a = new JsonArray();
        for (int i = start; i < all.size() && i < start + size; i++) a.add(all.get(i));
        return a;
    }

    static JsonArray sortDesc(JsonArray a, String key) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        l.sort(Comparator.comparingLong((JsonElement e) -> e.getAsJsonObject().get(key).getAsLong()).reversed());
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    static boolean liked(Store st, long uid, int tplId) {
        synchronized (st) {
            for (JsonObject l : Store.of(st.likes, uid).values()) if (l.get("tid").getAsInt() == tplId) return true;
        }
        return false;
    }

    /** An album item: template id with its pictures and size. */
    static JsonObject item(JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("tpl_id", t.get("id"));
        o.add("cover", t.get("cover"));
        o.add("back_cover", t.get("back_cover"));
        o.add("width", t.get("width"));
        o.add("height", t.get("height"));
        return o;
    }

    /** Albums after the given sort value, a page at a time, items filled from the templates. */
    static JsonArray albums(Store st, int after) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("templates", "albums")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("sort").getAsInt() <= after || out.size() >= ALBUM_PAGE) continue;
            JsonArray items = new JsonArray();
            for (JsonElement id : a.getAsJsonArray("items")) {
                JsonObject t = st.template(id.getAsInt());
                if (t != null) items.add(item(t));
            }
            a.add("items", items);
            out.add(a);
        }
        return out;
    }

    static List<JsonObject> searchMaterials(Store st, String q) {
        String w = q == null ? "" : q.toLowerCase(Locale.ROOT).trim();
        JsonObject dict = st.data("materials").getAsJsonObject("dictionary");
        if (dict.has(w)) w = dict.get(w).getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("materials", "materials")) {
            if (e.getAsJsonObject().get("tags").getAsString().toLowerCase(Locale.ROOT).contains(w)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject doc(Store st, String key, String value) throws Fail {
        for (JsonElement e : st.list("docs", "docs")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new Fail(40400, "document not found");
    }

    static Raw html(JsonObject doc) {
        return Raw.text(200, "text/html;charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + doc.get("title").getAsString()
                + "</title></head><body><h1>" + doc.get("title").getAsString() + "</h1>" + doc.get("content").getAsString() + "</body></html>");
    }

    static JsonObject findGoods(Store st, String sn) {
        if (sn == null) return null;
        JsonObject v = st.data("vip_goods");
        for (JsonObject group : new JsonObject[]{v, v.getAsJsonObject("android")}) {
            for (String lang : new String[]{"en", "zh"}) {
                for (JsonElement g : group.getAsJsonArray(lang)) {
                    if (sn.equals(g.getAsJsonObject().get("goods_sn").getAsString())) return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The object with its "path" under this server's address (a file of the store). */
    static JsonObject under(BackendServer s, JsonObject o) {
        o.addProperty("path", s.baseUrl() + "/" + o.get("path").getAsString());
        return o;
    }
}
