package com.ralveto.standin;

import com.game.utils.crypto.DesCipher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the fusion server (part of the stand-in game server, see StandinServer): the
 * /channel/App endpoints that com.velsatro.sdk calls, in the 3DES envelope of com.sellara.http.
 * A request's "_datas" is decrypted with DesCipher (key: "_timeStamp" + app key, or for the order
 * the session's pay token + app key), its sign checked with the app key; the reply is
 * {"_code","_msg","_timeStamp","_datas"} as ResponseParser reads it, "_datas" encrypted with the
 * reply's "_timeStamp" + app key (the order reply with the request's key).
 */
final class FusionApi {

    /** Data.ifOpenSelf of the init and order replies: "1" sends the client to its own SDK. */
    static volatile String openSelf = System.getProperty("standin.openSelf", "1");

    private FusionApi() {
    }

    static boolean serves(String path) {
        return path.startsWith("/channel/");
    }

    /** A decoded request: the app key that opened it, its key prefix and its fields. */
    static final class Request {
        String appKey;
        String keyPrefix;
        Map<String, String> params;
    }

    static StandinServer.Reply handle(StandinServer.Call ex, String path, Map<String, String> form) throws Exception {
        boolean order = path.equals("/channel/App/order");
        Set<String> unsigned = path.equalsIgnoreCase("/channel/app/queryOrder")
                ? new HashSet<>(Arrays.asList("uid", "compatibleLogin")) : new HashSet<String>();
        Request req = decode(form, order, unsigned);
        if (req == null) {
            return fail(1, "bad request: cannot decrypt or sign check failed");
        }
        Map<String, String> p = req.params;
        switch (path) {
            case "/channel/App/privacyPolicy":
                return answer(req, privacyPolicy());
            case "/channel/App/init":
                return answer(req, init(ex, form.get("_appId")));
            case "/channel/App/login":
                return answer(req, login(p));
            case "/channel/App/order":
                return answerOrder(req, order(p));
            case "/channel/app/queryOrder":
            case "/channel/App/queryOrder":
                Store.Order o = StandinServer.store.order(p.get("order_id"));
                if (o == null) {
                    return fail(1, "order not found");
                }
                JsonObject status = new JsonObject();
                status.addProperty("order_id", o.orderId);
                status.addProperty("status", o.status);
                return answer(req, status);
            default:
                return new StandinServer.Reply(404, "text/plain", "not served: " + path);
        }
    }

    /** Tries each known app key (for the order: behind the uid's pay token) until one decrypts and signs. */
    static Request decode(Map<String, String> form, boolean order, Set<String> unsigned) {
        String datas = form.get("_datas");
        if (datas == null) {
            return null;
        }
        String prefix;
        if (order) {
            Store.Session s = StandinServer.store.sessionOfUid(form.get("_uid"));
            prefix = s == null ? "" : s.payToken;
        } else {
            prefix = form.get("_timeStamp");
            if (prefix == null) {
                return null;
            }
        }
        for (String appKey : StandinServer.store.appKeys()) {
            String plain;
            try {
                plain = DesCipher.decrypt(datas, prefix + appKey);
            } catch (Exception e) {
                continue;
            }
            Map<String, String> params = StandinServer.parseQuery(plain);
            if (signOk(params, appKey, unsigned)) {
                Request r = new Request();
                r.appKey = appKey;
                r.keyPrefix = prefix;
                r.params = params;
                return r;
            }
        }
        return null;
    }

    /** sign = md5(values of the signed keys in key order + app key), as BlendRequests makes it. */
    private static boolean signOk(Map<String, String> params, String appKey, Set<String> unsigned) {
        String sign = params.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !unsigned.contains(e.getKey())) {
                sb.append(e.getValue());
            }
        }
        sb.append(appKey);
        return sign.equals(StandinServer.md5(sb.toString(), StandardCharsets.UTF_8));
    }

    private static JsonObject result(boolean ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", ok);
        o.addProperty("Msg", msg);
        return o;
    }

    /** The stand-in has no policy text to show: an empty url, which the client takes as agreed. */
    private static JsonObject privacyPolicy() {
        JsonObject o = result(true, "");
        JsonObject data = new JsonObject();
        data.addProperty("url", "");
        data.addProperty("is_show", false);
        o.add("Data", data);
        return o;
    }

    private static JsonObject init(StandinServer.Call ex, String appId) {
        String host = StandinServer.clientHost(ex);
        JsonObject o = result(true, "");
        o.addProperty("Connect_Msg", appId == null ? "" : appId);
        JsonObject data = new JsonObject();
        data.addProperty("ifOpenSelf", openSelf);
        data.addProperty("update", false);
        data.addProperty("type", "0");
        data.addProperty("url", "");
        data.addProperty("info", "");
        data.addProperty("adv", "");
        data.addProperty("h5_game_url", "");
        data.addProperty("pay_callback_url", "");
        data.add("init", SdkApi.initData(host));
        JsonObject sw = new JsonObject();
        sw.addProperty("chn_id", "0");
        sw.addProperty("chn_gid", "0");
        sw.addProperty("is_mixed", "0");
        sw.addProperty("order_type", "0");
        data.add("paySwitchParams", sw);
        data.addProperty("pay_percent", 10);
        JsonArray domain = new JsonArray();
        domain.add(host);
        data.add("domain", domain);
        o.add("Data", data);
        return o;
    }

    /** Checks the uid and token against a session the stand-in issued; gives the session a pay token. */
    private static JsonObject login(Map<String, String> p) {
        Store.Session s = StandinServer.store.session(p.get("token"));
        // The release framework's user id is the channel user name; the project SDK's is its uid.
        // The newrh adapter sends no uid, only the release server's sessionId (also as the token).
        if (s == null || !(s.account.uid.equals(p.get("uid")) || s.account.username.equals(p.get("uid"))
                || s.token.equals(p.get("sessionId")))) {
            JsonObject o = result(false, "login token invalid");
            o.add("Data", new JsonObject());
            return o;
        }
        s.payToken = StandinServer.store.randomText(16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject o = result(true, "");
        o.addProperty("Token", s.payToken);
        JsonObject data = new JsonObject();
        data.addProperty("Timestamp", ts);
        data.addProperty("Username", s.account.username);
        data.addProperty("Sign", StandinServer.md5(s.account.uid + s.account.username + ts, StandardCharsets.UTF_8));
        data.addProperty("Uid", s.account.uid);
        data.addProperty("Token", s.token);
        data.addProperty("UserType", 0);
        data.addProperty("cid", s.account.uid);
        data.addProperty("SjToken", s.token);
        data.addProperty("VerifySign", StandinServer.md5(s.token + ts, StandardCharsets.UTF_8));
        o.add("Data", data);
        return o;
    }

    /** Creates an unpaid order for a logged-in uid. */
    private static JsonObject order(Map<String, String> p) {
        String uid = p.get("uid");
        if (StandinServer.store.sessionOfUid(uid) == null) {
            JsonObject o = result(false, "user not logged in");
            o.add("Data", new JsonObject());
            return o;
        }
        Store.Order order = StandinServer.store.newOrder(uid, p.get("amount"), p.get("orderid"), p.get("productName"));
        JsonObject o = result(true, "");
        JsonObject data = new JsonObject();
        data.addProperty("orderid", order.orderId);
        data.addProperty("ifOpenSelf", openSelf);
        data.addProperty("Uid", uid);
        JsonObject ext = new JsonObject();
        // The release framework (newrh adapter) takes ext.amount as its money, in cents.
        String cents = cents(order.amount);
        ext.addProperty("amount", cents);
        ext.addProperty("cpOrderId", order.orderId);
        ext.addProperty("sign", StandinServer.md5(order.orderId + cents, StandardCharsets.UTF_8));
        data.add("ext", ext);
        o.add("Data", data);
        return o;
    }

    /** Yuan ("6", "6.00") as whole cents ("600"); "0" for no number. */
    private static String cents(String yuan) {
        try {
            return new java.math.BigDecimal(yuan).movePointRight(2).toBigInteger().toString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private static StandinServer.Reply answer(Request req, JsonObject payload) throws Exception {
        String salt = String.valueOf(System.currentTimeMillis() / 1000);
        return envelope(salt, DesCipher.encrypt(payload.toString(), salt, req.appKey));
    }

    private static StandinServer.Reply answerOrder(Request req, JsonObject payload) throws Exception {
        return envelope("", DesCipher.encrypt(payload.toString(), req.keyPrefix, req.appKey));
    }

    private static StandinServer.Reply envelope(String salt, String datas) {
        JsonObject o = new JsonObject();
        o.addProperty("_code", 0);
        o.addProperty("_msg", "");
        o.addProperty("_timeStamp", salt);
        o.addProperty("_datas", datas);
        return StandinServer.Reply.json(o.toString());
    }

    private static StandinServer.Reply fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("_code", code);
        o.addProperty("_msg", msg);
        o.addProperty("_timeStamp", "");
        o.addProperty("_datas", "");
        return StandinServer.Reply.json(o.toString());
    }
}
