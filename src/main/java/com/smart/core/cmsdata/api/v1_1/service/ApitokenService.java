/*
 * Retrofit endpoint that fetches an api token through a parameterless GET, emitted as an
 * Observable.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Token;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ApitokenService {

    //获取apitoken
    @GET("app/getapitoken")
    Observable<Token> getapitoken();
}
