/*
 * Renders one address row per AddressBean and wires its delete and edit actions. bindData
 * delegates to the open bindAddressItem so subclasses can add row-tap behaviour on top. Delete
 * asks for confirmation, calls ShareRequestManager.deleteAddress behind a progress dialog, and on
 * success asks the hosting activity's refresh layout to reload rather than removing the row
 * locally. Edit opens the address editor for a result.
 */
package com.rendator.android.modules.mine.adapter

import android.app.Activity
import android.app.AlertDialog
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.android.utils.showToast
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.support.thirdparty.arouter.ARouterAgent
import org.jetbrains.anko.alert
import org.json.JSONObject

abstract class BaseAddressAdapter(activity: AddressIndexActivity, list: ArrayList<AddressBean>, val onDataReLoadListener: OnDataReLoadListener) : CommonAdapter<AddressBean>(activity, list, R.layout.address_item) {

    private var mRequestTag = ""
    /**
     * Kept so that a successful delete can reach the activity's refresh layout.
     */
    private var mActivity: AddressIndexActivity? = null

    init {
        mRequestTag = activity.mRequestTag
        mActivity = activity
    }

    override fun bindData(holder: CommonViewHolder, data: AddressBean, i: Int) {
        bindAddressItem(holder, data, i)
    }

    protected open fun bindAddressItem(holder: CommonViewHolder, data: AddressBean, i: Int) {
        // Prefers the ready-made full address; otherwise province, city, district and street are
        // joined with no separator, and a null part would show as the text null.
        if (data.addressIntegrated != null) {
            holder.setText(R.id.detail, data.addressIntegrated)
        } else {
            holder.setText(R.id.detail, "${data.provinceName}${data.cityName}${data.districtName}${data.address}")
        }
        // Rows with status 2 get the bracketed default tag in front of the name and phone.
        if (data.status == 2) {
            val str = "[默认]  ${data.name} ${data.tel}"
            // The span covers indices 0 up to 4, which are the four characters of the bracketed
            // tag, so only the tag takes the theme colour and the name and phone keep the normal
            // colour.
            val ss = SpannableString(str)
            // highlight the leading default-address tag
            ss.setSpan(ForegroundColorSpan
            (ContextCompat.getColor(mContext, R.color.colorTheme)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.name, ss)
        } else {
            holder.setText(R.id.name, "${data.name}  ${data.tel}")
        }
        holder.getView<TextView>(R.id.delete).setOnClickListener {
            // A count of 1 means this is the only address left, so deletion is refused with an
            // info dialog and no request is sent.
            if (itemCount == 1) {
                mContext.alert {
                    title = "提示"
                    message = "无法删除，至少要有一个合法地址"
                    positiveButton("确认") { it.dismiss() }
                }.show()
            } else {
                AlertDialog.Builder(mContext).setTitle("确认")
                        .setMessage("是否删除这条地址？")
                        .setPositiveButton("确认") { dialog, _ ->
                            dialog.dismiss()
                            // Dismissed in both the failure and the success callback, so it closes
                            // however the request ends.
                            val dialog = ProgressDialogUtil.create(mContext, "提示", "处理中...", false).apply { show() }
                            ShareRequestManager.deleteAddress("", arrayListOf(data.id), object : JsonResponseCallback() {
                                override fun onFailure(statusCode: Int, error_msg: String?) {
                                    showToast(error_msg)
                                    dialog.dismiss()
                                }

                                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                    // The list reloads only when the body carries success true;
                                    // any other reply just closes the dialog with no message.
                                    if (response != null && response.optBoolean("success")) {
                                        // The safe calls mean nothing happens if the activity is
                                        // gone or has no such view.
                                        mActivity?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.autoRefresh()
                                    }
                                    dialog.dismiss()
                                }
                            })
                        }.setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
            }
        }
        holder.getView<ImageView>(R.id.addressEdit).setOnClickListener {
            // The bean travels as a JSON string under "data", and request code 101 lets the
            // activity match the editor's result; the cast needs mContext to be an Activity.
            ARouterAgent.build("/app/address_edit")
                    .withString("data", GsonManager.modelToString(data))
                    .navigation(mContext as Activity, 101)
        }
    }

    /**
     * Appends to the current rows instead of replacing them, so a caller wanting a fresh list must
     * clear first.
     */
    fun setList(list: ArrayList<AddressBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

    interface OnDataReLoadListener {
        fun onReLoad()
    }

}
