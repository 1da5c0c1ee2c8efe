/*
 * Shows images loaded from strings with single selection. Tapping a card highlights it, and
 * tapping the same card again clears the choice. selectedIndex is public and holds the current
 * choice.
 */
package com.rendator.android.adapter.video

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder

import java.util.ArrayList

class ThankCardAdapter(context: Context, data: ArrayList<String>) : CommonAdapter<String>(context, data, R.layout.thank_card_list_item) {

    val context = context

    /**
     * -1 means nothing is selected.
     */
    var selectedIndex = -1

    override fun bindData(holder: CommonViewHolder, data: String, position: Int) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.image_view)
        Glide.with(mContext).load(mData[position]).into(imageView)

        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, if (position == selectedIndex) R.color.colorThemeDeep else R.color.colorTranslucent))
        holder.itemView.setOnClickListener {

            if (selectedIndex == position) {
                selectedIndex = -1
            } else {
                selectedIndex = position
            }

            // Redraws every item so the card chosen before loses its highlight.
            notifyDataSetChanged()
        }
    }

    fun update(data: List<String>?) {
        if (mData == null) mData = ArrayList()
        // Null or empty input returns without a redraw. Otherwise the strings are added after the
        // current ones.
        if (data == null || data.isEmpty()) return
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
