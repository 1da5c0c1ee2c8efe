/*
 * Holds a tip icon and a NetImageView, both inflated from one layout into this FrameLayout by the
 * constructor. Image loading goes to the inner NetImageView, either at once with its defaults or
 * through a request that the caller sets up and then starts.
 */
package com.rendator.common.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rendator.common.R;

/**
 * 视频图片
 */

public class VideoImageView extends FrameLayout implements IWidget {

    private ImageView mVideoTipIv;
    private NetImageView mVideoImageNiv;


    public VideoImageView(Context context) {
        this(context, null);
    }

    public VideoImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAttrs(attrs);
        initListeners();
    }


    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_layout_video_image, this);
        mVideoImageNiv = findViewById(R.id.niv_video_image);
        mVideoTipIv = findViewById(R.id.iv_video_tip);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initAttrs(@Nullable AttributeSet attrs) {

    }


    public void setVideoImageUrl(String url){
        mVideoImageNiv.setImageUrl(url);
    }

    /**
     * The returned request targets the inner image view and does nothing until load() is called on
     * it.
     */
    public NetImageView.ImageRequest requestImage(String url) {
        return mVideoImageNiv.requestImage(url);
    }

    /**
     * Changes only the tip icon; the network image is left as it is.
     */
    public void setVideoTipResource(@DrawableRes int resId) {
        mVideoTipIv.setImageResource(resId);
    }
}
