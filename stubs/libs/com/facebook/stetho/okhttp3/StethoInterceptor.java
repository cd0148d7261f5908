// Stand-in for Stetho's StethoInterceptor (com.facebook.stetho.okhttp3, not served by the registry; no Chrome inspector here): a network interceptor that passes every request through unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
