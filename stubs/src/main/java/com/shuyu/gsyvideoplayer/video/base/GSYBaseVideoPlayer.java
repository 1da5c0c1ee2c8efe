// Stands in for GSYVideoPlayer 6.x (com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer): a player view that
// decodes nothing. It keeps what it is given (url, title, cover, options, callback) and the play state, which moves
// as the real player's would (start, prepared, pause, resume, stop, full screen, small window), calling the callback.
// Its views come from getLayoutId()'s layout, found by the library's id names; missing ones are made in code.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected View mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected boolean mIfCurrentIsFullscreen;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mTouchWiget = true;
    protected boolean mStartAfterPrepared = true;
    protected VideoAllCallBack mVideoAllCallBack;
    private View mThumbImageView;
    private GSYBaseVideoPlayer mSource;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout holding the player's views; 0 makes them in code. */
    public int getLayoutId() {
        // In the library this method is abstract, so every player subclass names its own layout.
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
        FrameLayout surface = new FrameLayout(context);
        surface.setBackgroundColor(Color.BLACK);
        mTextureViewContainer = find("surface_container", surface, Gravity.NO_GRAVITY, true);
        mThumbImageViewLayout = (ViewGroup) find("thumb", new FrameLayout(context), Gravity.NO_GRAVITY, true);
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        mStartButton = find("start", start, Gravity.CENTER, false);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        mTitleTextView = (TextView) find("title", title, Gravity.TOP | Gravity.CENTER_HORIZONTAL, false);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton = (ImageView) find("back", back, Gravity.TOP | Gravity.START, false);
        ImageView fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton = (ImageView) find("fullscreen", fullscreen, Gravity.BOTTOM | Gravity.END, false);
        mStartButton.setOnClickListener(this);
        mTextureViewContainer.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
    }

    private View find(String idName, View fallback, int gravity, boolean fill) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        if (view != null) return view;
        if (id != 0) fallback.setId(id);
        int size = fill ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        addView(fallback, new LayoutParams(size, size, gravity));
        return fallback;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        GSYVideoManager.setCurrent(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        // Nothing is opened or decoded; prepared comes on the next main-loop turn, whereas the
        // library reports it only once the media player has loaded the source.
        post(this::onPrepared);
    }

    /** The source is ready: playing starts, or waits paused when start-after-prepared is off. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        setStateAndUi(mStartAfterPrepared ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        // Only the state and cover change here; the library also pauses the media player and
        // remembers the position.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        // The seek flag is ignored in this stub; the library uses it to seek back to the position
        // saved at pause.
        if (mCurrentState == CURRENT_STATE_PAUSE) setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** Stops playing and goes back to the cover. */
    public void release() {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != -1) setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            startPlayLogic();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) clickStartIcon();
        else if (v == mBackButton && mIfCurrentIsFullscreen) quitWindowFullscreen(getContext());
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean cover = state != CURRENT_STATE_PLAYING && state != CURRENT_STATE_PAUSE;
        setViewShowState(mThumbImageViewLayout, cover ? VISIBLE : INVISIBLE);
        updateStartImage();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Paused with the controls hidden. */
    protected void changeUiToPauseClear() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    /** Asks before playing over a mobile network. */
    protected void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("Not on Wi-Fi. Play the video over mobile data?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startPlayLogic())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * actionBar is ignored in this stub, while the library uses it to hide the action bar for full
     * screen.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GSYBaseVideoPlayer full = copy(true);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return full;
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer small = copy(false);
        ((ViewGroup) activityOf(getContext()).findViewById(android.R.id.content)).addView(small,
                new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        return small;
    }

    /** A player of the same class that takes over this one's source and state. */
    private GSYBaseVideoPlayer copy(boolean fullscreen) {
        GSYBaseVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class, Boolean.class).newInstance(getContext(), fullscreen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass() + " needs a (Context, Boolean) constructor", e);
        }
        player.mSource = this;
        player.mLooping = mLooping;
        player.mTouchWiget = mTouchWiget;
        player.mStartAfterPrepared = mStartAfterPrepared;
        player.mVideoAllCallBack = mVideoAllCallBack;
        player.setUp(mUrl, mCache, mTitle);
        int state = mCurrentState;
        GSYVideoManager.setCurrent(player);
        player.setStateAndUi(state);
        return player;
    }

    /** Closes the full-screen player in the context's activity, handing its state back; false when there is none. */
    public static boolean quitWindowFullscreen(Context context) {
        Activity activity = activityOf(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (!(child instanceof GSYBaseVideoPlayer) || !((GSYBaseVideoPlayer) child).mIfCurrentIsFullscreen) continue;
            GSYBaseVideoPlayer full = (GSYBaseVideoPlayer) child;
            content.removeView(full);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (full.mSource != null) {
                int state = full.mCurrentState;
                GSYVideoManager.setCurrent(full.mSource);
                full.mSource.setStateAndUi(state);
            }
            if (full.mVideoAllCallBack != null) full.mVideoAllCallBack.onQuitFullscreen(full.mUrl, full.mTitle, full);
            return true;
        }
        return false;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    /** Length in milliseconds; 0, as nothing is decoded. */
    public int getDuration() {
        return 0;
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mTouchWiget = isTouchWiget;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isStartAfterPrepared() {
        return mStartAfterPrepared;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }
}
