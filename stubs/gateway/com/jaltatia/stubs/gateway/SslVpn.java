/*
 * Stand-in for the VPN gateway's /sslvpn operations (part of GatewayStub): the state is a JSON data
 * file (users, module_spec, pictures, devices, web), re-read when it changes on disk and written back
 * when an operation changes it; sessions, tokens and SMS codes live in memory.
 */
package com.jaltatia.stubs.gateway;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class SslVpn {
    private static final String TIME_FORMAT = "yyyy-MM-dd/HH:mm:ss";
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final Map<String, Integer> USER_STATUS = Map.of("locked", -55967, "expired", -55968, "disabled", -55969);

    /** One login (or forgot-password) session; stage: poll, factor, full, forgot, reset. */
    private static class Session {
        final String user;
        String stage;
        int waits;
        boolean rebindVerified;
        String pendingSecret;

        Session(String user, String stage) {
            this.user = user;
            this.stage = stage;
        }
    }

    private static class Code {
        final String code, phone;
        final long expires;

        Code(String code, String phone, long expires) {
            this.code = code;
            this.phone = phone;
            this.expires = expires;
        }
    }

    private final Path dataFile, smsFile;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private JsonObject data;
    private long loadedTime = -1;

    SslVpn(Path dataFile, Path smsFile) {
        this.dataFile = dataFile;
        this.smsFile = smsFile;
    }

    static JsonObject code(int errorCode) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", errorCode);
        return o;
    }

    private static JsonObject withToken(int errorCode, String token) {
        JsonObject o = code(errorCode);
        o.addProperty("token", token);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    synchronized JsonObject web() {
        reload();
        return data.getAsJsonObject("web").deepCopy();
    }

    synchronized JsonObject handle(JsonObject req) {
        reload();
        String token = str(req, "token");
        if (req.has("authentication")) {
            return userPhone(token, req.getAsJsonObject("authentication"));
        }
        JsonObject s = req.getAsJsonObject("ssl_vpn");
        if (s.has("module_spec")) {
            if (!token.isEmpty() && !sessions.containsKey(token)) return code(-55958);
            JsonObject reply = code(0), sv = new JsonObject();
            sv.add("module_spec", data.get("module_spec"));
            reply.add("ssl_vpn", sv);
            return reply;
        }
        if (s.has("login_auth")) return login(token, s.getAsJsonObject("login_auth"));
        if (s.has("get_verify_code")) return getVerifyCode(token, req.has("token"), s.getAsJsonObject("get_verify_code"));
        Session session = sessions.get(token);
        if (session == null) return code(-55958);
        if (s.has("logout")) {
            sessions.remove(token);
            return code(0);
        }
        if (s.has("verify_code")) return verifyCode(token, session, s.getAsJsonObject("verify_code"));
        if (s.has("reset_user_password")) return resetPassword(token, session, s.getAsJsonObject("reset_user_password"));
        if ((s.has("totp_get_secret") || s.has("totp_verify_code")) && !on("totp")) return code(-55973);
        if (s.has("totp_get_secret")) return totpSecret(session);
        if (s.has("totp_verify_code")) return totpVerify(token, session, s.getAsJsonObject("totp_verify_code"));
        if (s.has("table")) return table(session, str(s, "table"), s.getAsJsonArray("filter"));
        if (!"full".equals(session.stage)) return code(-55961);
        if ((s.has("authorized_device") || s.has("authorized_device_info")) && !on("reliable_terminal")) return code(-55973);
        if (s.has("authorized_device")) {
            return device("do".equals(str(req, "method")), session, s.getAsJsonObject("authorized_device"));
        }
        if (s.has("authorized_device_info")) return deviceInfo(session, s.getAsJsonObject("authorized_device_info"));
        if (s.has("download")) {
            JsonElement picture = data.getAsJsonObject("pictures").get(str(s.getAsJsonObject("download"), "file_name"));
            if (picture == null) return code(-55971);
            JsonObject reply = code(0);
            reply.add("content", picture);
            return reply;
        }
        return code(-55960);
    }

    // ---- state ----

    private void reload() {
        try {
            long time = Files.getLastModifiedTime(dataFile).toMillis();
            if (time == loadedTime) return;
            data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            loadedTime = time;
            // An application edited to pass/reject gets its approval time when first seen.
            boolean stamped = false;
            for (JsonElement e : data.getAsJsonArray("devices")) {
                JsonObject d = e.getAsJsonObject();
                if (!"in approval".equals(str(d, "status")) && !d.has("approval_time")) {
                    d.addProperty("approval_time", String.valueOf(System.currentTimeMillis() / 1000));
                    stamped = true;
                }
            }
            if (stamped) save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void save() {
        try {
            Files.writeString(dataFile, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(data) + "\n");
            loadedTime = Files.getLastModifiedTime(dataFile).toMillis();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject user(String name) {
        JsonElement u = data.getAsJsonObject("users").get(name);
        return u == null ? null : u.getAsJsonObject();
    }

    private boolean on(String moduleSwitch) {
        return "on".equals(str(data.getAsJsonObject("module_spec"), moduleSwitch));
    }

    private String issue(Session s) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        return token;
    }

    private String reissue(String old) {
        return issue(sessions.remove(old));
    }

    // ---- login ----

    private JsonObject login(String token, JsonObject a) {
        Session s;
        if ("query".equals(str(a, "action"))) {
            s = sessions.get(token);
            if (s == null || !"poll".equals(s.stage)) return code(-55958);
            if (s.waits > 0) {
                s.waits--;
                return polling(token);
            }
        } else {
            JsonObject u = user(str(a, "username"));
            if (u == null) return code(-55956);
            if (!str(u, "password").equals(str(a, "password"))) return code(-55951);
            Integer status = USER_STATUS.get(str(u, "status"));
            if (status != null) return code(status);
            s = new Session(str(a, "username"), "poll");
            token = issue(s);
            s.waits = u.has("login_wait") ? u.get("login_wait").getAsInt() : 0;
            if (s.waits > 0) return polling(token);
        }
        JsonObject u = user(s.user);
        JsonArray factors = "on".equals(str(data.getAsJsonObject("module_spec").getAsJsonObject("MFA"), "enable"))
                && u.has("extra_factor") ? u.getAsJsonArray("extra_factor") : new JsonArray();
        boolean phone = !str(u, "telephone").isEmpty(), totp = !str(u, "totp_secret").isEmpty();
        JsonObject info = new JsonObject();
        info.addProperty("totp_bind", totp ? "bind" : "unbind");
        info.addProperty("telephone_bind", phone ? "bind" : "unbind");
        JsonObject reply;
        if (factors.isEmpty()) {
            s.stage = "full";
            reply = withToken(0, token);
        } else {
            boolean bound = phone && factors.contains(new JsonPrimitive("sms"))
                    || totp && factors.contains(new JsonPrimitive("totp"));
            if (!bound && on("auth_security_setting_enable")) {
                // No bound factor, and self-service binding is forbidden.
                sessions.remove(token);
                return code(-55962);
            }
            s.stage = "factor";
            reply = withToken(-55950, token);
            reply.add("extra_factor", factors);
        }
        reply.add("user_info", info);
        return reply;
    }

    private static JsonObject polling(String token) {
        JsonObject reply = withToken(-55970, token), p = new JsonObject();
        p.addProperty("interval", 1);
        p.addProperty("total_times", 30);
        reply.add("polling_info", p);
        return reply;
    }

    // ---- SMS codes and passwords ----

    private JsonObject getVerifyCode(String token, boolean hasToken, JsonObject g) {
        String action = str(g, "action"), phone = str(g, "telephone"), name = str(g, "username");
        if (!on("sms_auth_enable")) return code(-55953);
        JsonObject u = user(name);
        if (u == null) return code(-55956);
        Session s = sessions.get(token);
        if (!"forgot_pwd".equals(action) && (!hasToken || s == null || !s.user.equals(name))) return code(-55958);
        String bound = str(u, "telephone");
        switch (action) {
            case "login":
            case "forgot_pwd":
            case "rebind_telephone_init":
                if (bound.isEmpty()) return code(-55957);
                if (!bound.equals(phone)) return code(-55952);
                break;
            case "login_bind_telephone":
            case "rebind_telephone_fin":
                if (phone.isEmpty()) return code(-55952);
                if ("rebind_telephone_fin".equals(action) ? !s.rebindVerified : !bound.isEmpty()) return code(-55961);
                break;
            default:
                return code(-55960);
        }
        if (action.contains("bind") && on("auth_security_setting_enable")) return code(-55962);
        if ("forgot_pwd".equals(action)) token = issue(new Session(name, "forgot"));
        String sms = String.format("%06d", random.nextInt(1_000_000));
        codes.put(name + "/" + action, new Code(sms, phone, System.currentTimeMillis() + 5 * 60_000));
        String line = new SimpleDateFormat(TIME_FORMAT).format(new Date()) + " " + name + " " + phone + " " + action + " " + sms;
        System.err.println("[gateway] SMS " + line);
        try {
            Files.createDirectories(smsFile.toAbsolutePath().getParent());
            Files.writeString(smsFile, line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return withToken(0, token);
    }

    private JsonObject verifyCode(String token, Session s, JsonObject v) {
        String action = str(v, "action"), key = s.user + "/" + action;
        if (!s.user.equals(str(v, "username"))) return code(-55961);
        Code c = codes.get(key);
        if (c == null || !c.code.equals(str(v, "code")) || !c.phone.equals(str(v, "telephone"))) return code(-55954);
        codes.remove(key);
        if (c.expires < System.currentTimeMillis()) return code(-55955);
        JsonObject u = user(s.user);
        switch (action) {
            case "login_bind_telephone":
            case "rebind_telephone_fin":
                u.addProperty("telephone", c.phone);
                save();
                if ("rebind_telephone_fin".equals(action)) {
                    s.rebindVerified = false;
                    break;
                }
                // fall through: binding at login completes the login
            case "login":
                s.stage = "full";
                return withToken(0, reissue(token));
            case "forgot_pwd":
                s.stage = "reset";
                return withToken(0, reissue(token));
            case "rebind_telephone_init":
                s.rebindVerified = true;
                break;
            default:
                return code(-55960);
        }
        return withToken(0, token);
    }

    private JsonObject resetPassword(String token, Session s, JsonObject r) {
        if (!s.user.equals(str(r, "username"))) return code(-55961);
        if (on("auth_security_setting_enable")) return code(-55962);
        JsonObject u = user(s.user);
        if ("modify".equals(str(r, "action"))) {
            if (!"full".equals(s.stage)) return code(-55961);
            if (!str(u, "password").equals(str(r, "old_password"))) return code(-55951);
        } else {
            if (!"reset".equals(s.stage)) return code(-55959);
            sessions.remove(token);
        }
        u.addProperty("password", str(r, "new_password"));
        save();
        return code(0);
    }

    private JsonObject userPhone(String token, JsonObject a) {
        if (!token.isEmpty() && !sessions.containsKey(token)) return code(-55958);
        String name = str(a.getAsJsonArray("filter").get(0).getAsJsonObject(), "username");
        JsonObject u = user(name);
        if (u == null) return code(-55956);
        if (str(u, "telephone").isEmpty()) return code(-55957);
        JsonObject entry = new JsonObject(), phone = new JsonObject(), auth = new JsonObject();
        phone.addProperty("telephone", str(u, "telephone"));
        entry.add("userlist_" + name, phone);
        JsonArray list = new JsonArray();
        list.add(entry);
        auth.add("userlist", list);
        JsonObject reply = code(0);
        reply.add("authentication", auth);
        return reply;
    }

    // ---- TOTP (RFC 6238: HMAC-SHA1, 30 s steps, 6 digits) ----

    private JsonObject totpSecret(Session s) {
        if (on("auth_security_setting_enable")) return code(-55962);
        byte[] key = new byte[20];
        random.nextBytes(key);
        StringBuilder b32 = new StringBuilder();
        for (int i = 0; i < key.length * 8; i += 5) {
            int bits = ((key[i / 8] & 0xff) << 8 | (i / 8 + 1 < key.length ? key[i / 8 + 1] & 0xff : 0)) >> (11 - i % 8);
            b32.append(BASE32.charAt(bits & 31));
        }
        s.pendingSecret = b32.toString();
        JsonObject reply = code(0), totp = new JsonObject();
        totp.addProperty("secret_key", s.pendingSecret);
        totp.addProperty("server_time", new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        reply.add("totp", totp);
        return reply;
    }

    private JsonObject totpVerify(String token, Session s, JsonObject t) {
        if (!s.user.equals(str(t, "username"))) return code(-55961);
        long clientTime;
        try {
            clientTime = new SimpleDateFormat(TIME_FORMAT).parse(str(t, "client_time")).getTime();
        } catch (ParseException e) {
            return code(-92663);
        }
        if (Math.abs(clientTime - System.currentTimeMillis()) > 60_000) return code(-92663);
        String action = str(t, "action");
        JsonObject u = user(s.user);
        boolean binding = "bind".equals(action) || "login_bind".equals(action);
        String secret = binding ? s.pendingSecret : str(u, "totp_secret");
        if (secret == null) return code(-92651);
        if (secret.isEmpty()) return code(-92654);
        boolean ok = false;
        for (int step = -1; step <= 1; step++) {
            ok |= totp(secret, clientTime / 30_000 + step).equals(str(t, "code"));
        }
        if (!ok) return code(-92653);
        switch (action) {
            case "login_bind":
            case "bind":
                u.addProperty("totp_secret", secret);
                s.pendingSecret = null;
                save();
                if ("bind".equals(action)) break;
                // fall through: binding at login completes the login
            case "login":
                s.stage = "full";
                return withToken(0, reissue(token));
            case "unbind":
                u.remove("totp_secret");
                save();
                break;
            default:
                return code(-55960);
        }
        return withToken(0, token);
    }

    /** The 6-digit code of a base32 secret for a 30-second counter. */
    static String totp(String base32Secret, long counter) {
        String s = base32Secret.toUpperCase().replace("=", "");
        byte[] key = new byte[s.length() * 5 / 8];
        for (int i = 0, buffer = 0, bits = 0, n = 0; i < s.length(); i++) {
            buffer = buffer << 5 | BASE32.indexOf(s.charAt(i));
            bits += 5;
            if (bits >= 8) {
                key[n++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(counter).array());
            int o = h[h.length - 1] & 0xf;
            int bin = (h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tables: user_resource, split_dns ----

    private JsonObject table(Session s, String table, JsonArray filter) {
        String name = str(filter.get(0).getAsJsonObject(), "username");
        if (!s.user.equals(name)) return code(-55961);
        JsonObject entry = new JsonObject();
        JsonArray rows = new JsonArray();
        if ("split_dns".equals(table)) {
            if (!on("split_dns_enable")) return code(-55973);
            entry.addProperty("split_dns_" + name, user(name).getAsJsonArray("split_dns").toString());
        } else if ("user_resource".equals(table)) {
            if (!"full".equals(s.stage)) return code(-55961);
            JsonObject list = new JsonObject();
            list.addProperty("resource_list", user(name).getAsJsonArray("resources").toString());
            JsonArray lists = new JsonArray();
            lists.add(list);
            entry.add("user_resource_" + name, lists);
        } else {
            return code(-55960);
        }
        rows.add(entry);
        JsonObject reply = code(0), sv = new JsonObject();
        sv.add(table, rows);
        reply.add("ssl_vpn", sv);
        return reply;
    }

    // ---- trusted devices ----

    private JsonObject findDevice(String hardwareCode) {
        for (JsonElement e : data.getAsJsonArray("devices")) {
            if (hardwareCode.equals(str(e.getAsJsonObject(), "hardware_code"))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject device(boolean apply, Session s, JsonObject a) {
        JsonObject info = a.getAsJsonObject("device_info");
        JsonObject d = findDevice(str(info, "hardware_code"));
        if (d != null && !s.user.equals(str(d, "username"))) return code(-92662);
        if (apply) {
            if (d != null && "pass".equals(str(d, "status"))) return code(-92659);
            if (d != null && "in approval".equals(str(d, "status"))) return code(-92655);
            if (d != null) data.getAsJsonArray("devices").remove(d);
            JsonObject n = info.deepCopy();
            n.addProperty("username", s.user);
            n.addProperty("reason", str(a, "reason"));
            n.addProperty("status", "in approval");
            n.addProperty("commit_time", String.valueOf(System.currentTimeMillis() / 1000));
            data.getAsJsonArray("devices").add(n);
            save();
            return code(0);
        }
        if (d == null) return code(-92660);
        JsonArray steps = new JsonArray();
        steps.add(step("commit", str(d, "commit_time"), "pass"));
        steps.add(step("approval", d.has("approval_time") ? str(d, "approval_time") : str(d, "commit_time"), str(d, "status")));
        JsonObject reply = code(0);
        reply.addProperty("error_msg", "");
        reply.add("approval_status", steps);
        return reply;
    }

    private static JsonObject step(String step, String time, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("step", step);
        o.addProperty("time", time);
        o.addProperty("status", status);
        return o;
    }

    private JsonObject deviceInfo(Session s, JsonObject a) {
        JsonObject d = findDevice(str(a.getAsJsonObject("device_info"), "hardware_code"));
        if (d == null || !s.user.equals(str(d, "username"))) return code(-92661);
        JsonObject reply = code(0), info = new JsonObject();
        info.addProperty("device_name", str(d, "device_name"));
        info.addProperty("reason", str(d, "reason"));
        reply.addProperty("error_msg", "");
        reply.add("apply_info", info);
        return reply;
    }
}
