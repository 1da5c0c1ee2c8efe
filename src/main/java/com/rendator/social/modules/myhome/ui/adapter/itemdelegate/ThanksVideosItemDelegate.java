/*
 * Renders received-video and thanks-video feed entries, matched by feed types 5 and 10, as a video
 * card with a personalised title, a cover image and the topic abstract. convert handles both model
 * classes through their shared HotFeedInfo type and picks the title pattern by concrete class. A
 * tap on the row logs the click with the analytics helper and then opens the topic detail screen
 * through FlutterRouter. The shared bottom line is bound for every item.
 */
package com.rendator.social.modules.myhome.ui.adapter.itemdelegate;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.utils.DensityUtils;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.ResourceUtils;
import com.rendator.common.view.VideoImageView;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.social.R;
import com.rendator.social.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.HotFeedInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.ReciveVideoFeedInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.ThanksVideoFeedInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.sub.TopicVoInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.sub.UserVoInfo;
import com.rendator.social.modules.myhome.ui.adapter.MyDynamicAdapter;
import com.rendator.support.flutter.FlutterRouter;

public class ThanksVideosItemDelegate implements ItemDelegate<FeedInfo> {

    /**
     * Pattern for received videos; %s takes the user name from the topic info.
     */
    public static final String ITEM_TITLE_RECIVE_VIDEO = "收到 %s 的感谢视频";
    /**
     * Pattern for sent thanks videos; %s takes the user name from the user info.
     */
    public static final String ITEM_TITLE_THANKS_VIDEO = "给 %s 发布的感谢视频";

    @Override
    public int getItemLayoutId() {
        return R.layout.social_item_video;
    }

    @Override
    public boolean isForViewType(FeedInfo item, int position) {
        int type = item.getFeedType();
        return 5 == type || 10 == type;
    }

    @Override
    public void convert(ViewHolder holder, FeedInfo item, int position) {
        if ((item instanceof ReciveVideoFeedInfo) ||
                (item instanceof ThanksVideoFeedInfo)) {
            // The cast relies on both ReciveVideoFeedInfo and ThanksVideoFeedInfo being
            // HotFeedInfo subtypes; any other class that passes the type check skips straight to
            // the bottom line.
            HotFeedInfo feedInfo = (HotFeedInfo) item;
            // Nothing but the bottom line is bound unless content, user info and topic info are
            // present.
            if (!EmptyUtils.isEmpty(feedInfo.getContent())
                    && !EmptyUtils.isEmpty(feedInfo.getContent().getUserVoInfo())
                    && !EmptyUtils.isEmpty(feedInfo.getContent().getTopicVoInfo())) {
                final TopicVoInfo topicVoInfo = feedInfo.getContent().getTopicVoInfo();
                UserVoInfo userVoInfo = feedInfo.getContent().getUserVoInfo();
                // The name comes from a different source for each class: a received video names
                // the topic's user, while a thanks video names the content's user info.
                if (item instanceof ReciveVideoFeedInfo) {
                    MyDynamicAdapter.initTitle(holder, item, String.format(ITEM_TITLE_RECIVE_VIDEO, topicVoInfo.getUserName()));
                } else {
                    MyDynamicAdapter.initTitle(holder, item, String.format(ITEM_TITLE_THANKS_VIDEO, userVoInfo.getUserName()));
                }
                VideoImageView videoImageView = (VideoImageView) holder.getView(R.id.video_image);
                videoImageView.requestImage(topicVoInfo.getVideoPic())
                        .radius(DensityUtils.dp2px(ResourceUtils.getDimension(R.dimen.cardview_default_radius)))
                        .load();
                holder.setText(R.id.video_title, topicVoInfo.getTopicAbstract());
                // The listener is set on the whole item view rather than on a child, so a tap
                // anywhere on the card navigates.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        FlutterRouter.INSTANCE.topicDetailPostcard(topicVoInfo.getTopicId()).navigation();
                    }
                });
            }
        }
        MyDynamicAdapter.initBottomLine(holder, item);
    }
}
