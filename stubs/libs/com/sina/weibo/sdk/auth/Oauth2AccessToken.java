// Stand-in for the Sina Weibo SDK 4.x Oauth2AccessToken (com.sina.weibo.sdk.auth, not served by the registry): the access token of a Weibo login.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String token;

    public Oauth2AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
