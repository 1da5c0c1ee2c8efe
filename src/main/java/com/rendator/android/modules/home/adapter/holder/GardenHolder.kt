/*
 * Renders one RecyclerView row as a hashtag card with a cover image, the hashtag name, up to four
 * viewer avatars and a formatted viewer count. bindData stores the item and an id in fields. The
 * click listener, installed once in init, reads those fields, so a click always reports the most
 * recently bound item. A click navigates by the item's path, then logs an analytics event built
 * from the item, the enclosing MainTopicAdapter's source and the host activity's path code. View
 * and click experiment callbacks fire once per non-null item, because flags are set on the item
 * object itself.
 */
package com.rendator.android.modules.home.adapter.holder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.home.adapter.MainTopicAdapter
import com.rendator.android.netdata.ViewUser
import com.rendator.android.netdata.WaterFallItemData
import com.rendator.common.base.BaseActivity
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent

class GardenHolder(val context: Context?, parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_garden_holder, parent, false)) {

    private val gardenCover: ImageView
    private val gardenName: TextView
    private val absText: TextView
    private val avatar1: ImageView
    private val avatar2: ImageView
    private val avatar3: ImageView
    private val avatar4: ImageView
    /**
     * Null until bindData runs; a click before binding navigates with a null path and logs null
     * item fields.
     */
    private var gardenData: WaterFallItemData? = null
    private var assemId: String? = null

    init {
        gardenCover = itemView.findViewById(R.id.gardenCover)
        gardenName = itemView.findViewById(R.id.gardenName)
        absText = itemView.findViewById(R.id.absText)
        avatar1 = itemView.findViewById(R.id.avatar1)
        avatar2 = itemView.findViewById(R.id.avatar2)
        avatar3 = itemView.findViewById(R.id.avatar3)
        avatar4 = itemView.findViewById(R.id.avatar4)
        itemView.setOnClickListener {
            ARouterAgent.navigateByPathCode(gardenData?.path)
            // The adapter is reached through itemView.parent, which is not a RecyclerView while
            // the row is detached; then source falls back to "index".
            val adapter = (itemView.parent as? RecyclerView)?.adapter as? MainTopicAdapter
            val source = adapter?.source ?: "index"
            var pathCode = (itemView.context as? BaseActivity)?.pathCode
            // If the host is not the common BaseActivity, the path code comes from code() on the
            // app module's BaseActivity instead, and stays null if neither matches.
            if (pathCode == null)
                pathCode = (itemView.context as? com.rendator.android.modules.base.BaseActivity)?.code()
            // location is adapterPosition, which is -1 when the row has no adapter position at
            // click time.
            val bundle = BundleBuilder.newBuilder().put("request_id",gardenData?.requestId).put("source", source)
                    .put("path_code", pathCode)
                    .put("topic_id", gardenData?.topicId)
                    .put("hashtag_id", gardenData?.hashtagId)
                    .put("hashtag_name", gardenData?.hashtagName)
                    .put("location", adapterPosition)
                    .put("assemEnum", 10)
                    .put("assemId", assemId)
                    .put("source",source)
                    .build()
            StatAgent.logEvent("app_click_feed", bundle)

            // The flag lives on the data object, so rebinding the same item does not repeat the
            // callback; with null data it fires on every click.
            if (gardenData?.itemClicked != true){
                AdHocAgent.waterFallClick()
                gardenData?.itemClicked = true
            }
        }
    }

    fun bindData(data: WaterFallItemData?, id: String?) {
        gardenData = data
        assemId = id
        GlideApp.with(context)
                .load(gardenData?.imgUrl)
                .into(gardenCover)
        // Slots 0 to 3 map to avatar1 to avatar4. For example, two viewUsers show avatar1 and
        // avatar2 and hide the other two. The explicit GONE branches matter because recycled
        // holders keep the visibility left by their previous item.
        var viewUser = getViewUserByPosition(0)
        if (viewUser != null) {
            GlideApp.with(context)
                    .load(viewUser.userAvatar)
                    .into(avatar1)
            avatar1.visibility = View.VISIBLE
        } else {
            avatar1.visibility = View.GONE
        }

        viewUser = getViewUserByPosition(1)
        if (viewUser != null) {
            GlideApp.with(context)
                    .load(viewUser.userAvatar)
                    .into(avatar2)
            avatar2.visibility = View.VISIBLE
        } else {
            avatar2.visibility = View.GONE
        }

        viewUser = getViewUserByPosition(2)
        if (viewUser != null) {
            GlideApp.with(context)
                    .load(viewUser.userAvatar)
                    .into(avatar3)
            avatar3.visibility = View.VISIBLE
        } else {
            avatar3.visibility = View.GONE
        }

        viewUser = getViewUserByPosition(3)
        if (viewUser != null) {
            GlideApp.with(context)
                    .load(viewUser.userAvatar)
                    .into(avatar4)
            avatar4.visibility = View.VISIBLE
        } else {
            avatar4.visibility = View.GONE
        }

        gardenName.text = gardenData?.hashtagName
        // The count is built from formatNumber and followed by a fixed suffix.
        absText.text = StringBuilder().append(formatNumber(gardenData?.viewAmount))
                .append("人正在浏览")
                .toString()
        val adapter = (itemView.parent as? RecyclerView)?.adapter as?MainTopicAdapter
        val source = adapter?.source ?: "index"
        // Same once-per-item rule as the click flag, applied to impressions.
        if (gardenData?.itemViewed != true){
            AdHocAgent.waterFallView()
            gardenData?.itemViewed = true
        }
    }

    private fun getViewUserByPosition(position: Int): ViewUser? {
        // A null item or a null list counts as size 0, so every position returns null.
        return if ((gardenData?.viewUsers?.size ?: 0) > position) {
            gardenData?.viewUsers?.get(position)
        } else {
            null
        }
    }

    /**
     * For example, 12345 gives 1.2345, which prints as "1.2万". 9999 prints as "9999" and null
     * gives "0". String.format uses the default locale, so the decimal separator follows it.
     */
    private fun formatNumber(number: Int?): String {
        return if (number != null) {
            if (number >= 10000) {
                String.format("%.1f万", number.toFloat() / 10000)
            } else {
                number.toString()
            }
        } else {
            "0"
        }
    }
}
