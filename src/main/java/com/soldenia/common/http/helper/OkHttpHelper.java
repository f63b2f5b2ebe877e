/*
 * Builds and caches one OkHttpClient and lets callers add interceptors to it at any time. The
 * first getOkHttpClient or addInterceptor call creates a builder with 130-second connect, read and
 * write timeouts and adds the logging interceptor at LAST_LEVEL. Each added interceptor is wrapped
 * with its level, the list is sorted, the builder's interceptors are replaced in that order and a
 * new client is built, so clients returned earlier keep their old interceptor chain.
 */
package com.soldenia.common.http.helper;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.soldenia.common.http.interceptor.AddCookieInterceptor;
import com.soldenia.common.http.interceptor.Interceptor;
import com.soldenia.common.http.interceptor.SaveCookieInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpHelper {
    private OkHttpClient mOkhttpClient;
    private OkHttpClient.Builder mBuilder;
    /**
     * Every interceptor added so far with its level; the builder's interceptor list is rebuilt
     * from this after each sort.
     */
    private ArrayList<Interceptor> interceptors = new ArrayList<>();

    /**
     * 默认的拦截器优先级
     */
    public static final int DEFAULT_LEVEL = 0;
    /**
     * 最后的拦截器优先级
     */
    public static final int LAST_LEVEL = 50;

    /**
     * 最开始的拦截器优先级
     */
    public static final int EARLIEST_LEVEL = 0;

    public OkHttpClient getOkHttpClient() {
        // Built lazily once; later addInterceptor calls replace this field with a rebuilt client.
        if (mOkhttpClient == null) {
            mOkhttpClient = createOkClient();
        }
        return mOkhttpClient;
    }

    private void createBuilder() {
        mBuilder = new OkHttpClient.Builder()
                .connectTimeout(130, TimeUnit.SECONDS)
                .readTimeout(130, TimeUnit.SECONDS)
                .writeTimeout(130, TimeUnit.SECONDS);
    }

    private OkHttpClient createOkClient() {
        if (mBuilder == null) {
            createBuilder();
        }
        addDefaultInterceptor();
        mOkhttpClient = mBuilder.build();
        return mOkhttpClient;
    }

    /**
     * 添加自定义的 interceptor
     */
    public OkHttpClient addInterceptor(okhttp3.Interceptor interceptor) {
        return addInterceptor(interceptor, DEFAULT_LEVEL);
    }

    /**
     * @param interceptor 添加自定义的 interceptor
     * @param level       拦截器优先级设置
     */
    public OkHttpClient addInterceptor(okhttp3.Interceptor interceptor, int level) {
        // With no builder yet, getOkHttpClient creates it and re-enters this method once to add
        // the logging interceptor before the caller's one is added.
        if (mBuilder == null) {
            getOkHttpClient();
        }
        interceptors.add(new Interceptor(interceptor, level));
        Collections.sort(interceptors);

        // Clearing first stops interceptors already on the builder from being added a second time
        // when the sorted list is re-added.
        mBuilder.interceptors().clear();
        for (Interceptor temp : interceptors) {
            mBuilder.addInterceptor(temp.getInterceptor());
        }
        mOkhttpClient = mBuilder.build();
        return mOkhttpClient;
    }

    /**
     * 添加默认的拦截器设置
     */
    private void addDefaultInterceptor() {
        // BODY level logs headers and full bodies, so only a debuggable app logs; LAST_LEVEL sets
        // its place in the sort.
        addInterceptor(new HttpLoggingInterceptor().setLevel(AppUtils.isAppDebug()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE), LAST_LEVEL);
    }

    /**
     * 支持cookie
     */
    public void cookieSupport(Context context) {
        // Both use DEFAULT_LEVEL, so their order relative to each other comes from the wrapper's
        // comparison and the stable sort.
        addInterceptor(new SaveCookieInterceptor(context));
        addInterceptor(new AddCookieInterceptor(context));
    }
}
