package com.ralveto.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the channel SDK's server (com.game.sdk.api.GameSDKApi, base
 * https://api.sdkhost.example/) and the release framework's server (com.dralato.release, base
 * https://api.release.example/): part of the stand-in game server, see StandinServer. Replies are
 * {"code":1,"msg":"","data":...} (code 1 = success), computed from the stand-in's Store: accounts,
 * sessions (the channel's token in the "token" header or body, the release server's sessionId)
 * and unpaid orders.
 */
final class ChannelApi {

    /** Signs the channel's login replies (username + logintime), checked by platform/nnos/session. */
    private static final String LOGIN_SECRET = "standin-channel-login";

    private ChannelApi() {
    }

    static boolean serves(String path) {
        for (String prefix : new String[]{"/game/", "/app/", "/sms/", "/xh/", "/user/", "/msg/", "/pay/createOrder",
                "/platform/nnos/"}) {
            if (path.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    static StandinServer.Reply handle(StandinServer.Call c, String path, Map<String, String> form) {
        JsonObject body = new JsonObject();
        if (c.body != null && c.body.trim().startsWith("{")) {
            try {
                body = JsonParser.parseString(c.body).getAsJsonObject();
            } catch (RuntimeException e) {
                return reply(0, "bad json", null);
            }
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!body.has(e.getKey())) {
                body.addProperty(e.getKey(), e.getValue());
            }
        }
        Store store = StandinServer.store;
        Store.Session headerSession = store.session(c.headers.get("token"));
        switch (path) {
            case "/user/register": {
                Store.Account a = store.register(text(body, "username"), text(body, "password"), "");
                if (a == null || text(body, "password").isEmpty()) {
                    return reply(0, "account already exists or no password", null);
                }
                return reply(1, "", login(store.newSession(a, "")));
            }
            case "/user/login": {
                Store.Account a = store.login(text(body, "username"), text(body, "password"));
                return a == null ? reply(0, "wrong account or password", null) : reply(1, "", login(store.newSession(a, "")));
            }
            case "/user/appLogin": {
                Store.Session s = store.session(text(body, "token"));
                if (s == null || !s.account.username.equals(text(body, "username"))) {
                    return reply(0, "login expired", null);
                }
                return reply(1, "", login(store.newSession(s.account, "")));
            }
            case "/user/mobileLogin": {
                String phone = text(body, "mobile");
                if (!store.checkCode(phone, text(body, "code"))) {
                    return reply(0, "wrong verification code", null);
                }
                Store.Account a = store.accountByPhone(phone);
                if (a == null) {
                    a = store.register(phone, "", phone);
                }
                return a == null ? reply(0, "phone already taken", null) : reply(1, "", login(store.newSession(a, "")));
            }
            case "/sms/getSmsCode": {
                String phone = text(body, "mobile");
                if (phone.isEmpty()) {
                    return reply(0, "phone number required", null);
                }
                store.newCode(phone);
                return reply(1, "", new JsonObject());
            }
            case "/user/isBindMobile": {
                if (headerSession == null) {
                    return reply(0, "login expired", null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("is_bind", headerSession.account.phone.isEmpty() ? 0 : 1);
                return reply(1, "", d);
            }
            case "/user/updatePassword": {
                if (headerSession == null) {
                    return reply(0, "login expired", null);
                }
                String pw = text(body, "password");
                if (pw.isEmpty()) {
                    return reply(0, "password required", null);
                }
                headerSession.account.password = pw;
                return reply(1, "", new JsonObject());
            }
            case "/user/authentication":
                return reply(0, "no phone bound to this account", null);
            case "/xh/login":
                if (headerSession == null) {
                    return reply(0, "login expired", null);
                }
                return text(body, "xh_username").equals(headerSession.account.username)
                        ? reply(1, "", new JsonObject()) : reply(0, "no such alternate account", null);
            case "/xh/getXhList":
                return headerSession == null ? reply(0, "login expired", null) : reply(1, "", new JsonArray());
            case "/xh/addXh":
                return reply(0, "alternate accounts are not offered", null);
            case "/game/detectionUpdate": {
                JsonObject d = new JsonObject();
                d.addProperty("is_update", 0);
                d.addProperty("content", "");
                d.addProperty("force_update", 0);
                d.addProperty("url", "");
                return reply(1, "", d);
            }
            case "/game/getActivityStatus": {
                JsonObject d = new JsonObject();
                d.addProperty("status", 0);
                d.addProperty("url", "");
                return reply(1, "", d);
            }
            case "/msg/getSuspension": {
                JsonObject d = new JsonObject();
                d.addProperty("msg", "");
                d.addProperty("url", "");
                return reply(1, "", d);
            }
            case "/msg/setMembersRead":
            case "/game/isChangeSpeedv":
            case "/app/loginConfig":
            case "/app/appinfo":
                return reply(1, "", new JsonObject());
            case "/app/agreementConfig": {
                JsonObject d = new JsonObject();
                d.addProperty("name", text(body, "name"));
                d.addProperty("content", "");
                return reply(1, "", d);
            }
            case "/pay/createOrder": {
                Store.Session s = store.session(text(body, "token"));
                if (s == null) {
                    return reply(0, "login expired", null);
                }
                Store.Order o = store.newOrder(s.account.uid, text(body, "money"), text(body, "attach"), text(body, "product_name"));
                JsonObject d = new JsonObject();
                d.addProperty("order_id", o.orderId);
                d.addProperty("pay_url", "https://" + c.host + "/standin/pay?billno=" + o.orderId);
                return reply(1, "", d);
            }
            case "/platform/nnos/session": {
                Store.Account a = store.account(text(body, "username"));
                String sign = StandinServer.md5(text(body, "username") + text(body, "logintime") + LOGIN_SECRET,
                        StandardCharsets.UTF_8);
                if (a == null || store.sessionOfUid(a.uid) == null || !sign.equals(text(body, "sign"))) {
                    return reply(0, "login check failed", null);
                }
                return reply(1, "", new JsonObject());
            }
            case "/platform/nnos/token": {
                String uid = text(body, "uid");
                Store.Account a = store.account(uid);
                if (a == null) {
                    a = store.accountByUid(uid);
                }
                if (a == null || store.sessionOfUid(a.uid) == null) {
                    return reply(0, "user not logged in", null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("sessionId", store.newSession(a, "").token);
                return reply(1, "", d);
            }
            case "/platform/nnos/order": {
                Store.Session s = store.session(text(body, "sessionId"));
                if (s == null) {
                    return reply(0, "session expired", null);
                }
                Store.Order o = store.newOrder(s.account.uid, text(body, "money"), text(body, "cpOrderId"),
                        text(body, "productName"));
                JsonObject d = new JsonObject();
                d.addProperty("orderId", o.orderId);
                return reply(1, "", d);
            }
            default:
                return new StandinServer.Reply(404, "text/plain", "not served: " + path);
        }
    }

    /** The login reply's data, as MaiySDKManager.loginReply reads it. */
    private static JsonObject login(Store.Session s) {
        long logintime = System.currentTimeMillis() / 1000;
        JsonObject d = new JsonObject();
        d.addProperty("username", s.account.username);
        d.addProperty("token", s.token);
        d.addProperty("sign", StandinServer.md5(s.account.username + logintime + LOGIN_SECRET, StandardCharsets.UTF_8));
        d.addProperty("logintime", logintime);
        d.addProperty("xh_username", s.account.username);
        d.addProperty("is_auth", s.account.idCard.isEmpty() ? 0 : 1);
        d.addProperty("app_icon", "");
        return d;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static StandinServer.Reply reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return StandinServer.Reply.json(o.toString());
    }
}
