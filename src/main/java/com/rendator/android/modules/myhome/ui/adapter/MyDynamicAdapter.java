/*
 * Renders the my-home timeline of FeedInfo entries: the constructor registers four item delegates
 * with MultiItemAdapter, and the static helpers bind parts that rows can share. initTitle and
 * initBottomLine group entries by day using each entry's first-of-day and last-of-day flags, and
 * initTopicTag fills a topic tag and routes its click to one of two pages by the tag's type.
 */
package com.rendator.android.modules.myhome.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.rendator.android.R;
import com.rendator.android.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.TagInfo;
import com.rendator.android.modules.myhome.ui.adapter.itemdelegate.FollowFriendDelegate;
import com.rendator.android.modules.myhome.ui.adapter.itemdelegate.FollowTopicItemDelegate;
import com.rendator.android.modules.myhome.ui.adapter.itemdelegate.PublishedItemDelegate;
import com.rendator.android.modules.myhome.ui.adapter.itemdelegate.ThanksVideosItemDelegate;
import com.rendator.common.utils.DateUtils;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter;
import com.rendator.social.utils.DynamicUtils;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.Date;
import java.util.List;

public class MyDynamicAdapter extends MultiItemAdapter<FeedInfo> {

    public static final int TOPIC_TYPE_TOPIC = 20;
    public static final int TOPIC_TYPE_COMMODITY = 2;

    public MyDynamicAdapter(Context context, @NonNull List data) {
        super(data);
        addItemDelegate(new PublishedItemDelegate());
        addItemDelegate(new ThanksVideosItemDelegate());
        addItemDelegate(new FollowFriendDelegate());
        addItemDelegate(new FollowTopicItemDelegate());
    }

    /**
     * Sets the title and a timeline string built from the entry's millisecond timestamp; the day
     * and month labels appear only on the first entry of a day, so a run of same-day entries shows
     * its date header once.
     */
    public static void initTitle(com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder holder, FeedInfo feedInfo, String title) {
        holder.setText(R.id.tv_title, title);
        holder.setText(com.rendator.social.R.id.tv_time, DateUtils.millis2Timeline(feedInfo.getTimeLine()));

        if (feedInfo.isDayOfFirst()) {
            Date date = new Date(feedInfo.getTimeLine());
            holder.setText(com.rendator.social.R.id.tv_day, "" + DateUtils.getDayOfMonth(date));
            // The month label is the value from DateUtils.getMonth followed by 月, and the day
            // label is the plain day number turned into a string.
            holder.setText(R.id.tv_month, DateUtils.getMonth(date) + "月");
            holder.setVisible(com.rendator.social.R.id.tv_day, true);
            holder.setVisible(R.id.tv_month, true);
        } else {
            // Both labels are hidden explicitly because holders are reused; without this a later
            // row could keep the date from an earlier bind.
            holder.setVisible(com.rendator.social.R.id.tv_day, false);
            holder.setVisible(R.id.tv_month, false);
        }
    }

    public static void initBottomLine(com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder holder, FeedInfo feedInfo) {
        // The divider shows only under the last entry of a day, closing that day's group.
        holder.setVisible(R.id.bottom_line, feedInfo.isDayOfLast());
    }

    public static void initTopicTag(com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder holder, final TagInfo tagInfo) {
        holder.setText(R.id.tv_topic_tag_hot, DynamicUtils.formatTopicHotDegree(tagInfo.getAmount(), tagInfo.getFollowAmount()));
        holder.setText(R.id.tv_topic_tag_title, DynamicUtils.formatTopicTitle(tagInfo.getName()));
        holder.setOnClickListener(R.id.ll_topic_tag, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a tag whose type and parent type are both 1 opens the hash tag page; every
                // other combination opens the theme detail page, and both routes pass the same
                // hash tag id.
                if (tagInfo.getType() == 1 && tagInfo.getParentType() == 1) {
                    ARouterAgent.build("/app/hash_tag")
                            .withInt("id", tagInfo.getHashTagId())
                            .navigation();
                } else {
                    ARouterAgent.build("/app/theme_detail")
                            .withInt("id", tagInfo.getHashTagId())
                            .navigation();
                }
            }
        });
    }
}
