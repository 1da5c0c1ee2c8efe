/*
 * Binds the rows of an address list: name, detail, a checkbox marking the current state, and
 * buttons to delete or edit. The checkbox and the delete button each open a confirmation dialog,
 * then send a request while a progress dialog shows. When the server reports success,
 * onDataReLoadListener lets the owner reload the list. The edit button opens the edit screen,
 * passing the address as JSON. Subclasses extend bindItem for extra behaviour and can reuse
 * confirmSetDefault.
 */
package com.rendator.android.adapter.address

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.activity.AddressIndexActivity
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.ProgressDialogUtil
import com.rendator.android.uitl.showToast
import org.json.JSONObject
import java.util.ArrayList

abstract  class BaseAddressAdapter(activity: AddressIndexActivity, list: ArrayList<AddressBean>, val onDataReLoadListener: OnDataReLoadListener)
    : CommonAdapter<AddressBean>(activity, list, R.layout.address_item) {
    /**
     * Copied from the activity once, at construction, and sent with every set-default request.
     */
    private var mRequestTag: String = ""
    init {
        this.mRequestTag = activity.mRequestTag
    }
    protected open fun bindItem(holder: CommonViewHolder, data: AddressBean, position: Int) {
        holder.setText(R.id.name,data.name)
        holder.setText(R.id.detail,data.address)
        // Checked only when status equals 2.
        holder.setCheckBoxSelect(R.id.checkbox, data.status == 2)
        (holder.getView(R.id.checkbox) as CheckBox).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                confirmSetDefault(data)
            }
        })
        (holder.getView(R.id.delete) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Nothing is sent until the user confirms, and declining only closes the dialog.
                AlertDialog.Builder(mContext)
                        .setTitle("确认")
                        .setMessage("是否删除这条地址？")
                        .setPositiveButton("确认",  DialogInterface.OnClickListener{ dialog, which ->
                            dialog?.dismiss()
                            val dialog = ProgressDialogUtil.create(mContext, "提示", "处理中...", false)
                            dialog.show()
                            // Deletes by a one-element list holding this row's id.
                            ShareRequestManager.deleteAddress("",arrayListOf(data.id),object :JsonResponseCallback(){
                                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                    dialog.dismiss()
                                    // optBoolean returns false when the key is missing, so a reply
                                    // without "success" counts as a failure and the list is not
                                    // reloaded.
                                    if (response!!.optBoolean("success")) {
                                        onDataReLoadListener.onReLoad()
                                    }else{
                                        "删除失败".showToast()
                                    }
                                }
                                override fun onFailure(statusCode: Int, error_msg: String?) {
                                    error_msg.showToast()
                                    dialog.dismiss()
                                }})
                        }).setNegativeButton("取消",  DialogInterface.OnClickListener{ dialog, which ->
                            dialog?.dismiss()
                        }).create().show()

            }
        })
        (holder.getView(R.id.addressEdit) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The address travels as JSON under "data", and request code 101 lets the activity
                // recognise the result when the edit screen returns.
                ARouter.getInstance().build("/app/address_edit")
                        .withString("data", GsonManager.modelToString(data)).navigation(mContext as Activity, 101)
            }
        })

    }

    /**
     * Protected so subclasses can trigger the same confirm-then-request flow from other views.
     */
    protected fun confirmSetDefault(data: AddressBean) {
        AlertDialog.Builder(mContext)
                .setTitle("确认")
                .setMessage("是否确认修改默认地址？")
                .setPositiveButton("确认",  DialogInterface.OnClickListener{ dialog, which ->
                    dialog?.dismiss()
                    val dialog = ProgressDialogUtil.create(mContext)
                    dialog.show()
                    ShareRequestManager.setDefaultAddress(mRequestTag, data.id, object : JsonResponseCallback(){
                        override fun onSuccess(statusCode: Int, response: JSONObject?) {
                            dialog.dismiss()
                            if (response!!.optBoolean("success")) {
                                dialog.dismiss()
                                onDataReLoadListener.onReLoad()
                            }else{
                                "设置失败".showToast()
                            }
                        }

                        override fun onFailure(statusCode: Int, error_msg: String?) {
                            "设置失败".showToast()
                            dialog.dismiss()
                        }})
                }).setNegativeButton("取消",  DialogInterface.OnClickListener{ dialog, which ->
                    dialog?.dismiss()
                }).create().show()
    }

    interface OnDataReLoadListener {
        fun onReLoad()
    }

    /**
     * Casts each item to AddressBean, so a list holding any other type would throw here.
     */
    override fun bindData(holder: CommonViewHolder, o: Any?, i: Int) {
        bindItem(holder, o as AddressBean, i)
    }

    /**
     * Appends to the current data rather than replacing it: three rows plus a list of two gives
     * five, so a refresh has to clear the data first.
     */
    fun setList(list: ArrayList<AddressBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }
}
