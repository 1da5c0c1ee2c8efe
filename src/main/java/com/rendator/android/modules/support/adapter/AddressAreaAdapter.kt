/*
 * Lists the areas of one address level for ChoiceAreaActivity and colours the row whose id matches
 * mCurrentId in the theme colour. Tapping a row records its id, its hasNex flag and its name, then
 * redraws the list. If the area has a child level, it opens "/app/address_choice_area" for that
 * level with request code 200. Otherwise it calls the activity's saveAddress.
 */
package com.rendator.android.modules.support.adapter

import android.support.v4.content.ContextCompat

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.support.ChoiceAreaActivity
import com.rendator.android.netdata.address.AddressAreaBean
import com.rendator.support.thirdparty.arouter.ARouterAgent

/**
 * @des 地址选择适配器
 */
class AddressAreaAdapter(activity: ChoiceAreaActivity, list: ArrayList<AddressAreaBean>) : CommonAdapter<AddressAreaBean>(activity, list,
        R.layout.address_area_item) {

    var mNextPage = false
    /**
     * Starts at -101. Only a row whose id equals this value is highlighted.
     */
    var mCurrentId = -101
    var mCurrentAddress = ""
    var mActivity: ChoiceAreaActivity? = null

    init {
        mActivity = activity
    }

    override fun bindData(holder: CommonViewHolder, data: AddressAreaBean, position: Int) {
        bindAreaItem(holder, data, position)
    }

    protected fun bindAreaItem(holder: CommonViewHolder, area: AddressAreaBean, i: Int) {
        holder.setText(R.id.areaName, area.areaName)
        if (area.id == mCurrentId) {//当前选中
            holder.setTextColor(R.id.areaName, ContextCompat.getColor(mContext, R.color.colorTheme))
        } else {
            holder.setTextColor(R.id.areaName, ContextCompat.getColor(mContext, R.color.colorCharcoal))
        }
        holder.itemView.setOnClickListener {
            mCurrentId = area.id
            mNextPage = area.hasNex
            mCurrentAddress = area.areaName + ","
            notifyDataSetChanged()
            // An area with id 101 always goes to saveAddress, even when it has a child level. The
            // address passed on adds "name,#id&" to the activity's mAddress. For example, mAddress
            // "X,#1&" and area "Y" with id 7 give "X,#1&Y,#7&".
            if (mCurrentId != 101 && mNextPage) {
                ARouterAgent.build("/app/address_choice_area")
                        .withInt("id", mCurrentId)
                        .withString("address", "${mActivity?.mAddress}${mCurrentAddress}#${mCurrentId}&")
                        .navigation(mActivity, 200)
            } else {
                mActivity?.saveAddress()
            }
        }
    }
}
