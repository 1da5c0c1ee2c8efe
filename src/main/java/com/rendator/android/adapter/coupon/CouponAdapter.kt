/*
 * Lists coupons, drawing each one as valid or invalid. bindCoupon sets name, description and
 * expiry date, then picks the background, the invalid marker and one shared text colour from the
 * coupon's flags; setList appends items and refreshes.
 */
package com.rendator.android.adapter.coupon

import android.content.Context
import android.view.View

import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.coupon.CouponBean

class CouponAdapter(context: Context, list: ArrayList<CouponBean>)
    : CommonAdapter(context,list, R.layout.coupon_item) {
    override fun bindData(holder: CommonViewHolder, item: Any?, position: Int) {
        bindCoupon(holder, item as CouponBean, position)
    }

    protected fun bindCoupon(holder: CommonViewHolder, data: CouponBean, position: Int)  {
        holder.setText(R.id.name, data.coupon_type_str)
        holder.setText(R.id.detail, data.coupon_description)
        // Keeps only the text before the first space of coupon_ctime_str, e.g. "A B" gives "A",
        // after a fixed label.
        holder.setText(R.id.deadline, "有效期至：${data.coupon_ctime_str.split(" ")[0]}")

        // 是否有效。
        val res = if(data.can_use < 0 || data.is_failure < 0 ) {
            // A negative can_use or is_failure marks the coupon invalid, e.g. can_use = -1; zero
            // or positive values count as valid. The chosen branch's colour becomes res.
            holder.setBackground(R.id.couponTypeBg,R.drawable.coupon_invalid_bg)
            holder.setViewVisibility(R.id.invalid, View.VISIBLE)
            R.color.colorSilverTwo

        }else {
            holder.setBackground(R.id.couponTypeBg,R.drawable.coupon_post_bg)
            holder.setViewVisibility(R.id.invalid,View.GONE)
            R.color.mediumGrey
        }

        holder.setTextColor(R.id.name, res)
        holder.setTextColor(R.id.detail, res)
        holder.setTextColor(R.id.deadline, res)

    }

    fun setList(list: ArrayList<CouponBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

}
