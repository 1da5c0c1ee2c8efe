/*
 * Lists coupons so the user can pick one, marking the coupon whose id equals mCouponId and
 * reporting taps through ClickListener. bindCouponSelect greys out invalid coupons and gives them
 * no selection mark and an inert click. Valid coupons get normal colours, a mark when their id
 * matches, and a click that passes the id to mListener. Clicking does not change mCouponId here,
 * so the mark moves only when the field is reassigned and the rows are rebound.
 */
package com.rendator.android.adapter.coupon

import android.content.Context
import android.view.View

import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.coupon.CouponBean

class CouponSelectAdapter(listner: ClickListener, couponId:Int, context: Context, list: ArrayList<CouponBean>)
        : CommonAdapter(context, list, R.layout.item_coupon_select) {

    var mCouponId = couponId

    var mListener = listner

    interface ClickListener{
        fun itemClick(couponId: Int)
    }

    override fun bindData(holder: CommonViewHolder, item: Any?, position: Int) {
        bindCouponSelect(holder,item as CouponBean,position)
    }

    protected fun bindCouponSelect(holder: CommonViewHolder, data: CouponBean, position: Int) {
        holder.setText(R.id.name, data.coupon_type_str)
        holder.setText(R.id.detail, data.coupon_description)
        holder.setText(R.id.deadline, "有效期至：${data.coupon_ctime_str.split(" ")[0]}")
        // 是否有效。
       if(data.can_use < 0 || data.is_failure < 0 ) {
            holder.setBackground(R.id.couponTypeBg,R.drawable.coupon_invalid_bg)
            holder.setViewVisibility(R.id.invalid, View.VISIBLE)
            holder.setViewVisibility(R.id.mIvSelect, View.GONE)
            // An empty handler replaces any click handler this reused view kept from a valid
            // coupon, so tapping an invalid row does nothing.
            holder.setOnItemClickListener(View.OnClickListener { })
            holder.setTextColor(R.id.name, R.color.colorSilverTwo)
            holder.setTextColor(R.id.detail, R.color.colorSilverTwo)
            holder.setTextColor(R.id.deadline, R.color.colorSilverTwo)
        }else {
            holder.setBackground(R.id.couponTypeBg,R.drawable.coupon_post_bg)
            holder.setViewVisibility(R.id.invalid,View.GONE)
            holder.setTextColor(R.id.name, R.color.mediumGrey)
            holder.setTextColor(R.id.detail, R.color.mediumGrey)
            holder.setTextColor(R.id.deadline, R.color.mediumGrey)
        // Compares as strings: mCouponId 12 matches coupon_id "12".
        if( mCouponId.toString() == data.coupon_id ){
                holder.setViewVisibility(R.id.mIvSelect, View.VISIBLE)
            }else {
                holder.setViewVisibility(R.id.mIvSelect,View.GONE)
            }

        // Only usable coupons get a click handler that selects them.
        holder.setOnItemClickListener(View.OnClickListener{
            // coupon_id must hold a plain integer here; toInt() throws NumberFormatException
            // otherwise.
            mListener.itemClick(data.coupon_id.toInt())
        })

        }
    }

    /**
     * Appends to the existing items instead of replacing them.
     */
    fun setList(list: ArrayList<CouponBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }


}
