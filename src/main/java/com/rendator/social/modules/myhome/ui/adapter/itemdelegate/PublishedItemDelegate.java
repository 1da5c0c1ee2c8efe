/*
 * Renders feed entries of type 2 as a published card that shows either a post block or a commodity
 * block, plus an optional topic tag. convert hides all three blocks first, then reveals only what
 * the item's TopicVoInfo supports: the topic type picks initPublishedTopic or
 * initPublishedCommodity, and a non-empty tag list reveals the tag. Each block installs its own
 * click listener, which reports the click to the analytics helper and then opens a detail screen
 * through a FlutterRouter postcard.
 */
package com.rendator.social.modules.myhome.ui.adapter.itemdelegate;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.utils.DensityUtils;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.ResourceUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.view.RedFlowerView;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.social.R;
import com.rendator.social.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.PublishedTopicFeedInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.sub.TagInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.sub.TopicVoInfo;
import com.rendator.social.modules.myhome.ui.adapter.MyDynamicAdapter;
import com.rendator.support.flutter.FlutterRouter;

public class PublishedItemDelegate implements ItemDelegate<FeedInfo> {

    /**
     * Marker text compared with the commodity's markSended value; an exact match shows the
     * sent-out badge.
     */
    public static final String SEND_OUT = "已送出";
    private static final String ITEM_TITLE_PUBLISHED_TITLE = "我参与了 1 个话题";
    @Override
    public int getItemLayoutId() {
        return R.layout.social_item_published_topic;
    }

    @Override
    public boolean isForViewType(FeedInfo item, int position) {
        return 2 == item.getFeedType();
    }

    @Override
    public void convert(ViewHolder holder, FeedInfo item, int position) {
        MyDynamicAdapter.initTitle(holder, item, ITEM_TITLE_PUBLISHED_TITLE);
        // Holders are recycled, so all three blocks are hidden on every bind; without this, a
        // holder that last showed a commodity would keep that block visible under a post.
        holder.setVisible(R.id.ll_commodity, false);
        holder.setVisible(R.id.ll_topic, false);
        holder.setVisible(R.id.ll_topic_tag, false);
        if (item instanceof PublishedTopicFeedInfo) {
            PublishedTopicFeedInfo publishedTopicFeedInfo = (PublishedTopicFeedInfo) item;
            if (publishedTopicFeedInfo.getContent() != null &&
                    publishedTopicFeedInfo.getContent().getTopicVoInfo() != null) {
                TopicVoInfo topicVoInfo = publishedTopicFeedInfo.getContent().getTopicVoInfo();
                // Topic types other than these two cases match no branch, so both blocks stay
                // hidden and only the tag and the bottom line can appear.
                switch (topicVoInfo.getTopicType()) {
                    case MyDynamicAdapter.TOPIC_TYPE_TOPIC:
                        //帖子
                        initPublishedTopic(holder, topicVoInfo);
                        holder.setVisible(R.id.ll_topic, true);
                        break;
                    case MyDynamicAdapter.TOPIC_TYPE_COMMODITY:
                        //商品
                        initPublishedCommodity(holder, topicVoInfo);
                        holder.setVisible(R.id.ll_commodity, true);
                        break;
                }
                if (!EmptyUtils.isEmpty(topicVoInfo.getTags())) {
                    // Only the first tag is shown, and the list element is cast to TagInfo, so the
                    // list must hold TagInfo objects.
                    MyDynamicAdapter.initTopicTag(holder, (TagInfo) topicVoInfo.getTags().get(0));
                    holder.setVisible(R.id.ll_topic_tag, true);
                }
            }
            // The bottom line is bound only for PublishedTopicFeedInfo items, even when their
            // content is missing.
            MyDynamicAdapter.initBottomLine(holder, item);
        }
    }

    /**
     * Fills the post block: it hides the image when the picture URL is empty and otherwise loads
     * it with rounded corners, sets the abstract text, and makes the block open the dynamic detail
     * page for the topic id.
     */
    private void initPublishedTopic(ViewHolder holder, final TopicVoInfo topicVoInfo) {
        if (StringUtils.isEmpty(topicVoInfo.getTopicPic())) {
            holder.setVisible(R.id.niv_topic_image, false);
        } else {
            holder.setVisible(R.id.niv_topic_image, true);
            // The corner radius is the cardview_default_radius dimension passed through dp2px.
            holder.requestImage(R.id.niv_topic_image, topicVoInfo.getTopicPic())
                    .error(R.drawable.common_default_image)
                    .placeHolder(R.drawable.common_default_image)
                    .radius(DensityUtils.dp2px(ResourceUtils.getDimension(R.dimen.cardview_default_radius)))
                    .load();
        }
        holder.setText(R.id.tv_topic_title, topicVoInfo.getTopicAbstract());
        holder.setOnClickListener(R.id.ll_topic, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Postcard postcard = FlutterRouter.INSTANCE.dynamicDetailPostcard(topicVoInfo.getTopicId(), false);
                // dynamicDetailPostcard can return null; in that case the click only records the
                // analytics event.
                if (postcard != null) {
                    postcard.navigation();
                }
            }
        });
    }

    /**
     * Fills the commodity block with an image that has placeholder and error fallbacks but no
     * rounding, the abstract text, the price as the flower count, the sent badge, and a click that
     * opens the topic detail page.
     */
    private void initPublishedCommodity(ViewHolder holder, final TopicVoInfo topicVoInfo) {
        holder.requestImage(R.id.niv_commodity_image, topicVoInfo.getTopicPic())
                .error(R.drawable.common_default_image)
                .placeHolder(R.drawable.common_default_image)
                .load();
        holder.setText(R.id.tv_commodity_title, topicVoInfo.getTopicAbstract());
        RedFlowerView view = (RedFlowerView) holder.getView(R.id.red_flower);
        view.setFlowerCount(topicVoInfo.getPrice());
        // equals is called on the constant, so a null markSended hides the badge instead of
        // throwing; getOptInfo itself must not return null.
        if (SEND_OUT.equals(topicVoInfo.getOptInfo().getMarkSended())) {
            holder.setVisible(R.id.iv_send_out, true);
        } else {
            holder.setVisible(R.id.iv_send_out, false);
        }
        holder.setOnClickListener(R.id.ll_commodity, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                FlutterRouter.INSTANCE.topicDetailPostcard(topicVoInfo.getTopicId()).navigation();
            }
        });
    }
}
