/*
 * Stores files as objects in one S3 bucket, with catPath mapping each path to a key under an
 * optional configured prefix. init builds the client from S3Properties after injection, and every
 * other method needs that client. A path ending in "/" makes copy and delete act on all keys
 * starting with it, fetched page by page. Metadata travels as S3 user metadata. AmazonS3Exception
 * failures leave as IOException through @SneakyThrows, while exists and length swallow them and
 * answer false or 0.
 */
package com.jaltatia.ignite.jeelib.fileManager;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

public class S3FileManager implements FileManager {

    private AmazonS3 s3;

    @Autowired
    private S3Properties s3Properties;

    /**
     * Strips one leading "/" and joins the prefix with "/": prefix "p" turns "/a/b.txt" into
     * "p/a/b.txt", and an empty prefix gives "a/b.txt".
     */
    private String catPath(String key) {
        if (key.startsWith("/")) {
            key = key.substring(1, key.length());
        }
        return StringUtils.isEmpty(s3Properties.getPrefix()) ? key : s3Properties.getPrefix() + "/" + key;
    }

    @SneakyThrows
    public void copy(String srcPath, String destPath) {
        String bucketName = s3Properties.getBucketName();
        try {
            if (srcPath.endsWith("/")) {
                // The listing uses the full prefix with its trailing "/", so "dir/" does not match
                // keys under "dir2/"; each call returns one page, hence the isTruncated loop
                // below.
                ObjectListing keys = s3.listObjects(bucketName, catPath(srcPath));
                for (S3ObjectSummary summary : keys.getObjectSummaries()) {
                    // The destination key is built by replacing the leading srcPath with destPath in
                    // the full key. With prefix p, srcPath dir/ and destPath new/, p/dir/a.txt becomes
                    // p/new/a.txt.
                    s3.copyObject(bucketName, summary.getKey(), bucketName, catPath(destPath) + summary.getKey().substring(catPath(srcPath).length()));
                }
                while (keys.isTruncated()) {
                    keys = s3.listNextBatchOfObjects(keys);
                    for (S3ObjectSummary summary : keys.getObjectSummaries()) {
                        s3.copyObject(bucketName, summary.getKey(), bucketName, catPath(destPath) + summary.getKey().substring(catPath(srcPath).length()));
                    }
                }
            } else {
                s3.copyObject(bucketName, catPath(srcPath), bucketName, catPath(destPath));
            }
        } catch (AmazonS3Exception e) {
            // Only AmazonS3Exception is wrapped here; @SneakyThrows lets the checked IOException
            // leave a method that declares no throws clause.
            throw new IOException(e);
        }
    }

    @SneakyThrows
    public void delete(String path) {
        try {
            if (path.endsWith("/")) {
                DeleteObjectsRequest deleteObjectsRequest = new DeleteObjectsRequest(s3Properties.getBucketName());
                List<DeleteObjectsRequest.KeyVersion> keys = new ArrayList<>();
                ObjectListing objectListing = s3.listObjects(s3Properties.getBucketName(), catPath(path));
                for (S3ObjectSummary summary : objectListing.getObjectSummaries()) {
                    keys.add(new DeleteObjectsRequest.KeyVersion(summary.getKey()));
                }
                while (objectListing.isTruncated()) {
                    objectListing = s3.listNextBatchOfObjects(objectListing);
                    for (S3ObjectSummary summary : objectListing.getObjectSummaries()) {
                        keys.add(new DeleteObjectsRequest.KeyVersion(summary.getKey()));
                    }
                }
                // When no key lies under the prefix, no request is sent, so deleting an empty
                // directory does nothing.
                if (keys.size() == 0) {
                    return;
                }
                deleteObjectsRequest.setKeys(keys);
                s3.deleteObjects(deleteObjectsRequest);
            } else {
                s3.deleteObject(s3Properties.getBucketName(), catPath(path));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }


    }

    public boolean exists(String path) {
        boolean exist = false;
        try {
            // Any AmazonS3Exception, such as a denied request, counts as not existing.
            exist = s3.doesObjectExist(s3Properties.getBucketName(), catPath(path));
        } catch (AmazonS3Exception ignore) {
        }
        return exist;

    }

    @SneakyThrows
    public IgniteFile get(String destPath) {

        IgniteFile igniteFile = new IgniteFile();
        S3Object object;
        try {
            // A missing object answers null; any other client error comes out as IOException.
            object = s3.getObject(s3Properties.getBucketName(), catPath(destPath));
        } catch (Exception e) {
            if (e instanceof AmazonS3Exception && "NoSuchKey".equals(((AmazonS3Exception) e).getErrorCode())) return null;
            throw new IOException(e);
        }
        // The content stream comes straight from the S3 response, so the caller has to read and
        // close it; data stays unset, so getData converts this stream.
        S3ObjectInputStream inputStream = object.getObjectContent();

        // path keeps the caller's path without the prefix.
        igniteFile.setPath(destPath);
        igniteFile.setInputStream(inputStream);
        igniteFile.setMetaData(object.getObjectMetadata().getUserMetadata());
        igniteFile.setLength(object.getObjectMetadata().getContentLength());

        return igniteFile;
    }

    @PostConstruct
    public void init() {
        BasicAWSCredentials credentials = new BasicAWSCredentials(s3Properties.getAccessKey(), s3Properties.getSecretAccessKey());
        AmazonS3ClientBuilder builder = AmazonS3Client.builder()
                .withCredentials(new AWSStaticCredentialsProvider(credentials));
        if (StringUtils.isEmpty(s3Properties.getEndpoint())) {
            // Without an endpoint, the client reaches AWS by region alone.
            builder.withRegion(s3Properties.getRegion());
        } else {
            // With an endpoint, the region serves only for signing, and path-style access puts the
            // bucket name in the URL path instead of the host name.
            builder.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(s3Properties.getEndpoint(), s3Properties.getRegion()))
                    .withPathStyleAccessEnabled(true);
        }
        // s3 stays null until this runs, so no other method works before Spring calls init.
        s3 = builder.build();
    }

    public long length(String path) {
        ObjectMetadata metadata = null;
        try {
            metadata = s3.getObjectMetadata(s3Properties.getBucketName(), catPath(path));
        } catch (AmazonS3Exception ignore) {
        }
        // A missing object and a failed request both give 0.
        return metadata == null ? 0 : metadata.getContentLength();
    }

    @SneakyThrows
    public void move(String srcPath, String destPath) {

        String bucketName = s3Properties.getBucketName();
        try {
            // Unlike copy and delete, this does not treat a trailing "/" specially and takes the
            // path as one key; the delete runs only after the copy returns, so a failed copy keeps
            // the source.
            s3.copyObject(bucketName, catPath(srcPath), bucketName, catPath(destPath));
            s3.deleteObject(bucketName, catPath(srcPath));

        } catch (AmazonS3Exception e) {
            throw new IOException(e);
        }

    }

    @SneakyThrows
    public void save(InputStream inputStream, long length, String destPath,
                     Map<String, String> metaData) {
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The two-argument save in FileManager passes -1, which leaves Content-Length unset, and
        // the SDK then buffers the stream to learn its size.
        if (length >= 0) objectMetadata.setContentLength(length);
        // Every metadata entry is sent as S3 user metadata, which get reads back from the object;
        // the Redis store keeps only expireTime.
        objectMetadata.setUserMetadata(metaData);
        try {
            s3.putObject(s3Properties.getBucketName(), catPath(destPath), inputStream, objectMetadata);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
