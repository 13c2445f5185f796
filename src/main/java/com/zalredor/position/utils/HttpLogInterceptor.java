/*
 * With NONE, the request is forwarded untouched. With BASIC, one line is logged before the call
 * and one after, with the elapsed time measured around chain.proceed.
 */
package com.zalredor.position.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call through LogUtils. BASIC: the request's method and URL, the response's code and
 * time.
 */
public class HttpLogInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC
    }

    /**
     * Starts at NONE, so nothing is logged until setLevel raises it.
     */
    private Level mLevel = Level.NONE;

    public void setLevel(Level level) {
        mLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mLevel == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtils.e("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        // If proceed throws, the exception propagates and no response line is logged.
        Response response = chain.proceed(request);
        // Converts nanoseconds to whole milliseconds, truncating: 2,700,000 ns logs as 2ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        LogUtils.e("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
