/*
 * Binds CouponBean items into coupon_item rows for a coupon list that is only displayed. bindData
 * passes each row to renderCouponItem. That method first picks an active or greyed-out style from
 * the coupon's availability and remaining days. It then picks the title and the value display from
 * discount_type and discount_value. No row here reacts to a tap or shows a selection mark, and
 * setList adds coupons and refreshes the whole list.
 */
package com.rendator.android.modules.order.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.coupon.CouponBean

import java.text.NumberFormat

class CouponAdapter(context: Context, list: ArrayList<CouponBean>)
    : CommonAdapter<CouponBean>(context, list, R.layout.coupon_item) {

    /**
     * Called by CommonAdapter for each row; all of the work is done in renderCouponItem.
     */
    override fun bindData(holder: CommonViewHolder, t: CouponBean, position: Int) {
        renderCouponItem(holder!!, t!!, position)
    }

    /**
     * Both availability branches set the same group of views: background, reason line, expired
     * mark, text colors and select mark. Whatever the holder showed for an earlier coupon is
     * therefore always overwritten.
     */
    protected fun renderCouponItem(holder: CommonViewHolder, data: CouponBean, i: Int) {
        holder.setText(R.id.detail, data.coupon_description)
        holder.setText(R.id.deadline, "有效期至：${data.coupon_ctime_str}")

        // A coupon counts as usable only when it is flagged available and still has at least one
        // effective day; for example, isAvailable true with effective_days 0 takes the greyed
        // branch.
        if (data.isAvailable && data.effective_days > 0) {

            // 设置样式
            holder.setBackground(R.id.couponTypeBg, R.drawable.coupon_post_bg)
            holder.setViewVisibility(R.id.mTvDisableReason, View.GONE)
            holder.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.mediumGrey))
            holder.setTextColor(R.id.detail, ContextCompat.getColor(mContext, R.color.mediumGrey))
            holder.setTextColor(R.id.deadline, ContextCompat.getColor(mContext, R.color.mediumGrey))
            holder.setViewVisibility(R.id.invalid, View.GONE)

            // The selection mark is hidden in both branches, so this list never shows a coupon as
            // chosen.
            holder.setViewVisibility(R.id.mIvSelect, View.GONE)

            holder.setTextColor(R.id.mTvDiscountValue, ContextCompat.getColor(mContext, R.color.colorTheme))
            holder.setTextColor(R.id.mTvDiscountUnit, ContextCompat.getColor(mContext, R.color.colorTheme))

        } else {

            // 设置样式
            holder.setBackground(R.id.couponTypeBg, R.drawable.coupon_invalid_bg)
            // TextUtils.isEmpty treats both a null note and an empty note as having no reason, and
            // the reason line is hidden.
            if (TextUtils.isEmpty(data.note)) {
                holder.setViewVisibility(R.id.mTvDisableReason, View.GONE)
            } else {
                holder.setViewVisibility(R.id.mTvDisableReason, View.VISIBLE)
                holder.setText(R.id.mTvDisableReason, data.note)
            }
            // The expired mark depends only on the days left. A coupon that is unavailable but
            // still has days is greyed out and shows its reason, but not the expired mark.
            if (data.effective_days <= 0) {
                holder.setViewVisibility(R.id.invalid, View.VISIBLE)
            } else {
                holder.setViewVisibility(R.id.invalid, View.GONE)
            }
            holder.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.colorSilverTwo))
            holder.setTextColor(R.id.detail, ContextCompat.getColor(mContext, R.color.colorSilverTwo))
            holder.setTextColor(R.id.deadline, ContextCompat.getColor(mContext, R.color.colorSilverTwo))

            holder.setViewVisibility(R.id.mIvSelect, View.GONE)

            holder.setTextColor(R.id.mTvDiscountValue, ContextCompat.getColor(mContext, R.color.colorSilverTwo))
            holder.setTextColor(R.id.mTvDiscountUnit, ContextCompat.getColor(mContext, R.color.colorSilverTwo))
        }
        // Type 0 with a positive value is a discount coupon. Type 0 with zero or less is a
        // free-shipping coupon with no value shown. Any other type is a shipping-fee coupon whose
        // value is shown in yuan.
        if (data.discount_type == 0) {  // 打折券
            if (data.discount_value > 0) {
                holder.setText(R.id.name, "折扣券")
                holder.setViewVisibility(R.id.discountValueLayout, View.VISIBLE)
                holder.setText(R.id.mTvDiscountUnit, "折")
                // The value is multiplied by ten before the default-locale NumberFormat formats
                // it, so a stored 0.85 is displayed as 8.5 with the 折 unit.
                holder.setText(R.id.mTvDiscountValue, "" + NumberFormat.getInstance().format(data.discount_value * 10))
            } else {
                holder.setText(R.id.name, "免邮券")
                holder.setViewVisibility(R.id.discountValueLayout, View.GONE)
            }
        } else {
            holder.setText(R.id.name, "运费券")
            holder.setViewVisibility(R.id.discountValueLayout, View.VISIBLE)
            holder.setText(R.id.mTvDiscountUnit, "元")
            holder.setText(R.id.mTvDiscountValue, "" + NumberFormat.getInstance().format(data.discount_value))
        }
    }

    /**
     * Adds the given coupons after the ones mData already holds instead of replacing them, then
     * redraws every row.
     */
    fun setList(list: ArrayList<CouponBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

}
