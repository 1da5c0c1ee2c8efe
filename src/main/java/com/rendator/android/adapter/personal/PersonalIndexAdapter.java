/*
 * Drives a RecyclerView for a user's personal page: position 0 shows the profile header, position
 * 1 a two-tab bar, and each later position an item from the list the selected tab points at.
 * mSelectedPosition is the state that getItemCount, onBindViewHolder and dealTabStatus all read,
 * so changing it through setSelectedPosition or a tab click changes both which list is drawn and
 * how many rows exist. Data arrives through setPersonalInfoResp, setTopicList and setVideoList,
 * each of which asks for a refresh. Row clicks open screens through ARouter paths, and the follow
 * button sends a request through ShareRequestManager and restyles itself when the request
 * succeeds.
 */
package com.rendator.android.adapter.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.lib_basic.network.response.JsonResponseCallback;
import com.example.lib_basic.util.ToastManager;
import com.rendator.android.R;
import com.rendator.android.netdata.TopicBean;
import com.rendator.android.netdata.VideoItemBean;
import com.rendator.android.netdata.personal.PersonalInfoResp;
import com.rendator.android.netdata.personal.PersonalUserBean;
import com.rendator.android.network.ShareRequestManager;
import com.rendator.android.ui.CircleImageView;
import com.rendator.android.uitl.ProgressDialogUtil;
import com.rendator.android.uitl.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //第几个tab被选中
    private int mSelectedPosition = 0;

    //Tab选中状态回调
    private OnTabSelectCallback mTabSelectCallback;

    /**
     * Number of fixed rows (profile and tabs) ahead of the list items. getItemCount adds it to the
     * list size and onBindViewHolder subtracts the same 2 to index the list, so position 4 reads
     * list entry 2.
     */
    private static final int mHeadViewCount = 2;

    private Context mContext;

    /**
     * Profile response, set only through setPersonalInfoResp; while it is null the header row is
     * left unbound.
     */
    private PersonalInfoResp mPersonalInfoResp;

    //用户关注状态
    private boolean mFollowStatus = false;

    //用户主页列表数据
    public ArrayList<TopicBean> mTopicList;

    /**
     * Items for the thanks tab, read when mSelectedPosition is anything but 0. It stays null until
     * setVideoList first runs, and getItemCount treats null as zero items.
     */
    public ArrayList<VideoItemBean> mVideoList;

    /**
     * The callback may be null; both tab clicks check for that before calling it.
     */
    public PersonalIndexAdapter(Context context, OnTabSelectCallback tabSelectCallback) {
        this.mContext = context;
        this.mTabSelectCallback = tabSelectCallback;
    }

    /**
     * Receives 0 or 1 after a tab click has already updated mSelectedPosition and asked for a
     * refresh.
     */
    public interface OnTabSelectCallback {
        void onSelectPosition(int position);
    }

    /**
     * Layouts are inflated with a null parent, so the layout_* attributes on each layout's root
     * are not applied at inflate time.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is always 0, 1 or 2 as returned by getItemViewType.
        if (0 == viewType) {
            //用户信息view
            View view = LayoutInflater.from(mContext).inflate(R.layout.personal_info_view, null);
            return new UserInfoViewHolder(view);
        } else if (1 == viewType) {
            //Tab view
            View view = LayoutInflater.from(mContext).inflate(R.layout.personal_tab_view, null);
            return new TabViewHolder(view);
        } else {
            //item view
            View view = LayoutInflater.from(mContext).inflate(R.layout.personal_normal_item, null);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // getItemViewType depends only on i, so the three branches are mutually exclusive and the
        // holder cast in each matches the type created for it.
        if (0 == getItemViewType(i)) {

            if (mPersonalInfoResp != null) {
                dealUserInfoData(holder);
            }
        } else if (1 == getItemViewType(i)) {

            dealTabStatus(holder);
        } else if (2 == getItemViewType(i)) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Tab 0 reads mTopicList and any other value reads mVideoList, matching the choice
            // getItemCount makes.
            if (mSelectedPosition == 0) {
                //分享tab
                if (mTopicList != null && mTopicList.size() > 0) {
                    // Position 2 is the first topic, so i = 5 reads index 3.
                    final TopicBean topicBean = mTopicList.get(i - 2);
                    itemViewHolder.nameText.setText(topicBean.getTopic_title());
                    Glide.with(mContext).load(topicBean.getPic()).into(itemViewHolder.bgImage);
                    //点击item跳转活动详情
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/app/topic_detail")
                                    .withInt("topic_id", topicBean.getTopic_id())
                                    .navigation();
                        }
                    });
                }
            } else {
                //感谢tab
                if (mVideoList != null) {
                    // Same two-row offset as the share tab: position 2 is video index 0.
                    final VideoItemBean videoItemBean = mVideoList.get(i - 2);
                    itemViewHolder.nameText.setText(videoItemBean.getUserName());
                    Glide.with(mContext).load(videoItemBean.getVideopic()).into(itemViewHolder.bgImage);

                    //感谢视频的跳转
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Thanks videos open the same topic detail route as shared topics,
                            // keyed by the topic id the video carries.
                            ARouter.getInstance().build("/app/topic_detail")
                                    .withInt("topic_id", videoItemBean.getTopic_id())
                                    .navigation();
                        }
                    });
                }
            }
        }
    }

    /**
     * Type comes from position alone, whatever the lists hold: 0 is the profile, 1 the tabs, and 2
     * and up a list item.
     */
    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            //第0个为用户信息
            return 0;
        } else if (1 == position) {
            //第一个为tab信息
            return 1;
        } else {
            //其他为普通的item
            return 2;
        }
    }

    @Override
    public int getItemCount() {

        //根据选择的tab来显示不同的item数量
        if (0 == mSelectedPosition) {
            //分享
            if (mTopicList == null) {
                return mHeadViewCount;
            } else {
                return mHeadViewCount + mTopicList.size();
            }
        } else {
            //感谢
            if (mVideoList == null) {
                return mHeadViewCount;
            } else {
                return mHeadViewCount + mVideoList.size();
            }
        }
    }

    /**
     * 设置用户信息数据
     *
     * @param personalInfoResp 用户个人主页信息
     */
    public void setPersonalInfoResp(PersonalInfoResp personalInfoResp) {
        // Passing null clears the stored response but keeps the previous mFollowStatus, and a
        // later bind then leaves the header views as they were.
        this.mPersonalInfoResp = personalInfoResp;
        if (personalInfoResp != null) {
            // Follow status is copied from the response only here (followed == 1). Later follow
            // clicks change mFollowStatus but not the stored response.
            mFollowStatus = personalInfoResp.getData().getFollowed() == 1;
        }
        // Only the header row is refreshed; the tab bar and item rows are untouched.
        notifyItemChanged(0);
    }

    /**
     * 设置分享数据
     */
    public void setTopicList(List<TopicBean> topicList) {
        // The list is created on first use and then extended, so repeated calls add to the earlier
        // topics rather than replace them.
        if (mTopicList == null) {
            mTopicList = new ArrayList<>();
        }
        mTopicList.addAll(topicList);
        // A full refresh is needed because the row count changes. It also rebinds both header
        // rows.
        notifyDataSetChanged();
    }

    /**
     * 设置感谢数据
     */
    public void setVideoList(List<VideoItemBean> videoList) {
        // Same append-on-each-call behaviour as setTopicList, applied to the thanks list.
        if (mVideoList == null) {
            mVideoList = new ArrayList<>();
        }
        mVideoList.addAll(videoList);
        notifyDataSetChanged();
    }

    /**
     * 设置第几个tab被选中
     *
     * @param position 选中的位置
     */
    public void setSelectedPosition(int position) {
        // Any value other than 0 selects the thanks tab in every branch that reads this field.
        this.mSelectedPosition = position;
        // A full refresh is needed because the row count switches to the other list's size.
        notifyDataSetChanged();
    }

    /**
     * 处理tab选择状态状态
     */
    private void dealTabStatus(RecyclerView.ViewHolder holder) {
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;
        TextView selectedText;
        View selectedLine;
        TextView unselectText;
        View unselectLine;

        // Both tabs are styled from mSelectedPosition on every bind, so a rebound tab row always
        // shows the current selection.
        if (mSelectedPosition == 0) {
            selectedText = tabViewHolder.shareText;
            selectedLine = tabViewHolder.shareSelectedLine;
            unselectText = tabViewHolder.thanksText;
            unselectLine = tabViewHolder.thanksSelectedLine;
        } else {
            selectedText = tabViewHolder.thanksText;
            selectedLine = tabViewHolder.thanksSelectedLine;
            unselectText = tabViewHolder.shareText;
            unselectLine = tabViewHolder.shareSelectedLine;
        }

        dealTabSelected(selectedText, selectedLine);
        dealTabUnSelected(unselectText, unselectLine);

        //分享tab的点击
        tabViewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dealTabSelected(tabViewHolder.shareText, tabViewHolder.shareSelectedLine);
                dealTabUnSelected(tabViewHolder.thanksText, tabViewHolder.thanksSelectedLine);

                mSelectedPosition = 0;
                notifyDataSetChanged();

                //回调选中的tab位置
                if (mTabSelectCallback != null) {
                    mTabSelectCallback.onSelectPosition(0);
                }
            }
        });

        //感谢tab的点击
        tabViewHolder.thanksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dealTabSelected(tabViewHolder.thanksText, tabViewHolder.thanksSelectedLine);
                dealTabUnSelected(tabViewHolder.shareText, tabViewHolder.shareSelectedLine);

                mSelectedPosition = 1;
                notifyDataSetChanged();

                //回调选中的tab位置
                if (mTabSelectCallback != null) {
                    mTabSelectCallback.onSelectPosition(1);
                }
            }
        });

    }

    /**
     * 处理tab选择状态
     *
     * @param textView 选择的textView
     * @param view     选择下面的view
     */
    private void dealTabSelected(TextView textView, View view) {
        // Theme-coloured text and a visible underline mark the selected tab. The unselected tab
        // uses charcoal text and GONE, so its line takes no space.
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorThemeDeep));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 处理tab未选择状态
     *
     * @param textView 没选择的textView
     * @param view     没选择下面的view
     */
    private void dealTabUnSelected(TextView textView, View view) {
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorCharcoal));
        view.setVisibility(View.GONE);
    }

    /**
     * 处理用户信息
     *
     * @param holder viewholder
     */
    private void dealUserInfoData(RecyclerView.ViewHolder holder) {
        // Requires mPersonalInfoResp to be set; onBindViewHolder checks for that before calling.
        final UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) holder;

        final PersonalUserBean userBean = mPersonalInfoResp.getData().getUserInfo();
        Glide.with(mContext).load(userBean.getUserAvatar()).into(userInfoViewHolder.userAvatar);
        userInfoViewHolder.userNameText.setText(userBean.getUserName());

        // Styles the follow button from mFollowStatus before its click handler is attached.
        dealFollowStatus(userInfoViewHolder.followStatusText, userInfoViewHolder.followStatusImage,
                userInfoViewHolder.followView);
        userInfoViewHolder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击按钮开始请求
                final Dialog dialog = ProgressDialogUtil.create(mContext);
                dialog.show();

                // The same request is sent whether or not the user is followed now, and the local
                // state is flipped only when it succeeds.
                ShareRequestManager.followedUser(userBean.getUser_id(), new JsonResponseCallback() {
                    @Override
                    public void onSuccess(int i, JSONObject response) {
                        dialog.dismiss();
                        //设置关注成功、状态改变
                        mFollowStatus = !mFollowStatus;
                        dealFollowStatus(userInfoViewHolder.followStatusText, userInfoViewHolder.followStatusImage,
                                userInfoViewHolder.followView);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        dialog.dismiss();
                        // On failure mFollowStatus stays unchanged and the message from the
                        // callback is shown.
                        ToastManager.showToast(mContext, s);
                    }
                });


            }
        });

        //关注
        userInfoViewHolder.followCountText.setText(String.valueOf(userBean.getUser_follow_count()));
        //粉丝
        userInfoViewHolder.followedCountText.setText(String.valueOf(userBean.getUser_follower_count()));
        //分享
        userInfoViewHolder.shareCountText.setText(String.valueOf(userBean.getUser_sharing_count()));

        //关注数量的点击
        userInfoViewHolder.userFollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/follow_list")
                        .withInt("user_id", userBean.getUser_id())
                        .withString("type", "followed")
                        .navigation();
            }
        });
        //粉丝数量的点击
        userInfoViewHolder.userFollowerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/follow_list")
                        .withInt("user_id", userBean.getUser_id())
                        .withString("type", "follower")
                        .navigation();
            }
        });
        //分享数量的点击
        userInfoViewHolder.userShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/available_index")
                        .withString("type", "topic_list")
                        .withInt("user_id", userBean.getUser_id())
                        .navigation();
            }
        });

        //不给自己关注，改为编辑自己信息
        if (userBean.getUser_id() == UserManager.getUserId()) {

            //隐藏关注按钮、显示编辑按钮
            userInfoViewHolder.followView.setVisibility(View.GONE);
            userInfoViewHolder.selfView.setVisibility(View.VISIBLE);

            userInfoViewHolder.settingView.setOnClickListener(new View.OnClickListener() {
                // Opens settings for a result with request code 200, so mContext must be an
                // Activity for this cast to succeed.
                @Override
                public void onClick(View v) {
                    //设置
                    ARouter.getInstance().build("/app/setting_index")
                            .navigation((Activity) mContext, 200);
                }
            });

            //签名
            userInfoViewHolder.userDescText.setText(userBean.getUser_profile());
            // An empty profile text replaces the text set just above with a prompt to add an
            // introduction.
            if ("".equals(userBean.getUser_profile())) {
                userInfoViewHolder.userDescText.setText("点击编辑按钮，加个自我介绍吧");
            }

            //编辑
            userInfoViewHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/user_info")
                            .navigation();
                }
            });

        } else {

            //显示关注按钮、隐藏编辑按钮
            if ("".equals(userBean.getUser_profile())) {
                // Other users with an empty profile get a placeholder line instead of blank text.
                userInfoViewHolder.userDescText.setText("这个人很懒，一句话也没留下~");
            } else {
                userInfoViewHolder.userDescText.setText(userBean.getUser_profile());
            }
            // Each branch sets both visibilities, so every bind leaves the header consistent
            // whichever branch ran on the previous bind.
            userInfoViewHolder.followView.setVisibility(View.VISIBLE);
            userInfoViewHolder.selfView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理关注
     *
     * @param textView  文字描述
     * @param imageView 图片
     * @param view      布局
     */
    private void dealFollowStatus(TextView textView, ImageView imageView, View view) {
        // Picks the followed or unfollowed background, label and icon from mFollowStatus. It runs
        // on each bind and after each successful follow request.
        if (mFollowStatus) {
            view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.topic_followed_bg));
            textView.setText("已关注");
            imageView.setImageResource(R.mipmap.personal_followed_icon);
        } else {
            view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.topic_follow_bg));
            textView.setText("关注");
            imageView.setImageResource(R.mipmap.personal_follow_icon);
        }
    }

    /**
     * 是否是头部
     *
     * @param pos 位置
     */
    public boolean isHeadView(int pos) {
        // Uses the literal 2, matching mHeadViewCount: positions 0 and 1 are the two header rows.
        return pos < 2;
    }

    /**
     * 用户信息vh
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userAvatar;
        TextView userNameText;
        TextView userDescText;
        LinearLayout followView;
        //关注图片
        ImageView followStatusImage;
        //关注文字
        TextView followStatusText;
        //关注数量
        TextView followCountText;
        //被关注数量
        TextView followedCountText;
        //分享数量
        TextView shareCountText;
        //设置按钮
        View settingView;
        //编辑按钮
        View editView;
        //自己View
        View selfView;
        //关注数量View
        View userFollowView;
        //被关注数量View
        View userFollowerView;
        //分享数量View
        View userShareView;

        /**
         * Looks up every header child once when the holder is created, so binding only sets values
         * and listeners.
         */
        public UserInfoViewHolder(View view) {
            super(view);
            userAvatar = view.findViewById(R.id.user_avatar);
            userNameText = view.findViewById(R.id.username);
            userDescText = view.findViewById(R.id.user_desc);
            followView = view.findViewById(R.id.follow_view);
            settingView = view.findViewById(R.id.setting_view);
            editView = view.findViewById(R.id.edit_view);
            followStatusImage = view.findViewById(R.id.follow_status_image);
            followStatusText = view.findViewById(R.id.follow_status_text);
            followCountText = view.findViewById(R.id.follow_count);
            followedCountText = view.findViewById(R.id.followed_count);
            shareCountText = view.findViewById(R.id.share_count);
            selfView = view.findViewById(R.id.selfView);
            userFollowView = view.findViewById(R.id.user_follow_view);
            userFollowerView = view.findViewById(R.id.user_follower_view);
            userShareView = view.findViewById(R.id.user_share_view);
        }
    }

    /**
     * tab信息vh
     */
    class TabViewHolder extends RecyclerView.ViewHolder {

        //左tab view
        View shareView;
        //左tab text
        TextView shareText;
        //左tab选中View
        View shareSelectedLine;
        //右tab view
        View thanksView;
        //右tab text
        TextView thanksText;
        //右tab选中View
        View thanksSelectedLine;

        /**
         * Caches both tabs' container, label and underline; dealTabStatus restyles them on each
         * bind and each click.
         */
        public TabViewHolder(View view) {
            super(view);
            shareView = view.findViewById(R.id.share_view);
            shareText = view.findViewById(R.id.share_text);
            shareSelectedLine = view.findViewById(R.id.share_selected_line);
            thanksView = view.findViewById(R.id.thanks_view);
            thanksText = view.findViewById(R.id.thanks_text);
            thanksSelectedLine = view.findViewById(R.id.thanks_selected_line);
        }

    }

    /**
     * item中生活分享、感谢视频vh
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        //背景
        CircleImageView bgImage;
        //文字描述
        TextView nameText;

        /**
         * Caches the image and label that each list row binds from a topic or a video.
         */
        public ItemViewHolder(View view) {
            super(view);
            bgImage = view.findViewById(R.id.bg);
            nameText = view.findViewById(R.id.name);
        }

    }

}
