/*
 * Binds the two thank-you-video feed types, the sent one and the received one, into one shared
 * video row layout. Both are handled through their common HotFeedInfo type. The title template is
 * chosen by the item's class. The cover image, abstract and a click into topic detail are bound
 * only when content, user info and topic info are all present. The bottom line is bound for every
 * item.
 */
package com.rendator.android.modules.myhome.ui.adapter.itemdelegate;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.android.R;
import com.rendator.android.modules.myhome.model.DynamicModelFactory;
import com.rendator.android.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.HotFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.ReciveVideoFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.ThanksVideoFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.TopicVoInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.UserVoInfo;
import com.rendator.android.modules.myhome.ui.adapter.MyDynamicAdapter;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.ResourceUtils;
import com.rendator.common.view.VideoImageView;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.support.flutter.FlutterRouter;

public class ThanksVideosItemDelegate implements ItemDelegate<FeedInfo> {
  /**
   * Each %s is filled by String.format with a user name: the sent title takes it from the user
   * info, the received title from the topic info.
   */
  public static final String ITEM_TITLE_THANKS_VIDEO = "给 %s 发布的感谢视频";
  public static final String ITEM_TITLE_RECIVE_VIDEO = "收到 %s 的感谢视频";

  @Override
  public boolean isForViewType(FeedInfo item, int position) {
    int feedType = item.getFeedType();
    // One delegate serves both feed types, so both share the social_item_video layout.
    return DynamicModelFactory.FEED_TYPE_THANKS_VIDEO == feedType || DynamicModelFactory.FEED_TYPE_RECIVE_VIDEO == feedType;
  }

  @Override
  public void convert(ViewHolder viewHolder, FeedInfo item, int position) {
    // An item whose feed type matches but whose class is neither of these two gets only the bottom
    // line.
    if (item instanceof ReciveVideoFeedInfo || item instanceof ThanksVideoFeedInfo) {
      // The cast relies on both classes being subtypes of HotFeedInfo; otherwise it throws
      // ClassCastException.
      HotFeedInfo hotInfo = (HotFeedInfo) item;
      // Nothing but the bottom line is bound unless content, user info and topic info are present.
      if (!EmptyUtils.isEmpty(hotInfo.getContent())
          && !EmptyUtils.isEmpty(hotInfo.getContent().getUserVoInfo())
          && !EmptyUtils.isEmpty(hotInfo.getContent().getTopicVoInfo())) {
        TopicVoInfo topicInfo = hotInfo.getContent().getTopicVoInfo();
        UserVoInfo userVoInfo = hotInfo.getContent().getUserVoInfo();
        // For a received item whose topic info carries user name X, the title is the received
        // template with X in place of %s; a sent item uses the user info's name instead.
        MyDynamicAdapter.initTitle(viewHolder, item, item instanceof ReciveVideoFeedInfo
            ? String.format(ITEM_TITLE_RECIVE_VIDEO, topicInfo.getUserName())
            : String.format(ITEM_TITLE_THANKS_VIDEO, userVoInfo.getUserName()));
        ((VideoImageView) viewHolder.getView(R.id.video_image))
            .requestImage(topicInfo.getVideoPic())
            .radius((int) ResourceUtils.getDimension(R.dimen.cardview_default_radius))
            .load();
        viewHolder.setText(R.id.video_title, topicInfo.getTopicAbstract());
        // The whole row, not a sub-block, takes the click, opening topic detail for this item's
        // topic id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            //跳转详情
            FlutterRouter.INSTANCE.topicDetailPostcard(topicInfo.getTopicId()).navigation();
          }
        });
      }
    }
    // Runs for every item, whether or not the checks above passed.
    MyDynamicAdapter.initBottomLine(viewHolder, item);
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.social_item_video;
  }
}
