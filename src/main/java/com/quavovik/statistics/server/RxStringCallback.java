/*
 * Reads each response body into a String with the platform default charset and forwards it to the
 * two-argument onNext, dropping the Call.
 */
package com.quavovik.statistics.server;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.ResponseBody;

import t.m.s.o;

public abstract class RxStringCallback extends o<String, ResponseBody> {

    public abstract void onNext(Object tag, String t);

    @Override
    public void onNext(Object tag, Call call, String t) {
        onNext(tag, t);
    }

    @Override
    public String onHandleResponse(ResponseBody response) throws IOException {
        return new String(response.bytes());
    }
}
