// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.api.WeiboMultiMessage: what a share posts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
