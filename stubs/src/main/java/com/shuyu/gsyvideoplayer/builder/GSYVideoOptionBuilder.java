// Stands in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder): collects a player's
// settings and applies them in build. Rotation, full-screen sizing and key hiding belong to the real renderer and
// are accepted without effect.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private boolean cacheWithPlay, touchWiget = true, startAfterPrepared = true;
    private View thumbImageView;
    private VideoAllCallBack callBack;

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setHideKey(boolean hideKey) {
        return this;
    }

    /**
     * Ignored here, unlike GSYVideoPlayer, where it turns the full-screen player's slide gestures
     * for progress, volume and brightness on or off.
     */
    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean isTouchWigetFull) {
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        touchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, cacheWithPlay, "");
        if (thumbImageView != null) player.setThumbImageView(thumbImageView);
        player.setIsTouchWiget(touchWiget);
        player.setStartAfterPrepared(startAfterPrepared);
        player.setVideoAllCallBack(callBack);
    }
}
