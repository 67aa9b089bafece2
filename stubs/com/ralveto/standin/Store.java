package com.ralveto.standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's memory: the app keys it knows, registered accounts, sessions issued at
 * login and orders (all created unpaid). Part of the stand-in game server (see StandinServer).
 */
final class Store {

    /** The stand-in's own app key; more come from -Dstandin.appKeys=k1,k2 or addAppKey. */
    static final String DEFAULT_APP_KEY = "standin-app-key-0001";

    static final class Account {
        String uid;
        String username;
        String password;
        String phone = "";
        String realName = "";
        String idCard = "";
        /** The role last reported (collectUserExt's fields), or null. */
        Map<String, String> role;
    }

    static final class Session {
        Account account;
        /** The token the client signs with (EncryptToken) and the channel SDK's token. */
        String token;
        /** The fusion server's "Token" (the client's paytoken). */
        String payToken = "";
        String udid = "";
    }

    static final class Order {
        String orderId;
        String uid;
        String amount;
        String cpOrderId;
        String productName;
        int status;
        /** The paid order's state was answered to the client, which then reports the purchase. */
        boolean reported;
        /** The client sent the paid order's return log. */
        boolean returned;
    }

    private final List<String> appKeys = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100001;
    private long nextOrder = 1;

    Store() {
        clear();
    }

    synchronized void clear() {
        appKeys.clear();
        appKeys.add(DEFAULT_APP_KEY);
        String more = System.getProperty("standin.appKeys", "");
        for (String k : more.split(",")) {
            if (!k.trim().isEmpty()) {
                appKeys.add(k.trim());
            }
        }
        accounts.clear();
        sessions.clear();
        orders.clear();
        codes.clear();
    }

    synchronized void addAppKey(String key) {
        if (!appKeys.contains(key)) {
            appKeys.add(key);
        }
    }

    synchronized List<String> appKeys() {
        return new ArrayList<>(appKeys);
    }

    String randomText(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Registers a new account; null if the name is taken. */
    synchronized Account register(String username, String password, String phone) {
        if (username == null || username.isEmpty() || accounts.containsKey(username)) {
            return null;
        }
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.username = username;
        a.password = password == null ? "" : password;
        a.phone = phone == null ? "" : phone;
        accounts.put(username, a);
        return a;
    }

    synchronized Account account(String username) {
        return username == null ? null : accounts.get(username);
    }

    synchronized Account accountByUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account accountByPhone(String phone) {
        for (Account a : accounts.values()) {
            if (!a.phone.isEmpty() && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** The account if the password matches, else null. */
    synchronized Account login(String username, String password) {
        Account a = account(username);
        return a != null && a.password.equals(password) ? a : null;
    }

    synchronized Session newSession(Account a, String udid) {
        Session s = new Session();
        s.account = a;
        s.token = randomText(32);
        s.udid = udid == null ? "" : udid;
        sessions.put(s.token, s);
        return s;
    }

    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The newest session of the uid, or null. */
    synchronized Session sessionOfUid(String uid) {
        Session found = null;
        for (Session s : sessions.values()) {
            if (s.account.uid.equals(uid)) {
                found = s;
            }
        }
        return found;
    }

    /** The sessions of the uid, newest first. */
    synchronized List<Session> sessionsOfUid(String uid) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.account.uid.equals(uid)) {
                list.add(0, s);
            }
        }
        return list;
    }

    /** The newest session opened from the device, or null. */
    synchronized Session sessionOfDevice(String udid) {
        Session found = null;
        for (Session s : sessions.values()) {
            if (!s.udid.isEmpty() && s.udid.equals(udid)) {
                found = s;
            }
        }
        return found;
    }

    /** Remembers a verification code sent to a phone; the stand-in sends no SMS. */
    synchronized String newCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return code;
    }

    synchronized String code(String phone) {
        return codes.get(phone);
    }

    synchronized boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    synchronized Order newOrder(String uid, String amount, String cpOrderId, String productName) {
        Order o = new Order();
        o.orderId = "SO" + System.currentTimeMillis() + (nextOrder++);
        o.uid = uid;
        o.amount = amount;
        o.cpOrderId = cpOrderId;
        o.productName = productName;
        o.status = 0;
        orders.put(o.orderId, o);
        return o;
    }

    synchronized Order order(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    /** The uid's paid orders whose return log has not come yet. */
    synchronized List<Order> unreturnedPaidOrders(String uid) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.uid.equals(uid) && o.status == 1 && !o.returned) {
                list.add(o);
            }
        }
        return list;
    }

    synchronized boolean markPaid(String orderId) {
        Order o = order(orderId);
        if (o == null) {
            return false;
        }
        o.status = 1;
        return true;
    }
}
