/*
 * Builds a topic detail screen as a RecyclerView whose rows are fixed by the topic's state: a
 * header with media, info, giver card and sponsors, optional bid and flower-reduction rows, a
 * comment row, and a trailing grid of recommended topics. setTopicDetailResp sorts the response
 * into a type (video, bid, normal) and a phase, reports matching tab labels and refreshes;
 * getItemCount and getItemViewType then derive the rows from that and from whether the logged-in
 * user owns the topic. Binding reads the shared mTopicDetailResp and mInfoBean, and user actions
 * go out as ShareRequestManager requests, ARouter routes, EventBus TopicDetailEvent posts and the
 * two callback interfaces. For bids not yet started or running, a TimerUtil countdown pushes each
 * remaining time as a change payload to row 0 so only the status block rebinds, until stopTimer
 * ends it.
 */
package com.rendator.android.adapter.topicdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.lib_basic.gson.GsonManager;
import com.example.lib_basic.network.response.JsonResponseCallback;
import com.example.lib_basic.util.TimerUtil;
import com.example.lib_basic.util.ToastManager;
import com.example.lib_basic.util.Utils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.rendator.android.R;
import com.rendator.android.adapter.main.TopicAdapter;
import com.rendator.android.event.TopicDetailEvent;
import com.rendator.android.netdata.TopicBean;
import com.rendator.android.netdata.detail.BidsBean;
import com.rendator.android.netdata.detail.GiverBean;
import com.rendator.android.netdata.detail.InfoBean;
import com.rendator.android.netdata.detail.ReducesBean;
import com.rendator.android.netdata.detail.SponsorsBean;
import com.rendator.android.netdata.detail.SponsorsDataBean;
import com.rendator.android.netdata.detail.ThxGiverVideoBean;
import com.rendator.android.netdata.detail.TopicDetailResp;
import com.rendator.android.network.ShareRequestManager;
import com.rendator.android.ui.CircleImageView;
import com.rendator.android.uitl.ProgressDialogUtil;
import com.rendator.android.uitl.SpaceItemDecorationUtil;
import com.rendator.android.uitl.UserManager;
import com.rendator.android.uitl.glide.GlideApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder: 0 header, 11
 * bid list, 16 flower reduction, 17 comments, 4 recommended topics. Position 0 is always type 0
 * and the last position always type 4.
 */
public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chosen in setTopicDetailResp: Video when topic_type is 4, otherwise Normal for pricetype 1
     * and BID for pricetype 2. Normal is the starting value and is kept for any other pricetype.
     */
    enum TopicType {
        Video, BID, Normal
    }

    /**
     * Bid phase: DONE when topic_status is 1, otherwise taken from the bidStatus string, "coming"
     * giving UN_BEGIN, "inbid" giving ING and anything else UN_ORDER. Only ING adds rows; UN_BEGIN
     * and ING also start the countdown.
     */
    enum BidStatus {
        DONE, ING, UN_BEGIN, UN_ORDER
    }

    /**
     * Normal-topic phase: DONE when topic_status is 1, otherwise ING, which adds the reduction row
     * for viewers who do not own the topic.
     */
    enum NormalStatus {
        DONE, ING
    }

    /**
     * Topic owner's id, copied from topic_user_id and sent to the personal page route when the
     * giver area is tapped.
     */
    private int mUserId;
    /**
     * Local mirrors of the response's follow and like flags. Each header bind reloads them from
     * the response; a successful request flips only these fields, not the response.
     */
    private boolean mIsFollowed = false;
    private boolean mIsLike = false;
    /**
     * Set only in setTopicDetailResp, and only to true, when the topic's user id equals the
     * logged-in user's id. It removes the reduction row, the reduction tab and the bid speed-up
     * button.
     */
    private boolean mIsSelfTopic = false;
    /**
     * Both stay null until setTopicDetailResp assigns the one matching the type; a null phase
     * falls through to the three-row layout in getItemCount.
     */
    private BidStatus mBidStatus;
    private NormalStatus mNormalStatus;
    private TopicType mType = TopicType.Normal;
    /**
     * The response's info block, assigned only by setTopicDetailResp; banner and status binding
     * return early while it is null.
     */
    private InfoBean mInfoBean;
    private TopicDetailResp mTopicDetailResp;
    private Context mContext;
    /**
     * Row count for a non-owner's running normal topic and an owner's running bid; the bid,
     * reduction and comment rows also reuse it as the list size above which a "more" link appears.
     */
    private static final int mNormalItemCount = 4;
    /**
     * Row count for a non-owner viewing a running bid: header, bids, reduction, comments,
     * recommendations.
     */
    private static final int mBidItemCount = 5;
    /**
     * Smallest layout: header, comments and recommendations.
     */
    private static final int mNormalCount = 3;
    /**
     * Countdown driver, created at most once by startCountdown and released by stopTimer.
     */
    private TimerUtil mTimerUtil;
    /**
     * Recommended topics shown in the last row; it only grows, through addTopicList.
     */
    public ArrayList<TopicBean> mList = new ArrayList<>();
    private OnFollowStatusCallback mFollowStatusCallback;
    private OnTabListCallBack mTabListCallback;

    /**
     * Appends the next batch and refreshes every row, so the last row is rebound and its grid
     * refilled from the whole list.
     */
    public void addTopicList(ArrayList<TopicBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Receives the new like state after a like or unlike request from the header succeeds.
     */
    public interface OnFollowStatusCallback {
        void onChange(boolean isFollowed);
    }

    /**
     * Receives the tab labels computed in setTopicDetailResp, which may call it twice for one
     * response.
     */
    public interface OnTabListCallBack {
        void tabList(ArrayList<String> list);
    }

    /**
     * data may be null, in which case getItemCount reports no rows; mInfoBean and the type and
     * phase fields stay unset until setTopicDetailResp runs.
     */
    public TopicDetailAdapter(Context context, TopicDetailResp data,
                              OnFollowStatusCallback callback, OnTabListCallBack callBack) {
        this.mContext = context;
        this.mTopicDetailResp = data;
        this.mFollowStatusCallback = callback;
        this.mTabListCallback = callBack;
    }

    @Override
    public int getItemCount() {
        // No response yet means an empty list, so no holder is created or bound before data
        // arrives.
        if (mTopicDetailResp == null) {
            return 0;
        }
        if (!mIsSelfTopic) {   //不是自己发布的
            // Example: a non-owner viewing a running auction gets 5 rows; the owner of the same
            // auction gets 4 below, without the reduction row.
            if (mType == TopicType.BID) {
                if (mBidStatus == BidStatus.ING) {
                    return mBidItemCount;
                }
            } else if (mType == TopicType.Normal) {
                if (mNormalStatus == NormalStatus.ING) {
                    return mNormalItemCount;
                }
            }
        } else {
            // The owner never sees the reduction row, so each running case has one row fewer than
            // for other viewers.
            if (mType == TopicType.BID) {
                if (mBidStatus == BidStatus.ING) {
                    return mNormalItemCount;
                }
            } else if (mType == TopicType.Normal) {
                if (mNormalStatus == NormalStatus.ING) {
                    return mNormalCount;
                }
            }
        }
        // Videos, finished or not-yet-running bids, unordered bids, finished normal topics and an
        // unset phase all land here.
        return mNormalCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the middle positions depend on type and ownership; the first and last are fixed.
        if (position == 0) {
            return 0;
        }
        if (position == getItemCount() - 1) {
            return 4;
        }
        // A three-row list has only the comment row between header and grid.
        if (getItemCount() == mNormalCount) {
            if (position == 1) {
                return 17;
            }
        } else if (!mIsSelfTopic) {   //不是自己发布的并且进行中
            if (mType == TopicType.BID) {
                switch (position) {
                    case 1:
                        return 11;
                    case 2:
                        return 16;
                    case 3:
                        return 17;
                }
            } else if (mType == TopicType.Normal) {
                switch (position) {
                    case 1:
                        return 16;
                    case 2:
                        return 17;
                }
            }
        } else {
            // Owner of a running bid, four rows: 1 bids, 2 comments, 3 grid. An owner's normal
            // topic always has three rows, so it is matched by the three-row check above.
            if (mType == TopicType.BID) {
                if (position == 1) {
                    return 11;
                } else if (position == 2) {
                    return 17;
                }
            } else if (mType == TopicType.Normal)
                if (position == 1) {
                    return 17;
                }
        }

        // For the row counts getItemCount produces, every position is matched above, so this value
        // is not reached.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's full bind redraws banner, status block, topic info and giver card in that
        // order; each later helper reads fields set by setTopicDetailResp.
        if (getItemViewType(position) == 0) {
            if (mTopicDetailResp == null) {
                return;
            }
            BannerViewHolder bannerViewHolder = ((BannerViewHolder) holder);
            dealBanner(bannerViewHolder);
            // Time 0 here; live countdown values arrive only through the payload overload below.
            dealStatusView(bannerViewHolder, 0);
            dealTopicInfo(bannerViewHolder);
            dealUserInfo(bannerViewHolder);
        } else if (getItemViewType(position) == 11) {
            dealBidView(holder);
        } else if (getItemViewType(position) == 16) {
            dealReduceView(holder);
        } else if (getItemViewType(position) == 17) {
            dealComment(holder);
        } else if (getItemViewType(position) == 4) {
            // The inner adapter's rows are replaced by mList, which grows only through addTopicList.
            if (mList != null) {
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                topicViewHolder.topicAdapter.clearListData();
                topicViewHolder.topicAdapter.addMoreData(mList);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads come from plain notifications such as notifyItemChanged(0) in setIsLike
        // or notifyDataSetChanged and need a full bind. The only payload this adapter sends is the
        // Long tick from startCountdown to row 0, so only the status block is refreshed and the
        // banner and player are left untouched; with several queued payloads the first one is
        // used.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof BannerViewHolder) {
                BannerViewHolder viewHolder = (BannerViewHolder) holder;
                dealStatusView(viewHolder, (Long) payloads.get(0));
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one layout per view type code; codes other than these five produce no holder.
        if (viewType == 0) {
            return new BannerViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.topic_detail_banner, parent, false));
        } else if (viewType == 11) {
            return new BidViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.topic_detail_bid_view, parent, false));
        } else if (viewType == 16) {
            return new ReduceFlowerViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.topic_detail_reduce_flower_view, parent, false));
        } else if (viewType == 17) {
            return new CommentViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.topic_detail_comment_view, parent, false));
        } else if (viewType == 4) {
            return new TopicViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.topic_detail_commend_list, parent, false));
        }
        return null;
    }

    /**
     * Writes the state into the response and rebinds row 0, where dealTopicInfo copies it into
     * mIsLike and the label. Needs a response to be set first.
     */
    public void setIsLike(boolean isLike) {
        mTopicDetailResp.getData().setLikeStatus(isLike);
        notifyItemChanged(0);
    }

    /**
     * Video topics show the player with the first picture as its thumbnail; all other topics show
     * the picture carousel and hide the player.
     */
    private void dealBanner(BannerViewHolder holder) {
        if (mInfoBean == null) {
            return;
        }
        //视频
        if (mType == TopicType.Video) {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.imageBannerView.setVisibility(View.GONE);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(mInfoBean.getFirstpic()).into(imageView);
            holder.videoPlayer.setThumbImageView(imageView);
            holder.videoPlayer.getBackButton().setVisibility(View.GONE);
            holder.videoPlayer.setUp(mInfoBean.getTopic_video(), false, "");
        } else {
            holder.imageBannerView.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            //图片
            if (mInfoBean.getPiclst() == null) {
                // Without a picture list the carousel is left as it was.
                return;
            }
            holder.banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String item, int position) {
                    itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    GlideApp.with(mContext)
                            .load(item)
                            .into(itemView);
                }
            });
            holder.banner.setData(mInfoBean.getPiclst(), Arrays.asList("", "", "", ""));
            // Autoplay only with more than one picture; the count is read through the response
            // path, which holds the same info block as mInfoBean.
            if (mTopicDetailResp.getData().getInfo().getPiclst().size() == 1) {
                holder.banner.setAutoPlayAble(false);
            } else {
                holder.banner.setAutoPlayAble(true);
            }
            holder.banner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                    // Tapping a picture opens the full-screen viewer on the whole list, starting
                    // at the tapped index.
                    ARouter.getInstance().build("/app/scale_image")
                            .withStringArrayList("images", mInfoBean.getPiclst())
                            .withString("type", "scale")
                            .withInt("position", position)
                            .navigation();
                }
            });
        }
    }

    /**
     * For a finished topic (status 1) the tag strip replaces the status block. For bids it shows
     * the logged-in user's flower balance and the countdown text; called with time 0 on a full
     * bind and with the tick value on each countdown payload.
     */
    private void dealStatusView(BannerViewHolder holder, long time) {
        if (mInfoBean == null) {
            return;
        }
        if (mInfoBean.getTopic_status() == 1) {
            dealTagsView(holder, mInfoBean);
            return;
        }
        if (mType == TopicType.BID) {
            // Once inflated, a ViewStub removes itself from the hierarchy, so this lookup yields
            // null on later binds and inflation happens only once per holder.
            holder.bidStatusStub = holder.itemView.findViewById(R.id.bidStatusViewStub);
            if (holder.bidStatusStub != null) {
                holder.bidStatusStub.inflate();
            }
            TextView bisFlowerCountTv = holder.itemView.findViewById(R.id.bisFlowerCountTv);
            // The balance line is filled only when the response includes a logged-in user.
            if (mTopicDetailResp.getData().getLoginUser() != null) {
                bisFlowerCountTv.setText("我有 " + mTopicDetailResp.getData().getLoginUser().getCredit() + " 朵花");
            }

            TextView bisTimeCountDownTv = holder.itemView.findViewById(R.id.bisTimeCountDownTv);
            if (mBidStatus == BidStatus.UN_BEGIN) {
                bisTimeCountDownTv.setText("距离竞拍开始还有：" + Utils.getHMByDate(time));
                // Seconds until the start, from a start time in seconds against the clock in
                // milliseconds divided by 1000: a start 1000 s ahead gives 1000. Repeat calls on
                // later binds do nothing while a timer exists.
                startCountdown(mInfoBean.getTopic_ctime() - System.currentTimeMillis() / 1000);
            } else if (mBidStatus == BidStatus.ING) {
                bisTimeCountDownTv.setText("距离竞拍结束还有：" + Utils.getHMByDate(time));
                // End is start plus bid hours in seconds: a 24-hour bid started 2 hours ago gives
                // 86400 - 7200 = 79200 seconds left.
                startCountdown(mInfoBean.getTopic_ctime() + mInfoBean.getTopic_bid_hours() * 60 * 60 - System.currentTimeMillis() / 1000);
            } else if (mBidStatus == BidStatus.UN_ORDER) {
                // No countdown for UN_ORDER; DONE never reaches here because topic_status 1
                // returned above.
                bisTimeCountDownTv.setText("竞拍已结束");
            }
        }
    }

    /**
     * Inflates the tag strip once and reveals children by fixed index: 0 for bids, 1 for normal
     * topics, 2 when new, 3 when local, and 4 in every case. Nothing is hidden again, so the
     * layout needs at least five children in this order, hidden by default.
     */
    private void dealTagsView(BannerViewHolder holder, InfoBean infoBean) {
        holder.tagStub = holder.itemView.findViewById(R.id.tagViewStub);
        if (holder.tagStub != null) {
            holder.tagStub.inflate();
        }
        LinearLayout layout = holder.itemView.findViewById(R.id.tagsView);
        View bidView = layout.getChildAt(0);
        if (mType == TopicType.BID) {
            bidView.setVisibility(View.VISIBLE);
        } else if (mType == TopicType.Normal) {
            layout.getChildAt(1).setVisibility(View.VISIBLE);
        }
        if (infoBean.getTopic_is_new() == 1) { //new
            layout.getChildAt(2).setVisibility(View.VISIBLE);
        }
        if (infoBean.getTopic_is_local() == 1) { //local
            layout.getChildAt(3).setVisibility(View.VISIBLE);
        }
        layout.getChildAt(4).setVisibility(View.VISIBLE);
    }

    private void dealTopicInfo(BannerViewHolder holder) {
        holder.titleText.setText(mInfoBean.getTopic_title());
        holder.descText.setText(mInfoBean.getTopic_abstract());
        // A missing abstract or one under 50 characters needs no expander. Longer ones show
        // "more", which switches the description to wrap_content height and hides itself; the cast
        // requires the description's parent to be a RelativeLayout.
        if (mInfoBean.getTopic_abstract() == null || mInfoBean.getTopic_abstract().length() < 50) {
            holder.moreView.setVisibility(View.GONE);
        } else {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.descText.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.descText.setLayoutParams(layoutParams);
                    holder.moreView.setVisibility(View.GONE);
                }
            });
        }
        if (mType == TopicType.Normal) {       //普通
            if (mNormalStatus == NormalStatus.ING) { //普通进行中
                // Example: amount 3 on a new, local topic gives "共3件宝贝，全新，同城".
                StringBuilder textBuilder = new StringBuilder("共" + mInfoBean.getAmount() + "件宝贝");
                if (mInfoBean.getTopic_is_new() == 1) { //new
                    textBuilder.append("，全新");
                }
                if (mInfoBean.getTopic_is_local() == 1) { //local
                    textBuilder.append("，同城");
                }
                holder.countText.setText(textBuilder.toString());
                holder.expressText.setText("运费：¥ " + mInfoBean.getFreight_fee());
                holder.bidRecordRecycler.setVisibility(View.GONE);
            } else if (mNormalStatus == NormalStatus.DONE) {
                holder.countText.setText("共" + mInfoBean.getAmount() + "件宝贝");
                if (mTopicDetailResp.getData().getTakers() != null && mTopicDetailResp.getData().getTakers().getList() != null) {
                    holder.expressText.setText("领取成功 " + mTopicDetailResp.getData().
                            getTakers().getTotal() + " 位");
                }
                if (mTopicDetailResp.getData().getBids() != null) {
                    holder.bidRecordRecycler.setVisibility(View.VISIBLE);
                    BidRecordAdapter bidRecordAdapter = new BidRecordAdapter(mContext,
                            mTopicDetailResp.getData().getBids().getList());
                    holder.bidRecordRecycler.setAdapter(bidRecordAdapter);
                }
            }
        } else if (mType == TopicType.BID) {    //竞拍
            // Bids not yet over use the same summary as running normal topics; finished or
            // unordered bids hide the express area and list bid records instead.
            if (mBidStatus == BidStatus.ING || mBidStatus == BidStatus.UN_BEGIN) {
                StringBuilder textBuilder = new StringBuilder("共" + mInfoBean.getAmount() + "件宝贝");
                if (mInfoBean.getTopic_is_new() == 1) { //new
                    textBuilder.append("，全新");
                }
                if (mInfoBean.getTopic_is_local() == 1) { //local
                    textBuilder.append("，同城");
                }
                holder.countText.setText(textBuilder.toString());
                holder.expressText.setText("运费：¥ " + mInfoBean.getFreight_fee());
                holder.bidRecordRecycler.setVisibility(View.GONE);
            } else {
                holder.expressView.setVisibility(View.GONE);
                if (mTopicDetailResp.getData().getBids() != null) {
                    holder.bidRecordRecycler.setVisibility(View.VISIBLE);
                    BidRecordAdapter bidRecordAdapter = new BidRecordAdapter(mContext,
                            mTopicDetailResp.getData().getBids().getList());
                    holder.bidRecordRecycler.setAdapter(bidRecordAdapter);
                }
            }
        } else if (mType == TopicType.Video) {
            holder.expressView.setVisibility(View.GONE);
        }

        // Reloaded from the response on each header bind, so setIsLike takes effect here.
        mIsLike = mTopicDetailResp.getData().isLikeStatus();
        if (mIsLike) {
            holder.collectStatusText.setText("取消收藏");
        } else {
            holder.collectStatusText.setText("点赞收藏");
        }

        holder.collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = ProgressDialogUtil.create(mContext);
                dialog.show();
                // Sends the opposite of the current state; the flag and label flip only after
                // success, when mFollowStatusCallback gets the new like state. The progress dialog
                // is dismissed on both outcomes.
                ShareRequestManager.likeTopic(mInfoBean.getTopic_id(), !mIsLike, new JsonResponseCallback() {
                    @Override
                    public void onFailure(int code, String message) {
                        dialog.dismiss();
                        ToastManager.showToast(mContext, message);
                    }

                    @Override
                    public void onSuccess(int code, JSONObject object) {
                        dialog.dismiss();
                        mIsLike = !mIsLike;
                        if (mIsLike) {
                            holder.collectStatusText.setText("取消收藏");
                        } else {
                            holder.collectStatusText.setText("点赞收藏");
                        }
                        if (mFollowStatusCallback != null) {
                            mFollowStatusCallback.onChange(mIsLike);
                        }
                    }
                });
            }
        });

        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is left to whatever listens for TopicDetailEvent code 1.
                EventBus.getDefault().post(new TopicDetailEvent(1));
            }
        });
    }

    /**
     * Fills the giver card, the follow button, the thank-you video row, the sponsor avatars and
     * the give-a-flower action.
     */
    private void dealUserInfo(BannerViewHolder holder) {
        GiverBean giverBean = mTopicDetailResp.getData().getGiver();
        if (giverBean != null) {
            Glide.with(mContext).load(giverBean.getUserAvatar()).into(holder.avatarView);
            holder.usernameText.setText(giverBean.getUser_name());
            holder.placeText.setText(giverBean.getUser_homecity());
        }
        // Follow state is reloaded from the response on each bind; the request below carries no
        // direction, and success simply flips the local flag and restyles the button.
        mIsFollowed = mTopicDetailResp.getData().isIsFollowedTopicUser();
        dealFollowTvStatus(holder.followStatusText);
        holder.followStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giverBean == null) {
                    return;
                }
                final Dialog dialog = ProgressDialogUtil.create(mContext);
                dialog.show();
                ShareRequestManager.followedUser(giverBean.getUser_id(), new JsonResponseCallback() {
                    @Override
                    public void onFailure(int code, String message) {
                        dialog.dismiss();
                        ToastManager.showToast(mContext, message);
                    }

                    @Override
                    public void onSuccess(int code, JSONObject object) {
                        dialog.dismiss();
                        mIsFollowed = !mIsFollowed;
                        dealFollowTvStatus(holder.followStatusText);
                    }
                });
            }
        });

        holder.userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes with mUserId, the topic owner's id from the info block, not the giver
                // bean's id.
                ARouter.getInstance().build("/app/personal_index")
                        .withInt("user_id", mUserId)
                        .navigation();
            }
        });

        // Thank-you videos appear once a bid is not running (not started, finished or unordered)
        // or a normal topic is finished; videos and other cases hide the row.
        if ((mType == TopicType.BID && mBidStatus != BidStatus.ING) ||
                (mType == TopicType.Normal && mNormalStatus == NormalStatus.DONE)) {
            holder.thVideosView.setVisibility(View.VISIBLE);
            ThxGiverVideoBean thxGiverVideoBean = mTopicDetailResp.getData().getThxGiverVideo();
            if (thxGiverVideoBean != null) {
                holder.videoCountText.setText("收到" + thxGiverVideoBean.getTotal() + "个视频");
                ArrayList<ThxGiverVideoBean.VideoBean> list = thxGiverVideoBean.getList();
                if (list != null && giverBean != null) {
                    // More indicator when the server total exceeds the returned page, e.g. total
                    // 12 with 6 items gives true.
                    boolean isMore = thxGiverVideoBean.getTotal() > list.size() ? true : false;
                    TopicDetailVideoAdapter videoAdapter = new TopicDetailVideoAdapter(mContext, list, giverBean.getUser_id());
                    videoAdapter.setMIsMore(isMore);
                    holder.videoRecycler.setAdapter(videoAdapter);
                }
            }
        } else {
            holder.thVideosView.setVisibility(View.GONE);
        }

        SponsorsDataBean sponsorsDataBean = mTopicDetailResp.getData().getSponsors();
        if (sponsorsDataBean != null) {
            // Initial sponsor figures come from the response's total and list.
            holder.receiveCountText.setText(sponsorsDataBean.getTotal() + "个赞赏");
            dealShareFlowerUsers(sponsorsDataBean.getTotal(), holder.sponsorAvatars, sponsorsDataBean.getList());
        }

        // The give-a-flower action is wired only when topic_status is zero or more.
        if (mInfoBean.getTopic_status() >= 0) {
            holder.shareFlowerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = ProgressDialogUtil.create(mContext);
                    dialog.show();
                    ShareRequestManager.shareFlower(mTopicDetailResp.getData().getInfo().getTopic_id(), new JsonResponseCallback() {
                        @Override
                        public void onFailure(int code, String message) {
                            dialog.dismiss();
                            ToastManager.showToast(mContext, message);
                        }

                        @Override
                        public void onSuccess(int code, JSONObject object) {
                            dialog.dismiss();
                            // The reply's data is parsed as SponsorsDataBean but read through
                            // sponsor_count and sponsor_lst, and both the count text and the
                            // avatar row are redrawn from it.
                            SponsorsDataBean sponsorsDataBean = GsonManager.getModel(object.optString("data"), SponsorsDataBean.class);
                            holder.receiveCountText.setText(sponsorsDataBean.getSponsor_count() + "个赞赏");
                            dealShareFlowerUsers(sponsorsDataBean.getSponsor_count(), holder.sponsorAvatars, sponsorsDataBean.getSponsor_lst());
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the bid list or its empty view, plus the speed-up button for viewers who do not own
     * the topic.
     */
    private void dealBidView(RecyclerView.ViewHolder holder) {
        BidViewHolder bidViewHolder = (BidViewHolder) holder;
        BidsBean bidsBean = mTopicDetailResp.getData().getBids();
        if (bidsBean == null || bidsBean.getList() == null || bidsBean.getList().size() <= 0) {
            bidViewHolder.emptyView.setVisibility(View.VISIBLE);
        } else {
            bidViewHolder.emptyView.setVisibility(View.GONE);
            BidUserAdapter bidUserAdapter = new BidUserAdapter(mContext, bidsBean.getList());
            bidViewHolder.bidRecycler.setAdapter(bidUserAdapter);
            // The link to the full bid record list appears when there are more than 4 bids.
            if (bidsBean.getList().size() > mNormalItemCount) {
                bidViewHolder.moreText.setVisibility(View.VISIBLE);
                bidViewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build("/app/bid_record_list")
                                .withInt("topic_id", mInfoBean.getTopic_id())
                                .navigation();
                    }
                });
            }
        }
        if (!mIsSelfTopic) {
            bidViewHolder.speedFlowerText.setVisibility(View.VISIBLE);
            bidViewHolder.speedFlowerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts event code 2 with the price plus 5, e.g. price 20 gives 25.
                    EventBus.getDefault().post(new TopicDetailEvent(2, mInfoBean.getPrice() + 5));
                }
            });
        } else {
            bidViewHolder.speedFlowerText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the reduction totals, the poster button and the reducers list, with the empty view
     * when the block or its list is absent.
     */
    private void dealReduceView(RecyclerView.ViewHolder holder) {
        ReduceFlowerViewHolder reduceFlowerViewHolder = (ReduceFlowerViewHolder) holder;
        ReducesBean reducesBean = mTopicDetailResp.getData().getReduces();
        // With no reductions block only the empty view shows and the poster button gets no
        // listener.
        if (reducesBean == null) {
            reduceFlowerViewHolder.emptyView.setVisibility(View.VISIBLE);
        } else {
            reduceFlowerViewHolder.friendsCountText.setText("已有 " + reducesBean.getTotal() + " 好友帮我砍掉");
            reduceFlowerViewHolder.flowerTotalText.setText(" " + reducesBean.getTotalFlower() + "朵");

            reduceFlowerViewHolder.reduceFlowerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests a timeline poster for the topic while a progress dialog is shown.
                    final ProgressDialog dialog = ProgressDialogUtil.create(mContext, "提示", "正在生成海报", false);
                    dialog.show();
                    ShareRequestManager.userTimeline(mInfoBean.getTopic_id(), new JsonResponseCallback() {
                        @Override
                        public void onFailure(int code, String message) {
                            dialog.dismiss();
                            ToastManager.showToast(mContext,
                                    mContext.getResources().getString(R.string.time_line_error));
                        }

                        @Override
                        public void onSuccess(int code, JSONObject object) {
                            dialog.dismiss();
                            ToastManager.showToast(mContext,
                                    mContext.getResources().getString(R.string.time_line_success));
                            // The success toast is shown for any onSuccess; the poster viewer
                            // opens only when the body's success flag is true, using poster_id
                            // from its data object.
                            boolean success = object.optBoolean("success");
                            if (success) {
                                int posterId = object.optJSONObject("data").optInt("poster_id");
                                String posterUrl = "https://app.example//poster/timeline/?poster_id=" + posterId + "&poster.jpg";
                                ARouter.getInstance().build("/app/scale_image").withString("type", "poster")
                                        .withString("url", posterUrl)
                                        .navigation();
                            }
                        }
                    });

                }
            });
            // The button above is wired whenever the block exists, even if the list is empty.
            if (reducesBean.getList() == null || reducesBean.getList().size() <= 0) {
                reduceFlowerViewHolder.emptyView.setVisibility(View.VISIBLE);
            } else {
                reduceFlowerViewHolder.emptyView.setVisibility(View.GONE);
                ReduceUserAdapter reduceUserAdapter = new ReduceUserAdapter(mContext, reducesBean.getList());
                reduceFlowerViewHolder.reduceRecycler.setAdapter(reduceUserAdapter);
                // The link to the full reduction record list appears when there are more than 4
                // entries.
                if (reducesBean.getList().size() > mNormalItemCount) {
                    reduceFlowerViewHolder.moreText.setVisibility(View.VISIBLE);
                    reduceFlowerViewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/app/reduce_record_list")
                                    .withInt("topic_id", mInfoBean.getTopic_id())
                                    .navigation();
                        }
                    });
                }
            }
        }
    }

    private void dealComment(RecyclerView.ViewHolder holder) {
        CommentViewHolder commentViewHolder = ((CommentViewHolder) holder);
        // All comment content depends on the comments block; the input below is wired even without
        // it.
        if (mTopicDetailResp != null && mTopicDetailResp.getData().getComments() != null) {
            if (mTopicDetailResp.getData().getComments().getLoginUser() != null) {
                GlideApp.with(mContext).load(mTopicDetailResp.getData().getComments()
                        .getLoginUser().getUserAvatar()).into(commentViewHolder.avatarView);
            }
            if (mTopicDetailResp.getData().getComments().getTotal() == 0) {
                commentViewHolder.emptyView.setVisibility(View.VISIBLE);
                commentViewHolder.commentRecycler.setVisibility(View.GONE);
            } else {
                commentViewHolder.emptyView.setVisibility(View.GONE);
                commentViewHolder.commentRecycler.setVisibility(View.VISIBLE);
                // The adapter receives the list, the topic id, mNormalItemCount (4) and 2.
                CommentAdapter commentAdapter = new CommentAdapter(mContext,
                        mTopicDetailResp.getData().getComments().getList(), mInfoBean.getTopic_id(), mNormalItemCount, 2);

                commentViewHolder.commentRecycler.setAdapter(commentAdapter);
                // The link to the full comment list shows when the total exceeds 4 and is hidden
                // otherwise, so a reused holder does not keep it.
                if (mTopicDetailResp.getData().getComments().getTotal() > mNormalItemCount) {
                    commentViewHolder.moreText.setVisibility(View.VISIBLE);
                    commentViewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/app/comment_list")
                                    .withInt("topic_id", mInfoBean.getTopic_id())
                                    .navigation();
                        }
                    });
                } else {
                    commentViewHolder.moreText.setVisibility(View.GONE);
                }
            }


        }

        commentViewHolder.commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a custom input dialog when the comment field is tapped, instead of typing
                // into the row itself.
                final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_layout, null);

                TextView title = dialogView.findViewById(R.id.title);
                title.setText("请输入对物品的评论");

                final EditText inputView = dialogView.findViewById(R.id.input);
                inputView.setHint("写评论");
                TextView cancelView = dialogView.findViewById(R.id.cancel);
                TextView confirmView = dialogView.findViewById(R.id.confirm);

                // Cancel hides the keyboard before dismissing.
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });

                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an empty string is rejected with a toast, leaving the dialog open;
                        // otherwise the text is sent and the keyboard and dialog close.
                        if (!"".equals(inputView.getText().toString())) {
                            commentTopic(inputView.getText().toString());
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                            dialog.dismiss();
                        } else {
                            ToastManager.showToast(mContext, "请输入评论");
                        }
                    }
                });
                dialog.setView(dialogView);
                dialog.show();

                // Requests the keyboard 300 ms after show(), on a java.util.Timer thread, so the
                // request comes after the dialog window has been created.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(inputView, 0);
                    }

                }, 300);
            }
        });
    }

    /**
     * Posts the comment without a progress dialog; on success it shows a toast and posts
     * TopicDetailEvent code 4, leaving any reload to that event's listener.
     */
    private void commentTopic(String content) {
        ShareRequestManager.commentTopic(content, mInfoBean.getTopic_id(), new JsonResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastManager.showToast(mContext, message);
            }

            @Override
            public void onSuccess(int code, JSONObject object) {
                ToastManager.showToast(mContext, "评论成功");
                EventBus.getDefault().post(new TopicDetailEvent(4));
            }
        });
    }

    /**
     * Styles the follow button from mIsFollowed: grey text on the followed background, or charcoal
     * text on the follow background.
     */
    private void dealFollowTvStatus(TextView followStatusTV) {
        if (mIsFollowed) {
            followStatusTV.setText("已关注");
            followStatusTV.setTextColor(ContextCompat.getColor(mContext, R.color.mediumGrey));
            followStatusTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.topic_followed_bg));
        } else {
            followStatusTV.setText("关注");
            followStatusTV.setTextColor(ContextCompat.getColor(mContext, R.color.colorCharcoal));
            followStatusTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.topic_follow_bg));
        }
    }

    /**
     * Draws up to 8 sponsor avatars; a zero total hides the row and keeps its old children.
     */
    private void dealShareFlowerUsers(int size, LinearLayout avatars, ArrayList<SponsorsBean> sponsors) {
        if (size == 0) {
            avatars.setVisibility(View.GONE);
            return;
        }
        avatars.removeAllViews();
        avatars.setVisibility(View.VISIBLE);
        // The cast means the adapter needs an Activity context. The 140 px is seven 20 px right
        // margins: with a 1080 px window at density 3, (1080 - 120 - 140) / 8 = 102 px per avatar.
        int avatarWidth = (Utils.getWindowWidth((Activity) mContext) - Utils.dip2px(mContext, 40f) - 140) / 8;
        //最多显示8个头像，第8个显示更多图标
        for (int i = 0; i < Math.min(8, size); i++) {
            CircleImageView avatarView = LayoutInflater.from(mContext)
                    .inflate(R.layout.topic_detail_admire_avatar, null).findViewById(R.id.avatar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
            params.setMargins(0, 0, 20, 0);
            // Images are loaded only where the sponsors list has an entry, so a total larger than
            // the returned list leaves trailing circles without a loaded picture.
            if (sponsors != null && i < sponsors.size() && sponsors.get(i) != null) {
                Glide.with(mContext).load(sponsors.get(i).getUserAvatar()).into(avatarView);
            }
            // The eighth slot (index 7) drops its right margin and shows the more icon.
            if (i == 7) {
                params.setMargins(0, 0, 0, 0);
                avatarView.setImageResource(R.mipmap.topic_detail_reward_more);
            }
            avatarView.setLayoutParams(params);
            avatars.addView(avatarView);
        }
    }

    /**
     * Looks up every header view once; the two stub fields are reassigned on each status bind and
     * are null after their first inflation.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        View imageBannerView;
        BGABanner banner;
        StandardGSYVideoPlayer videoPlayer;
        TextView titleText;
        TextView descText;
        View moreView;
        View expressView;
        TextView countText;
        TextView expressText;
        View thVideosView;
        TextView videoCountText;
        RecyclerView videoRecycler;
        TextView receiveCountText;
        RelativeLayout userView;
        CircleImageView avatarView;
        TextView usernameText;
        TextView placeText;
        TextView followStatusText;
        LinearLayout sponsorAvatars;
        TextView collectStatusText;
        View collectView;
        View shareView;
        TextView shareFlowerText;
        RecyclerView bidRecordRecycler;
        ViewStub bidStatusStub;
        ViewStub tagStub;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageBannerView = itemView.findViewById(R.id.imageBannerView);
            banner = itemView.findViewById(R.id.mViewPager);
            videoPlayer = itemView.findViewById(R.id.videoView);
            titleText = itemView.findViewById(R.id.topic_name);
            descText = itemView.findViewById(R.id.topic_desc);
            moreView = itemView.findViewById(R.id.moreView);
            expressView = itemView.findViewById(R.id.topicExpressView);
            countText = itemView.findViewById(R.id.topicCountTv);
            expressText = itemView.findViewById(R.id.topicExpressTv);
            thVideosView = itemView.findViewById(R.id.thVideosView);
            videoCountText = itemView.findViewById(R.id.videoCount);
            videoRecycler = itemView.findViewById(R.id.videoRecyclerView);
            receiveCountText = itemView.findViewById(R.id.receiveCount);
            userView = itemView.findViewById(R.id.userView);
            avatarView = itemView.findViewById(R.id.user_avatar);
            usernameText = itemView.findViewById(R.id.username);
            placeText = itemView.findViewById(R.id.user_place);
            followStatusText = itemView.findViewById(R.id.topic_follow_status);
            sponsorAvatars = itemView.findViewById(R.id.usersAvatar);
            collectStatusText = itemView.findViewById(R.id.collectStatusTv);
            collectView = itemView.findViewById(R.id.collectView);
            shareView = itemView.findViewById(R.id.shareView);
            shareFlowerText = itemView.findViewById(R.id.shareOneFlower);
            bidRecordRecycler = itemView.findViewById(R.id.recordRecyclerView);
            // Horizontal list for thank-you videos, each item padded on the right by
            // SpaceItemDecoration, and a vertical list for bid records.
            videoRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            videoRecycler.addItemDecoration(new SpaceItemDecoration());
            bidRecordRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Bid list with divider lines; speedFlowerText is the button whose visibility depends on
     * ownership.
     */
    class BidViewHolder extends RecyclerView.ViewHolder {
        TextView speedFlowerText;
        View emptyView;
        RecyclerView bidRecycler;
        TextView moreText;

        public BidViewHolder(View itemView) {
            super(itemView);
            speedFlowerText = itemView.findViewById(R.id.speedFlowerTv);
            emptyView = itemView.findViewById(R.id.emptyView);
            bidRecycler = itemView.findViewById(R.id.recyclerView);
            moreText = itemView.findViewById(R.id.moreTv);
            bidRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.common_divider));
            bidRecycler.addItemDecoration(divider);
        }
    }

    /**
     * Reduction row: totals text, poster button, reducers list with dividers, empty view and more
     * link.
     */
    class ReduceFlowerViewHolder extends RecyclerView.ViewHolder {
        TextView friendsCountText;
        TextView flowerTotalText;
        TextView reduceFlowerText;
        View emptyView;
        RecyclerView reduceRecycler;
        TextView moreText;

        public ReduceFlowerViewHolder(View itemView) {
            super(itemView);
            friendsCountText = itemView.findViewById(R.id.friendsCountTv);
            flowerTotalText = itemView.findViewById(R.id.flowerTotalTv);
            reduceFlowerText = itemView.findViewById(R.id.reduceFlowerTv);
            emptyView = itemView.findViewById(R.id.emptyView);
            reduceRecycler = itemView.findViewById(R.id.recyclerView);
            moreText = itemView.findViewById(R.id.moreTv);
            reduceRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.common_divider));
            reduceRecycler.addItemDecoration(divider);
        }

    }

    /**
     * Comment row: the logged-in user's avatar, an input that opens the dialog, the comment list
     * with dividers, more link and empty view.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        EditText commentInput;
        RecyclerView commentRecycler;
        TextView moreText;
        View emptyView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.userAvatar);
            commentInput = itemView.findViewById(R.id.commentInputEt);
            commentRecycler = itemView.findViewById(R.id.recyclerView);
            moreText = itemView.findViewById(R.id.moreTv);
            emptyView = itemView.findViewById(R.id.emptyView);
            commentRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.common_divider));
            commentRecycler.addItemDecoration(divider);
        }
    }

    /**
     * Adds 30 px to the right of every item, including the last one.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public SpaceItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.right = 30;
        }
    }

    /**
     * Two-column grid whose TopicAdapter starts empty and is refilled from mList on every bind of
     * the last row.
     */
    class TopicViewHolder extends RecyclerView.ViewHolder {
        TopicAdapter topicAdapter;
        RecyclerView recyclerView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(30, 30, 30, 15));
            topicAdapter = new TopicAdapter(mContext, new ArrayList<>());
            recyclerView.setAdapter(topicAdapter);
        }
    }

    /**
     * Creates the timer only if none exists, so repeated status binds, including those caused by
     * its own ticks, don't start more. Each tick sends the remaining time as a payload to row 0
     * and posts event code 3 with it. A call with a new length is ignored until stopTimer clears
     * the field.
     */
    private void startCountdown(long time) {
        if (mTimerUtil == null) {
            mTimerUtil = new TimerUtil();
            mTimerUtil.setCountdownLength(time);
            mTimerUtil.setIsCountdown(true);
            mTimerUtil.setListener(new TimerUtil.OnTimerListener() {
                @Override
                public void onTimerTick(long time) {
                    notifyItemChanged(0, time);
                    EventBus.getDefault().post(new TopicDetailEvent(3, time));
                }
            });
            mTimerUtil.start();
        }
    }

    /**
     * Needs a response with non-null data. Sets the response, classifies type and phase, reports
     * the tab labels and refreshes the list.
     */
    public void setTopicDetailResp(TopicDetailResp topicDetailResp) {
        ArrayList<String> tabList = new ArrayList<>();
        mTopicDetailResp = topicDetailResp;
        // Without an info block the method stops before classifying and without notifying, though
        // the new response is already stored.
        mInfoBean = mTopicDetailResp.getData().getInfo();
        if (mInfoBean == null) {
            return;
        }
        mUserId = mInfoBean.getTopic_user_id();
        // Default tabs for three-row layouts: item, comments, recommendations; replaced below for
        // running topics.
        tabList.add("宝贝");
        tabList.add("评论");
        tabList.add("推荐");
        if (mTabListCallback != null) {
            mTabListCallback.tabList(tabList);
        }

        // Compared with the logged-in user's id; ownership is decided before the tab lists below
        // depend on it.
        if (mInfoBean.getTopic_user_id() == UserManager.getUserId()) {
            mIsSelfTopic = true;
        }

        if (mInfoBean.getTopic_type() == 4) {   //视频
            mType = TopicType.Video;
        } else {
            switch (mTopicDetailResp.getData().getInfo().getPricetype()) {
                case 1:   //普通
                    mType = TopicType.Normal;
                    if (mInfoBean.getTopic_status() == 1) {
                        mNormalStatus = NormalStatus.DONE;
                    } else {
                        mNormalStatus = NormalStatus.ING;
                        // Running normal topics send a second tab list: three tabs for the owner
                        // and four, adding the reduction tab, for others, matching the 3 or 4 rows
                        // getItemCount reports.
                        tabList.clear();
                        if (mIsSelfTopic) {
                            tabList.add("宝贝");
                        } else {
                            tabList.add("宝贝");
                            tabList.add("砍花");
                        }
                        tabList.add("评论");
                        tabList.add("推荐");
                        if (mTabListCallback != null) {
                            mTabListCallback.tabList(tabList);
                        }
                    }
                    break;
                case 2:
                    mType = TopicType.BID;   //竞拍
                    if (mInfoBean.getTopic_status() == 1) {
                        mBidStatus = BidStatus.DONE;
                    } else if ("coming".equals(mInfoBean.getBidStatus())) {
                        mBidStatus = BidStatus.UN_BEGIN;
                    } else if ("inbid".equals(mInfoBean.getBidStatus())) {
                        mBidStatus = BidStatus.ING;
                        // Running bids add a bid tab, and non-owners also a reduction tab: four
                        // tabs for the owner, five for others, matching the row counts.
                        tabList.clear();
                        if (mIsSelfTopic) {
                            tabList.add("宝贝");
                            tabList.add("竞拍");
                        } else {
                            tabList.add("宝贝");
                            tabList.add("竞拍");
                            tabList.add("砍花");
                        }
                        tabList.add("评论");
                        tabList.add("推荐");
                        if (mTabListCallback != null) {
                            mTabListCallback.tabList(tabList);
                        }
                    } else {
                        mBidStatus = BidStatus.UN_ORDER;
                    }
                    break;
            }
        }
        // Rebinds every row so counts and view types are recomputed from the new type, phase and
        // ownership.
        notifyDataSetChanged();
    }

    /**
     * Stops the ticks and clears the field so the next status bind of an unstarted or running bid
     * creates a new countdown. Until this runs, ticks keep notifying row 0 and posting events.
     */
    public void stopTimer() {
        if (mTimerUtil != null) {
            mTimerUtil.stop();
            mTimerUtil = null;
        }
    }
}
