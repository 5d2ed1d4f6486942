// Stand-in for Aliyun OSS's temporary (STS) credentials
// (com.alibaba.sdk.android.oss.common.auth.OSSFederationToken).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String expiration;

    /**
     * Keeps the four values but offers no getters for them, unlike the real token class.
     */
    public OSSFederationToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }
}
