/*
 * Tests the configured API client against a MockWebServer bound to the server.url address. It
 * covers four cases: a successful call's form body, headers and main-thread delivery; a
 * non-success code becoming ResponseException; an invalid token clearing the stored login; and a
 * plain client from create sending no extra headers. Each test queues one JSON answer with answer,
 * then either waits with await or blocks on the observable.
 */
package com.zalredor.position.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalredor.position.MyApplication;
import com.zalredor.position.bean.AppConfiguration;
import com.zalredor.position.bean.BaseObjectBean;
import com.zalredor.position.bean.LocationBean;
import com.zalredor.position.http.CommonHandleResponse.ResponseException;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private final MockWebServer mServer = new MockWebServer();
    /**
     * Holds either the delivered value or the Throwable; JUnit makes a new instance per test, so
     * it starts null each time.
     */
    private Object mResult;
    /**
     * The looper of the thread that ran the callback, compared with the main looper.
     */
    private Looper mDeliveredOn;

    @Before
    public void setUp() throws Exception {
        HttpUrl url = HttpUrl.get(System.getProperty("server.url"));
        mServer.start(InetAddress.getByName(url.host()), url.port());
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    private void answer(String json) {
        mServer.enqueue(new MockResponse().setBody(json));
    }

    /** Subscribes and runs the main looper until the result or the error is delivered. */
    private Object await(Observable<?> observable) throws InterruptedException {
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                mDeliveredOn = Looper.myLooper();
                mResult = o;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mDeliveredOn = Looper.myLooper();
                mResult = throwable;
            }
        });
        // Polls 250 times at 20 ms, about five seconds, draining the main looper so callbacks
        // posted to it run; returns null if nothing arrived.
        for (int i = 0; i < 250 && mResult == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return mResult;
    }

    @Test
    public void callSendsFormAndHeadersAndDeliversBeanOnMainThread() throws Exception {
        // latitude is an empty string, to check it is read as 0 rather than failing the whole
        // parse.
        answer("{\"code\":1,\"message\":\"ok\",\"data\":{\"latitude\":\"\",\"longitude\":121.5,\"address\":\"A\"}}");

        BaseObjectBean<LocationBean> bean = (BaseObjectBean<LocationBean>)
                await(RetrofitUtils.getSererApi().getLastLocation("token1", "imei1"));

        assertSame(Looper.getMainLooper(), mDeliveredOn);
        assertEquals(0, bean.data.latitude, 0);
        assertEquals(121.5, bean.data.longitude, 0);
        assertEquals("A", bean.data.address);
        RecordedRequest request = mServer.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/common/userAPI/GetGPSRecordNow", request.getPath());
        // The imei travels as a form field in the POST body, while the token goes in a header.
        assertEquals("user_imei=imei1", request.getBody().readUtf8());
        assertEquals("token1", request.getHeader("access_token"));
        // The client adds these fixed headers to the call; version_code 253 pairs with
        // version_name 2.5.3.
        assertEquals("1", request.getHeader("app_type"));
        assertEquals("android", request.getHeader("system_type"));
        assertEquals("253", request.getHeader("version_code"));
        assertEquals("2.5.3", request.getHeader("version_name"));
        // The header value must equal what getSignature computes in this process.
        assertEquals(MyApplication.getInstance().getSignature(), request.getHeader("signature"));
    }

    @Test
    public void codeOtherThanSuccessArrivesAsResponseException() throws Exception {
        // Code 5 is not success, so the error consumer receives a ResponseException instead of a
        // bean.
        answer("{\"code\":5,\"message\":\"not vip\",\"data\":null}");

        ResponseException e = (ResponseException) await(RetrofitUtils.getSererApi().giveVIP("token1"));

        assertEquals(HttpConstant.ResponseCode.USER_NOT_VIP, e.code);
        assertEquals("not vip", e.message);
    }

    @Test
    public void tokenInvalidLogsOut() throws Exception {
        SharedPreferences spf = RuntimeEnvironment.getApplication()
                .getSharedPreferences("position", Context.MODE_PRIVATE);
        // commit writes synchronously, so the token exists before the call that should remove it.
        spf.edit().putString("access_token", "token1").commit();
        answer("{\"code\":2,\"message\":\"expired\"}");

        ResponseException e = (ResponseException) await(RetrofitUtils.getSererApi().getUserInfo("token1"));

        assertEquals(HttpConstant.ResponseCode.TOKEN_INVALID, e.code);
        // The server's message "expired" is replaced by a fixed client-side text for this code.
        assertEquals("登录失效，请重新登录", e.message);
        // Logging out removed the stored access_token key.
        assertFalse(spf.contains("access_token"));
    }

    @Test
    public void plainClientReachesSameServerWithoutHeaders() throws Exception {
        answer("{\"code\":0,\"message\":\"plain\",\"data\":{\"user_protocol_url\":\"http://p.example/u\"}}");

        // blockingFirst waits on the test thread, so no looper draining is needed here.
        BaseObjectBean<AppConfiguration> bean = (BaseObjectBean<AppConfiguration>)
                RetrofitUtils.create(IServerApi.class).getAppConfiguration().blockingFirst();

        // Code 0 comes back from this plain client as an ordinary bean, not as an error.
        assertEquals(0, bean.code);
        assertEquals("http://p.example/u", bean.data.getUser_protocol_url());
        RecordedRequest request = mServer.takeRequest();
        assertEquals("/common/getApplicationConfig", request.getPath());
        // Neither the fixed headers nor the signature are present, so create adds none of them.
        assertNull(request.getHeader("app_type"));
        assertNull(request.getHeader("signature"));
    }
}
