/*
 * Holds the parameters of one request in two maps: urlParms for query or form fields, and
 * fileParms for File or String multipart parts.
 */
package cn.galdevia.poster.http;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.FileNotFoundException;

public class RequestParms {
    public ArrayMap<String, String> urlParms = new ArrayMap<>();
    public ArrayMap<String, Object> fileParms = new ArrayMap<>();

    public ArrayMap<String, String> getUrlParms() {
        return urlParms;
    }

    public void setUrlParms(ArrayMap<String, String> urlParms) {
        this.urlParms = urlParms;
    }

    public ArrayMap<String, Object> getFileParms() {
        return fileParms;
    }

    public void setFileParms(ArrayMap<String, Object> fileParms) {
        this.fileParms = fileParms;
    }

    /**
     * Entries with a null or empty key are dropped; a repeated key replaces the earlier value.
     */
    public void putUrlParms(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            this.urlParms.put(key, value);
        }
    }

    /**
     * Same key rule as putUrlParms; the value is stored as given and only typed when multiPost
     * reads it.
     */
    public void putFileParms(String key, Object fileObj) throws FileNotFoundException {
        if (!TextUtils.isEmpty(key)) {
            this.fileParms.put(key, fileObj);
        }
    }
}
