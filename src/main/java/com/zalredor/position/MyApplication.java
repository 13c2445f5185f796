/*
 * Runs at process start: onCreate stores this object for getInstance, then creates the preferences
 * store and the ad manager before any activity starts. getSignature turns the first signing
 * certificate into a lowercase hex MD5 string.
 */
package com.zalredor.position;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zalredor.position.manager.AdManager;
import com.zalredor.position.preferences.SpfUtils;

import java.security.MessageDigest;

public class MyApplication extends Application {

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Must run before any SpfUtils.getInstance call, which returns null until then;
        // MainActivity's success callback relies on it.
        SpfUtils.init(this);
        AdManager.init(this);
    }

    /**
     * MD5 of the app's signing certificate in hex, as the "signature" header carries it; empty
     * when the package has none.
     */
    public String getSignature() {
        StringBuilder hex = new StringBuilder();
        try {
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                    // Each byte becomes two lowercase hex digits, e.g. 10 becomes "0a" and -1
                    // becomes "ff".
                    hex.append(String.format("%02x", b));
                }
            }
        } catch (Exception e) {
            // Any failure clears partial output, so the result is either the full hex or empty.
            hex.setLength(0);
        }
        return hex.toString();
    }
}
