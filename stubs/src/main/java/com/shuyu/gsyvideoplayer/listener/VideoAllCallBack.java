// Stands in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer.listener.VideoAllCallBack): player events.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Declares only some of the library interface's events.
 */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
