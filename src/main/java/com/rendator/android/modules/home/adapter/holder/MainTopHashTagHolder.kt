/*
 * Binds a home-screen row of up to five hashtag slots plus a "more" entry. Each bind first hides
 * every slot, then shows and fills one slot per list entry in order through bindItem, which loads
 * the banner, sets the name and installs a click listener. The more entry gets its image and a
 * listener that logs an event and opens the topic square. The cate value passed at construction is
 * attached to every logged event.
 */
package com.rendator.android.modules.home.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.netdata.hashtag.HomeHashTag
import com.rendator.android.netdata.hashtag.HomeHashTagList
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class MainTopHashTagHolder(view: View, val cate: String?) : RecyclerView.ViewHolder(view) {
    /**
     * Slot views in display order; list entries past the fifth have no slot and are not shown.
     */
    private val slotIds =
            intArrayOf(R.id.mainGarden1, R.id.mainGarden2, R.id.mainGarden3, R.id.mainGarden4, R.id.mainGarden5)

    fun bindData(mHomeHashTag: HomeHashTagList?) {
        run {
            // Holders are reused, so every slot is hidden before filling; with 5 items last bind
            // and 3 now, slots 4 and 5 stay hidden.
            slotIds.forEach { id -> itemView.findViewById<View>(id).visibility = View.GONE }
            mHomeHashTag?.let {
                it.list?.let {
                    for ((index, b) in it.withIndex()) {
                        // A list of 7 fills slots 1 to 5; entries 6 and 7 are skipped by this
                        // bound check.
                        if (index < slotIds.size) bindItem(itemView.findViewById(slotIds[index]), b)
                    }
                }
                it.moreInfo?.let {
                    val imageView: ImageView? = itemView.findViewById(R.id.moreImage)
                    GlideApp.with(itemView.context)
                            .load(it.image)
                            .into(imageView)
                    val moreInfo: View = itemView.findViewById(R.id.moreInfo)
                    moreInfo.setOnClickListener() {
                        // Logged with target_hashtag_square set to true, which marks a click on
                        // the more entry rather than on a single hashtag.
                        StatAgent.logEvent("app_index_hashtag", BundleBuilder.newBuilder()
                                .put("hashtag_category", cate)
                                .put("target_hashtag_square", true)
                                .build())
                        ARouterAgent.build("/app/topic_square").navigation()
                    }
                }
            }
        }
    }

    private fun bindItem(parentView: View, hashTag: HomeHashTag) {
        parentView.visibility = View.VISIBLE
        val imageView: ImageView? = parentView.findViewById(R.id.bgImage)
        itemView?.let {
            GlideApp.with(it.context)
                    .load(hashTag.banner)
                    .override(143, 80)
                    .into(imageView)
        }
        parentView.findViewById<TextView>(R.id.gardenName).let {
            it.text = hashTag.name
        }
        // Set again on each bind, so the listener acts on the hashtag most recently bound to this
        // slot.
        parentView.setOnClickListener {
            val type = hashTag.type
            // Only a hashtag whose parent is also a hashtag opens the hashtag page
            if (type == 1 && hashTag.parentType == 1) {
                // A null id is sent as 0.
                ARouterAgent.build("/app/hash_tag").withInt("id", hashTag.id ?: 0).navigation()
            } else {
                ARouterAgent.build("/app/theme_detail").withInt("id", hashTag.id ?: 0).navigation()
            }
            // Logged after navigation has been requested, with the clicked hashtag's name and id.
            StatAgent.logEvent("app_index_hashtag", BundleBuilder.newBuilder()
                    .put("hashtag_category", cate)
                    .put("target_hashtag_name", hashTag.name)
                    .put("target_hashtag_id", hashTag.id)
                    .build())
        }
    }
}
