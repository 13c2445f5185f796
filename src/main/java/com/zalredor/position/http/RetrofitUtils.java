/*
 * Builds the Retrofit clients for the server API. getSererApi lazily creates one shared IServerApi
 * on an OkHttp client with logging, retry and header interceptors, scalar and Gson converters and
 * an RxJava2 call adapter. It wraps that client in a dynamic proxy that moves every returned
 * Observable to the IO scheduler, passes it through CommonHandleResponse and delivers results on
 * the Android main thread. create builds a bare client for any interface, without those
 * interceptors or the proxy. Both read the base URL from the server.url system property and fall
 * back to a built-in default.
 */
package com.zalredor.position.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalredor.position.MyApplication;
import com.zalredor.position.utils.DoubleDefaultZeroAdapter;
import com.zalredor.position.utils.HttpLogInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtils {

    private static final String CLASS_NAME = "RetrofitUtils";

    private RetrofitUtils() {
    }

    private static volatile IServerApi sServerApi;

    private static Gson gson;

    /**
     * 获取通用的实例
     * @return IServerApi
     */
    public static IServerApi getSererApi() {
        if (sServerApi == null) {
            synchronized (RetrofitUtils.class) {
                if (sServerApi == null) {
                    // The volatile field plus this second null check under the class lock make
                    // concurrent first callers share one proxy instead of building several
                    // clients.
                    sServerApi = new ServerApiProxy<IServerApi>().
                            newProxyInstance(newInstance(IServerApi.class, System.getProperty("server.url", "https://api2.example/common/")));

                }
            }
        }
        return sServerApi;
    }

    /**
     * 创建实例
     */
    private static <T> T newInstance(Class<T> tClass, String baseUrl) {
        // Application interceptors run in the order added, so logging wraps the retry loop. The
        // header interceptor is a network interceptor that runs on each real network attempt, so
        // the logger sees requests before these headers are added.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true);
        //日志
        builder.addInterceptor(createLoggingInterceptor());
        //重试
        builder.addInterceptor(createRetryInterceptor());
        //请求头
        builder.addNetworkInterceptor(createHeaderInterceptor());

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Scalars comes first so String or primitive bodies bypass Gson; types such as
        // BaseObjectBean fall through to the Gson converter.
        retrofitBuilder.client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofitBuilder.build().create(tClass);
    }

    /**
     * Interfaces built here get no logging, retry, common headers or proxy, so their Observables
     * are not moved off the calling thread and their result codes are not checked.
     */
    public static synchronized <T> T create(Class<T> tClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client)
                .baseUrl(System.getProperty("server.url", "https://api2.example/common/"))
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofitBuilder.build().create(tClass);
    }

    /**
     * Lazily builds one Gson shared by both factories and registers DoubleDefaultZeroAdapter for
     * primitive double fields.
     */
    public static Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder().registerTypeAdapter(Double.TYPE, new DoubleDefaultZeroAdapter())
                    .create();
        }
        return gson;
    }

    private static Interceptor createRetryInterceptor() {
        return new Interceptor() {
            private final int MAX_RETRY_COUNT = 3;

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Response response = null;
                //post不做重试！
                if (!request.method().equals("POST")) {
                    // doProceed turns an IOException into null, so this first attempt plus up to
                    // three retries gives four tries. For example, three failures followed by a
                    // success return the fourth response.
                    response = doProceed(chain, request);
                    int retryCount = 0;
                    while (response == null && retryCount < MAX_RETRY_COUNT) {
                        retryCount++;
                        response = doProceed(chain, request);
                    }
                }
                // Reached with null for every POST, which is therefore sent once, and for a
                // non-POST whose four tries all failed; this fifth try lets its IOException reach
                // the caller.
                if (response == null) {
                    response = chain.proceed(request);
                }
                return response;
            }
        };
    }

    private static Response doProceed(Interceptor.Chain chain, Request request) {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 创建日志的拦截器
     */
    private static HttpLogInterceptor createLoggingInterceptor() {
        HttpLogInterceptor loggingInterceptor = new HttpLogInterceptor();
        loggingInterceptor.setLevel(HttpLogInterceptor.Level.BASIC);

        return loggingInterceptor;
    }

    private static Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();

                requestBuilder.header("app_type", "1");
                requestBuilder.header("system_type", "android");
                requestBuilder.header("version_code", "253");
                requestBuilder.header("version_name", "2.5.3");
                // Runs on every network attempt, so MyApplication's instance must be available
                // before the first request.
                requestBuilder.header("signature", MyApplication.getInstance().getSignature());
                return chain.proceed(requestBuilder.build());
            }
        };
    }


    private static class ServerApiProxy<T> implements InvocationHandler {

        private T mTargetObject;

        public T newProxyInstance(T object) {
            mTargetObject = object;
            // Uses the interfaces of the Retrofit-generated object, which for getSererApi is
            // IServerApi, so the returned proxy can be cast back to T.
            return (T) Proxy.newProxyInstance(mTargetObject.getClass().getClassLoader()
                    , mTargetObject.getClass().getInterfaces(), this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = method.invoke(mTargetObject, args);
            if (result instanceof Observable) {
                result = ((Observable) result)
                        .subscribeOn(Schedulers.io())
                        .compose(new CommonHandleResponse())
                        .observeOn(AndroidSchedulers.mainThread());
            }
            return result;
        }
    }
}
