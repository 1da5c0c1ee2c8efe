/*
 * Fills each list row with one hashtag's title, description, item count, recent user avatars and a
 * Glide-loaded background image. Tapping a row fetches a theme page for that hashtag's id and
 * picks the screen to open from the returned header. On a failed fetch it shows a toast.
 */
package com.rendator.android.modules.garden.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.hashtag.HashTagDetail
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.ui.widgt.AvatarsLayout
import com.rendator.common.basic.util.ToastManager
import com.rendator.support.thirdparty.arouter.ARouterAgent

class HashTagListAdapter(val context: Context, list: ArrayList<HashTagDetail>): CommonAdapter<HashTagDetail>(
    context,
    list, R.layout.item_hash_tag_list
) {
    override fun bindData(holder: CommonViewHolder, hashTag: HashTagDetail, position: Int) {
        bindHashTag(holder, hashTag, position)
    }

    protected fun bindHashTag(holder: CommonViewHolder, hashTag: HashTagDetail, position: Int) {
        holder.setText(R.id.mTvTitle, hashTag.name)
        holder.setText(R.id.mTvContent, hashTag.desc)
        holder.setText(R.id.mTvCounts, "${hashTag.amount}件宝贝在这里")
        // The layout must hold an AvatarsLayout under this id; the explicit cast throws if it
        // holds any other view type.
        val mLlAvatars: AvatarsLayout = holder.getView<View>(R.id.mLlAvatars) as AvatarsLayout
        val list = arrayListOf<String>()
        // Avatar URLs are gathered in the order of recentUserList, so the strip shows users in the
        // order the server sent them.
        hashTag.recentUserList.forEach{
            list.add(it.userAvatar)
        }
        mLlAvatars.setAvatas(list, 0)
        val bgView = holder.getView<ImageView>(R.id.mIvBg)
        Glide.with(context).load(hashTag.pagecard).into(bgView)
        holder.itemView.setOnClickListener {
            // Only a header whose type and parentType are both 1 goes to /app/hash_tag. A null
            // header, or any other pair, goes to /app/theme_detail. In both cases a missing id is
            // sent as 0.
            SCommonModel.getThemeList(hashTag.id.toString(), 1, 1, 0)
                    .subscribe( { page ->
                        if (page.header?.type == 1 && page.header?.parentType == 1) ARouterAgent
                                .build("/app/hash_tag")
                                .withInt("id", page.header?.id?.toInt()?:0)
                                .navigation()
                        else ARouterAgent
                                .build("/app/theme_detail")
                                .withInt("id", page.header?.id?.toInt()?:0)
                                .navigation()
                    },
                            {
                                ToastManager.showToast(mContext, "网络错误")
                            })

        }
    }
}
