/*
 * Writes messages to the Android error log under the tag "position".
 */
package com.zalredor.position.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "position";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
