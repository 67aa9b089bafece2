package com.ralveto.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game's servers. A game's server is not rebuilt here: this is a plain local
 * stand-in, on 127.0.0.1 only, that lets the project's code run. It answers
 * - the fusion server (/channel/App/...) in the 3DES envelope of com.sellara.http (FusionApi),
 * - the project SDK's server (/sdk/..., /accounts/..., /pay/..., ...) in the AES/RSA envelope of
 *   SignedParamBuilder and ApiCallImpl (SdkApi),
 * - the channel SDK's API (com.game.sdk.api.GameSDKApi), its web socket (GameWebSocket) and the
 *   release framework's session/token/order calls (com.dralato.release.api), over https/wss
 *   (ChannelApi, TlsListener).
 * State is kept in memory (Store): accounts, sessions and orders. Orders stay unpaid; only a
 * test's own call to markPaid marks one paid. Requests must be signed with an app key the stand-in
 * knows: "standin-app-key-0001", -Dstandin.appKeys=k1,k2 or addAppKey.
 *
 * Run: java -cp CLASSPATH com.ralveto.standin.StandinServer [port [httpsPort]] (or
 * -Dstandin.port / -Dstandin.httpsPort; defaults 18080 and 443, -1 for no https). The hosts file
 * next to this class maps the code's host names to 127.0.0.1; truststore.p12 (password "standin")
 * makes a client trust the https listener.
 */
public final class StandinServer {

    public static final int DEFAULT_PORT = 18080;
    public static final int DEFAULT_HTTPS_PORT = 443;

    static final Store store = new Store();

    private static HttpServer server;
    private static ExecutorService executor;
    private static TlsListener tls;

    private StandinServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", DEFAULT_PORT);
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("standin.httpsPort", DEFAULT_HTTPS_PORT);
        port = start(port, httpsPort);
        System.out.println("standin server on 127.0.0.1:" + port
                + (tls == null ? "" : ", https/wss on 127.0.0.1:" + tls.port()));
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port), https on -Dstandin.httpsPort or 443. */
    public static int start(int port) throws IOException {
        return start(port, Integer.getInteger("standin.httpsPort", DEFAULT_HTTPS_PORT));
    }

    /**
     * Starts http on 127.0.0.1:port and, unless httpsPort is negative, https/wss on
     * 127.0.0.1:httpsPort (the code's https URLs carry no port, so they need 443); returns the http
     * port. An https port that cannot be bound is reported and left out.
     */
    public static synchronized int start(int port, int httpsPort) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", new Router());
        executor = Executors.newCachedThreadPool();
        s.setExecutor(executor);
        s.start();
        server = s;
        if (httpsPort >= 0) {
            try {
                tls = new TlsListener(httpsPort);
            } catch (Exception e) {
                System.err.println("standin: no https listener on " + httpsPort + ": " + e);
            }
        }
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        if (tls != null) {
            tls.close();
            tls = null;
        }
        store.clear();
        FusionApi.openSelf = System.getProperty("standin.openSelf", "1");
    }

    /** Lets the server open requests signed with this app key too (besides -Dstandin.appKeys). */
    public static void addAppKey(String appKey) {
        store.addAppKey(appKey);
    }

    /**
     * The fusion init's and order's Data.ifOpenSelf (-Dstandin.openSelf, default "1"): "1" sends
     * the client to the project's own SDK, anything else to the release framework.
     */
    public static void setOpenSelf(String openSelf) {
        FusionApi.openSelf = openSelf;
    }

    /** The last verification code "sent" to a phone (the stand-in sends no SMS), or null. */
    public static String lastCode(String phone) {
        return store.code(phone);
    }

    /** The role the account of this uid last reported (collectUserExt's fields), or null. */
    public static Map<String, String> reportedRole(String uid) {
        Store.Account a = store.accountByUid(uid);
        return a == null ? null : a.role;
    }

    /** A test's own call: marks an order paid. Nothing else marks one paid. */
    public static boolean markPaid(String orderId) {
        return store.markPaid(orderId);
    }

    /** One request, whichever listener took it. */
    static final class Call {
        String method;
        String path;
        String query;
        /** The Host header ("" if absent). */
        String host;
        String body;
        int localPort;
        /** Request headers, names in lower case. */
        Map<String, String> headers = new LinkedHashMap<>();
    }

    /** Routes by path; each API answers 404 for paths it does not serve. */
    static Reply route(Call c) {
        try {
            Map<String, String> form = parseQuery(c.body);
            for (Map.Entry<String, String> e : parseQuery(c.query).entrySet()) {
                form.putIfAbsent(e.getKey(), e.getValue());
            }
            if (FusionApi.serves(c.path)) {
                return FusionApi.handle(c, c.path, form);
            } else if (SdkApi.serves(c.path)) {
                return SdkApi.handle(c, c.path, form);
            } else if (ChannelApi.serves(c.path)) {
                return ChannelApi.handle(c, c.path, form);
            }
            return new Reply(404, "text/plain", "not served by the stand-in: " + c.path);
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "text/plain", String.valueOf(e));
        }
    }

    static final class Router implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                Call c = new Call();
                c.method = ex.getRequestMethod();
                c.path = ex.getRequestURI().getPath();
                c.query = ex.getRequestURI().getRawQuery();
                String host = ex.getRequestHeaders().getFirst("Host");
                c.host = host == null ? "" : host;
                c.body = readBody(ex);
                for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                    if (!h.getValue().isEmpty()) {
                        c.headers.put(h.getKey().toLowerCase(java.util.Locale.ROOT), h.getValue().get(0));
                    }
                }
                c.localPort = ex.getLocalAddress().getPort();
                send(ex, route(c));
            } finally {
                ex.close();
            }
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body);
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** k=v&... with URL-decoded values, in order. */
    static Map<String, String> parseQuery(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * The host the client's host list holds, from the Host header: without the "api."/"pay."
     * (or "-zf") prefix the code puts in front, with the port. Init replies hand it back as the
     * domain list so later calls stay on this server.
     */
    static String clientHost(Call c) {
        String host = c.host;
        if (host.isEmpty()) {
            return "127.0.0.1:" + c.localPort;
        }
        for (String prefix : new String[]{"api-zf.", "pay-zf.", "api.", "pay."}) {
            if (host.startsWith(prefix)) {
                return host.substring(prefix.length());
            }
        }
        return host;
    }

    /** Lower-case hex MD5 of the text's bytes in the charset given. */
    static String md5(String text, java.nio.charset.Charset charset) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
