// Stand-in for the Pangle ad SDK, which is not served: only what AdManager calls, showing placeholder ads.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
