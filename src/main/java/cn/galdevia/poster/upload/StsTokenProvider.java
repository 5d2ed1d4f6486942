/*
 * Supplies temporary OSS credentials to OSSClient. A token saved in preferences with status 200 is
 * used once and then cleared. Otherwise the provider requests the auth server URL through the
 * app's shared HTTP client, decodes the body if a decoder is set, and parses the STS fields into a
 * federation token. Failures along the way surface as a ClientException.
 */
package cn.galdevia.poster.upload;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.User;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.google.gson.Gson;

import app.core.ApiClient;
import app.util.LogHelper;
import app.util.PrefsUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class StsTokenProvider extends OSSAuthCredentialsProvider {
  /**
   * Kept in step with the parent's URL through setAuthServerUrl, because getFederationToken reads
   * this copy.
   */
  public String authServerUrl;
  /**
   * When set, it is applied to the raw response body before JSON parsing; setDecoder keeps it in
   * step with the parent.
   */
  public AuthDecoder decoder;

  public StsTokenProvider(String authServerUrl) {
    super(authServerUrl);
    this.authServerUrl = authServerUrl;
  }

  /**
   * 获取临时token：优先使用本地存储的token，否则向STS服务器请求
   */
  @Override
  public OSSFederationToken getFederationToken() throws ClientException {
    //0. 获取存储的oss token
    String ossToken = PrefsUtil.getString(App.instance,"key_oss_token","{}");
    User.OSSToken token = new Gson().fromJson(ossToken,User.OSSToken.class);
    // A stored token is consumed: the preference is reset to "{}" before the token is returned, so
    // the next call goes to the server unless a new token has been saved.
    if (token != null && token.getStatusCode() == 200){
      OSSFederationToken tokenT = new OSSFederationToken(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken(), token.getExpiration());
      PrefsUtil.putValue(App.instance,"key_oss_token", "{}");
      return tokenT;
    }

    LogHelper.w("aaaaaa","upload--OSSFederationToken---------------------------");
    Response response = null;

    try {
      // 1. 创建用于获取Federation Token的HTTP请求
      Request.Builder builder = new Request.Builder();
      Request request = builder.url(authServerUrl).build();
      // 2. 从APP应用服务器获取数据
      Call call = ApiClient.getInstance().getHttpClient().newCall(request);
      response = call.execute();
      // A non-200 HTTP status or a missing body fails with the HTTP status message.
      if (response.code() != 200 || response.body() == null) {
        throw new ClientException(response.message());
      }
      // 3. 解析数据，创建OSSFederationToken
      String respContent = IOUtils.readStreamAsString(response.body().byteStream(), "utf-8");
      if (decoder != null) {
        respContent = decoder.decode(respContent);
      }

      JSONObject objectInfo = new JSONObject(respContent);

      // The JSON body carries its own StatusCode; a non-200 value fails with the body's ErrorCode
      // and ErrorMessage.
      int statuCode = objectInfo.getInt("StatusCode");
      if (statuCode != 200) {
        String ErrorCode = objectInfo.getString("ErrorCode");
        String ErrorMessage = objectInfo.getString("ErrorMessage");
        throw new ClientException("ErrorCode: " + ErrorCode + "| ErrorMessage: " + ErrorMessage);
      }

      String accessKeyId = objectInfo.getString("AccessKeyId");
      String accessKeySecret = objectInfo.getString("AccessKeySecret");
      String stsToken = objectInfo.getString("SecurityToken");
      String expiration = objectInfo.getString("Expiration");
      OSSFederationToken tokenResult = new OSSFederationToken(accessKeyId, accessKeySecret, stsToken, expiration);

      return tokenResult;
    } catch (Exception e) {
      throw new ClientException(e);
    } finally {
      // The response is closed on every path, and errors from closing it are ignored.
      if (response != null) {
        try {
          response.close();
        } catch (Exception e) {
        }
      }
    }
  }

  @Override
  public void setAuthServerUrl(String authServerUrl) {
    super.setAuthServerUrl(authServerUrl);
    this.authServerUrl = authServerUrl;
  }

  @Override
  public void setDecoder(OSSAuthCredentialsProvider.AuthDecoder decoder) {
    super.setDecoder(decoder);
    this.decoder = decoder;
  }

}
