/*
 * Pairs an OkHttp interceptor with an integer level and forwards intercept to it as is. Ordering
 * uses the level alone, so sorting puts lower levels first and equal levels compare as equal.
 */
package com.soldenia.common.http.interceptor;

import java.io.IOException;

import okhttp3.Response;

/**
 * Wraps an OkHttp interceptor with a level; lower levels sort first.
 */
public class Interceptor implements okhttp3.Interceptor, Comparable<Interceptor> {
    private final okhttp3.Interceptor interceptor;
    private final int level;

    public Interceptor(okhttp3.Interceptor interceptor, int level) {
        this.interceptor = interceptor;
        this.level = level;
    }

    public okhttp3.Interceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptor.intercept(chain);
    }

    @Override
    public int compareTo(Interceptor other) {
        // Integer.compare avoids the overflow that subtracting levels could hit.
        return Integer.compare(level, other.level);
    }
}
