// Stand-in for Aliyun OSS's log switch (com.alibaba.sdk.android.oss.common.OSSLog): the local
// OSS stand-in logs nothing.
package com.alibaba.sdk.android.oss.common;

public class OSSLog {

    public static void disableLog() {
    }
}
