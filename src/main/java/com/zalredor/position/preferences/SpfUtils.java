/*
 * Wraps the private "position" SharedPreferences in a static instance that init creates and
 * getInstance returns unchanged. The configuration is written as JSON built by Utils and read back
 * with the Gson from RetrofitUtils, so both directions share one Gson setup.
 */
package com.zalredor.position.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalredor.position.bean.AppConfiguration;
import com.zalredor.position.http.RetrofitUtils;
import com.zalredor.position.utils.Utils;

/**
 * The app's SharedPreferences. getInstance returns null until the application creates it.
 */
public class SpfUtils {

    public static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_APP_CONFIGURATION = "app_configuration";

    private static SpfUtils sInstance;

    private final SharedPreferences mSpf;

    private SpfUtils(Context context) {
        mSpf = context.getSharedPreferences("position", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the earlier instance; MyApplication calls this first in onCreate.
        sInstance = new SpfUtils(context);
    }

    public static SpfUtils getInstance() {
        return sInstance;
    }

    public void setAppConfiguration(AppConfiguration configuration) {
        // apply updates the in-memory map at once and writes to disk later, so a following
        // getAppConfiguration already sees the value.
        mSpf.edit().putString(KEY_APP_CONFIGURATION, Utils.convertObjectToJson(configuration)).apply();
    }

    /**
     * The configuration last saved, or null when none is.
     */
    public AppConfiguration getAppConfiguration() {
        String json = mSpf.getString(KEY_APP_CONFIGURATION, null);
        // Only a missing key gives null; a stored object whose fields are empty still comes back
        // as an object.
        return json == null ? null : RetrofitUtils.buildGson().fromJson(json, AppConfiguration.class);
    }

    public void remove(String key) {
        mSpf.edit().remove(key).apply();
    }
}
