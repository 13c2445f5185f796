// Stand-in for the Pangle ad SDK, which is not served: only what AdManager calls, showing placeholder ads.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int NETWORK_STATE_WIFI = 4;

    public enum RitScenes {
        HOME_OPEN_BONUS
    }
}
