/*
 * Supplies temporary OSS credentials to the Alibaba OSS SDK, which calls getFederationToken when
 * it needs them. A token cached in shared preferences under "key_oss_token" is used first and then
 * cleared, so it serves only one call. Otherwise the STS URL is fetched with the app's shared
 * OkHttp client, the body is optionally passed through the decoder, and its JSON fields become an
 * OSSFederationToken. The overridden setters keep local copies of the URL and decoder in step with
 * the superclass for that lookup.
 */
package cn.galdevia.poster.upload;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.RetrofitManage;
import cn.galdevia.poster.utils.LogUtil;
import cn.galdevia.poster.utils.SPUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PosterOSSCredentialsProvider extends OSSAuthCredentialsProvider {

    /**
     * Local copies read by getFederationToken, kept in step by the constructor and the two
     * overridden setters.
     */
    private String mAuthServerUrl;
    private OSSAuthCredentialsProvider.AuthDecoder mDecoder;

    public PosterOSSCredentialsProvider(String authServerUrl) {
        super(authServerUrl);
        this.mAuthServerUrl = authServerUrl;
    }

    @Override
    public void setAuthServerUrl(String authServerUrl) {
        super.setAuthServerUrl(authServerUrl);
        this.mAuthServerUrl = authServerUrl;
    }

    @Override
    public void setDecoder(OSSAuthCredentialsProvider.AuthDecoder decoder) {
        super.setDecoder(decoder);
        this.mDecoder = decoder;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // The default "{}" stands for no cached token; an entry without a 200 status sends the
        // call to the server.
        String jsonOSSToken = SPUtil.getString(App.mApp, "key_oss_token", "{}");
        User.OSSToken aliToken = new Gson().fromJson(jsonOSSToken, User.OSSToken.class);
        if (aliToken == null || aliToken.getStatusCode() != 200) {
            LogUtil.i("aaaaaa","upload--OSSFederationToken---------------------------");

            OSSFederationToken token;

            Response response = null;
            try {
                Request request = new Request.Builder().url(mAuthServerUrl).build();
                response = RetrofitManage.getInstance().getOkHttpClient().newCall(request).execute();
                if (response.code() == 200 && response.body() != null) {
                    String plainContent = IOUtils.readStreamAsString(response.body().byteStream(), "utf-8");
                    // The decoder is read once, so the null check and the decode use the same
                    // value.
                    final OSSAuthCredentialsProvider.AuthDecoder temp = mDecoder;
                    if (temp != null) {
                        plainContent = temp.decode(plainContent);
                    }
                    JSONObject jsonObject = new JSONObject(plainContent);
                    // The server reports success in its own StatusCode field, separate from the
                    // HTTP status; any other value becomes a ClientException carrying the server's
                    // ErrorCode and ErrorMessage.
                    if (jsonObject.getInt("StatusCode") == 200) {
                        String ak = jsonObject.getString("AccessKeyId");
                        String sk = jsonObject.getString("AccessKeySecret");
                        String token1 = jsonObject.getString("SecurityToken");
                        String expiration = jsonObject.getString("Expiration");
                        token = new OSSFederationToken(ak, sk, token1, expiration);
                        return token;
                    } else {
                        String errorCode = jsonObject.getString("ErrorCode");
                        String errorMessage = jsonObject.getString("ErrorMessage");
                        throw new ClientException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMessage);
                    }
                } else {
                    throw new ClientException(response.message());
                }
            } catch (Exception e) {
                throw new ClientException(e);
            } finally {
                // The response is closed on every path; a failure while closing is ignored so it
                // can't replace the real result.
                if (response != null) {
                    try {
                        response.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            OSSFederationToken token = new OSSFederationToken(aliToken.getAccessKeyId(), aliToken.getAccessKeySecret(), aliToken.getSecurityToken(), aliToken.getExpiration());
            // Overwriting the entry with "{}" makes the cached token single-use, so the next call
            // goes to the server.
            SPUtil.put(App.mApp, "key_oss_token", "{}");
            return token;
        }
    }
}
