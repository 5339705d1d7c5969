/*
 * Runs one FileManager contract against two stores: RedisFileManager backed by a LocalRedis server
 * and S3FileManager backed by a LocalS3 endpoint, both built in one Spring context. The class rule
 * starts Redis before @BeforeClass runs, so Beans can read redis.port() when the context
 * refreshes. The S3 settings go in as the first property source before refresh. Each test takes
 * its store's bean, runs storeReadCopyMoveDelete, then checks what only that store does: expiry
 * metadata for Redis, and user metadata carried through a directory copy for S3.
 */
package com.jaltatia.ignite.jeelib.fileManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltatia.ignite.jeelib.LocalRedis;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.MapPropertySource;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

import stubs.s3.LocalS3;

public class FileManagerTest {
    @ClassRule
    public static final LocalRedis redis = new LocalRedis();
    private static LocalS3 s3;
    private static AnnotationConfigApplicationContext context;

    public static class Beans {
        @Bean
        LettuceConnectionFactory redisConnectionFactory() {
            return new LettuceConnectionFactory(new RedisStandaloneConfiguration("127.0.0.1", redis.port()));
        }

        @Bean
        RedisTemplate<String, byte[]> redisTemplate(LettuceConnectionFactory connectionFactory) {
            RedisTemplate<String, byte[]> template = new RedisTemplate<>();
            template.setConnectionFactory(connectionFactory);
            template.setKeySerializer(RedisSerializer.string());
            template.setValueSerializer(RedisSerializer.byteArray());
            return template;
        }

        @Bean
        RedisFileManager redisFileManager() {
            return new RedisFileManager();
        }

        @Bean
        S3Properties s3Properties() {
            return new S3Properties();
        }

        @Bean
        S3FileManager s3FileManager() {
            return new S3FileManager();
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        s3 = new LocalS3();
        context = new AnnotationConfigApplicationContext();
        // addFirst gives these values precedence over any other property source the environment
        // holds.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", Map.of(
                "ignite.s3.endpoint", s3.endpoint(), "ignite.s3.region", "us-east-1", "ignite.s3.bucket-name", "files",
                "ignite.s3.prefix", "app", "ignite.s3.access-key", "key", "ignite.s3.secret-access-key", "secret")));
        context.register(Beans.class);
        context.refresh();
    }

    @AfterClass
    public static void stop() {
        // The context closes first, so its beans shut down while the Redis and S3 servers are
        // still running.
        context.close();
        s3.close();
    }

    /**
     * Passes the UTF-8 byte count as the length; meta may be null.
     */
    private static void save(FileManager files, String text, String path, Map<String, String> meta) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        files.save(new ByteArrayInputStream(bytes), bytes.length, path, meta);
    }

    /**
     * The FileManager contract both stores keep: store (also with no length), read, null for a missing file,
     * copy (also a directory), move, measure, delete a directory.
     */
    private static void storeReadCopyMoveDelete(FileManager files) {
        // Leaves two files under docs/, one of them a level deeper, and one under other/; the
        // later delete of docs/ must leave other/ untouched.
        save(files, "hello", "docs/a.txt", null);
        save(files, "world!", "docs/sub/b.txt", null);
        save(files, "keep", "other/c.txt", null);

        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), files.get("docs/a.txt").getData());
        // "world!" is 6 bytes in UTF-8.
        assertEquals(6, files.length("docs/sub/b.txt"));
        // copy leaves the source in place, while move below removes it.
        files.copy("docs/a.txt", "copy/a.txt");
        assertTrue(files.exists("docs/a.txt"));
        assertEquals(5, files.get("copy/a.txt").getLength());
        files.move("copy/a.txt", "moved/a.txt");
        assertFalse(files.exists("copy/a.txt"));
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), files.get("moved/a.txt").getData());

        save(files, "log", "logs/app/logs/today.txt", null);
        // Copying a directory replaces only the leading prefix: logs/app/logs/today.txt becomes
        // archive/app/logs/today.txt, and the inner "logs/" stays.
        files.copy("logs/", "archive/");
        assertArrayEquals("log".getBytes(StandardCharsets.UTF_8), files.get("archive/app/logs/today.txt").getData());
        // Saved without a length, the store must still measure the 7 bytes of "unsized".
        files.save(new ByteArrayInputStream("unsized".getBytes(StandardCharsets.UTF_8)), "unsized.txt");
        assertEquals(7, files.length("unsized.txt"));
        // A missing file gives null from get, not an exception.
        assertNull(files.get("missing.txt"));

        // The trailing slash deletes everything under docs/, including docs/sub/b.txt.
        files.delete("docs/");
        assertFalse(files.exists("docs/a.txt"));
        assertFalse(files.exists("docs/sub/b.txt"));
        assertTrue(files.exists("other/c.txt"));
        files.delete("other/c.txt");
        assertFalse(files.exists("other/c.txt"));
    }

    @Test
    public void redisStoreKeepsFilesAndTheirExpiry() {
        RedisFileManager files = context.getBean(RedisFileManager.class);
        storeReadCopyMoveDelete(files);

        // A file saved with expireTime 100 later reports a remaining value above 0 and at most 100
        // in its metadata.
        save(files, "temp", "tmp/t.txt", Map.of("expireTime", "100"));
        long ttl = Long.parseLong(files.get("tmp/t.txt").getMetaData().get("expireTime"));
        assertTrue(ttl > 0 && ttl <= 100);
        // A copy carries the expiry along with the content.
        files.copy("tmp/t.txt", "tmp/t2.txt");
        assertTrue(files.get("tmp/t2.txt").getMetaData().containsKey("expireTime"));
        // A file saved without metadata reads back with null metadata from this store.
        assertNull(files.get("moved/a.txt").getMetaData());
    }

    @Test
    public void s3StoreKeepsFilesMetadataAndDirectories() {
        S3FileManager files = context.getBean(S3FileManager.class);
        storeReadCopyMoveDelete(files);

        // User metadata such as owner must survive the directory copy from dir/ to dir2/.
        save(files, "1", "dir/x.txt", Map.of("owner", "alice"));
        save(files, "22", "dir/y/z.txt", null);
        files.copy("dir/", "dir2/");
        assertEquals("alice", files.get("dir2/x.txt").getMetaData().get("owner"));
        assertEquals(2, files.length("dir2/y/z.txt"));
        // For a missing file this store answers false and length 0 rather than failing.
        assertFalse(files.exists("missing.txt"));
        assertEquals(0, files.length("missing.txt"));
    }
}
