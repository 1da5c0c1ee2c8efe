/*
 * Binds a single-layout list of followed friends. Each row shows the target user's round avatar
 * and name, and a tap opens that user's card page by id. Rows with no item or no target user are
 * blanked instead.
 */
package com.rendator.social.modules.myhome.ui.adapter;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.view.NetImageView;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.SingleItemAdapter;
import com.rendator.social.R;
import com.rendator.social.modules.myhome.model.info.dynamic.sub.FollowFriendInfo;
import com.rendator.social.modules.myhome.model.info.dynamic.sub.ToUserInfo;
import com.rendator.support.flutter.FlutterRouter;

import java.util.List;

public class MyHomeFollowFriendAdpater extends SingleItemAdapter<FollowFriendInfo> {

    public MyHomeFollowFriendAdpater(Context context, List<FollowFriendInfo> datas) {
        super(context, R.layout.social_item_dynamic_follow_friend, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FollowFriendInfo publishedInfo, int position) {
        // Rows without a target user clear the avatar, name and click handler before returning,
        // so a reused view does not show the previous item.
        if (publishedInfo == null || publishedInfo.getToUser() == null) {
            holder.getView(R.id.iv_avatar).setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_name, "");
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Visibility is restored here because the same view may have been set invisible by the
        // empty branch for an earlier item.
        holder.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
        // Held in a final local so the click listener opens the user bound at this time.
        final ToUserInfo toUser = publishedInfo.getToUser();
        ((NetImageView) holder.getView(R.id.iv_avatar))
                .requestImage(toUser.getUserAvatar())
                .isCircle(true)
                .load();
        holder.setText(R.id.tv_name, toUser.getUserName());
        // The click is first reported to the analytics helper; then the user card route is built
        // from the user id and navigated to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                FlutterRouter.INSTANCE.userCenterPostcard(toUser.getUserId()).navigation();
            }
        });
    }
}
