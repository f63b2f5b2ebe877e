/*
 * Lets the request run, then merges the name=value part of each Set-Cookie header into one string
 * stored in SharedPreferences, which AddCookieInterceptor sends back. Stored cookies are split
 * into an insertion-ordered map keyed by name, new ones overwrite by name, and the map is joined
 * with "; " and saved. Responses without Set-Cookie leave the store as it is.
 */
package com.soldenia.common.http.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the name=value part of every Set-Cookie header, replacing cookies of the same name.
 */
public class SaveCookieInterceptor implements Interceptor {
    static final String PREFS_NAME = "cookie";
    static final String KEY_COOKIES = "cookies";
    static final String SEPARATOR = "; ";

    private final SharedPreferences prefs;

    public SaveCookieInterceptor(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            Map<String, String> cookies = new LinkedHashMap<>();
            String kept = prefs.getString(KEY_COOKIES, "");
            if (!kept.isEmpty()) {
                for (String cookie : kept.split(SEPARATOR)) {
                    cookies.put(nameOf(cookie), cookie);
                }
            }
            for (String header : setCookies) {
                // Attributes after the first ; are dropped: "sid=abc; Path=/" keeps "sid=abc".
                String cookie = header.split(";", 2)[0].trim();
                // A replaced name keeps its place: stored "a=1; b=2" plus "a=3" becomes "a=3;
                // b=2".
                cookies.put(nameOf(cookie), cookie);
            }
            prefs.edit().putString(KEY_COOKIES, TextUtils.join(SEPARATOR, cookies.values())).apply();
        }
        return response;
    }

    private static String nameOf(String cookie) {
        int index = cookie.indexOf('=');
        // A cookie without = is its own name.
        return index < 0 ? cookie : cookie.substring(0, index);
    }
}
