/*
 * On creation, reads the "input_device_id" extra into mDeviceId and uses the "input_user_name"
 * extra as the window title.
 */
package com.zalredor.position.activity;

import android.app.Activity;
import android.os.Bundle;

public class HisLocationActivity extends Activity {

    private String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceId = getIntent().getStringExtra("input_device_id");
        setTitle(getIntent().getStringExtra("input_user_name"));
    }
}
