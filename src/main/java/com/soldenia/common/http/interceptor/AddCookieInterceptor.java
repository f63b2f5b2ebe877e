/*
 * Adds the cookie string that SaveCookieInterceptor keeps, read from the same SharedPreferences
 * file and key, to each request as a Cookie header. With nothing stored, the request passes
 * unchanged.
 */
package com.soldenia.common.http.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies kept by SaveCookieInterceptor in a Cookie header.
 */
public class AddCookieInterceptor implements Interceptor {
    private final SharedPreferences prefs;

    public AddCookieInterceptor(Context context) {
        prefs = context.getSharedPreferences(SaveCookieInterceptor.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read on every request, so cookies saved from one response go out with the next.
        String cookies = prefs.getString(SaveCookieInterceptor.KEY_COOKIES, "");
        Request request = chain.request();
        if (!cookies.isEmpty()) {
            request = request.newBuilder().addHeader("Cookie", cookies).build();
        }
        return chain.proceed(request);
    }
}
