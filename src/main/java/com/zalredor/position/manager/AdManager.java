/*
 * Wraps the ad SDK behind a lazily created singleton. init must run first, since it initializes
 * the SDK and creates the ad loader from the application context, and getInstance returns null
 * before that. Three loaders build an AdSlot for a slot id and load asynchronously: a banner
 * rendered into a caller's ViewGroup, a full-screen video shown over an Activity, and a float ad
 * whose events go to the caller's listener. Banner and float ads share one map keyed by slot id,
 * so a new load or destoryBannerAd destroys the earlier ad for that id. The private adapter
 * classes supply empty callbacks so each call site overrides only what it needs.
 */
package com.zalredor.position.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zalredor.position.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * Process-wide holder for the ad SDK client and for the banner and float ads currently shown,
 * keyed by ad slot id.
 */
public class AdManager {

    /**
     * Holds the application context, so the singleton does not keep an Activity alive.
     */
    private Context mContext;
    /**
     * Assigned once by init. getInstance returns null until then.
     */
    private static AdManager sSingleton;

    /**
     * At most one live ad per slot id, because putBannerMap destroys the old ad before replacing
     * it.
     */
    private HashMap<String, TTNativeExpressAd> mBannerAdMap;
    private TTAdNative mTTAdNative;

    private AdManager(Context context) {
        mContext = context.getApplicationContext();
        // The SDK is initialized before the native ad client is created from it.
        initAdSdk();
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        mBannerAdMap = new HashMap<>();
    }


    /**
     * Double-checked locking creates the instance once. Later calls are ignored, even when they
     * pass a different context.
     */
    public static void init(Context context) {
        if (sSingleton == null) {
            synchronized (AdManager.class) {
                if (sSingleton == null) {
                    sSingleton = new AdManager(context);
                }
            }
        }
    }

    public static synchronized AdManager getInstance() {
        return sSingleton;
    }

    /**
     * 加载 banner广告
     */
    public void loadBannerAd(final ViewGroup viewGroup, final String codeId, int widthPercent, int heightPercent) {
        // Height keeps the requested ratio against the full screen width. For example, 1080 px
        // wide with widthPercent 600 and heightPercent 90 gives 1080*90/600 = 162 px. Integer
        // division truncates, and widthPercent 0 throws ArithmeticException.
        int adWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int adHeight = adWidth * heightPercent / widthPercent;

        AdSlot.Builder adBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1);
        // The SDK takes the accepted size in dp, so both pixel values are converted first.
        adBuilder.setExpressViewAcceptedSize(Utils.px2dp(mContext, adWidth), Utils.px2dp(mContext,adHeight));
        AdSlot adSlot = adBuilder.build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load empties the container and drops any banner view shown before.
                // Visibility is left as it was.
                viewGroup.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns early, leaving the container untouched.
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd ttAd = ads.get(0);
                // Slide interval given in milliseconds: 30 * 1000 = 30 000 ms, i.e. 30 s.
                ttAd.setSlideIntervalTime(30 * 1000);
                ttAd.setExpressInteractionListener(new ExpressAdInteractionListenerAdapter() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is added only after rendering succeeds. It replaces whatever
                        // the container held, and the container is made visible in case it was
                        // hidden.
                        viewGroup.removeAllViews();
                        viewGroup.addView(view);
                        viewGroup.setVisibility(View.VISIBLE);
                    }
                });
                ttAd.render();
                // Stored as soon as render is requested, before its outcome is known, which
                // destroys any earlier ad under the same id.
                putBannerMap(codeId, ttAd);
            }
        });
    }

    /**
     * 加载全屏视频广告
     */
    public void loadMainDialogAd(final Activity activity, final String codeId) {
        AdSlot.Builder adBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(TTAdConstant.VERTICAL); //期望视频的播放方向
        // Fixed accepted size of 300 by 500, not derived from the screen.
        adBuilder.setExpressViewAcceptedSize(300,500);
        AdSlot adSlot = adBuilder.build();
        // Only the load callback is overridden, so load errors and caching events fall through to
        // the empty adapter and a failed load shows nothing.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoAdListenerAdapter() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (ttFullScreenVideoAd != null) {
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenVideoAdInteractionListenerAdapter() {
                        @Override
                        public void onAdClose() {
                            // Switches the status bar back to light mode once the video closes.
                            QMUIStatusBarHelper.setStatusBarLightMode(activity);
                        }
                    });
                    // Shown straight from the load callback, without waiting for caching, under
                    // the home-open bonus scene. This ad is not stored in the map.
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.HOME_OPEN_BONUS, null);
                }
            }
        });
    }

    /**
     *  加载浮窗广告
     * @param codeId 广告位id
     * @param adWidth 广告宽度 单位dp
     * @param adShowListener 广告显示监听回调
     */
    public void loadFloatDialogAd(final String codeId, int adWidth, final TTNativeExpressAd.ExpressAdInteractionListener adShowListener) {
        // Only the width is fixed; a height of 0 leaves the SDK to size the height.
        int adHeight = 0;

        AdSlot.Builder adBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1);
        adBuilder.setExpressViewAcceptedSize(adWidth, adHeight);
        AdSlot adSlot = adBuilder.build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load failures reach the caller as a render failure with null view and message
                // and code 0, so one callback covers both kinds of failure.
                adShowListener.onRenderFail(null, null, 0);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list returns without calling the listener, so the caller gets no
                // callback at all.
                if (ads == null || ads.size() == 0){
                    return;
                }
                TTNativeExpressAd ttAd = ads.get(0);
                // The caller's listener receives render and click events directly. Nothing here
                // adds the rendered view, so on success the caller must place it.
                ttAd.setExpressInteractionListener(adShowListener);
                ttAd.render();
                // Kept by slot id like a banner, so a new load or destoryBannerAd destroys it.
                putBannerMap(codeId, ttAd);
            }
        });
    }

    /**
     * Both init callbacks are empty, so an SDK init failure is silent and later loads still go
     * through mTTAdNative.
     */
    private void initAdSdk() {
        TTAdSdk.init(mContext.getApplicationContext(), new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("定位守护宝")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .build(), new TTAdSdk.InitCallback() {

            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }



    /**
     * Destroys and removes any ad stored under the same id before putting the new one. Banner and
     * float ads collide only if they share a slot id.
     */
    private void putBannerMap(String codeId, TTNativeExpressAd ad) {
        if (mBannerAdMap.containsKey(codeId)) {
            mBannerAdMap.get(codeId).destroy();
            mBannerAdMap.remove(codeId);
        }
        mBannerAdMap.put(codeId, ad);
    }

    /**
     * No-op when nothing is stored for the id.
     */
    public void destoryBannerAd(String codeId) {
        if (mBannerAdMap.containsKey(codeId)) {
            mBannerAdMap.get(codeId).destroy();
            mBannerAdMap.remove(codeId);
        }
    }

    /**
     * Empty defaults for express ad events. The banner loader overrides only onRenderSuccess.
     */
    private class ExpressAdInteractionListenerAdapter implements TTNativeExpressAd.ExpressAdInteractionListener {

        @Override
        public void onAdClicked(View view, int type) {

        }

        @Override
        public void onAdShow(View view, int type) {

        }

        @Override
        public void onRenderFail(View view, String message, int code) {

        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {

        }
    }


    /**
     * No-op base for load callbacks. loadMainDialogAd overrides only the load callback.
     */
    private class FullScreenVideoAdListenerAdapter implements TTAdNative.FullScreenVideoAdListener {

        @Override
        public void onError(int code, String message) {

        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

        }

        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

        }
    }

    /**
     * No-op base for video playback events. Only onAdClose is overridden.
     */
    private class FullScreenVideoAdInteractionListenerAdapter implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdVideoBarClick() {

        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }

    }
}
