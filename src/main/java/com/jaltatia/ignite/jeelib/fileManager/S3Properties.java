/*
 * Holds S3 settings that Spring injects from properties through @Value; the getters only return
 * the injected strings, so values are present once the instance is a Spring-managed bean.
 */
package com.jaltatia.ignite.jeelib.fileManager;

import org.springframework.beans.factory.annotation.Value;

/**
 * S3FileManager 的配置，取自 ignite.s3.* 属性。
 * endpoint 为空时按 region 访问 AWS；不为空时访问该地址上的 S3 兼容服务（路径风格）。
 */
public class S3Properties {

    /**
     * The trailing colon gives an empty-string default, so prefix and endpoint may be absent from
     * the configuration; the other four have no default.
     */
    @Value("${ignite.s3.prefix:}")
    private String prefix;

    @Value("${ignite.s3.bucket-name}")
    private String bucketName;

    @Value("${ignite.s3.access-key}")
    private String accessKey;

    @Value("${ignite.s3.secret-access-key}")
    private String secretAccessKey;

    @Value("${ignite.s3.region}")
    private String region;

    @Value("${ignite.s3.endpoint:}")
    private String endpoint;

    public String getPrefix() {
        return prefix;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getRegion() {
        return region;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
