package com.jaltatia.base.util.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.l;

/**
 * Wraps an l for Java serialization. Both fields are transient because writeObject and readObject
 * handle the contents by hand.
 */
class SerializableOkHttpCookies implements Serializable {

    private final transient l cookie;
    private transient l cookies;

    public SerializableOkHttpCookies(l cookie) {
        this.cookie = cookie;
    }

    /**
     * Reads must mirror writeObject exactly: name, value, expiry, domain, path, then four
     * booleans. Changing either side breaks data stored by the other.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // 最后一个写入的标志不参与构建，读出以保持顺序
        in.readBoolean();

        l.a cookieBuilder = new l.a();
        cookieBuilder.g(name);
        cookieBuilder.j(value);
        cookieBuilder.d(expiresAt);
        // The third boolean picks e over b for the domain.
        if (hostOnly) {
            cookieBuilder.e(domain);
        } else {
            cookieBuilder.b(domain);
        }
        cookieBuilder.h(path);
        if (secure) {
            cookieBuilder.i();
        }
        if (httpOnly) {
            cookieBuilder.f();
        }
        cookies = cookieBuilder.a();
        // Closes the caller's stream, so this object must be the last one read from it.
        in.close();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.g());
        out.writeObject(cookie.r());
        out.writeLong(cookie.d());
        out.writeObject(cookie.b());
        out.writeObject(cookie.n());
        out.writeBoolean(cookie.p());
        out.writeBoolean(cookie.f());
        out.writeBoolean(cookie.e());
        out.writeBoolean(cookie.o());
        // Closes the caller's stream, so this object must be the last one written to it.
        out.close();
    }

    /**
     * After deserialization cookie is null, so the rebuilt value is returned; otherwise the one
     * passed to the constructor is returned.
     */
    public l getCookies() {
        l bestCookies = cookie;
        if (cookies != null) {
            bestCookies = cookies;
        }
        return bestCookies;
    }

}
