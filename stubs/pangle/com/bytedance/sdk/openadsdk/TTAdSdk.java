// Stand-in for the Pangle ad SDK, which is not served: only what AdManager calls, showing placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static boolean sInitialized;

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        sInitialized = true;
        callback.success();
    }

    /**
     * Null until init has been called: the SDK is not ready before that.
     */
    public static TTAdManager getAdManager() {
        return sInitialized ? new TTAdManager() : null;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
