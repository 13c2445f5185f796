/*
 * Static helpers that build an Intent for each app screen or system settings page and start it
 * from the caller's Activity or Context, with no state kept between calls. Screens that report
 * back are started with startActivityForResult and a fixed request code: 1001 login, 1002
 * register, 1005 fence, device config and device messages, 1006 web and battery pages, 1010
 * add-sub, 1012 power settings. The calling Activity's onActivityResult must match on those
 * numbers. Arguments travel as string-keyed extras such as input_device_id, and each target screen
 * must read them under the same key.
 */
package com.zalredor.position.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalredor.position.R;
import com.zalredor.position.activity.AboutUsActivity;
import com.zalredor.position.activity.AddSubActivity;
import com.zalredor.position.activity.AliBindActivity;
import com.zalredor.position.activity.AppPretendActivity;
import com.zalredor.position.activity.BatteryOptActivity;
import com.zalredor.position.activity.BuyVipActivity;
import com.zalredor.position.activity.DeviceCfgActivity;
import com.zalredor.position.activity.DeviceMsgActivity;
import com.zalredor.position.activity.DevicesListActivity;
import com.zalredor.position.activity.ElectricFenceActivity;
import com.zalredor.position.activity.FenceListActivity;
import com.zalredor.position.activity.ForegroundActivity;
import com.zalredor.position.activity.FreezeListActivity;
import com.zalredor.position.activity.GoodReputationActivity;
import com.zalredor.position.activity.GuideActivity;
import com.zalredor.position.activity.HisLocationActivity;
import com.zalredor.position.activity.InvitedListActivity;
import com.zalredor.position.activity.LoginActivity;
import com.zalredor.position.activity.MainActivity;
import com.zalredor.position.activity.ModifyPsdActivity;
import com.zalredor.position.activity.MsgBoxActivity;
import com.zalredor.position.activity.PermissionMagActivity;
import com.zalredor.position.activity.RegisterActivity;
import com.zalredor.position.activity.SalesActivity;
import com.zalredor.position.activity.UserInfoActivity;
import com.zalredor.position.activity.WebActivity;
import com.zalredor.position.activity.WithdrawActivity;
import com.zalredor.position.activity.WithdrawRecordActivity;
import com.zalredor.position.bean.AppConfiguration;
import com.zalredor.position.bean.FenceZoneBean;
import com.zalredor.position.preferences.SpfUtils;
import com.zalredor.position.utils.Utils;

public class ActivityManager {

    /**
     * 启动MainActivity
     */
    public static void gotoMainActivity(Activity context, int tabIndex) {
        // Plain startActivity, so nothing comes back to the caller. The tab index goes under
        // input_tab_index, the key MainActivity must read.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("input_tab_index", tabIndex);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets a non-Activity Context, such as a service or the application, start the
     * screen. CLEAR_TOP finishes the activities above an existing MainActivity in that task
     * instead of stacking another copy.
     */
    public static void gotoMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void gotoWebActivity(Activity activity, String url) {
        // Defaults to an empty title and request code 1006. The empty title is skipped in the full
        // overload, so no input_post_entry extra is set.
        gotoWebActivity(activity, url, "", 1006);
    }

    public static void gotoWebActivity(Activity activity, String url, String title) {
        gotoWebActivity(activity, url, title, 1006);
    }

    public static void gotoWebActivity(Activity activity, String url, String title, int requestCode) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("input_load_url", url);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the title key absent
        // rather than blank.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("input_post_entry", title);
        }
        // The caller receives onActivityResult with the given requestCode when WebActivity
        // finishes.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void gotoLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 1001);
        // The transition override must follow the start call to apply to this launch: the login
        // screen slides in from the bottom while the current one fades out.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    public static void gotoRegisterActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1002 lets a caller that opens both screens tell a registration result from
        // a login result (1001).
        activity.startActivityForResult(intent, 1002);
    }

    public static void gotoUserInfoActivity(Activity activity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoModifyPsdActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyPsdActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoAppPretendActivity(Activity activity) {
        Intent intent = new Intent(activity, AppPretendActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoBuyVipActivity(Activity activity) {
        Intent intent = new Intent(activity, BuyVipActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoDevicesListActivity(Activity activity) {
        Intent intent = new Intent(activity, DevicesListActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoSalesActivity(Activity activity) {
        Intent intent = new Intent(activity, SalesActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoAboutUsActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoInvitedListActivity(Activity activity) {
        Intent intent = new Intent(activity, InvitedListActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoPermissionMagActivity(Activity activity) {
        Intent intent = new Intent(activity, PermissionMagActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoForegroundActivity(Activity activity) {
        Intent intent = new Intent(activity, ForegroundActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoGuideActivity(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoHisLocationActivity(Activity activity, String deviceId, String deviceName) {
        Intent intent = new Intent(activity, HisLocationActivity.class);
        intent.putExtra("input_device_id", deviceId);
        // The device name goes under input_user_name, not under a device-named key.
        intent.putExtra("input_user_name", deviceName);
        activity.startActivity(intent);
    }

    public static void gotoAliBindActivity(Activity activity) {
        Intent intent = new Intent(activity, AliBindActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoWithdrawActivity(Activity activity) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoAddSubActivity(Activity activity) {
        Intent intent = new Intent(activity, AddSubActivity.class);
        // Request code 1010 identifies this screen's result in the caller's onActivityResult.
        activity.startActivityForResult(intent, 1010);
    }

    public static void gotoWithdrawRecordActivity(Activity activity) {
        Intent intent = new Intent(activity, WithdrawRecordActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoMsgBoxActivity(Activity activity) {
        Intent intent = new Intent(activity, MsgBoxActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoElectricFenceActivity(Activity activity, String deviceId, FenceZoneBean fenceBean) {
        Intent intent = new Intent(activity, ElectricFenceActivity.class);
        intent.putExtra("input_device_id", deviceId);
        if (fenceBean != null) {
            // The fence is serialized to a JSON string and sent as input_fence_cfg. A null
            // fenceBean leaves the key out, so the fence screen sees no configuration at all.
            intent.putExtra("input_fence_cfg", Utils.convertObjectToJson(fenceBean));
        }
        // Request code 1005 is shared with the device config and device message screens, so a
        // caller cannot tell these three results apart by request code alone.
        activity.startActivityForResult(intent, 1005);
    }

    public static void gotoDeviceCfgActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DeviceCfgActivity.class);
        intent.putExtra("input_device_id", deviceId);
        activity.startActivityForResult(intent, 1005);
    }

    public static void gotoDeviceMsgActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DeviceMsgActivity.class);
        intent.putExtra("input_device_id", deviceId);
        activity.startActivityForResult(intent, 1005);
    }

    public static void gotoFreezeListActivity(Activity activity) {
        Intent intent = new Intent(activity, FreezeListActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoFenceListActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, FenceListActivity.class);
        intent.putExtra("input_device_id", deviceId);
        activity.startActivity(intent);
    }

    public static void gotoGoodReputationActivity(Context context) {
        Intent intent = new Intent(context, GoodReputationActivity.class);
        context.startActivity(intent);
    }

    public static void gotoUserProtocolActivity(Activity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        // Checking getInstance for null covers the case where the preferences store has not been
        // set up, and the default URL is used then.
        AppConfiguration appConfig = SpfUtils.getInstance()!=null?SpfUtils.getInstance().getAppConfiguration():null;
        String url = "https://www.app-host.example/common/protocol/position_monitor_agreement.html";
        // The configured URL wins only when the configuration exists and its user protocol URL is
        // non-empty. For example, a stored config with an empty user_protocol_url still opens the
        // built-in default.
        if (appConfig!=null && !TextUtils.isEmpty(appConfig.getUser_protocol_url())) {
            url = appConfig.getUser_protocol_url();
        }
        intent.putExtra("input_load_url", url);
        activity.startActivity(intent);
    }

    public static void gotoPrivacyActivity(Activity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        AppConfiguration appConfig = SpfUtils.getInstance()!=null?SpfUtils.getInstance().getAppConfiguration():null;
        // Same fallback rule as the user agreement, driven by the configuration's privacy policy
        // URL.
        String url = "https://www.app-host.example/common/protocol/position_monitor_policy.html";
        if (appConfig!=null && !TextUtils.isEmpty(appConfig.getPrivacy_policy_url())) {
            url = appConfig.getPrivacy_policy_url();
        }
        intent.putExtra("input_load_url", url);
        activity.startActivity(intent);
    }

    public static void gotoBatteryOptActivity(Activity activity, String optList, String appName, boolean isSelf) {
        Intent intent = new Intent(activity, BatteryOptActivity.class);
        // optList is sent under input_load_url, the same key WebActivity reads its URL from.
        // appName and isSelf get their own keys.
        intent.putExtra("input_load_url", optList);
        intent.putExtra("input_app_name", appName);
        intent.putExtra("input_is_self", isSelf);
        // Reports back under 1006, the same request code as the default web page launch.
        activity.startActivityForResult(intent, 1006);
    }


    public static void gotoPhoneSetting(Context context) {
        Intent intent = new Intent();
        // Implicit action that opens the device's main Settings screen.
        intent.setAction(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    public static void gotoSystemSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from this app's own package name selects which app's details page
        // opens.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void gotoImageSelActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The picker's result arrives in onActivityResult under the caller's requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void gotoLocationServiceSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is required when the caller passes a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the settings screen was launched. Any exception, such as no activity
     * handling the action or a missing PowerManager, is swallowed and yields false.
     */
    public static boolean gotoPowerSystemSetting(Activity activity) {
        boolean isSuc = false;
        try {
            String packageName = activity.getPackageName();
            Intent intent = new Intent();
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            // An app already exempt from battery optimization gets the general exemption list.
            // Otherwise a package: URI asks the system to exempt this package directly.
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            } else {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
            }
            // Both branches report back under request code 1012.
            activity.startActivityForResult(intent, 1012);
            isSuc = true;
        } catch (Exception e) {
        }
        return isSuc;
    }

    public static void gotoNotificationListenerActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // NEW_TASK is added even though an Activity is passed, so the listener settings open in
        // their own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
