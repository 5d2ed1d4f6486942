// Stand-in for Aliyun OSS's server-side error (com.alibaba.sdk.android.oss.ServiceException).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
