/*
 * String values that push payloads carry under the PushKey field, plus that field's own name.
 */
package cn.galdevia.poster.im;

public class PushConstants {
    public static final String PAY_OK = "PayOk";

    public static final String EXPORT_SUCCESS = "ExportSuccess";
    public static final String SERIES_UPDATE = "SERIES_UPDATE";
    public static final String FEEDBACK = "FEEDBACK";
    public static final String PUSH_KEY = "PushKey";
}
