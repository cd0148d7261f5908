// Stand-in for the Sina Weibo SDK 4.x WbConnectErrorMessage (com.sina.weibo.sdk.auth, not served by the registry): the error of a failed Weibo login; the stand-in never fails, so none is made.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
