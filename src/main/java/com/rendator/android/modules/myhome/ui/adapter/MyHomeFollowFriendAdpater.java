/*
 * Lists followed friends in a single-layout adapter: convert hands each row to bindFriend, which
 * shows the target user's circular avatar and name and, on tap, opens that user's card through
 * FlutterRouter.
 */
package com.rendator.android.modules.myhome.ui.adapter;

import android.content.Context;
import android.view.View;

import com.rendator.android.R;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.FollowFriendInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.sub.ToUserInfo;
import com.rendator.common.view.NetImageView;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.SingleItemAdapter;
import com.rendator.support.flutter.FlutterRouter;

import java.util.List;

public class MyHomeFollowFriendAdpater extends SingleItemAdapter<FollowFriendInfo> {


    public MyHomeFollowFriendAdpater(Context context, List<FollowFriendInfo> data) {
        super(context, R.layout.social_item_dynamic_follow_friend, data);
    }

    @Override
    protected void convert(ViewHolder viewHolder, FollowFriendInfo item, int position) {
        bindFriend(viewHolder, item, position);
    }

    /**
     * A null item or a missing target user clears the avatar, name and click handler before
     * returning, so a reused row does not show the previous item.
     */
    protected void bindFriend(ViewHolder holder, FollowFriendInfo followFriendInfo, int position) {
        if (followFriendInfo == null || followFriendInfo.getToUser() == null) {
            holder.getView(R.id.iv_avatar).setVisibility(View.INVISIBLE);
            holder.setText(com.rendator.social.R.id.tv_name, "");
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Visibility is restored here because an earlier bind of the same reused holder may have
        // left the avatar invisible.
        holder.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
        final ToUserInfo toUserInfo = followFriendInfo.getToUser();
        ((NetImageView) holder.getView(R.id.iv_avatar)).requestImage(toUserInfo.getUserAvatar()).isCircle(true).load();
        holder.setText(com.rendator.social.R.id.tv_name, toUserInfo.getUserName());
        // Replaces any earlier listener on the row; the user id comes from the ToUserInfo captured
        // at this bind, so a tap opens the user the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlutterRouter.INSTANCE.userCenterPostcard(toUserInfo.getUserId())
                        .navigation();
            }
        });
    }
}
