// Stand-in for Pangle's ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk): there is no ad
// service here; the ad manager it gives only makes loaders whose loads fail.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
