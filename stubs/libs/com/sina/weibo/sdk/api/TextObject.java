// Stand-in for the Sina Weibo SDK 4.x TextObject (com.sina.weibo.sdk.api, not served by the registry): the text part of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
