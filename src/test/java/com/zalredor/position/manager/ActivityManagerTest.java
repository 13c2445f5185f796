/*
 * Tests ActivityManager's navigation helpers by calling them from a bare Activity and inspecting,
 * through Robolectric shadows, the intents started along with their extras, request codes, flags
 * and transition. It covers the main tab, web pages with or without a title, login, fences passed
 * as JSON, and protocol pages that prefer stored URLs over built-in ones. It also covers the
 * battery settings route, whose target depends on whether the app already ignores battery
 * optimisation and whose return value reports whether any screen could open.
 */
package com.zalredor.position.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalredor.position.R;
import com.zalredor.position.activity.ElectricFenceActivity;
import com.zalredor.position.activity.LoginActivity;
import com.zalredor.position.activity.MainActivity;
import com.zalredor.position.activity.WebActivity;
import com.zalredor.position.bean.AppConfiguration;
import com.zalredor.position.bean.FenceZoneBean;
import com.zalredor.position.http.RetrofitUtils;
import com.zalredor.position.preferences.SpfUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        // A plain Activity is enough as the caller; the tests read what it started.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private IntentForResult started() {
        // Each call removes the oldest recorded start, so consecutive calls step through the
        // started intents in order.
        return shadowOf(mActivity).getNextStartedActivityForResult();
    }

    @Test
    public void mainActivityOpensOnGivenTab() {
        ActivityManager.gotoMainActivity(mActivity, 2);
        Intent main = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The tab index travels as an int extra; reading 0 here would mean it was missing.
        assertEquals(2, main.getIntExtra("input_tab_index", 0));
    }

    @Test
    public void webActivityLoadsUrlWithTitleWhenGiven() {
        ActivityManager.gotoWebActivity(mActivity, "http://page.example/a", "Help");
        IntentForResult titled = started();
        // Web pages start for result with request code 1006.
        assertEquals(1006, titled.requestCode);
        assertEquals(WebActivity.class.getName(), titled.intent.getComponent().getClassName());
        assertEquals("Help", titled.intent.getStringExtra("input_post_entry"));

        // Builds the web screen from the same intent to confirm the extras really drive the loaded
        // page and the title.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, titled.intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://page.example/a", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", web.getTitle());

        ActivityManager.gotoWebActivity(mActivity, "http://page.example/b");
        IntentForResult untitled = started();
        assertEquals("http://page.example/b", untitled.intent.getStringExtra("input_load_url"));
        // The two-argument overload adds no title extra at all, rather than an empty one.
        assertFalse(untitled.intent.hasExtra("input_post_entry"));
    }

    @Test
    public void loginActivitySlidesInForResult() {
        ActivityManager.gotoLoginActivity(mActivity);
        IntentForResult login = started();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.intent.getFlags());
        assertEquals(1001, login.requestCode);
        // The slide-in-from-bottom animation is recorded as the pending enter transition.
        assertEquals(R.anim.slide_in_from_bottom, shadowOf(mActivity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void fenceTravelsAsJsonOnlyWhenGiven() {
        FenceZoneBean fence = new FenceZoneBean();
        fence.zoneIndex = 3;
        fence.zone_name = "home";
        ActivityManager.gotoElectricFenceActivity(mActivity, "imei1", fence);
        IntentForResult withFence = started();
        assertEquals(ElectricFenceActivity.class.getName(), withFence.intent.getComponent().getClassName());
        assertEquals(1005, withFence.requestCode);
        assertEquals("imei1", withFence.intent.getStringExtra("input_device_id"));
        // The fence arrives as JSON and is parsed back with the same Gson, so zoneIndex 3 and the
        // name "home" survive the trip.
        FenceZoneBean sent = RetrofitUtils.buildGson()
                .fromJson(withFence.intent.getStringExtra("input_fence_cfg"), FenceZoneBean.class);
        assertEquals(3, sent.zoneIndex);
        assertEquals("home", sent.zone_name);

        ActivityManager.gotoElectricFenceActivity(mActivity, "imei1", null);
        // A null fence leaves the extra out instead of storing a JSON null.
        assertFalse(started().intent.hasExtra("input_fence_cfg"));
    }

    @Test
    public void protocolPagesPreferStoredUrls() {
        ActivityManager.gotoUserProtocolActivity(mActivity);
        // With no configuration stored, the built-in agreement URL is used.
        assertEquals("https://www.app-host.example/common/protocol/position_monitor_agreement.html",
                shadowOf(mActivity).getNextStartedActivity().getStringExtra("input_load_url"));

        SpfUtils.getInstance().setAppConfiguration(RetrofitUtils.buildGson().fromJson(
                "{\"user_protocol_url\":\"http://p.example/u\",\"privacy_policy_url\":\"\"}", AppConfiguration.class));
        ActivityManager.gotoUserProtocolActivity(mActivity);
        // A non-empty stored URL replaces the built-in one.
        assertEquals("http://p.example/u", shadowOf(mActivity).getNextStartedActivity().getStringExtra("input_load_url"));
        ActivityManager.gotoPrivacyActivity(mActivity);
        // The stored privacy URL is empty, so the built-in policy URL is still used.
        assertEquals("https://www.app-host.example/common/protocol/position_monitor_policy.html",
                shadowOf(mActivity).getNextStartedActivity().getStringExtra("input_load_url"));
    }

    @Test
    public void powerSettingOpensRequestOrListAndReportsFailure() {
        // The app does not yet ignore battery optimisation, so the per-package request screen
        // opens.
        assertTrue(ActivityManager.gotoPowerSystemSetting(mActivity));
        IntentForResult request = started();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.getAction());
        assertEquals("package:" + mActivity.getPackageName(), request.intent.getDataString());
        // The request carries this package's URI and request code 1012.
        assertEquals(1012, request.requestCode);

        PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        shadowOf(powerManager).setIgnoringBatteryOptimizations(mActivity.getPackageName(), true);
        assertTrue(ActivityManager.gotoPowerSystemSetting(mActivity));
        // Once the package already ignores optimisation, the general list settings screen opens
        // instead.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, started().intent.getAction());

        // From now on, starting an intent that no activity resolves throws, and the helper reports
        // this by returning false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(ActivityManager.gotoPowerSystemSetting(mActivity));
    }
}
