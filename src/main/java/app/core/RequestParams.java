package app.core;

import cn.galdevia.poster.http.RequestParms;

/**
 * Query and form parameters of an HttpManager call.
 */
public class RequestParams extends RequestParms {

    public void putString(String key, String value) {
        putUrlParms(key, value);
    }
}
