/*
 * Keeps cookies in a LinkedHashMap keyed by domain, path and name, and mirrors the persistent ones
 * into the private "cookie_store" preferences as Base64 text. The constructor reloads every stored
 * entry that decodes, so cookies survive a restart. getCookies prunes expired entries from both
 * the map and the preferences while collecting the matches for a URL, and saveCookie adds,
 * replaces or deletes. getInstance reads BaseApplication's context, so it must not run before
 * onCreate.
 */
package com.jaltatia.base.util.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.jaltatia.base.home.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The shared client's cookies, kept in memory and in preferences (each one written through
 * SerializableOkHttpCookies) so that they outlive the process.
 */
public class CookieStore {

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * store to other threads.
     */
    private static volatile CookieStore instance;

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static CookieStore getInstance() {
        if (instance == null) {
            synchronized (CookieStore.class) {
                if (instance == null) {
                    instance = new CookieStore(BaseApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    private CookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // String.valueOf tolerates non-string values in the file. An entry that fails to
            // decode is skipped but left in the preferences.
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    /**
     * Expiry is checked before matching, so an expired cookie is never returned. A single editor
     * batches all the removals into one apply.
     */
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                it.remove();
                editor.remove(entry.getKey());
            } else if (entry.getValue().matches(url)) {
                result.add(entry.getValue());
            }
        }
        editor.apply();
        return result;
    }

    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        // Example: domain "d", path "/" and name "sid" give the key "d/|sid". The same name on
        // another path gets its own entry, while a new cookie with the same triple replaces the
        // old one.
        String key = cookie.domain() + cookie.path() + "|" + cookie.name();
        // A cookie that arrives already expired deletes both the in-memory and the stored copy
        // under its key.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            cookies.remove(key);
            prefs.edit().remove(key).apply();
        } else {
            cookies.put(key, cookie);
            String encoded = encode(cookie);
            // Session cookies stay in memory only and are gone after a restart. A cookie that
            // fails to serialize is still kept in memory.
            if (cookie.persistent() && encoded != null) {
                prefs.edit().putString(key, encoded).apply();
            }
        }
    }

    private static String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // okhttp3.Cookie isn't Serializable, so it is wrapped before being written.
            out.writeObject(new SerializableOkHttpCookies(cookie));
        } catch (IOException e) {
            return null;
        }
        // NO_WRAP keeps the text on one line and matches the flag that decode uses.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Cookie decode(String encoded) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
