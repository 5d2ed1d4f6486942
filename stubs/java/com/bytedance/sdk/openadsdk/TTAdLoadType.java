// Stand-in for Pangle's load purpose (com.bytedance.sdk.openadsdk.TTAdLoadType).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
