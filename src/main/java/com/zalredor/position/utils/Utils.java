/*
 * Small helpers for pixel-to-dp conversion and for JSON output through RetrofitUtils' Gson.
 */
package com.zalredor.position.utils;

import android.content.Context;

import com.zalredor.position.http.RetrofitUtils;

public class Utils {

    /**
     * Pixels to dp with the display's density, rounded.
     */
    public static int px2dp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 31 px at density 2 gives 15.5 + 0.5,
        // which truncates to 16.
        return (int) (px / density + 0.5f);
    }

    public static String convertObjectToJson(Object object) {
        return RetrofitUtils.buildGson().toJson(object);
    }
}
