/*
 * Each request goes to handle, which splits the path into bucket and key and dispatches by method
 * and query to list, deleteMany, put, or an inline get, head or delete, all over one sorted map
 * keyed by bucket and key. Unlike S3, listing a bucket that was never written returns an empty
 * result instead of NoSuchBucket.
 */
package stubs.s3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for Amazon S3, for tests only: an in-memory object store on 127.0.0.1 (JDK HttpServer,
 * path-style URLs) that answers the S3 REST calls S3FileManager makes through the AWS SDK v1:
 * put object (plain or aws-chunked body, x-amz-meta-* user metadata), copy object, get object,
 * head object, delete object, list objects (v1) and delete objects (POST ?delete).
 * Buckets come into being on first use; signatures are not checked.
 */
public class LocalS3 implements AutoCloseable {
    private static final String META = "x-amz-meta-";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private static class S3Obj {
        byte[] data;
        Map<String, String> meta;
        String etag;
        Instant modified = Instant.now();
    }

    /** "bucket/key" to object, sorted as S3 lists keys. */
    private final NavigableMap<String, S3Obj> objects = new ConcurrentSkipListMap<>();
    private final HttpServer server;

    public LocalS3() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            int slash = path.indexOf('/');
            String bucket = slash < 0 ? path : path.substring(0, slash);
            String key = slash < 0 ? "" : path.substring(slash + 1);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (key.isEmpty() && method.equals("GET")) {
                list(ex, bucket, query);
            } else if (key.isEmpty() && method.equals("POST") && query.containsKey("delete")) {
                deleteMany(ex, bucket, new String(body, StandardCharsets.UTF_8));
            } else if (method.equals("PUT")) {
                put(ex, bucket + "/" + key, body);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                S3Obj obj = objects.get(bucket + "/" + key);
                if (obj == null) {
                    error(ex, 404, "NoSuchKey", key);
                    return;
                }
                headers(ex, obj);
                if (method.equals("HEAD")) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(obj.data.length));
                    ex.sendResponseHeaders(200, -1);
                } else {
                    // Range and conditional headers such as If-None-Match are ignored, so every
                    // GET returns the whole object with 200 where S3 would answer 206, 304 or 412.
                    send(ex, 200, "application/octet-stream", obj.data);
                }
            } else if (method.equals("DELETE")) {
                objects.remove(bucket + "/" + key);
                ex.sendResponseHeaders(204, -1);
            } else {
                error(ex, 405, "MethodNotAllowed", key);
            }
        } catch (RuntimeException e) {
            error(ex, 500, "InternalError", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void put(HttpExchange ex, String name, byte[] body) throws IOException {
        S3Obj obj = new S3Obj();
        String copySource = ex.getRequestHeaders().getFirst("x-amz-copy-source");
        if (copySource != null) {
            String src = URLDecoder.decode(copySource, StandardCharsets.UTF_8);
            S3Obj from = objects.get(src.startsWith("/") ? src.substring(1) : src);
            if (from == null) {
                error(ex, 404, "NoSuchKey", src);
                return;
            }
            obj.data = from.data;
            obj.meta = "REPLACE".equals(ex.getRequestHeaders().getFirst("x-amz-metadata-directive"))
                    ? userMeta(ex) : from.meta;
        } else {
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            obj.data = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
            obj.meta = userMeta(ex);
        }
        obj.etag = DigestUtils.md5Hex(obj.data);
        objects.put(name, obj);
        if (copySource != null) {
            send(ex, 200, "application/xml", ("<CopyObjectResult><LastModified>" + ISO.format(obj.modified)
                    + "</LastModified><ETag>\"" + obj.etag + "\"</ETag></CopyObjectResult>").getBytes(StandardCharsets.UTF_8));
        } else {
            ex.getResponseHeaders().set("ETag", "\"" + obj.etag + "\"");
            ex.sendResponseHeaders(200, -1);
        }
    }

    private void list(HttpExchange ex, String bucket, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("prefix", "");
        boolean urlEncoded = "url".equals(query.get("encoding-type"));
        // Unlike S3, delimiter, marker and max-keys are ignored and the listing is never
        // truncated, so every key under the prefix comes back in one page with no CommonPrefixes.
        StringBuilder xml = new StringBuilder("<ListBucketResult><Name>").append(bucket).append("</Name><Prefix>")
                .append(esc(prefix)).append("</Prefix><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
        if (urlEncoded) xml.append("<EncodingType>url</EncodingType>");
        String from = bucket + "/" + prefix;
        for (Map.Entry<String, S3Obj> e : objects.tailMap(from, true).entrySet()) {
            if (!e.getKey().startsWith(from)) break;
            String key = e.getKey().substring(bucket.length() + 1);
            xml.append("<Contents><Key>").append(urlEncoded ? URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20") : esc(key))
                    .append("</Key><LastModified>").append(ISO.format(e.getValue().modified))
                    .append("</LastModified><ETag>\"").append(e.getValue().etag).append("\"</ETag><Size>")
                    .append(e.getValue().data.length).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        send(ex, 200, "application/xml", xml.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void deleteMany(HttpExchange ex, String bucket, String request) throws IOException {
        StringBuilder xml = new StringBuilder("<DeleteResult>");
        Matcher m = Pattern.compile("<Key>(.*?)</Key>", Pattern.DOTALL).matcher(request);
        while (m.find()) {
            String key = unesc(m.group(1));
            objects.remove(bucket + "/" + key);
            // Each key is reported as deleted even when the request sets Quiet, in which S3 would
            // list only the failures.
            xml.append("<Deleted><Key>").append(esc(key)).append("</Key></Deleted>");
        }
        send(ex, 200, "application/xml", xml.append("</DeleteResult>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes an aws-chunked body: "hex-size;chunk-signature=...\r\n" data "\r\n", ending with size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (true) {
            int eol = pos;
            while (body[eol] != '\r') eol++;
            String header = new String(body, pos, eol - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) return out.toByteArray();
            out.write(body, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
    }

    private static Map<String, String> userMeta(HttpExchange ex) {
        Map<String, String> meta = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (h.getKey().toLowerCase().startsWith(META)) {
                meta.put(h.getKey().substring(META.length()).toLowerCase(), h.getValue().get(0));
            }
        }
        return meta;
    }

    private static void headers(HttpExchange ex, S3Obj obj) {
        ex.getResponseHeaders().set("ETag", "\"" + obj.etag + "\"");
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(obj.modified.atZone(ZoneOffset.UTC)));
        // The Content-Type sent on put is not stored, so every object reads back as
        // application/octet-stream, unlike S3, which returns the type given at upload.
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        obj.meta.forEach((k, v) -> ex.getResponseHeaders().set(META + k, v));
    }

    private static void error(HttpExchange ex, int status, String code, String resource) throws IOException {
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        send(ex, status, "application/xml", ("<Error><Code>" + code + "</Code><Message>" + code + "</Message><Resource>"
                + esc(resource) + "</Resource></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
