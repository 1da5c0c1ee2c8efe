/*
 * Extends the GSY standard player with a cover image, custom start-button icons and tap handling,
 * and reports play-state changes as analytics events. loadCoverImage stores the cover URL and
 * placeholder so that startWindowFullscreen can load the same cover into the new fullscreen
 * player. setViewShowState keeps the cover visible until the state is playing, error or
 * auto-complete, then hides it after a 300 ms delay through hideThumbTask. setStateAndUi compares
 * each new state with customCurrentState, which init seeds, so an event is logged only on a
 * change; logEvent reads topicId and position, so those setters should be called before playback.
 */
package com.rendator.social.modules.feedvideo.player;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.rendator.common.utils.task.TaskQueue;
import com.rendator.social.R;
import com.rendator.social.modules.feedvideo.FeedVideoUtils;

public class CustomVideoPlayer extends StandardGSYVideoPlayer {

    ImageView thumbImage;

    /**
     * Kept from the last loadCoverImage call so a fullscreen copy of this player can load the same
     * cover and placeholder.
     */
    String coverUrl;
    int placeholderRes;

    /**
     * Last state seen by setStateAndUi, used so an event is logged only when the state actually
     * changes.
     */
    private int customCurrentState;

    /**
     * Sent with every logged event together with position; they stay null and 0 until their
     * setters are called.
     */
    String topicId;
    int position;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Looked up in the layout from getLayoutId, and loadCoverImage draws into it, so that
        // layout must contain this id.
        thumbImage = findViewById(R.id.thumbImage);
        // Shows the cover while nothing is playing: when the state is -1, normal or error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // Seeds the change check, so the first setStateAndUi call logs an event only if its state
        // differs from the one at construction.
        customCurrentState = getCurrentState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.social_custom_video_player;
    }

    public void loadCoverImage(String url, int res) {
        coverUrl = url;
        placeholderRes = res;
        // Uses the application context so the load is not tied to this view's activity; frame asks
        // for the video frame at one second (the value is in microseconds), and res serves as both
        // placeholder and error image.
        Glide.with(getContext().getApplicationContext())
            .setDefaultRequestOptions(
                    new RequestOptions()
                            .frame(1000000)
                            .centerCrop()
                            .error(res)
                            .placeholder(res))
            .load(url)
            .into(thumbImage);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The parent builds a new player of this same class for fullscreen, hence the cast; its
        // cover starts empty, so the stored URL and placeholder are loaded into it again.
        CustomVideoPlayer gsyBaseVideoPlayer = (CustomVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyBaseVideoPlayer.loadCoverImage(coverUrl, placeholderRes);
        return gsyBaseVideoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // Clearing the small player's start button to null makes updateStartImage skip it there,
        // since its instanceof check fails on null.
        CustomVideoPlayer player = (CustomVideoPlayer) super.showSmallVideo(size, actionBar, statusBar);
        player.mStartButton.setVisibility(View.GONE);
        player.mStartButton = null;
        return player;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // The cover only hides while playing, on error or after completion
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            // The empty branch lets these three states go on to the delayed hide below; any other
            // state drops the hide request and the cover stays up.
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_ERROR
                  || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {

            } else {
                return;
            }
        }
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            // Hide the cover with a delay so the first frame is already drawn
            TaskQueue.mainPostDelay(hideThumbTask, 300);
        }else {
            // Every other view, and any request to show the cover, goes straight to the parent.
            super.setViewShowState(view, visibility);
        }
    }

    /**
     * Posted on the main thread by setViewShowState; it calls the parent method directly so the
     * hide is not caught again by this class's override.
     */
    Runnable hideThumbTask = new Runnable() {
        @Override
        public void run() {
            CustomVideoPlayer.super.setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        }
    };

    @Override
    protected void updateStartImage() {
        // Only an ImageView start button is updated; after showSmallVideo sets it to null this
        // does nothing.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Playing hides the button, error shows the error icon, and every other state shows
            // the pause icon.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setVisibility(GONE);
            }else if (mCurrentState == CURRENT_STATE_ERROR){
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.social_ic_feed_video_error);
            } else {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.social_ic_feed_video_pause);
            }
        }

    }

    /**
     * The empty body means entering this UI mode changes nothing in this player.
     */
    @Override
    public void changeUiToPauseClear() {


    }

    @Override
    public void showWifiDialog() {
        super.showWifiDialog();
    }

    /**
     * Builds the event bundle from topicId and position and sets the given event name to true.
     */
    private void logEvent(String event) {
        FeedVideoUtils.logEvent(FeedVideoUtils.createBundlerBuilder(topicId, position)
                .put(event, true));
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reports the click to the analytics SDK before any handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // A tap on the video surface toggles playback through clickStartIcon; in the error state
        // the tap falls through to the parent's handling.
        if (v.getId() == R.id.surface_container && mCurrentState !=CURRENT_STATE_ERROR){
            clickStartIcon();
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void setStateAndUi(int state) {
        // The parent runs first, so the UI updates even when the state is unchanged.
        super.setStateAndUi(state);
        // Example: pause then pause again logs video_pause once; any move into playing, including
        // the first start from normal, logs video_continue, and finishing logs video_played.
        if (customCurrentState != state){
            if (state == CURRENT_STATE_PAUSE){
                logEvent("video_pause");
            }else if (state == CURRENT_STATE_AUTO_COMPLETE){
                logEvent("video_played");
            }else if (state == CURRENT_STATE_PLAYING){
                logEvent("video_continue");
            }
        }

        // Stored after the checks so the next call compares against this state.
        customCurrentState = state;
    }
}
