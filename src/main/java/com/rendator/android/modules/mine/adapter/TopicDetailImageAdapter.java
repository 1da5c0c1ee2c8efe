/*
 * A ViewPager adapter that shows video pages first and image pages after them, so the page count
 * is the number of videos plus the number of images. Video pages get a GSY player, set up through
 * init. Image pages load their URL with Glide and react to taps. setPrimaryItem records the page
 * object the pager currently treats as primary. Each video's delayed autoplay checks that record,
 * so only the video on the visible page starts playing.
 */
package com.rendator.android.modules.mine.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.rendator.android.R;
import com.rendator.android.modules.support.ScaleImageActivity;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.ArrayList;

public class TopicDetailImageAdapter extends  PagerAdapter{

    private ArrayList<String> mList;
    private Context  mContext;
    private boolean          mIsScale;
    private ArrayList<String> mVideos;
    private ArrayList<String> mVideoPic;
    private Object mPrimaryItem;

    public TopicDetailImageAdapter(Context context, ArrayList<String> list, boolean isScale, ArrayList<String> videos, ArrayList<String> videoPic) {
        mContext = context;
        mList = list;
        mIsScale = isScale;
        mVideos = videos;
        mVideoPic = videoPic;

    }

    @Override
    public int getCount() {
        // Null lists count as zero, so 2 videos and 3 images give 5 pages.
        return (mList == null ? 0 : mList.size()) + (mVideos != null ? mVideos.size() : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Videos take positions 0 to videos-1, and images fill the positions after them.
        if (mVideos != null && position < mVideos.size()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_pager_video_item, null);
            StandardGSYVideoPlayer videoPlayer = view.findViewById(R.id.video_player);

            String thumbUrl = null;
            // The thumbnail list may be shorter than the video list. A missing entry leaves
            // thumbUrl null, and init then falls back to a frame taken from the video.
            if (mVideoPic != null && mVideoPic.size() > position) {
                thumbUrl = mVideoPic.get(position);
            }
            init(mVideos.get(position), videoPlayer, thumbUrl);
            container.addView(view);
            return view;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.topic_detail_image_item, null);
        ImageView imageView = view.findViewById(R.id.image);
        int size = mVideos != null?mVideos.size():0;
        // The image index is the position minus the video count. With 2 videos, position 2 shows
        // image 0 and position 4 shows image 2.
        Glide.with(mContext).load(mList.get(position - size)).into(imageView);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When scaling is on, a tap opens the scale viewer with the whole image list, not
                // just the tapped image. When it is off, the tap closes the host if the host is a
                // ScaleImageActivity.
                if (mIsScale) {
                    ARouterAgent.build("/app/scale_image")
                            .withString("type", "scale")
                            .withStringArrayList("images", mList)
                            .navigation();
                } else {
                    if (mContext instanceof ScaleImageActivity) {
                        ((ScaleImageActivity)mContext).finish();
                    }
                }

            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object to remove is the inflated view that instantiateItem returned, which is also
        // why isViewFromObject compares by identity.
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The delayed autoplay runnable in init reads this value to tell whether its page is still
        // the visible one.
        mPrimaryItem = object;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }


    /**
     * GSYVideoManager.onPause acts on the library's shared player, so it pauses whatever is
     * playing rather than one particular page.
     */
    public void stopPlay() {
        GSYVideoManager.onPause();
    }

    private void init(String url, StandardGSYVideoPlayer videoPlayer, String thumbImage) {
        videoPlayer.setUp(url, true, "视频");
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        ImageView imageView = new ImageView(mContext);
        if (TextUtils.isEmpty(thumbImage)) {
            // With no thumbnail URL, Glide decodes a frame 1000 microseconds into the video
            // itself, showing the launcher icon while loading or on failure.
            Glide.with(mContext).load(url).apply(new RequestOptions().frame(1000).centerCrop()
                    .error(R.drawable.ic_launcher)
                    .placeholder(R.drawable.ic_launcher)).into(imageView);
        } else {
            Glide.with(mContext).load(thumbImage).into(imageView);
        }
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setIsTouchWiget(true);
        // Playback starts on its own 500 ms after setup if this page is then the current page.
        // Any failure is only logged, so the page still shows.
        videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An image page or a different video page either has no video_player or has
                // another instance, so the comparison fails and autoplay is skipped.
                if (!(mPrimaryItem instanceof View)
                        || ((View) mPrimaryItem).findViewById(R.id.video_player) != videoPlayer) {
                    return;
                }
                try {
                    videoPlayer.startPlayLogic();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }, 500);
    }

}
