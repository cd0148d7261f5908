/*
 * Holds and returns one page response of type P.
 */
package com.example.sdk.http.utils;

/**
 * 分页响应的存取
 */
public interface IPage<P> {

    P getPageResponse();

    void setPageResponse(P pageResponse);
}
