/*
 * Renders follow-topic feed entries, chosen when the feed type equals DynamicModelFactory's
 * follow-topic constant, as a card with a fixed title and the followed topic's tag. convert sets
 * the title first, binds the tag through MyDynamicAdapter.initTopicTag only when the item carries
 * one, and always finishes with the shared bottom line.
 */
package com.rendator.android.modules.myhome.ui.adapter.itemdelegate;

import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.social.R;
import com.rendator.android.modules.myhome.model.DynamicModelFactory;
import com.rendator.android.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.FollowTopicFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.content.ContentFollowTopicInfo;
import com.rendator.android.modules.myhome.ui.adapter.MyDynamicAdapter;

public class FollowTopicItemDelegate implements ItemDelegate<FeedInfo> {

    /**
     * Fixed title with no count placeholder, so it is passed to initTitle unformatted.
     */
    public static final String ITEM_TITLE_TOPIC = "我关注了1个话题";

    @Override
    public int getItemLayoutId() {
        return R.layout.social_item_follow_topic;
    }

    @Override
    public boolean isForViewType(FeedInfo item, int position) {
        return DynamicModelFactory.FEED_TYPE_FOLLOW_TOPIC == item.getFeedType();
    }

    @Override
    public void convert(ViewHolder holder, FeedInfo item, int position) {
        MyDynamicAdapter.initTitle(holder, item, ITEM_TITLE_TOPIC);
        if (item instanceof FollowTopicFeedInfo) {
            FollowTopicFeedInfo followTopicFeedInfo = (FollowTopicFeedInfo) item;
            ContentFollowTopicInfo contentFollowTopicInfo = followTopicFeedInfo.getContent();
            // The tag is bound only when both the content and its tag info exist; otherwise the
            // tag views are left as they are.
            if (contentFollowTopicInfo != null &&
                    contentFollowTopicInfo.getTagInfo() != null) {
                MyDynamicAdapter.initTopicTag(holder, contentFollowTopicInfo.getTagInfo());
            }
        }
        MyDynamicAdapter.initBottomLine(holder, item);
    }
}
