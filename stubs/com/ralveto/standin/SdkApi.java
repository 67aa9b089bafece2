package com.ralveto.standin;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralveto.remote.crypto.RequestSignature;
import com.ralveto.remote.security.CryptoUtil;
import com.ralveto.remote.sign.aes.AesUtil;
import com.ralveto.remote.sign.rsa.RsaUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the project SDK's server (part of the stand-in game server, see StandinServer): the
 * endpoints of com.ralveto.remote.ApiUrlManager in the envelope of SignedParamBuilder/ApiCallImpl,
 * with the stand-in's own keys (StandinKeys).
 * Request: "t" is RSA-decrypted ("ts_[uid_]rand_udid"); "d" is AES-decrypted with the first 32
 * characters of RequestSignature(rand, ts, appKey, configKey[, token]) and the IV
 * sha256Key(rand + ts + configKey + appKey[ + token]), then its sign is checked.
 * Reply: {"c","r","m","t","d","k"}, "t" = RSA("ts_openid"), "d" = AES of the JSON data keyed the
 * same way with openid in place of rand; the token is used where the client's callback holds one.
 */
final class SdkApi {

    /** Keys the client sends with the "[sj_p]" prefix (outside the sign), and "switchover". */
    private static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("chn_id", "chn_gid", "is_mixed",
            "order_type", "package", "sdkShowType", "_roleName", "_roleLevel", "_roleId", "_serverId", "_serverName",
            "sdkColorType", "switchover"));
    /** Sent signed by some builders and prefixed by others. */
    private static final String SOMETIMES_UNSIGNED = "newSdk";

    /** Endpoints whose client callback is built with AppConfig.EncryptToken (lower case). */
    private static final Set<String> TOKEN_REPLIES = new HashSet<>(Arrays.asList(
            "/games/games/collectuserext", "/pay/pay/getconfig", "/pay/pay/getvirtualmoney",
            "/accounts/users/idcardvalidation", "/pay/pay/payvoucher", "/accounts/users/boundphone",
            "/accounts/users/getcodeboundphone", "/pay/pay/sjvoucher", "/pay/pay/unifypay", "/pay/pay/anewpay",
            "/sdk/init/getfloatpoint", "/activity/activity/getgift", "/accounts/users/onekeysetpassword",
            "/sdk/collect/downloadboxclick", "/activity/activityearnonline/getfloatandgearconfig",
            "/activity/activityearnonline/triggerlevelprize", "/activity/activityearnonline/reportroleinfo",
            "/accounts/users/whetherfillinrealname", "/other/api/realnamecollection",
            "/sdk/channelreturn/getreturnconfig", "/sdk/channelreturn/returnlog"));

    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "/sdk/init/index", "/sdk/init/getfloatpoint", "/sdk/init/recordsdkupdate", "/sdk/collect/downloadboxclick",
            "/sdk/channelreturn/getreturnconfig", "/sdk/channelreturn/returnlog",
            "/accounts/users/logon", "/accounts/users/register", "/accounts/users/phoneregister",
            "/accounts/users/getcode", "/accounts/users/findpassword", "/accounts/users/securityquestionister",
            "/accounts/users/answerchangepassword", "/accounts/users/idcardvalidation", "/accounts/users/boundphone",
            "/accounts/users/getcodeboundphone", "/accounts/users/accountvisitor", "/accounts/users/randregister",
            "/accounts/users/resetpasswordsms", "/accounts/users/newsdkphoneresetpassword", "/accounts/users/cidlogin",
            "/accounts/users/modifyaccountboundphone", "/accounts/users/onekeylogon", "/accounts/users/onekeysetpassword",
            "/accounts/users/checkregister", "/accounts/users/checkphoneregister", "/accounts/users/registerwithidcard",
            "/accounts/users/phoneregisterwithidcard", "/accounts/users/onekeyboundphone", "/accounts/report/userupgrade",
            "/accounts/users/getorderstatus", "/accounts/users/whetherfillinrealname", "/other/api/realnamecollection",
            "/games/games/collectuserext", "/activity/activity/getgiftcode", "/activity/activity/getgift",
            "/activity/activityearnonline/getfloatandgearconfig", "/activity/activityearnonline/reportroleinfo",
            "/activity/activityearnonline/triggerlevelprize",
            "/pay/pay/getconfig", "/pay/pay/getvirtualmoney", "/pay/pay/payvoucher", "/pay/pay/sjvoucher",
            "/pay/pay/unifypay", "/pay/pay/anewpay", "/standin/pay", "/standin/prize", "/standin/wallet"));

    private SdkApi() {
    }

    static boolean serves(String path) {
        return PATHS.contains(path.toLowerCase(Locale.ROOT));
    }

    /** A decoded request. */
    static final class Request {
        String appKey;
        String uid = "";
        String udid = "";
        /** The token the request was signed with ("" without uid). */
        String token = "";
        Map<String, String> params;
    }

    /** Thrown to answer r=false with a message. */
    static final class Refusal extends Exception {
        Refusal(String msg) {
            super(msg);
        }
    }

    static StandinServer.Reply handle(StandinServer.Call ex, String path, Map<String, String> form) throws Exception {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.equals("/standin/prize") || p.equals("/standin/wallet")) {
            // The red bag's prize page and the wallet page for the uid they are opened for; their
            // buttons call the bridge WebViewActivity gives them (CFJSInterface).
            Store.Account a = StandinServer.store.accountByUid(form.get("uid"));
            String who = a == null ? "unknown user" : "user " + a.uid;
            return new StandinServer.Reply(200, "text/html; charset=utf-8", p.endsWith("prize")
                    ? "<html><body><p>prizes of " + who + ": none yet</p>"
                    + "<button onclick=\"CFJSInterface.openWallet()\">wallet</button>"
                    + "<button onclick=\"CFJSInterface.closeWindow()\">close</button></body></html>"
                    : "<html><body><p>wallet of " + who + ": empty</p>"
                    + "<button onclick=\"CFJSInterface.closeWindow()\">close</button></body></html>");
        }
        if (p.equals("/standin/pay")) {
            // The billing side's page for an order: it only tells the order's state (it never pays).
            Store.Order o = StandinServer.store.order(form.get("billno"));
            return new StandinServer.Reply(200, "text/html; charset=utf-8", "<html><body><p>"
                    + (o == null ? "unknown order" : "order " + o.orderId + ": " + (o.status == 1 ? "paid" : "unpaid"))
                    + "</p></body></html>");
        }
        Request req = decode(form);
        if (req == null) {
            return refuse("bad request: cannot decrypt or sign check failed");
        }
        String replyToken = "";
        if (TOKEN_REPLIES.contains(p)) {
            if (!req.token.isEmpty()) {
                replyToken = req.token;
            } else {
                Store.Session s = StandinServer.store.sessionOfDevice(req.udid);
                replyToken = s == null ? "" : s.token;
            }
        }
        JsonElement data;
        try {
            data = answer(ex, p, req);
        } catch (Refusal r) {
            return refuse(r.getMessage());
        }
        return reply(data, req.appKey, replyToken);
    }

    private static JsonElement answer(StandinServer.Call ex, String p, Request req) throws Refusal {
        Map<String, String> q = req.params;
        Store store = StandinServer.store;
        switch (p) {
            case "/sdk/init/index":
                return initData(StandinServer.clientHost(ex));
            case "/accounts/users/randregister": {
                Store.Account a;
                do {
                    a = store.register("sy" + store.randomText(8), store.randomText(8), "");
                } while (a == null);
                JsonObject o = new JsonObject();
                o.addProperty("uid", a.uid);
                o.addProperty("username", a.username);
                o.addProperty("pwd", a.password);
                o.addProperty("cid", 0);
                return o;
            }
            case "/accounts/users/checkregister":
                if (store.account(q.get("userName")) != null) {
                    throw new Refusal("account already exists");
                }
                return new JsonObject();
            case "/accounts/users/register":
            case "/accounts/users/registerwithidcard": {
                Store.Account a = store.register(q.get("userName"), q.get("password"), "");
                if (a == null) {
                    throw new Refusal("account already exists");
                }
                setRealName(a, q);
                return p.endsWith("register") ? regDao(a) : new JsonObject();
            }
            case "/accounts/users/getcode": {
                String phone = q.get("mobile");
                if (phone == null || phone.isEmpty()) {
                    throw new Refusal("phone number required");
                }
                JsonObject o = new JsonObject();
                o.addProperty("phone", phone);
                o.addProperty("verifiCode", store.newCode(phone));
                return o;
            }
            case "/accounts/users/checkphoneregister":
                checkPhoneCode(q);
                if (store.account(q.get("mobile")) != null || store.accountByPhone(q.get("mobile")) != null) {
                    throw new Refusal("phone already registered");
                }
                return new JsonObject();
            case "/accounts/users/phoneregister":
            case "/accounts/users/phoneregisterwithidcard": {
                checkPhoneCode(q);
                if (store.accountByPhone(q.get("mobile")) != null) {
                    throw new Refusal("phone already registered");
                }
                Store.Account a = store.register(q.get("mobile"), q.get("password"), q.get("mobile"));
                if (a == null) {
                    throw new Refusal("phone already registered");
                }
                setRealName(a, q);
                return p.endsWith("phoneregister") ? regDao(a) : new JsonObject();
            }
            case "/accounts/users/logon": {
                Store.Account a = store.login(q.get("userName"), q.get("password"));
                if (a == null) {
                    throw new Refusal("wrong account or password");
                }
                return loginResult(store.newSession(a, req.udid), ex.host);
            }
            case "/accounts/users/cidlogin": {
                Store.Session s = store.session(q.get("token"));
                if (s == null || !s.account.uid.equals(q.get("cid"))) {
                    throw new Refusal("login expired");
                }
                Store.Session n = store.newSession(s.account, req.udid);
                JsonObject o = new JsonObject();
                o.addProperty("Uid", n.account.uid);
                o.addProperty("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                o.addProperty("UserType", 0);
                o.addProperty("username", n.account.username);
                o.addProperty("pwd", n.account.password);
                o.addProperty("smsToken", "");
                // true = no phone bound yet: the client then asks for one (and clears it once bound).
                o.addProperty("is_bund_mobile", n.account.phone.isEmpty());
                o.addProperty("EncryptToken", n.token);
                return o;
            }
            case "/accounts/users/securityquestionister":
            case "/accounts/users/answerchangepassword":
                throw new Refusal("no security question set for this account");
            case "/accounts/users/resetpasswordsms": {
                Store.Account a = store.account(q.get("username"));
                if (a == null || a.phone.isEmpty() || !a.phone.equals(q.get("mobile"))) {
                    throw new Refusal("account and phone do not match");
                }
                store.newCode(a.phone);
                return new JsonPrimitive("");
            }
            case "/accounts/users/newsdkphoneresetpassword": {
                Store.Account a = store.account(q.get("username"));
                if (a == null || !a.phone.equals(q.get("mobile")) || !store.checkCode(a.phone, q.get("code"))) {
                    throw new Refusal("wrong verification code");
                }
                a.password = q.get("new_password");
                return new JsonPrimitive("");
            }
            case "/accounts/users/getcodeboundphone": {
                String phone = q.get("mobile");
                if (phone == null || phone.isEmpty()) {
                    throw new Refusal("phone number required");
                }
                store.newCode(phone);
                return new JsonPrimitive("");
            }
            case "/accounts/users/boundphone": {
                Store.Account a = loggedIn(req);
                if (!store.checkCode(q.get("mobile"), q.get("code"))) {
                    throw new Refusal("wrong verification code");
                }
                a.phone = q.get("mobile");
                return new JsonPrimitive("");
            }
            case "/accounts/users/idcardvalidation": {
                Store.Account a = loggedIn(req);
                setRealName(a, q);
                if (a.idCard.isEmpty()) {
                    throw new Refusal("name and id card number required");
                }
                // A minor may not pay and has ten minutes of play left today; an adult has no limits.
                boolean minor = age(a.idCard) >= 0 && age(a.idCard) < 18;
                JsonObject o = new JsonObject();
                o.addProperty("recharge_limit", minor ? 0 : -1);
                o.addProperty("age", age(a.idCard));
                o.addProperty("game_duration", minor ? 600 : -1);
                o.addProperty("isforce", false);
                return o;
            }
            case "/accounts/users/whetherfillinrealname": {
                JsonObject o = new JsonObject();
                o.addProperty("needFillInRealName", loggedIn(req).idCard.isEmpty());
                return o;
            }
            case "/accounts/users/onekeysetpassword": {
                Store.Account a = loggedIn(req);
                String pw = q.get("password");
                if (pw == null || pw.isEmpty() || !pw.equals(q.get("confirmPassword"))) {
                    throw new Refusal("passwords do not match");
                }
                a.password = pw;
                return new JsonPrimitive("");
            }
            case "/accounts/users/getorderstatus": {
                JsonArray list = new JsonArray();
                String ids = q.get("order_id");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    Store.Order o = store.order(id.trim());
                    if (o != null) {
                        JsonObject s = new JsonObject();
                        s.addProperty("order_id", o.orderId);
                        s.addProperty("amount", o.amount);
                        // What the client reads: 0 = paid and not yet reported (it then reports the
                        // purchase, once), 1 = paid and reported, 2 = unpaid.
                        s.addProperty("status", o.status != 1 ? 2 : o.reported ? 1 : 0);
                        o.reported |= o.status == 1;
                        list.add(s);
                    }
                }
                return list;
            }
            case "/games/games/collectuserext":
                // The account's role as the game last reported it.
                loggedIn(req).role = q;
                return new JsonPrimitive("");
            case "/other/api/realnamecollection":
            case "/accounts/report/userupgrade":
                loggedIn(req);
                return new JsonPrimitive("");
            case "/sdk/channelreturn/returnlog":
                for (String id : String.valueOf(q.get("order_ids")).split(",")) {
                    Store.Order o = store.order(id.trim());
                    if (o != null && o.uid.equals(q.get("uid")) && o.status == 1) {
                        o.returned = true;
                    }
                }
                return new JsonObject();
            case "/sdk/init/recordsdkupdate":
            case "/sdk/collect/downloadboxclick":
                return new JsonObject();
            case "/sdk/init/getfloatpoint": {
                JsonObject o = new JsonObject();
                o.addProperty("menuMum", 0);
                o.addProperty("isShow", false);
                o.addProperty("redpoint_show", false);
                o.addProperty("msg_show", false);
                o.add("menu", new JsonArray());
                o.addProperty("account_url", "");
                o.addProperty("zkey", "");
                return o;
            }
            case "/activity/activityearnonline/getfloatandgearconfig":
            case "/activity/activityearnonline/reportroleinfo":
            case "/activity/activityearnonline/triggerlevelprize": {
                loggedIn(req);
                JsonObject o = new JsonObject();
                // "1" shows the red bag float; no web dialog (isWindow). The prize and wallet
                // pages (portrait and landscape) are the stand-in's own plain pages.
                o.addProperty("is_show", "1");
                o.addProperty("isWindow", false);
                o.addProperty("purl", "");
                for (String[] page : new String[][]{{"durl", "prize"}, {"dhurl", "prize"}, {"murl", "wallet"}, {"mhurl", "wallet"}}) {
                    o.addProperty(page[0], "http://" + ex.host + "/standin/" + page[1]);
                }
                return o;
            }
            case "/sdk/channelreturn/getreturnconfig": {
                // The pay check (type 1) lists the user's paid orders whose return log is due.
                JsonObject o = new JsonObject();
                JsonArray list = new JsonArray();
                boolean payCheck = "1".equals(q.get("type"));
                for (Store.Order order : payCheck ? store.unreturnedPaidOrders(String.valueOf(q.get("uid"))) : new ArrayList<Store.Order>()) {
                    JsonObject r = new JsonObject();
                    r.addProperty("order_id", order.orderId);
                    r.addProperty("amount", order.amount);
                    r.addProperty("is_return", true);
                    list.add(r);
                }
                o.addProperty("type", payCheck ? 1 : 0);
                o.addProperty("is_return", false);
                o.add("data", list);
                return o;
            }
            case "/activity/activity/getgiftcode": {
                // The gift code the gift dialog shows after a phone bind.
                JsonObject o = new JsonObject();
                o.addProperty("code", "GIFT" + store.randomText(8));
                return o;
            }
            case "/activity/activity/getgift":
                loggedIn(req);
                return new JsonPrimitive("");
            case "/pay/pay/getconfig": {
                loggedIn(req);
                JsonObject type = new JsonObject();
                type.addProperty("Id", "1");
                type.addProperty("ParentId", "0");
                // A page pay (the client opens the unified order's PayUrl), WeChat and platform coins.
                type.addProperty("ClassName", "standin");
                type.addProperty("PayType", "alipay");
                type.addProperty("PayClass", "alipay");
                type.addProperty("n_PayClass", "alipay");
                type.addProperty("nData", "");
                type.addProperty("SelectMoney", q.get("chargeMoney"));
                type.addProperty("ClientFlag", "");
                type.addProperty("IsFixMoney", "1");
                type.addProperty("Rate", 1);
                type.add("data", new JsonArray());
                type.add("coupon", new JsonArray());
                JsonArray list = new JsonArray();
                list.add(type);
                for (String[] t : new String[][]{{"2", "wechat", "weixin"}, {"3", "platform", "platform"}}) {
                    JsonObject other = type.deepCopy();
                    other.addProperty("Id", t[0]);
                    other.addProperty("PayType", t[1]);
                    other.addProperty("PayClass", t[2]);
                    other.addProperty("n_PayClass", t[2]);
                    list.add(other);
                }
                // The client reads a PayTypeListDao when it runs under the fusion SDK (isMix "1").
                if ("1".equals(q.get("isMix"))) {
                    JsonObject o = new JsonObject();
                    o.add("payTypeList", list);
                    return o;
                }
                return list;
            }
            case "/pay/pay/getvirtualmoney": {
                loggedIn(req);
                JsonObject o = new JsonObject();
                o.addProperty("money", "0");
                o.addProperty("payMoney", q.get("amount"));
                o.addProperty("needMoney", q.get("amount"));
                o.addProperty("needAmount", q.get("amount"));
                o.addProperty("remark", "");
                return o;
            }
            case "/pay/pay/payvoucher":
                loggedIn(req);
                throw new Refusal("not enough platform coins");
            case "/pay/pay/sjvoucher": {
                loggedIn(req);
                JsonObject o = new JsonObject();
                o.add("voucher", new JsonArray());
                o.addProperty("notice_url", "");
                return o;
            }
            case "/pay/pay/unifypay": {
                Store.Account a = loggedIn(req);
                Store.Order o = store.newOrder(a.uid, q.get("amount"), q.get("billno"), q.get("productname"));
                String url = "http://" + ex.host + "/standin/pay?billno=" + o.orderId;
                JsonObject r = new JsonObject();
                r.addProperty("Billno", o.orderId);
                r.addProperty("BillNo", o.orderId);
                r.addProperty("CallbackUrl", url);
                r.addProperty("PayUrl", url);
                r.addProperty("Url", url);
                return r;
            }
            case "/pay/pay/anewpay": {
                loggedIn(req);
                Store.Order o = store.order(q.get("orderId"));
                if (o == null) {
                    throw new Refusal("order not found");
                }
                JsonObject r = new JsonObject();
                r.addProperty("type", "1");
                r.addProperty("PayUrl", "http://" + ex.host + "/standin/pay?billno=" + o.orderId);
                return r;
            }
            default:
                throw new Refusal("not supported by the stand-in");
        }
    }

    /** The account of the request's uid (or of its "uid" field) if it has a session. */
    private static Store.Account loggedIn(Request req) throws Refusal {
        String uid = req.uid.isEmpty() ? req.params.get("uid") : req.uid;
        if (uid == null || StandinServer.store.sessionOfUid(uid) == null) {
            throw new Refusal("not logged in");
        }
        return StandinServer.store.accountByUid(uid);
    }

    private static void checkPhoneCode(Map<String, String> q) throws Refusal {
        if (!StandinServer.store.checkCode(q.get("mobile"), q.get("code"))) {
            throw new Refusal("wrong verification code");
        }
    }

    private static void setRealName(Store.Account a, Map<String, String> q) {
        if (q.get("truename") != null && q.get("idcard") != null && !q.get("idcard").isEmpty()) {
            a.realName = q.get("truename");
            a.idCard = q.get("idcard");
        }
    }

    /** Age in years from an 18-digit id card number's birth date, or -1. */
    static int age(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return -1;
        }
        try {
            int y = Integer.parseInt(idCard.substring(6, 10));
            int md = Integer.parseInt(idCard.substring(10, 14));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - y;
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < md) {
                age--;
            }
            return age;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject regDao(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userName", a.username);
        o.addProperty("uid", a.uid);
        return o;
    }

    private static JsonObject loginResult(Store.Session s, String host) {
        Store.Account a = s.account;
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", ts);
        o.addProperty("uid", a.uid);
        o.addProperty("userName", a.username);
        o.addProperty("sign", StandinServer.md5(a.uid + a.username + ts, StandardCharsets.UTF_8));
        o.addProperty("token", s.token);
        o.addProperty("userType", 0);
        o.addProperty("userHint", "");
        JsonObject notice = new JsonObject();
        notice.addProperty("url", "");
        notice.addProperty("urlTitle", "");
        notice.add("buttons", new JsonArray());
        o.add("notice", notice);
        o.addProperty("password", a.password);
        o.addProperty("EncryptToken", s.token);
        o.addProperty("CidToken", s.token);
        o.addProperty("is_validate", !a.idCard.isEmpty());
        // true = no phone bound yet: the client then asks for one (and clears it once bound).
        o.addProperty("bund_mobile", a.phone.isEmpty());
        // How many times a day the phone-bind and id-card prompts may show.
        JsonObject popup = new JsonObject();
        popup.addProperty("mobile", 3);
        popup.addProperty("idcard", 3);
        o.add("popup_times", popup);
        o.addProperty("isforce", false);
        o.addProperty("game_duration", -1);
        o.addProperty("recharge_limit", -1);
        o.addProperty("age", age(a.idCard));
        o.addProperty("count_down_switch", true);
        // The float ball's config; its user-centre zip is not served (404), so the client falls
        // back to its bundled pages.
        JsonObject fp = new JsonObject();
        fp.addProperty("menuMum", 0);
        fp.addProperty("isShow", true);
        fp.addProperty("redpoint_show", false);
        fp.addProperty("msg_show", false);
        fp.add("menu", new JsonArray());
        fp.addProperty("account_url", "http://" + host + "/standin/usercenter.zip");
        fp.addProperty("zkey", "");
        o.add("floatPoint", fp);
        return o;
    }

    /** InitDao of the init reply (also the fusion init's Data.init), its domain the client's host. */
    static JsonObject initData(String host) {
        JsonObject o = new JsonObject();
        o.addProperty("QQ", "");
        o.addProperty("phone", "");
        o.addProperty("installApp", "0");
        o.addProperty("appUrl", "");
        JsonObject notice = new JsonObject();
        notice.addProperty("url", "");
        notice.addProperty("urlTitle", "");
        notice.add("buttons", new JsonArray());
        o.add("notice", notice);
        o.addProperty("upappdata", "");
        o.addProperty("apkVersion", "");
        JsonArray domain = new JsonArray();
        domain.add(host);
        o.add("domain", domain);
        o.addProperty("agreement", "");
        o.addProperty("privacy", "");
        o.addProperty("useVoucher", false);
        o.addProperty("thirdShowState", 0);
        JsonObject exit = new JsonObject();
        exit.addProperty("exitImg", "");
        exit.addProperty("exitUrl", "");
        o.add("exitdata", exit);
        o.addProperty("h5_game_url", "");
        o.addProperty("openUmengStatis", false);
        o.addProperty("is_gift_open", 0);
        o.addProperty("show_health_tips", 0);
        JsonObject privacy = new JsonObject();
        privacy.addProperty("is_open", "0");
        privacy.addProperty("show_disagree", "0");
        o.add("show_privacy_items", privacy);
        // The game box (not installed here, so the client offers its download page), its float
        // icon, and the follow gift's redeem code.
        JsonObject box = new JsonObject();
        box.addProperty("status", true);
        box.addProperty("level", "1");
        box.addProperty("img", "");
        box.addProperty("url", "http://" + host + "/standin/gamebox");
        box.addProperty("package", "com.standin.gamebox");
        o.add("downloadbox", box);
        JsonObject boxIcon = new JsonObject();
        boxIcon.addProperty("status", true);
        boxIcon.addProperty("top", 50);
        boxIcon.addProperty("left", 0);
        boxIcon.addProperty("img", "");
        boxIcon.addProperty("delay_time", 0);
        o.add("showDownloadBoxSetting", boxIcon);
        JsonObject follow = new JsonObject();
        follow.addProperty("status", true);
        follow.addProperty("level", 1);
        follow.addProperty("img", "");
        follow.addProperty("code", "STANDIN-FOLLOW");
        o.add("subscribe", follow);
        return o;
    }

    /** Decrypts "t" and "d" and checks the sign; null if any step fails. */
    static Request decode(Map<String, String> form) {
        String t = form.get("t");
        String d = form.get("d");
        if (t == null || d == null) {
            return null;
        }
        String[] parts;
        try {
            parts = new String(RsaUtil.decryptRsa(Base64.decode(t, Base64.NO_WRAP),
                    RsaUtil.parsePrivateKey(StandinKeys.REQUEST_PRIVATE))).split("_", 4);
        } catch (Exception e) {
            return null;
        }
        if (parts.length < 3) {
            return null;
        }
        long ts;
        try {
            ts = Long.parseLong(parts[0]);
        } catch (NumberFormatException e) {
            return null;
        }
        Request req = new Request();
        String rand;
        List<String> tokens = new ArrayList<>();
        if (parts.length == 3) {
            rand = parts[1];
            req.udid = parts[2];
            tokens.add("");
        } else {
            req.uid = parts[1];
            rand = parts[2];
            req.udid = parts[3];
            for (Store.Session s : StandinServer.store.sessionsOfUid(req.uid)) {
                tokens.add(s.token);
            }
        }
        String cfg = StandinKeys.CONFIG_KEY;
        for (String appKey : StandinServer.store.appKeys()) {
            for (String token : tokens) {
                try {
                    String sig = token.isEmpty() ? new RequestSignature(rand, ts, appKey, cfg).sign()
                            : new RequestSignature(rand, ts, appKey, cfg, token).signWithToken();
                    String iv = AesUtil.sha256Key((rand + ts + cfg + appKey + token).getBytes());
                    String plain = new String(AesUtil.aesDecrypt(sig.substring(0, 32).getBytes(),
                            Base64.decode(d, Base64.NO_WRAP), iv));
                    Map<String, String> params = StandinServer.parseQuery(plain);
                    if (signOk(params, appKey)) {
                        req.appKey = appKey;
                        req.token = token;
                        req.params = params;
                        return req;
                    }
                } catch (Exception e) {
                    // not this key
                }
            }
        }
        return null;
    }

    /** sign = md5(values of the signed keys in key order + appKey), as RequestSigner makes it. */
    private static boolean signOk(Map<String, String> params, String appKey) {
        String sign = params.get("sign");
        if (sign == null) {
            return false;
        }
        for (boolean dropSometimes : new boolean[]{false, true}) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                String k = e.getKey();
                if (k.equals("sign") || UNSIGNED.contains(k) || (dropSometimes && k.equals(SOMETIMES_UNSIGNED))) {
                    continue;
                }
                sb.append(e.getValue());
            }
            sb.append(appKey);
            if (sign.equals(CryptoUtil.md5Hex(sb.toString()))) {
                return true;
            }
        }
        return false;
    }

    private static StandinServer.Reply reply(JsonElement data, String appKey, String token) throws Exception {
        long ts = System.currentTimeMillis();
        String openid = CryptoUtil.randomString();
        String cfg = StandinKeys.CONFIG_KEY;
        String sig = token.isEmpty() ? new RequestSignature(openid, ts, appKey, cfg).sign()
                : new RequestSignature(openid, ts, appKey, cfg, token).signWithToken();
        String iv = AesUtil.sha256Key((openid + ts + cfg + appKey + token).getBytes());
        String d = Base64.encodeToString(AesUtil.aesEncrypt(sig.substring(0, 32).getBytes(),
                data.toString().getBytes(), iv), Base64.NO_WRAP);
        String t = Base64.encodeToString(RsaUtil.encryptRsa((ts + "_" + openid).getBytes(),
                RsaUtil.parsePublicKey(StandinKeys.REPLY_PUBLIC)), Base64.NO_WRAP);
        JsonObject o = new JsonObject();
        o.addProperty("c", 200);
        o.addProperty("r", true);
        o.addProperty("m", "");
        o.addProperty("t", t);
        o.addProperty("d", d);
        o.addProperty("k", "");
        return StandinServer.Reply.json(o.toString());
    }

    private static StandinServer.Reply refuse(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("c", 400);
        o.addProperty("r", false);
        o.addProperty("m", msg);
        o.addProperty("t", "");
        o.addProperty("d", "");
        o.addProperty("k", "");
        return StandinServer.Reply.json(o.toString());
    }
}
