// Stand-in for Aliyun OSS's STS-server credential source
// (com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider): keeps the server URL and
// decoder for subclasses; it fetches nothing itself.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public class OSSAuthCredentialsProvider implements OSSCredentialProvider {
    private String authServerUrl;
    private AuthDecoder decoder;

    public interface AuthDecoder {
        String decode(String data);
    }

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public void setDecoder(AuthDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        throw new ClientException("no STS server: " + authServerUrl);
    }
}
