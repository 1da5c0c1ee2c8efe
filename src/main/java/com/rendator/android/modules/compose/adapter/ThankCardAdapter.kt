/*
 * Shows thank-card images in a list where at most one card can be selected at a time. The selected
 * card gets the theme background and the others a translucent one. A tap changes selectedIndex and
 * redraws every row. update adds more image paths to the end of the list.
 */
package com.rendator.android.modules.compose.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder

class ThankCardAdapter(val context: Context, data: ArrayList<String>)
    : CommonAdapter<String>(context, data, R.layout.thank_card_list_item) {

    /**
     * -1 means no card is selected; other code can read this value, but only a row tap changes it.
     */
    var selectedIndex = -1
        private set

    override fun bindData(holder: CommonViewHolder, item: String, position: Int) {
        bindItem(holder!!, item, position)
    }

    protected fun bindItem(holder: CommonViewHolder, data: String, position: Int) {

        Glide.with(mContext)
                .load(mData[position])
                .into(holder.itemView.findViewById<View>(com.rendator.eshop.R.id.image_view) as ImageView)

        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, if (position == selectedIndex) R.color.colorTheme else R.color.colorTranslucent))

        // Tapping the selected card clears the selection
        holder.itemView.setOnClickListener {
            // From 2, tapping row 2 gives -1 and tapping row 4 gives 4.
            selectedIndex = if (selectedIndex == position) -1 else position
            // A full refresh is needed so the card that was highlighted before also gets the
            // translucent background again.
            notifyDataSetChanged()
        }
    }

    /**
     * Adds to the end of the list and keeps existing items; null or empty input returns without a
     * refresh.
     */
    fun update(data: List<String>?) {
        if (mData == null) {
            mData = ArrayList()
        }
        if (data == null || data.isEmpty()) {
            return
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
