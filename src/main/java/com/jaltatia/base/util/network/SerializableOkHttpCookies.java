/*
 * Java serialization holder for an OkHttp Cookie: writeObject stores nine values in a fixed order,
 * and readObject reads them back in the same order to build a new Cookie. getCookies returns the
 * rebuilt cookie after deserialization and the original before it.
 */
package com.jaltatia.base.util.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Wraps a Cookie for Java serialization. Both fields are transient because writeObject and readObject
 * handle the contents by hand.
 */
class SerializableOkHttpCookies implements Serializable {

    private final transient Cookie cookie;
    /**
     * Set only by readObject; the final cookie field is not restored on deserialization, so this
     * is what getCookies returns then.
     */
    private transient Cookie cookies;

    public SerializableOkHttpCookies(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Reads must match writeObject's order and types exactly; reordering either side shifts every
     * later value.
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

        Cookie.Builder cookieBuilder = new Cookie.Builder();
        cookieBuilder.name(name);
        cookieBuilder.value(value);
        cookieBuilder.expiresAt(expiresAt);
        // The third boolean picks hostOnlyDomain over domain for the domain.
        if (hostOnly) {
            cookieBuilder.hostOnlyDomain(domain);
        } else {
            cookieBuilder.domain(domain);
        }
        cookieBuilder.path(path);
        if (secure) {
            cookieBuilder.secure();
        }
        if (httpOnly) {
            cookieBuilder.httpOnly();
        }
        cookies = cookieBuilder.build();
        in.close();
    }

    /**
     * Writes name, value, expiry, domain and path, then the secure, httpOnly, hostOnly and
     * persistent flags; the cookie passed to the constructor must be non-null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
        out.close();
    }

    public Cookie getCookies() {
        Cookie bestCookies = cookie;
        if (cookies != null) {
            bestCookies = cookies;
        }
        return bestCookies;
    }

}
