/*
 * getRetrofit compares the current Api.getBaseHost() with the url the cached Retrofit was built
 * for. It builds a new OkHttp client and Retrofit only when none exists yet or the two differ, and
 * because it is synchronized, concurrent callers share one rebuild. BasePresenter.attachView
 * creates each service from the instance returned here, so a service created before a host change
 * keeps the old host. The interceptor reads storedToken and storedUserId on each request, not at
 * build time, so a login or logout takes effect without a rebuild.
 */
package com.meltevio.ttyj.net;

import android.os.Handler;
import android.os.Looper;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.utils.SpStorage;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance. It is rebuilt whenever Api.getBaseHost() changes, and every request
 * carries the stored token and user id as the "token" and "userId" headers.
 */
public class AppClient {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getRetrofit() {
        String baseUrl = Api.getBaseHost();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .header("token", storedToken())
                                    .header("userId", String.valueOf(storedUserId()))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // Call.enqueue callbacks touch views, so they are delivered on the main thread.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            // Recorded only after the build succeeds, so a failed build is retried on the next
            // call.
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    private static String storedToken() {
        return SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
    }

    /**
     * Uses 0 to mean no user: before MyApplication.onCreate has set the context, or when no user
     * or result is stored.
     */
    private static int storedUserId() {
        if (MyApplication.getContext() == null) {
            return 0;
        }
        UserEntity userEntity = SpStorage.getUserInfo();
        if (userEntity == null || userEntity.getResult() == null) {
            return 0;
        }
        return userEntity.getResult().getId();
    }
}
