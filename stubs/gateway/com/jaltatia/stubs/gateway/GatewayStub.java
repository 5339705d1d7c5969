/*
 * Stand-in for the VPN gateway and the vendor web endpoints, which cannot be had here.
 * HTTPS (self-signed certificate made at start): POST /sslvpn, every operation the app's
 * RequestImplementKt sends, done by SslVpn on the state of a JSON data file; the same server and
 * an optional plain-HTTP port serve the agreement JSON and pages, the official site page, the
 * update check and the APK download (HTTP Range). Start: main(data.json, port [webPort [smsFile]]).
 */
package com.jaltatia.stubs.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GatewayStub {
    private static final char[] PASS = "changeit".toCharArray();

    private final SslVpn sslVpn;
    private HttpsServer https;
    private HttpServer http;

    /**
     * @param dataFile the JSON state (users, module spec, resources, pictures, devices, web); it is
     *                 re-read when it changes on disk and written back when an operation changes it
     * @param smsFile  where each SMS code "sent" is appended as a line
     */
    public GatewayStub(Path dataFile, Path smsFile) {
        sslVpn = new SslVpn(dataFile, smsFile);
    }

    /** Starts HTTPS on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public int start(int port) throws Exception {
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        https.createContext("/sslvpn", this::sslvpn);
        https.createContext("/", this::web);
        // A request of its own thread each, as a server answers: a slow download does not hold up the others.
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        return https.getAddress().getPort();
    }

    /** Starts plain HTTP for the web endpoints (the APK download's client cannot take a self-signed certificate). */
    public int startWeb(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::web);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Path sms = Paths.get(args.length > 3 ? args[3] : "target/gateway-sms.txt");
        GatewayStub stub = new GatewayStub(Paths.get(args[0]), sms);
        int port = stub.start(Integer.parseInt(args[1]));
        System.err.println("[gateway] https://127.0.0.1:" + port + "/sslvpn, SMS codes in " + sms.toAbsolutePath());
        if (args.length > 2) {
            System.err.println("[gateway] web pages on http://127.0.0.1:" + stub.startWeb(Integer.parseInt(args[2])) + "/");
        }
        Thread.currentThread().join();
    }

    /** Runs the JDK's keytool into a temporary PKCS12 file and loads the key pair from it. */
    private static SSLContext selfSigned() throws Exception {
        File dir = Files.createTempDirectory("gateway-tls").toFile();
        File store = new File(dir, "key.p12");
        try {
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } finally {
            store.delete();
            dir.delete();
        }
    }

    private void sslvpn(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject reply;
        try {
            reply = sslVpn.handle(JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException e) {
            reply = SslVpn.code(-55960);
        }
        send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Base URL of the web endpoints: the plain-HTTP port when it runs, else the server asked. */
    private String webBase(HttpExchange ex) {
        if (http != null) return "http://127.0.0.1:" + http.getAddress().getPort();
        return (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                + ex.getRequestHeaders().getFirst("Host");
    }

    private void web(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = webBase(ex);
        JsonObject web = sslVpn.web();
        JsonObject app = web.getAsJsonObject("app");
        String apkPath = "/app/download/vpn-" + app.get("versionName").getAsString() + ".apk";
        byte[] apk = apk(app);
        switch (path) {
            case "/agreement/version.json": {
                int v = web.get("agreement_version").getAsInt();
                JsonObject reply = new JsonObject();
                reply.add("privacyAgreement", agreement(v, base + "/agreement/privacy.html"));
                reply.add("userAgreement", agreement(v, base + "/agreement/user.html"));
                send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "/agreement/user.html":
                page(ex, "用户协议", "本协议说明您使用本VPN客户端时的权利与义务。");
                return;
            case "/agreement/privacy.html":
                page(ex, "隐私政策", "本政策说明本VPN客户端收集、使用和保护您个人信息的方式。");
                return;
            case "/":
            case "/site/index.html":
                page(ex, "官网", "欢迎访问官网。");
                return;
            case "/app/update": {
                ex.getRequestBody().readAllBytes();
                JsonObject result = app.deepCopy();
                result.remove("apk_size");
                result.addProperty("platform", "android");
                result.addProperty("md5", DigestUtils.md5Hex(apk));
                result.addProperty("size", String.valueOf(apk.length));
                result.addProperty("appUrl", base + apkPath);
                JsonObject reply = new JsonObject();
                reply.addProperty("error_code", "0");
                reply.addProperty("msg", "");
                reply.add("result", result);
                send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            default:
                if (path.equals(apkPath)) {
                    download(ex, apk, app.has("apk_chunk_delay_ms") ? app.get("apk_chunk_delay_ms").getAsLong() : 0);
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    private static JsonObject agreement(int version, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("updateTime", 1700000000000L);
        o.addProperty("versionCode", version);
        o.addProperty("agreementUrl", url);
        o.addProperty("notes", "");
        return o;
    }

    private static void page(HttpExchange ex, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The update's bytes: apk_size bytes fixed by the version code, so the md5 stays the same. */
    private static byte[] apk(JsonObject app) {
        byte[] b = new byte[app.get("apk_size").getAsInt()];
        new Random(app.get("versionCode").getAsInt()).nextBytes(b);
        return b;
    }

    /**
     * Whole file with 200, or with "Range: bytes=N-[M]" the rest from N with 206 (empty when N is the size).
     * A delay (data "apk_chunk_delay_ms") sends the body in 4 KB pieces with that pause before each, as a slow link.
     */
    private static void download(HttpExchange ex, byte[] apk, long delay) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, "application/vnd.android.package-archive", apk, delay);
            return;
        }
        String[] r = range.substring(6).split("-", -1);
        int from = Integer.parseInt(r[0].trim());
        int to = r.length > 1 && !r[1].trim().isEmpty() ? Math.min(Integer.parseInt(r[1].trim()), apk.length - 1) : apk.length - 1;
        if (from > apk.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] part = java.util.Arrays.copyOfRange(apk, from, Math.max(from, to + 1));
        ex.getResponseHeaders().set("Content-Range", (part.length == 0 ? "bytes */" : "bytes " + from + "-" + to + "/") + apk.length);
        send(ex, 206, "application/vnd.android.package-archive", part, delay);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        send(ex, status, type, body, 0);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, long delay) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int at = 0; at < body.length; at += 4096) {
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                out.write(body, at, Math.min(4096, body.length - at));
                out.flush();
            }
        }
    }
}
