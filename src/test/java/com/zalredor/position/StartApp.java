/*
 * Builds MainActivity through setup, then polls up to 500 times until a configuration is stored,
 * sleeping 20 ms and draining the main looper each round, about ten seconds at most. It asserts
 * nothing. It prints the server.url property, the application class, whether AdManager exists, the
 * launcher class and both URLs, printing null for the URLs when no configuration arrived.
 */
package com.zalredor.position;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalredor.position.activity.MainActivity;
import com.zalredor.position.bean.AppConfiguration;
import com.zalredor.position.manager.AdManager;
import com.zalredor.position.preferences.SpfUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, the way the README says: opens the launcher, waits for the
 * start's configuration fetch, then prints what the app holds. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 500 && SpfUtils.getInstance().getAppConfiguration() == null; i++) {
            Thread.sleep(20);
            // Runs main-looper tasks queued in the meantime, such as the network result handed
            // back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppConfiguration configuration = SpfUtils.getInstance().getAppConfiguration();
        System.out.println("server: " + System.getProperty("server.url"));
        System.out.println("application: " + MyApplication.getInstance().getClass().getName()
                + ", ads: " + (AdManager.getInstance() != null));
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("user_protocol_url: "
                + (configuration == null ? null : configuration.getUser_protocol_url()));
        System.out.println("privacy_policy_url: "
                + (configuration == null ? null : configuration.getPrivacy_policy_url()));
    }
}
