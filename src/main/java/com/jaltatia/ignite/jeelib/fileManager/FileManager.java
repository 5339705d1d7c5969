package com.jaltatia.ignite.jeelib.fileManager;

import java.io.InputStream;
import java.util.Map;

/**
 * 文件存储接口
 */
public interface FileManager {

    /**
     * 保存流资源
     *
     * @param inputStream 输入流
     * @param destPath    目标文件路径，路径分隔符为 /
     */
    default void save(InputStream inputStream, String destPath) {
        // Length -1 means the length is not given. No metadata is passed from this overload.
        save(inputStream, -1, destPath, null);
    }

    /**
     * 保存流资源
     *
     * @param inputStream 输入流
     * @param length      长度
     * @param destPath    目标文件路径，路径分隔符为 /
     */
    default void save(InputStream inputStream, long length, String destPath) {
        // No metadata is passed, so no expiry or user metadata is stored.
        save(inputStream, length, destPath, null);
    }

    /**
     * 保存流资源
     *
     * @param inputStream 输入流
     * @param length      长度
     * @param destPath    目标文件路径，路径分隔符为 /
     * @param metaData    额外参数map，可通过get获取
     */
    void save(InputStream inputStream, long length, String destPath, Map<String, String> metaData);

    /**
     * 获取目标路径的流内容
     *
     * @param destPath 目标路径
     * @return inputStream流内容，null 表示目标文件不存在
     */
    IgniteFile get(String destPath);

    /**
     * 文件复制，srcPath 以 / 结尾时复制整个目录
     */
    void copy(String srcPath, String destPath);

    /**
     * RedisFileManager and S3FileManager treat a path ending in / as a directory and delete
     * everything under it.
     */
    void delete(String path);

    boolean exists(String path);

    /**
     * 获取文件大小
     */
    long length(String path);

    /**
     * 文件移动
     */
    void move(String srcPath, String destPath);
}
