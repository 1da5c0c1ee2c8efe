/*
 * Binds CouponBean items into item_coupon_select rows where the user picks one coupon, using the
 * same styling rules as CouponAdapter plus a selection mark and tap handling. renderCouponItem
 * gives only usable rows the check mark (when their coupon_id equals mCouponId) and a tap handler
 * that passes coupon_id to mListener. Unusable rows get a handler that does nothing. The adapter
 * never changes mCouponId itself, so the mark moves only after mCouponId is reassigned and the
 * rows are bound again.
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

class CouponSelectAdapter(listner: ClickListener, couponId: Int,
                          context: Context,
                          list: ArrayList<CouponBean>) : CommonAdapter<CouponBean>(context, list, R.layout.item_coupon_select) {

    /**
     * Callback for a tap on a usable coupon row; it receives that row's coupon_id.
     */
    interface ClickListener {
        fun itemClick(couponId: Int)
    }

    var mListener: ClickListener = listner
    /**
     * Id of the chosen coupon; rows whose coupon_id matches it show mIvSelect. It is a var, so a
     * caller can reassign it and refresh the list to move the mark.
     */
    var mCouponId: Int = couponId

    override fun bindData(holder: CommonViewHolder, t: CouponBean, position: Int) {
        renderCouponItem(holder!!, t!!, position)
    }

    protected fun renderCouponItem(holder: CommonViewHolder, data: CouponBean, i: Int) {

        holder.setText(R.id.detail, data.coupon_description)
        holder.setText(R.id.deadline, "有效期至：${data.coupon_ctime_str}")

        // Only rows that are available and have effective_days above zero can be selected or
        // tapped.
        if (data.isAvailable && data.effective_days > 0) {

            // 设置样式
            holder.setBackground(R.id.couponTypeBg, R.drawable.coupon_post_bg)
            holder.setViewVisibility(R.id.mTvDisableReason, View.GONE)
            holder.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.mediumGrey))
            holder.setTextColor(R.id.detail, ContextCompat.getColor(mContext, R.color.mediumGrey))
            holder.setTextColor(R.id.deadline, ContextCompat.getColor(mContext, R.color.mediumGrey))
            holder.setViewVisibility(R.id.invalid, View.GONE)

            val selectedCouponId = mCouponId.toString()
            val itemCouponId = data.coupon_id
            // Both ids are turned into decimal strings and compared, which matches exactly when
            // the numbers are equal; for example, mCouponId 12 and coupon_id 12 both give "12". If
            // mCouponId matches no coupon, every mark stays hidden.
            if (TextUtils.equals("" + selectedCouponId, "" + itemCouponId)) {
                holder.setViewVisibility(R.id.mIvSelect, View.VISIBLE)
            } else {
                holder.setViewVisibility(R.id.mIvSelect, View.GONE)
            }
            holder.setTextColor(R.id.mTvDiscountValue, ContextCompat.getColor(mContext, R.color.colorTheme))
            holder.setTextColor(R.id.mTvDiscountUnit, ContextCompat.getColor(mContext, R.color.colorTheme))

            // The listener is set on every bind because a holder can later show a different
            // coupon. The object captures this row's data, so a tap reports this coupon's id.
            holder.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mListener.itemClick(data.coupon_id)
                }
            })

        } else {

            // 设置样式
            holder.setBackground(R.id.couponTypeBg, R.drawable.coupon_invalid_bg)
            if (TextUtils.isEmpty(data.note)) {
                holder.setViewVisibility(R.id.mTvDisableReason, View.GONE)
            } else {
                holder.setViewVisibility(R.id.mTvDisableReason, View.VISIBLE)
                holder.setText(R.id.mTvDisableReason, data.note)
            }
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

            // An empty listener replaces any handler left on this holder by a usable coupon bound
            // earlier, so tapping a greyed row does nothing.
            holder.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
        }


        // A positive type-0 value is shown times ten with 折. A type-0 value of zero or less hides
        // the value block as free shipping. Other types show the value with 元.
        if (data.discount_type == 0) {  // 打折券
            if (data.discount_value > 0) {
                holder.setText(R.id.name, "折扣券")
                holder.setViewVisibility(R.id.discountValueLayout, View.VISIBLE)
                holder.setText(R.id.mTvDiscountUnit, "折")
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
     * Adds the coupons after those already held and redraws all rows. mCouponId is kept, so a
     * newly added coupon with that id appears selected.
     */
    fun setList(list: ArrayList<CouponBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

}
