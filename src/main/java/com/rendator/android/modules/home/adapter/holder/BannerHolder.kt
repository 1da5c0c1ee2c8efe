/*
 * Binds one banner hashtag to a list row and opens its page when the row is tapped. bindData
 * stores the item in data and fills the cover, title, up to three recent-user avatars, participant
 * count and award badge. The click listener is attached once in init and reads data only at tap
 * time, so it follows whichever item was bound last; it routes by type and parentType, then logs a
 * stat event with the id and name.
 */
package com.rendator.android.modules.home.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.theme.BannerHashTag
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
    var data: BannerHashTag? = null

    val coverImage: ImageView = itemView.findViewById(R.id.cover_image)
    val title: TextView = itemView.findViewById(R.id.title)
    val avatarContainer: LinearLayout = itemView.findViewById(R.id.avatar_container)
    val groupText: TextView = itemView.findViewById(R.id.group_text)
    val award_flag_image: ImageView = itemView.findViewById(R.id.award_flag_image)
    init {
        itemView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // Before the first bindData, data is null and a tap does nothing.
                data?.run {
                    // Only type 1 together with parentType 1 opens the hashtag page; any other
                    // combination opens the theme detail page, both with hashTagId as the id.
                    if(type == 1 && parentType == 1) { // 话题
                        ARouterAgent.build("/app/hash_tag")
                                .withInt("id", hashTagId)
                                .navigation()
                    } else { //主题
                        ARouterAgent.build("/app/theme_detail")
                                .withInt("id", hashTagId)
                                .navigation()
                    }
                    StatAgent.logEvent(
                      "app_discovery_top",
                      BundleBuilder.newBuilder().put("click_hashtag_id", hashTagId).put("click_hashtag_name", name).build()
                    )
                }
            }
        })
    }


    fun bindData(itemData: BannerHashTag){
        data = itemData
        GlideApp.with(itemView).load(itemData.banner).placeholder(R.drawable.common_default_image).into(coverImage)
        title.text = itemData.name
        // Shows at most three avatars and clears and hides the slots left over when the list is
        // shorter. avatarContainer needs an ImageView at each child index filled, or the cast fails.
        for(i in 0..2) {
            if(i >= itemData.recentUserList.size) {
                val emptySlot = avatarContainer.getChildAt(i) as? ImageView
                if(emptySlot != null) {
                    // Clearing cancels any load still running into this slot, so a reused row does
                    // not later show an earlier user's avatar.
                    GlideApp.with(itemView).clear(emptySlot)
                    emptySlot.visibility = View.GONE
                }
                continue
            }
            val userData = itemData.recentUserList[i]
            // Rows are reused, so a slot hidden by an earlier bind with fewer users must be shown
            // again.
            avatarContainer.getChildAt(i).visibility = View.VISIBLE
            GlideApp.with(itemView).load(userData.userAvatar).placeholder(R.drawable.default_user_avatar)
                    .error(R.drawable.default_user_avatar)
                    .into(avatarContainer.getChildAt(i) as ImageView)
        }
        groupText.text = itemData.joinUserCount.toString() + "人参与讨论"
        // Only awardFlag 1 shows the badge; the else branch keeps a reused row from carrying the
        // badge of its previous item.
        if(itemData.awardFlag == 1){
            award_flag_image.visibility = View.VISIBLE
        }
        else{
            award_flag_image.visibility = View.GONE
        }
    }


}
