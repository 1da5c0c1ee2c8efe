/*
 * Binds feed items of the published-topic type into one row that shows a commodity block or a
 * topic block, plus an optional tag block and a bottom line. convert hides all three blocks and
 * sets the fixed title through MyDynamicAdapter. It then reveals only the block that matches the
 * topic type of the item's TopicVoInfo, and the tag block when tags exist. Each block's click
 * listener opens a detail route from FlutterRouter keyed by the topic id.
 */
package com.rendator.android.modules.myhome.ui.adapter.itemdelegate;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.android.R;
import com.rendator.android.modules.myhome.model.DynamicModelFactory;
import com.rendator.android.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.PublishedTopicFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.TopicVoInfo;
import com.rendator.android.modules.myhome.ui.adapter.MyDynamicAdapter;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.ResourceUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.view.RedFlowerView;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.support.flutter.FlutterRouter;

public class PublishedItemDelegate implements ItemDelegate<FeedInfo> {
  /**
   * Compared with the mark from the topic's opt info; only an exact match shows the sent badge on
   * a commodity block.
   */
  public static final String SEND_OUT = "已送出";
  /**
   * Passed to initTitle for every item this delegate binds, so the title does not vary with the
   * item.
   */
  private static final String ITEM_TITLE_PUBLISHED_TITLE = "我参与了 1 个话题";

  @Override
  public boolean isForViewType(FeedInfo item, int position) {
    // Selection rests only on the feed type code; convert still checks the runtime class before
    // casting.
    return DynamicModelFactory.FEED_TYPE_PUBLISHED_TOPIC == item.getFeedType();
  }

  @Override
  public void convert(ViewHolder viewHolder, FeedInfo feedInfo, int position) {
    MyDynamicAdapter.initTitle(viewHolder, feedInfo, ITEM_TITLE_PUBLISHED_TITLE);
    // All three blocks are hidden first because view holders are recycled: a row reused from a
    // commodity item would otherwise keep its commodity block when bound to a topic item.
    viewHolder.setVisible(R.id.ll_commodity, false);
    viewHolder.setVisible(R.id.ll_topic, false);
    viewHolder.setVisible(R.id.ll_topic_tag, false);
    if (feedInfo instanceof PublishedTopicFeedInfo) {
      PublishedTopicFeedInfo info = (PublishedTopicFeedInfo) feedInfo;
      // With no content or no topic info, every block stays hidden and only the title and bottom
      // line are bound.
      if (info.getContent() != null && info.getContent().getTopicVoInfo() != null) {
        TopicVoInfo topicInfo = info.getContent().getTopicVoInfo();
        // A topic type that matches neither constant leaves both the commodity and the topic block
        // hidden.
        switch (topicInfo.getTopicType()) {
          case MyDynamicAdapter.TOPIC_TYPE_COMMODITY:
            initPublishedCommodity(viewHolder, topicInfo);
            viewHolder.setVisible(R.id.ll_commodity, true);
            break;
          case MyDynamicAdapter.TOPIC_TYPE_TOPIC:
            initPublishedTopic(viewHolder, topicInfo);
            viewHolder.setVisible(R.id.ll_topic, true);
            break;
        }
        //设置话题tags
        if (!EmptyUtils.isEmpty(topicInfo.getTags())) {
          MyDynamicAdapter.initTopicTag(viewHolder, topicInfo.getTags().get(0));
          viewHolder.setVisible(R.id.ll_topic_tag, true);
        }
      }
      // Runs for every PublishedTopicFeedInfo, even when its content is missing; an item of any
      // other class gets only the title.
      MyDynamicAdapter.initBottomLine(viewHolder, feedInfo);
    }
  }

  /**
   * 初始化话题信息
   */
  private void initPublishedTopic(ViewHolder viewHolder, TopicVoInfo topicInfo) {
    // With no picture URL the image view is hidden rather than filled with the default drawable.
    // The else branch must set it visible again, since a recycled row may have hidden it.
    if (StringUtils.isEmpty(topicInfo.getTopicPic())) {
      viewHolder.setVisible(R.id.niv_topic_image, false);
    } else {
      viewHolder.setVisible(R.id.niv_topic_image, true);
      viewHolder.requestImage(R.id.niv_topic_image, topicInfo.getTopicPic())
          .error(R.drawable.common_default_image)
          .placeHolder(R.drawable.common_default_image)
          .radius((int) ResourceUtils.getDimension(R.dimen.cardview_default_radius))
          .load();
    }
    viewHolder.setText(R.id.tv_topic_title, topicInfo.getTopicAbstract());
    // The listener captures this bind's topicInfo; the next bind of the row replaces it.
    viewHolder.setOnClickListener(R.id.ll_topic, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        //跳转详情
        Postcard postcard = FlutterRouter.INSTANCE.dynamicDetailPostcard(topicInfo.getTopicId(), false);
        // When dynamicDetailPostcard returns null, the click records the tracking event and does
        // nothing else.
        if (null != postcard) {
          postcard.navigation();
        }
      }
    });
  }

  /**
   * 初始化商品信息
   */
  private void initPublishedCommodity(ViewHolder viewHolder, TopicVoInfo topicInfo) {
    // Unlike the topic block, the commodity image is always requested, whatever the URL, and no
    // corner radius is applied; the default drawable serves as both placeholder and error image.
    viewHolder.requestImage(R.id.niv_commodity_image, topicInfo.getTopicPic())
        .error(R.drawable.common_default_image)
        .placeHolder(R.drawable.common_default_image)
        .load();
    viewHolder.setText(R.id.tv_commodity_title, topicInfo.getTopicAbstract());
    RedFlowerView rfvPrice = viewHolder.getView(R.id.red_flower);
    // The commodity price is shown as the flower count of the RedFlowerView.
    rfvPrice.setFlowerCount(topicInfo.getPrice());
    //是否显示已送出标识
    if (SEND_OUT.equals(topicInfo.getOptInfo().getMarkSended())) {
      viewHolder.setVisible(R.id.iv_send_out, true);
    } else {
      viewHolder.setVisible(R.id.iv_send_out, false);
    }
    viewHolder.setOnClickListener(R.id.ll_commodity, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        //跳转商品详情
        FlutterRouter.INSTANCE.topicDetailPostcard(topicInfo.getTopicId()).navigation();
      }
    });
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.social_item_published_topic;
  }
}
