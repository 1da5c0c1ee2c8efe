/*
 * Shows the personal feed as a multi-type list of FeedInfo rows. The constructor registers four
 * item delegates (published posts, thanks videos, followed friends and followed topics), and the
 * base adapter picks one of them for each item. The static helpers fill views that rows share by
 * id. They set the title and timeline text with an optional day header, a clickable topic tag that
 * routes by tag type, and a bottom divider.
 */
package com.rendator.social.modules.myhome.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.utils.DateUtils;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter;
import com.rendator.social.R;
import com.rendator.social.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.sub.TagInfo;
import com.rendator.social.modules.myhome.ui.adapter.itemdelegate.FollowFriendDelegate;
import com.rendator.social.modules.myhome.ui.adapter.itemdelegate.FollowTopicItemDelegate;
import com.rendator.social.modules.myhome.ui.adapter.itemdelegate.PublishedItemDelegate;
import com.rendator.social.modules.myhome.ui.adapter.itemdelegate.ThanksVideosItemDelegate;
import com.rendator.social.utils.DynamicUtils;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.Date;
import java.util.List;

public class MyDynamicAdapter extends MultiItemAdapter<FeedInfo> {

    public static final int TOPIC_TYPE_COMMODITY = 2;
    public static final int TOPIC_TYPE_TOPIC = 20;

    public MyDynamicAdapter(Context context, @NonNull List list) {
        super(list);
        addItemDelegate(new PublishedItemDelegate());
        addItemDelegate(new ThanksVideosItemDelegate());
        addItemDelegate(new FollowFriendDelegate());
        addItemDelegate(new FollowTopicItemDelegate());
    }

    /**
     * 初始化标题信息
     */
    public static void initTitle(ViewHolder holder, FeedInfo item, String text) {
        // The time text is formatted from the item's millisecond timeline, and the same value
        // builds the Date for the day header below.
        holder.setText(R.id.tv_title, text);
        holder.setText(R.id.tv_time, DateUtils.millis2Timeline(item.getTimeLine()));
        // Only the first item of a day shows the day-of-month and month labels, so the list reads
        // as grouped by date; the month number gets the 月 suffix.
        if (item.isDayOfFirst()) {
            Date date = new Date(item.getTimeLine());
            holder.setText(R.id.tv_day, "" + DateUtils.getDayOfMonth(date));
            holder.setText(R.id.tv_month, DateUtils.getMonth(date) + "月");
            holder.setVisible(R.id.tv_day, true);
            holder.setVisible(R.id.tv_month, true);
        } else {
            // Both labels are hidden explicitly because a recycled row may still show a header
            // from an earlier item.
            holder.setVisible(R.id.tv_day, false);
            holder.setVisible(R.id.tv_month, false);
        }
    }

    /**
     * 初始化标签信息
     */
    public static void initTopicTag(ViewHolder holder, final TagInfo tagInfo) {
        // The hot line combines the tag's amount and follow amount through DynamicUtils, and the
        // title is formatted from the tag name.
        holder.setText(R.id.tv_topic_tag_hot, DynamicUtils.formatTopicHotDegree(tagInfo.getAmount(), tagInfo.getFollowAmount()));
        holder.setText(R.id.tv_topic_tag_title, DynamicUtils.formatTopicTitle(tagInfo.getName()));
        holder.setOnClickListener(R.id.ll_topic_tag, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Only a tag with type 1 and parent type 1 opens the hash tag page; any other
                // pair, for example type 1 with parent type 2, opens the theme detail page. Both
                // routes pass the same hash tag id.
                if (tagInfo.getType() == 1 && tagInfo.getParentType() == 1) {
                    ARouterAgent.build("/app/hash_tag").withInt("id", tagInfo.getHashTagId()).navigation();
                } else {
                    ARouterAgent.build("/app/theme_detail").withInt("id", tagInfo.getHashTagId()).navigation();
                }
            }
        });
    }

    /**
     * 初始化底部分隔线
     */
    public static void initBottomLine(ViewHolder holder, FeedInfo item) {
        // The divider shows only under the last item of a day, closing the group that the day
        // header opened.
        holder.setVisible(R.id.bottom_line, item.isDayOfLast());
    }

}
