package com.cx.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (the *.example hosts of ServerUrls, ApiUrls, DataConfig, the
 * safebox clients, ... and WeChat's OAuth at api.weixin.qq.com), which can't be had. One small
 * server on this machine does the work of the endpoints the app calls, by path whatever the host:
 * photo-bank accounts and their settings (Bank), the cloud album (Cloud), VIP renewal and orders
 * (Pay), and update check, configs, launcher lists, device icons, logs (Configs).
 * <p>
 * The app's URLs stay as written; the JVM is pointed at this machine with
 * {@code -Djdk.net.hosts.file=stubs/server/hosts} and trusts the https side with
 * {@code -Djavax.net.ssl.trustStore=stubs/server/standin.p12 -Djavax.net.ssl.trustStorePassword=standin}
 * (the same file holds the server's key; surefire's argLine sets all three). It listens on
 * 127.0.0.1:80 (http) and :443 (https), or on the address in {@code -Dstubserver.host} (a hosts file
 * that names it lets two test runs share a machine). Tests call {@link #start()}; by hand:
 * {@code java -cp <classes and libraries> com.cx.stubserver.StubServer [httpPort httpsPort]}.
 * <p>
 * Test-only helpers (over HTTP, so they work from any Robolectric sandbox): {@link #smsCode} reads
 * the last SMS code "sent" to a phone, {@link #mailTo} what the last recovery mail to an address told, {@link #markPaid} marks an order paid (nothing else does),
 * {@link #lastOrderNo}, {@link #passDays} lets days go by for an account's VIP time, {@link #received} lists what a log/report endpoint received,
 * {@link #publish} puts a config or content list at its path, {@link #publishRelease} a new APK.
 */
public final class StubServer {

    interface Route {
        void handle(Call call) throws Exception;
    }

    static final String KEY_PASSWORD = "standin";
    private static final String CONTROL = "/standin/";
    private static StubServer running;

    final Map<String, Route> routes = new HashMap<String, Route>();
    final Map<String, Route> prefixRoutes = new LinkedHashMap<String, Route>();
    /** Accounts by open id, user id and session token. */
    final Map<String, Account> byOpenId = new HashMap<String, Account>();
    final Map<String, Account> byUserId = new HashMap<String, Account>();
    final Map<String, Account> byToken = new HashMap<String, Account>();
    /** What the log, report and feedback endpoints received, by path. */
    final Map<String, List<String>> received = new HashMap<String, List<String>>();
    final Bank bank = new Bank(this);
    final Pay pay = new Pay(this);
    final Cloud cloud = new Cloud(this);
    final Configs configs = new Configs(this);
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private final int httpPort;

    private StubServer(int httpPort) {
        this.httpPort = httpPort;
    }

    /**
     * Starts the server in this process on ports 80 and 443, once; later calls (also from other
     * Robolectric sandboxes, where it already runs) do nothing.
     */
    static final String HOST = System.getProperty("stubserver.host", "127.0.0.1");

    public static synchronized void start() {
        if (running != null) {
            return;
        }
        trustStandIn();
        try {
            running = start(80, 443);
        } catch (BindException e) {
            if (!get("ping").equals("stub-server")) {
                throw new IllegalStateException("port 80 is taken by something else", e);
            }
            running = new StubServer(80);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int https = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        start(http, https);
        System.out.println("stub server: http on 127.0.0.1:" + http + ", https on 127.0.0.1:" + https);
    }

    static StubServer start(int httpPort, int httpsPort) throws Exception {
        StubServer server = new StubServer(httpPort);
        InetAddress loopback = InetAddress.getByName(HOST);
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        server.serve(http);
        File keyStore = keyStoreFile();
        if (keyStore != null) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
            server.serve(https);
        } else {
            System.err.println("stub server: no key store (stubs/server/standin.p12), https is off");
        }
        return server;
    }

    private void serve(HttpServer http) {
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                dispatch(exchange);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        servers.add(http);
    }

    void route(String path, Route route) {
        routes.put(trim(path), route);
    }

    void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    private static String trim(String path) {
        return path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
    }

    private void dispatch(HttpExchange exchange) {
        try {
            Call call = new Call(exchange);
            Route route = routes.get(trim(call.path));
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (call.path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            if (route == null && call.path.startsWith(CONTROL)) {
                control(call);
                return;
            }
            if (route == null) {
                synchronized (this) {
                    if (configs.servePublished(call)) {
                        return;
                    }
                }
                call.replyText(404, "no such endpoint: " + call.path);
                return;
            }
            synchronized (this) {
                route.handle(call);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
    }

    /** The test-only control endpoints behind smsCode, markPaid, passDays, lastOrderNo and received. */
    private synchronized void control(Call call) throws Exception {
        String what = call.path.substring(CONTROL.length());
        if (what.equals("ping")) {
            call.replyText(200, "stub-server");
        } else if (what.equals("sms")) {
            String code = bank.lastSmsCode(call.param("mobile"));
            call.replyText(code == null ? 404 : 200, code == null ? "" : code);
        } else if (what.equals("paid")) {
            boolean known = pay.markPaid(call.param("order_no"));
            call.replyText(known ? 200 : 404, known ? "paid" : "no such order");
        } else if (what.equals("days")) {
            Account a = byUserId.get(call.param("user_id"));
            if (a != null) {
                a.passDays(call.intParam("n", 0));
            }
            call.replyText(a == null ? 404 : 200, a == null ? "no such user" : "passed");
        } else if (what.equals("lastorder")) {
            String no = pay.lastOrderNo();
            call.replyText(no == null ? 404 : 200, no == null ? "" : no);
        } else if (what.equals("publish")) {
            configs.publish(call.param("path"), call.body);
            call.replyText(200, "published");
        } else if (what.equals("release")) {
            configs.publishRelease(call.param("pkg"), call.intParam("code", 0), call.param("tips"),
                    "true".equals(call.param("forced")), call.body);
            call.replyText(200, "released");
        } else if (what.equals("mail")) {
            String mail = configs.lastMail(call.param("to"));
            call.replyText(mail == null ? 404 : 200, mail == null ? "" : mail);
        } else if (what.equals("received")) {
            List<String> got = received.get(call.param("path"));
            call.replyJson(got == null ? new JSONArray() : new JSONArray(new ArrayList<Object>(got)));
        } else {
            call.replyText(404, "no such control: " + what);
        }
    }

    void store(Call call) {
        List<String> got = received.get(call.path);
        if (got == null) {
            got = new ArrayList<String>();
            received.put(call.path, got);
        }
        got.add(call.bodyText().isEmpty() ? String.valueOf(call.exchange.getRequestURI().getRawQuery()) : call.bodyText());
    }

    /** Answer in the wrapper the app's clients parse: {code, result, msg, data}. */
    static JSONObject answer(int result, Object data) {
        JSONObject json = new JSONObject();
        json.put("code", 200);
        json.put("result", result);
        json.put("msg", "");
        if (data != null) {
            json.put("data", data);
        }
        return json;
    }

    /** This server's own base URL for a host, for links it hands out (downloads, pictures). */
    String base(String host) {
        return "http://" + host + (httpPort == 80 ? "" : ":" + httpPort);
    }

    // ---- test helpers (over HTTP to 127.0.0.1) ----

    /** The last SMS code the server "sent" to this phone number, or null. */
    public static String smsCode(String mobile) {
        return getOrNull("sms?mobile=" + enc(mobile));
    }

    /** The gestures the recovery mail last "sent" to this address told, as a JSON array text, or null. */
    public static String mailTo(String address) {
        return getOrNull("mail?to=" + enc(address));
    }

    /** Marks a pay order paid, as the pay provider's notice would; false if there is no such order. */
    public static boolean markPaid(String orderNo) {
        return getOrNull("paid?order_no=" + enc(orderNo)) != null;
    }

    /** Lets days go by for the VIP time of the account with this user id; false if there is no such account. */
    public static boolean passDays(String userId, int days) {
        return getOrNull("days?user_id=" + enc(userId) + "&n=" + days) != null;
    }

    /** The number of the last order created, or null. */
    public static String lastOrderNo() {
        return getOrNull("lastorder");
    }

    /**
     * Publishes a document (a config such as /detect/policy/ or /photo/listAll/, or a content
     * list such as a launcher path) that the server then serves at that path.
     */
    public static void publish(String path, String json) {
        post("publish?path=" + enc(path), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Publishes a release of a package: update checks from older versions then offer this APK. */
    public static void publishRelease(String pkg, int versionCode, String tips, boolean forced, byte[] apk) {
        post("release?pkg=" + enc(pkg) + "&code=" + versionCode + "&tips=" + enc(tips) + "&forced=" + forced, apk);
    }

    /** The bodies (or queries) a log/report/feedback path received, as a JSON array text. */
    public static String received(String path) {
        return get("received?path=" + enc(path));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String getOrNull(String control) {
        try {
            return get(control);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private static String get(String control) {
        return post(control, null);
    }

    private static String post(String control, byte[] body) {
        try {
            int port = running == null ? 80 : running.httpPort;
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + ":" + port + CONTROL + control)
                    .openConnection(java.net.Proxy.NO_PROXY);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/octet-stream");
                c.getOutputStream().write(body);
                c.getOutputStream().close();
            }
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException("stub server answered " + c.getResponseCode());
            }
            InputStream in = c.getInputStream();
            String text = new String(Call.readAll(in), StandardCharsets.UTF_8);
            in.close();
            return text;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- https ----

    private static File keyStoreFile() {
        String[] candidates = {System.getProperty("stubserver.keystore"), System.getProperty("javax.net.ssl.trustStore")};
        for (String c : candidates) {
            if (c != null && c.endsWith("standin.p12") && new File(c).isFile()) {
                return new File(c);
            }
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/standin.p12");
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    /** The project's folder (the one holding stubs/server/standin.p12), or null. */
    static File projectRoot() {
        File keyStore = keyStoreFile();
        return keyStore == null ? null : keyStore.getAbsoluteFile().getParentFile().getParentFile().getParentFile();
    }

    /** Lets this JVM's https clients trust the stand-in's certificate, unless a trust store is set. */
    private static void trustStandIn() {
        File keyStore = keyStoreFile();
        if (keyStore != null && System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", KEY_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
    }

    private static SSLContext sslContext(File keyStoreFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(keyStoreFile);
        try {
            keyStore.load(in, KEY_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }
}
