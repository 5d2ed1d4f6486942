/*
 * Holds the access_token and openid strings, both readable only through getters.
 */
package cn.galdevia.poster.bean;

/**
 * WeChat login token answer.
 */
public class WAuth {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
