// Stand-in for Aliyun OSS's client (com.alibaba.sdk.android.oss.OSSClient): an upload writes the
// bytes to <store>/<bucket>/<object key>, where the store is the folder named by the system
// property "oss.stub.dir", else the app's cache folder under oss. Credentials are not asked for.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient implements OSS {
    private final Context context;
    private final String endpoint;

    /**
     * The credential provider and configuration are ignored here, while the real OSSClient signs
     * requests with the provider's credentials and applies the configuration's network settings.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.context = context;
        this.endpoint = endpoint;
    }

    @Override
    public void putObject(PutObjectRequest request) throws ClientException, ServiceException {
        if (request.getBucketName() == null || request.getBucketName().isEmpty()) {
            throw new ClientException("bucket name is empty");
        }
        if (request.getObjectKey() == null || request.getObjectKey().isEmpty()) {
            throw new ClientException("object key is empty");
        }
        // Writes to local disk instead of uploading to the endpoint, so no ServiceException is
        // ever thrown here.
        String dir = System.getProperty("oss.stub.dir");
        File store = dir != null ? new File(dir) : new File(context.getCacheDir(), "oss");
        File target = new File(new File(store, request.getBucketName()), request.getObjectKey());
        try {
            target.getParentFile().mkdirs();
            if (request.getUploadData() != null) {
                OutputStream out = new FileOutputStream(target);
                try {
                    out.write(request.getUploadData());
                } finally {
                    out.close();
                }
            } else {
                Files.copy(new File(request.getUploadFilePath()).toPath(), target.toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    @Override
    public String toString() {
        return "OSSClient(" + endpoint + ")";
    }
}
