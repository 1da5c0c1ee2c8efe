/*
 * A CommonAdapter that lists at most four takers, each with avatar, name, order time and a fixed
 * status text. One price is shared by all rows. It comes from the constructor and can be replaced
 * with setPrice, which rebinds every row.
 */
package com.rendator.android.modules.groupbuy.adapter

import android.content.Context
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.groupbuy.TakerItem
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp

import java.util.ArrayList

class TakerUserAdapter(context: Context, list: ArrayList<TakerItem>, priceInt: Int) :
        CommonAdapter<TakerItem>(context, list, R.layout.list_item_taker_item) {
    override fun bindData(holder: CommonViewHolder, data: TakerItem, position: Int) {
        bindTakerItem(holder, data, position)
    }

    /**
     * The same value is shown in the flowerDetail text of every row, converted with toString().
     */
    var mPrice = priceInt


    protected fun bindTakerItem(holder: CommonViewHolder, data: TakerItem, position: Int) {
        data.let {
            GlideApp.with(mContext)
                    .load(data.userAvatar)
                    .into(holder.getView(R.id.user_profile) as CircleImageView)
            holder.setText(R.id.name, data.userName)
            holder.setText(R.id.time, data.order_ctime)
            holder.setText(R.id.flowerDetail, mPrice.toString())
            holder.itemView.findViewById<TextView>(R.id.status_text).text = "成功"
        }
    }

    override fun getItemCount(): Int {
        // The count is capped at four. For example, 6 entries show 4 rows, while 3 entries show
        // all 3.
        return if (mData.size > 4) {
            4
        } else {
            mData.size
        }
    }


    fun setPrice(price: Int) {
        mPrice = price
        notifyDataSetChanged()
    }


}
