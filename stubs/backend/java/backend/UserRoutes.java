// Stands in for the content server's account calls (codes, login, profile, bindings, endpoint,
// versions, upload credentials) and for the WeChat OAuth paths the app names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

final class UserRoutes {

    private UserRoutes() {
    }

    // WeChat stand-in: access token -> openid, openids that its userinfo handed out
    private static final Map<String, String> wxTokens = new LinkedHashMap<>();

    static void register(BackendServer s) {
        Store st = s.store;

        s.on("POST", "/v01/smsCode", r -> sendCode(st, "phone", r.s("phone"), r));
        s.on("POST", "/v01/mailCode", r -> sendCode(st, "email", r.s("email"), r));

        s.on("POST", "/v01/login", r -> {
            String[] acc = account(st, r);
            return st.login(acc[0], acc[1], Integer.parseInt(acc[2]));
        });

        s.on("GET", "/v01/profile", Req::user);

        s.on("POST", "/v02/close-account", r -> {
            JsonObject u = r.user();
            long id = r.uid();
            synchronized (st) {
                st.accounts.values().removeIf(v -> v == id);
                st.tokens.values().removeIf(v -> v == id);
                st.users.remove(id);
                st.bindings.remove(id);
                st.posters.remove(id);
                st.exports.remove(id);
                st.likes.remove(id);
                st.collections.remove(id);
                st.logos.remove(id);
                st.qrStyles.remove(id);
            }
            return u;
        });

        s.on("POST", "/v02/binding", r -> {
            long uid = r.uid();
            String[] acc = account(st, r);
            synchronized (st) {
                Long owner = st.accounts.get(acc[0]);
                if (owner != null && owner != uid) throw new Fail(40005, "account already bound to another user");
                st.accounts.put(acc[0], uid);
                JsonObject u = st.users.get(uid);
                if ("2".equals(acc[2])) u.addProperty("phone", acc[1]);
                if ("7".equals(acc[2])) u.addProperty("email", acc[1]);
                return st.bind(uid, Integer.parseInt(acc[2]), acc[1]);
            }
        });

        s.on("POST", "/v02/unbinding", r -> {
            long uid = r.uid();
            int type = r.i("auth_type", -1);
            synchronized (st) {
                Map<Integer, JsonObject> m = Store.of(st.bindings, uid);
                JsonObject gone = null;
                for (JsonObject b : m.values()) if (b.get("auth_type").getAsInt() == type) gone = b;
                if (gone == null) throw new Fail(40004, "not bound");
                m.remove(gone.get("id").getAsInt());
                String prefix = type == 1 ? "wechat:" : type == 2 ? "phone:" : type == 7 ? "email:" : "google:";
                st.accounts.entrySet().removeIf(e -> e.getValue() == uid && e.getKey().startsWith(prefix));
                JsonObject u = st.users.get(uid);
                if (type == 2) u.remove("phone");
                if (type == 7) u.remove("email");
                return gone;
            }
        });

        s.on("GET", "/v02/bindings", r -> {
            long uid = r.uid();
            synchronized (st) {
                JsonArray a = new JsonArray();
                Store.of(st.bindings, uid).values().forEach(a::add);
                return a;
            }
        });

        s.on("PUT", "/v02/user/endpoint", r -> {
            JsonObject u = r.user();
            String ep = r.s("endpoint");
            if (ep == null || !st.appInfo().getAsJsonObject("endpoints").has(ep)) throw new Fail(40006, "unknown endpoint");
            u.addProperty("endpoint", ep);
            return u;
        });

        s.on("GET", "/v01/versions", r -> st.appInfo());
        s.on("GET", "/v02/check-upgrade", r -> {
            JsonObject a = st.appInfo();
            JsonObject ch = st.data("app").getAsJsonObject("channels");
            String c = r.q("channel");
            if (c != null && ch.has(c)) a.add("app_url", ch.get(c));
            return a;
        });

        // Download counts of the signed-in user (exports made).
        s.on("GET", "/v01/dl/statistic", r -> {
            JsonObject o = new JsonObject();
            JsonObject u = st.userByToken(r.header("token"));
            o.addProperty("downloads", u == null ? 0 : Store.of(st.exports, u.get("id").getAsLong()).size());
            return o;
        });

        // Upload credentials for the object store; uploads then go to PUT /<key> on this server.
        s.on("GET", "/v01/oss/sts", r -> {
            if (st.userByToken(r.header("token")) == null) {
                JsonObject e = new JsonObject();
                e.addProperty("StatusCode", 403);
                e.addProperty("ErrorCode", "NoToken");
                e.addProperty("ErrorMessage", "login required");
                return Raw.json(e);
            }
            JsonObject t = st.ossToken();
            JsonObject o = new JsonObject();
            o.addProperty("StatusCode", 200);
            o.add("AccessKeyId", t.get("accessKeyId"));
            o.add("AccessKeySecret", t.get("accessKeySecret"));
            o.add("SecurityToken", t.get("securityToken"));
            o.add("Expiration", t.get("expiration"));
            return Raw.json(o);
        });

        // WeChat OAuth paths (absolute in the annotations): a code gives a token for one openid.
        s.on("GET", "/sns/oauth2/access_token", r -> {
            JsonObject o = new JsonObject();
            String code = r.q("code");
            if (code == null || code.isEmpty()) {
                o.addProperty("errcode", 40029);
                o.addProperty("errmsg", "invalid code");
                return Raw.json(o);
            }
            // Unlike WeChat, which needs the app's appid and secret and accepts each code only
            // once, this stub accepts any non-empty code, and accepts it again and again. The
            // openid comes from the code's hash, so the same code always gives the same openid,
            // and different codes usually give different users.
            String token = "wx" + Integer.toHexString(code.hashCode()) + st.nextId();
            String openid = "o" + Integer.toHexString(code.hashCode());
            synchronized (wxTokens) {
                wxTokens.put(token, openid);
            }
            o.addProperty("access_token", token);
            // Unlike WeChat tokens, which expire after the stated expires_in seconds, entries in
            // wxTokens are never dropped here. The refresh token is only the access token with r
            // appended.
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", token + "r");
            o.addProperty("openid", openid);
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", "u" + openid);
            return Raw.json(o);
        });
        s.on("GET", "/sns/userinfo", r -> {
            JsonObject o = new JsonObject();
            String openid;
            synchronized (wxTokens) {
                openid = wxTokens.get(r.q("access_token"));
            }
            if (openid == null || !openid.equals(r.q("openid"))) {
                o.addProperty("errcode", 40001);
                o.addProperty("errmsg", "invalid access_token");
            } else {
                o.addProperty("openid", openid);
                o.addProperty("unionid", "u" + openid);
                // The profile is made up from the openid, unlike WeChat's real one: the nickname
                // is wx plus up to six characters of the openid after its first, and the avatar is
                // this server's /files/avatar.png rather than the user's WeChat picture.
                o.addProperty("nickname", "wx" + openid.substring(1, Math.min(7, openid.length())));
                o.addProperty("headimgurl", s.baseUrl() + "/files/avatar.png");
            }
            return Raw.text(200, "application/json;charset=utf-8", o.toString());
        });
    }

    private static Object sendCode(Store st, String kind, String account, Req r) throws Fail {
        if (account == null || account.trim().isEmpty() || ("email".equals(kind) && !account.contains("@"))) {
            throw new Fail(40002, "invalid " + kind);
        }
        st.issueCode(kind + ":" + account.trim());
        JsonObject o = new JsonObject();
        o.addProperty(kind, account.trim());
        o.addProperty("biz", r.s("biz"));
        return o;
    }

    /** Checks the proof in a login or binding body: {account key, shown name, auth type}. */
    private static String[] account(Store st, Req r) throws Fail {
        String type = String.valueOf(r.s("grant_type"));
        switch (type) {
            case "phone":
            case "email": {
                String acc = r.s(type) == null ? "" : r.s(type).trim();
                if (!st.takeCode(type + ":" + acc, r.s("code"))) throw new Fail(40001, "wrong code");
                return new String[]{type + ":" + acc, acc, "phone".equals(type) ? "2" : "7"};
            }
            case "wechat": {
                String openid;
                String nick;
                try {
                    JsonObject p = JsonParser.parseString(r.s("profile")).getAsJsonObject();
                    openid = p.get("openid").getAsString();
                    nick = p.has("nickname") ? p.get("nickname").getAsString() : openid;
                } catch (Exception e) {
                    throw new Fail(40001, "bad wechat profile");
                }
                synchronized (wxTokens) {
                    if (!wxTokens.containsValue(openid)) throw new Fail(40001, "unknown wechat user");
                }
                return new String[]{"wechat:" + openid, nick, "1"};
            }
            case "google": {
                String t = r.s("profile");
                if (t == null || t.trim().isEmpty()) throw new Fail(40001, "no google token");
                return new String[]{"google:" + t.trim(), "google", "8"};
            }
            default:
                throw new Fail(40000, "unknown grant_type");
        }
    }
}
