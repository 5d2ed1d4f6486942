// Stand-in for Aliyun OSS's client-side error (com.alibaba.sdk.android.oss.ClientException).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }
}
