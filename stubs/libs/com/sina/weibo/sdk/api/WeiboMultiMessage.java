// Stand-in for the Sina Weibo SDK 4.x WeiboMultiMessage (com.sina.weibo.sdk.api, not served by the registry): the text and picture of one Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
