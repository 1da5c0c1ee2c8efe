/*
 * Renders feed entries whose type equals DynamicModelFactory's follow-friend constant as a card
 * with a counted title and a horizontally scrolling list of the followed friends. The multi-type
 * adapter calls isForViewType to pick this delegate, inflates the layout from getItemLayoutId,
 * then calls convert with the item. convert fills the title and bottom line through the static
 * helpers of MyDynamicAdapter that the other delegates also use.
 */
package com.rendator.android.modules.myhome.ui.adapter.itemdelegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.social.R;
import com.rendator.android.modules.myhome.model.DynamicModelFactory;
import com.rendator.android.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.FollowFriendFeedInfo;
import com.rendator.android.modules.myhome.ui.adapter.MyDynamicAdapter;
import com.rendator.android.modules.myhome.ui.adapter.MyHomeFollowFriendAdpater;

public class FollowFriendDelegate implements ItemDelegate<FeedInfo> {

    /**
     * Format pattern whose %d takes the number of friends; with three friends, String.format puts
     * 3 in that slot.
     */
    private static final String ITEM_TITLE_FRIEND = "我关注了%d位享友";
    @Override
    public int getItemLayoutId() {
        return R.layout.social_item_follow_friend;
    }

    @Override
    public boolean isForViewType(FeedInfo item, int position) {
        return DynamicModelFactory.FEED_TYPE_FOLLOW_FRIEND == item.getFeedType();
    }

    @Override
    public void convert(ViewHolder holder, FeedInfo item, int position) {
        // An item that passes the feed-type check but is not a FollowFriendFeedInfo gets neither a
        // title nor a list, only the bottom line below.
        if (item instanceof FollowFriendFeedInfo) {
            FollowFriendFeedInfo friendInfo = (FollowFriendFeedInfo) item;
            // The title and strip are bound from the friends when at least one is present. Otherwise
            // the title shows a zero count and the strip is cleared.
            if (friendInfo.getContent() != null && !EmptyUtils.isEmpty(friendInfo.getContent().getFriends())) {
                MyDynamicAdapter.initTitle(holder, item, String.format(ITEM_TITLE_FRIEND, friendInfo.getContent().getFriends().size()));
                RecyclerView recyclerView = holder.getView(R.id.recycler);
                // A new horizontal layout manager and adapter are set on every bind, so a recycled
                // holder shows this item's friends rather than the previous item's.
                recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new MyHomeFollowFriendAdpater(holder.itemView.getContext(), friendInfo.getContent().getFriends()));
            } else {
                MyDynamicAdapter.initTitle(holder, item, String.format(ITEM_TITLE_FRIEND, 0));
                ((RecyclerView) holder.getView(R.id.recycler)).setAdapter(null);
            }
        }
        MyDynamicAdapter.initBottomLine(holder, item);
    }
}
