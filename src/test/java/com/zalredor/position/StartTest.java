/*
 * Checks application start end to end against a MockWebServer bound to the server.url host and
 * port. It verifies three things: MyApplication and AdManager exist while no configuration is
 * saved yet; the package's launch intent names MainActivity; and starting that activity sends one
 * configuration request whose answer ends up in SpfUtils.
 */
package com.zalredor.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalredor.position.activity.MainActivity;
import com.zalredor.position.manager.AdManager;
import com.zalredor.position.preferences.SpfUtils;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new server per test instance; tearDown shuts it down after each test.
     */
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void startOpensLauncherAndStoresConfiguration() throws Exception {
        HttpUrl url = HttpUrl.get(System.getProperty("server.url"));
        // Binds to the exact host and port from server.url, the address the app's client calls, so
        // its requests land here.
        mServer.start(InetAddress.getByName(url.host()), url.port());
        // Queued before launch so the first request the activity sends receives this body.
        mServer.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"ok\",\"data\":"
                + "{\"user_protocol_url\":\"http://p.example/u\",\"privacy_policy_url\":\"http://p.example/p\"}}"));

        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertNotNull(AdManager.getInstance());
        // The stored configuration must start empty; otherwise the polling loop below would end at
        // once.
        assertNull(SpfUtils.getInstance().getAppConfiguration());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Starts the activity with the real launch intent, which triggers the configuration
        // request.
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        // Up to 250 rounds of 20 ms, about five seconds, draining the main looper so the response
        // callback can run.
        for (int i = 0; i < 250 && SpfUtils.getInstance().getAppConfiguration() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // takeRequest returns the first recorded request, proving the fetch used this path.
        assertEquals("/common/getApplicationConfig", mServer.takeRequest().getPath());
        assertEquals("http://p.example/p", SpfUtils.getInstance().getAppConfiguration().getPrivacy_policy_url());
    }
}
