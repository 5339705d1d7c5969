package com.jaltatia.stubs.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the gateway stand-in with bodies shaped as RequestImplementKt builds them. */
public class GatewayStubTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private GatewayStub stub;
    private Path data, sms;
    private String url, web;
    private OkHttpClient client;

    @Before
    public void start() throws Exception {
        data = tmp.getRoot().toPath().resolve("gateway.json");
        Files.copy(Paths.get("stubs/gateway/gateway.json"), data);
        sms = tmp.getRoot().toPath().resolve("sms.txt");
        stub = new GatewayStub(data, sms);
        url = "https://127.0.0.1:" + stub.start(0) + "/sslvpn";
        web = "http://127.0.0.1:" + stub.startWeb(0);
        X509TrustManager all = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] c, String a) {}
            public void checkServerTrusted(X509Certificate[] c, String a) {}
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        };
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[]{all}, null);
        client = new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), all).hostnameVerifier((h, s) -> true).build();
    }

    @After
    public void stop() {
        stub.stop();
    }

    private JsonObject post(String body, Object... args) throws Exception {
        String json = String.format(body.replace('\'', '"'), args);
        try (Response r = client.newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)).build()).execute()) {
            assertEquals(200, r.code());
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private JsonObject login(String action, String token, String user, String password) throws Exception {
        return post("{'method':'do','token':'%s','ssl_vpn':{'login_auth':{'action':'%s','version':'1.0.0','device_type':'APP',"
                + "'password':'%s','username':'%s','device_info':{'hardware_code':'hw-1'}}}}", token, action, password, user);
    }

    private static int code(JsonObject reply) {
        return reply.get("error_code").getAsInt();
    }

    /** The element at a dotted path of keys and array indexes, e.g. "ssl_vpn.split_dns.0". */
    private static String at(JsonElement e, String path) {
        for (String k : path.split("\\.")) {
            e = k.matches("\\d+") ? e.getAsJsonArray().get(Integer.parseInt(k)) : e.getAsJsonObject().get(k);
        }
        return e.getAsString();
    }

    private String lastSms() throws Exception {
        List<String> lines = Files.readAllLines(sms);
        String[] f = lines.get(lines.size() - 1).split(" ");
        return f[f.length - 1];
    }

    @Test
    public void passwordLoginServesResourcesPicturesSplitDnsUntilLogout() throws Exception {
        assertEquals(-55951, code(login("check", "", "alice", "wrong")));
        assertEquals(-55956, code(login("check", "", "nobody", "x")));
        assertEquals(-55969, code(login("check", "", "dave", "Dave@1234")));
        String t = login("check", "", "alice", "Alice@1234").get("token").getAsString();
        JsonObject res = post("{'method':'get','ssl_vpn':{'filter':[{'username':'alice'}],'table':'user_resource'},'token':'%s'}", t);
        String list = at(res, "ssl_vpn.user_resource.0.user_resource_alice.0.resource_list");
        assertEquals("oa.png", at(JsonParser.parseString(list), "0.picture_url"));
        String png = post("{'method':'get','token':'%s','ssl_vpn':{'download':{'file_name':'oa.png'}}}", t).get("content").getAsString();
        assertEquals("PNG", new String(Base64.getDecoder().decode(png), 1, 3));
        JsonObject dns = post("{'method':'get','ssl_vpn':{'filter':[{'username':'alice'}],'table':'split_dns'},'token':'%s'}", t);
        assertTrue(at(dns, "ssl_vpn.split_dns.0.split_dns_alice").contains("10.0.0.53"));
        assertEquals(0, code(post("{'method':'do','token':'%s','ssl_vpn':{'logout':{'username':'alice'}}}", t)));
        assertEquals(-55958, code(post("{'method':'get','ssl_vpn':{'filter':[{'username':'alice'}],'table':'user_resource'},'token':'%s'}", t)));
    }

    @Test
    public void smsSecondFactorAndForgottenPassword() throws Exception {
        JsonObject first = login("check", "", "bob", "Bob@12345");
        assertEquals(-55950, code(first));
        assertEquals("bind", at(first, "user_info.telephone_bind"));
        String t = first.get("token").getAsString();
        JsonObject phone = post("{'authentication':{'filter':[{'username':'bob'}],'para':{'end':1,'start':0},'table':'userlist'},'method':'get','token':'%s'}", t);
        assertEquals("13800000002", at(phone, "authentication.userlist.0.userlist_bob.telephone"));
        String get = "{'method':'do','ssl_vpn':{'get_verify_code':{'action':'%s','auth_type':'sms','telephone':'%s','username':'%s'}}%s}";
        String verify = "{'method':'do','ssl_vpn':{'verify_code':{'action':'%s','auth_type':'sms','code':'%s','device_type':'APP','telephone':'%s','username':'%s'}},'token':'%s'}";
        assertEquals(-55952, code(post(get, "login", "13900000000", "bob", ",'token':'" + t + "'")));
        assertEquals(0, code(post(get, "login", "13800000002", "bob", ",'token':'" + t + "'")));
        assertEquals(-55954, code(post(verify, "login", "000000".equals(lastSms()) ? "111111" : "000000", "13800000002", "bob", t)));
        String full = post(verify, "login", lastSms(), "13800000002", "bob", t).get("token").getAsString();
        assertNotEquals(t, full);
        assertEquals(-55958, code(post("{'method':'do','token':'%s','ssl_vpn':{'logout':{'username':'bob'}}}", t)));

        assertEquals(-55957, code(post("{'authentication':{'filter':[{'username':'carol'}],'para':{'end':1,'start':0},'table':'userlist'},'method':'get'}")));
        String f = post(get, "forgot_pwd", "13800000001", "alice", "").get("token").getAsString();
        String r = post(verify, "forgot_pwd", lastSms(), "13800000001", "alice", f).get("token").getAsString();
        assertEquals(0, code(post("{'method':'do','ssl_vpn':{'reset_user_password':{'username':'alice','new_password':'New@12345','action':'reset'}},'token':'%s'}", r)));
        assertEquals(-55951, code(login("check", "", "alice", "Alice@1234")));
        assertEquals(0, code(login("check", "", "alice", "New@12345")));
    }

    @Test
    public void totpCheckedByRfc6238AgainstClientTime() throws Exception {
        assertEquals("287082", SslVpn.totp("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ", 59 / 30)); // RFC 6238 vector, 6 digits
        String t = login("check", "", "bob", "Bob@12345").get("token").getAsString();
        String check = "{'method':'do','token':'%s','ssl_vpn':{'totp_verify_code':{'code':'%s','username':'bob','action':'%s','device_type':'APP','client_time':'%s'}}}";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
        long now = System.currentTimeMillis();
        String code = SslVpn.totp("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ", now / 30_000);
        assertEquals(-92663, code(post(check, t, code, "login", f.format(new Date(now - 300_000)))));
        assertEquals(-92653, code(post(check, t, code.equals("123456") ? "654321" : "123456", "login", f.format(new Date(now)))));
        String full = post(check, t, code, "login", f.format(new Date(now))).get("token").getAsString();
        String secret = at(post("{'method':'do','token':'%s','ssl_vpn':{'totp_get_secret':{'username':'bob'}}}", full), "totp.secret_key");
        assertEquals(0, code(post(check, full, SslVpn.totp(secret, now / 30_000), "bind", f.format(new Date(now)))));
        assertTrue(Files.readString(data).contains(secret));
    }

    @Test
    public void pollingLoginAndDeviceApplicationApprovedInTheDataFile() throws Exception {
        JsonObject wait = login("check", "", "carol", "Carol@123");
        assertEquals(-55970, code(wait));
        assertEquals("1", at(wait, "polling_info.interval"));
        String t = wait.get("token").getAsString();
        assertEquals(-55970, code(login("query", t, "carol", "Carol@123")));
        assertEquals(-55950, code(login("query", t, "carol", "Carol@123")));

        String a = login("check", "", "alice", "Alice@1234").get("token").getAsString();
        String state = "{'method':'get','token':'%s','ssl_vpn':{'authorized_device':{'username':'%s','device_info':{'hardware_code':'hw-1'}}}}";
        String apply = "{'method':'do','token':'%s','ssl_vpn':{'authorized_device':{'username':'alice','reason':'办公','device_info':"
                + "{'device_name':'手机','mac_addr':'02:00:00:00:00:00','hardware_code':'hw-1','OS':'14','model':'Pixel'}}}}";
        assertEquals(-92660, code(post(state, a, "alice")));
        assertEquals(0, code(post(apply, a)));
        assertEquals(-92655, code(post(apply, a)));
        assertEquals("in approval", at(post(state, a, "alice"), "approval_status.1.status"));
        Files.writeString(data, Files.readString(data).replace("\"in approval\"", "\"pass\""));
        Files.setLastModifiedTime(data, java.nio.file.attribute.FileTime.fromMillis(System.currentTimeMillis() + 2000));
        JsonObject approved = post(state, a, "alice");
        assertEquals("pass", at(approved, "approval_status.1.status"));
        assertTrue(Long.parseLong(at(approved, "approval_status.1.time")) > 0);
        assertEquals("手机", at(post("{'method':'get','token':'%s','ssl_vpn':{'authorized_device_info':{'username':'alice',"
                + "'device_info':{'hardware_code':'hw-1'}}}}", a), "apply_info.device_name"));
    }

    @Test
    public void webEndpointsServeAgreementUpdateAndResumableApk() throws Exception {
        try (Response r = client.newCall(new Request.Builder().url(web + "/agreement/version.json").build()).execute()) {
            assertTrue(Integer.parseInt(at(JsonParser.parseString(r.body().string()), "userAgreement.versionCode")) > 0);
        }
        JsonElement result;
        try (Response r = client.newCall(new Request.Builder().url(web + "/app/update").post(RequestBody.create(MediaType.parse("application/json"),
                "{\"method\":\"check\",\"params\":{\"currentVersionCode\":1}}")).build()).execute()) {
            result = JsonParser.parseString(r.body().string()).getAsJsonObject().get("result");
        }
        try (Response r = client.newCall(new Request.Builder().url(at(result, "appUrl")).header("RANGE", "bytes=100-").build()).execute()) {
            assertEquals(206, r.code());
            assertEquals(Long.parseLong(at(result, "size")) - 100, r.body().bytes().length);
        }
    }
}
