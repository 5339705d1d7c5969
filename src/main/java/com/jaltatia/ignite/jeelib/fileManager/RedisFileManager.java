/*
 * Stores each file as one Redis string value under the key "file:" plus its path, with a time to
 * live as the only metadata kept. A path ending in "/" stands for a directory: copy and delete
 * then act on every key starting with that path, and move is a copy followed by a delete. get and
 * save pass the time to live as an "expireTime" entry in seconds, so a copied file keeps its
 * remaining lifetime.
 */
package com.jaltatia.ignite.jeelib.fileManager;

import com.jaltatia.ignite.jeelib.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

public class RedisFileManager implements FileManager {
    private final static String REDIS_FREFIX = "file:";

    @Autowired
    RedisTemplate<String, byte[]> redisTemplate;

    @Override
    public void copy(String srcPath, String destPath) {
        // With srcPath "a/" and destPath "b/", the key "file:a/x/y" is copied from "a/x/y" to
        // "b/x/y".
        if (srcPath.endsWith("/")) {
            // Each key under the directory, found as delete finds them, goes to the same rest under destPath.
            for (String key : redisTemplate.keys(REDIS_FREFIX + srcPath + "*"))
                copyFile(key.substring(REDIS_FREFIX.length()), destPath + key.substring(REDIS_FREFIX.length() + srcPath.length()));
        } else
            copyFile(srcPath, destPath);
    }

    private void copyFile(String srcPath, String destPath) {
        // get and save add the key prefix themselves
        IgniteFile igniteFile = get(srcPath);
        save(igniteFile.getInputStream(), igniteFile.getLength(), destPath, igniteFile.getMetaData());
    }

    @Override
    public void delete(String path) {
        if (path.endsWith("/")) {
            Set<String> keys = redisTemplate.keys(REDIS_FREFIX + path + "*");
            redisTemplate.delete(keys);
        } else
            redisTemplate.delete(REDIS_FREFIX + path);
    }

    @Override
    public boolean exists(String path) {
        return redisTemplate.hasKey(REDIS_FREFIX + path);
    }

    @Override
    public IgniteFile get(String destPath) {
        byte[] bytes = redisTemplate.opsForValue().get(REDIS_FREFIX + destPath);
        if (bytes == null) return null;
        IgniteFile result = new IgniteFile();
        result.setInputStream(new ByteArrayInputStream(bytes));
        result.setLength(bytes.length);
        // path holds the full Redis key with its prefix, not the path passed in.
        result.setPath(REDIS_FREFIX + destPath);
        result.setData(bytes);
        long expire = redisTemplate.getExpire(REDIS_FREFIX + destPath, TimeUnit.SECONDS);
        // Redis reports -1 for a key with no expiry, so only expiring keys carry expireTime.
        if (expire != -1)
            result.setMetaData("expireTime", String.valueOf(expire));
        return result;
    }

    @Override
    public long length(String path) {
        return redisTemplate.opsForValue().size(REDIS_FREFIX + path);
    }

    @Override
    public void move(String srcPath, String destPath) {
        copy(srcPath, destPath);
        delete(srcPath);
    }

    @Override
    public void save(InputStream inputStream, long length, String destPath, Map<String, String> metaData) {
        // length is not used; the whole stream is read into memory before the write.
        byte[] bytes = IOUtils.toByteArray(inputStream);
        redisTemplate.opsForValue().set(REDIS_FREFIX + destPath, bytes);
        if (metaData != null) {
            String expireTimeStr = metaData.get("expireTime");
            if (expireTimeStr != null) {
                // A value that is not a whole number throws NumberFormatException after the
                // content is already stored, which leaves it without expiry.
                long expireTime = Long.valueOf(expireTimeStr);
                redisTemplate
                        .expire(REDIS_FREFIX + destPath, expireTime, TimeUnit.SECONDS);
            }
        }
    }


}
