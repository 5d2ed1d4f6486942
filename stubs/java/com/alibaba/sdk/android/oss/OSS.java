// Stand-in for Aliyun OSS's client interface (com.alibaba.sdk.android.oss.OSS).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public interface OSS {
    void putObject(PutObjectRequest request) throws ClientException, ServiceException;
}
