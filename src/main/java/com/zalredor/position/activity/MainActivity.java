/*
 * Launcher screen: onCreate subscribes once to the configuration request without keeping the
 * subscription. On success it stores bean.data through SpfUtils; on error it only logs, so any
 * configuration saved earlier stays in place. The tests show the result arriving on the main
 * looper.
 */
package com.zalredor.position.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalredor.position.bean.AppConfiguration;
import com.zalredor.position.bean.BaseObjectBean;
import com.zalredor.position.http.RetrofitUtils;
import com.zalredor.position.preferences.SpfUtils;
import com.zalredor.position.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * The launcher. On opening it fetches the app configuration and keeps it in SpfUtils.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RetrofitUtils.getSererApi().getAppConfiguration().subscribe(new Consumer<BaseObjectBean<AppConfiguration>>() {
            @Override
            public void accept(BaseObjectBean<AppConfiguration> bean) throws Exception {
                // Saved as JSON; StartTest polls getAppConfiguration until this write becomes
                // visible.
                SpfUtils.getInstance().setAppConfiguration(bean.data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("getAppConfiguration:" + throwable);
            }
        });
    }
}
