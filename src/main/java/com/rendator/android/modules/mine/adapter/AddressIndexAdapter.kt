/*
 * Binds AddressBean rows into a list, masking each phone number and marking the default address.
 * When the listener reports that selection is enabled, it also marks the row that matches the
 * preselected id or address text. selectedPosition records the row that matched during binding,
 * and edit and delete both read it: editing that row first notifies the hosting
 * AddressIndexActivity, and deleting it is refused. A deletion is confirmed by dialog and sent to
 * the server. On success the row is removed from mData, selectedPosition is shifted so it still
 * points at the same row, and the listener is told.
 */
package com.rendator.android.modules.mine.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.utils.showToast
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.support.thirdparty.arouter.ARouterAgent
import org.jetbrains.anko.alert
import org.jetbrains.anko.textColor
import org.json.JSONObject

/**
 * selectedId and selectedAddress describe the address chosen before the list opened; a null
 * listener hides the selection UI, and row taps and deletions then notify nobody.
 */
class AddressIndexAdapter(context: Context, list: ArrayList<AddressBean>, val selectedId:Int?=null, val selectedAddress: String?, val listener: ClickForResultListener?)
    : CommonAdapter<AddressBean>(context, list, R.layout.list_item_address_index) {
    /**
     * isSelectable switches the selection marker on for every row, onClick receives the tapped
     * row's bean, and onDeleteItem runs after the server confirms a deletion.
     */
    interface ClickForResultListener{
        fun isSelectable(): Boolean
        fun onClick(address:AddressBean)
        fun onDeleteItem()
    }
    /**
     * A value of -1 means no bound row has matched the preselection yet.
     */
    private var selectedPosition=-1
    override fun bindData(holder: CommonViewHolder, itemData: AddressBean, position: Int) {
        bindAddressItem(holder,itemData,position)

    }

    protected fun bindAddressItem(holder: CommonViewHolder, address:AddressBean, position:Int){
        if (address.getDefaultX()==1){
            holder.getView<View>(R.id.default_address).visibility=View.VISIBLE
        }
        else{
            holder.getView<View>(R.id.default_address).visibility=View.GONE
        }
        val start=3
        val end=7
        val tel = address.getTel()

        // replaceRange swaps indices 3 to 6 for four asterisks, so "13812345678" shows as
        // "138****5678"; a number shorter than 7 characters throws.
        val encodeTel=tel.replaceRange(start,end,"****")
        (holder.getView(R.id.address_tile) as TextView).text = "${address.getName()}  ${encodeTel}"
        (holder.getView(R.id.address_detail) as TextView).text = address.getAddressIntegrated()
        if(listener!=null&&listener.isSelectable()){
            (holder.getView(R.id.select_sign) as ImageView).visibility=View.VISIBLE
            (holder.getView(R.id.select_text) as TextView).visibility=View.VISIBLE
            // Without a selected address string, only the id decides which row is current.
            if(TextUtils.isEmpty(selectedAddress)){
                if(address.getId()==selectedId){
                    selectedPosition=position
                    (holder.getView(R.id.select_sign) as ImageView).setImageResource(R.drawable.item_selected)
                    (holder.getView(R.id.select_text) as TextView).text = "当前地址"
                    (holder.getView(R.id.select_text) as TextView).textColor = ContextCompat.getColor(mContext, R.color.colorTheme)
                }
                else{
                    (holder.getView(R.id.select_sign) as ImageView).setImageResource(R.drawable.item_unselected)
                    (holder.getView(R.id.select_text) as TextView).text = "使用该地址 "
                    (holder.getView(R.id.select_text) as TextView).textColor = ContextCompat.getColor(mContext, R.color.colorCommonGrey)
                }
            }
            else{
                // With a selected address string, a row counts as current if either its full
                // address text or its id matches.
                if(address.getAddressIntegrated()==selectedAddress||address.getId()==selectedId){
                    selectedPosition=position
                    (holder.getView(R.id.select_sign) as ImageView).setImageResource(R.drawable.item_selected)
                    (holder.getView(R.id.select_text) as TextView).text = "当前地址"
                    (holder.getView(R.id.select_text) as TextView).textColor = ContextCompat.getColor(mContext, R.color.colorTheme)
                }
                else{
                    (holder.getView(R.id.select_sign) as ImageView).setImageResource(R.drawable.item_unselected)
                    (holder.getView(R.id.select_text) as TextView).text = "使用该地址 "
                    (holder.getView(R.id.select_text) as TextView).textColor = ContextCompat.getColor(mContext, R.color.colorCommonGrey)
                }
            }
        }
        else{
            (holder.getView(R.id.select_sign) as ImageView).visibility=View.GONE
            (holder.getView(R.id.select_text) as TextView).visibility=View.GONE
        }
        // Listeners are set on every bind, so each recycled view always acts on the bean and
        // position it currently shows.
        holder.getView<View>(R.id.edit_btn).setOnClickListener { edit(address,position) }
        holder.getView<View>(R.id.del_btn).setOnClickListener { delete(address,position) }
        holder.itemView.setOnClickListener {
            listener?.onClick(address)
        }
    }

    private fun edit(itemData:AddressBean,position: Int){
        // Editing the current address first informs the hosting activity; the safe cast skips this
        // when the context is some other class.
        if(position==selectedPosition){
            (mContext as?AddressIndexActivity)?.editDefault()
        }
        // The bean is passed as JSON under "data", and request code 101 returns the result to the
        // hosting activity, which must be an Activity for this cast.
        ARouterAgent.build("/app/address_edit").withString("data",GsonManager.modelToString(itemData)).navigation(mContext as Activity,101)
    }

    private fun delete(address: AddressBean, position: Int){
        // The last remaining address cannot be deleted, so an alert is shown and no request is
        // sent.
        if(itemCount==1){
            mContext.alert {
                title="提示"
                message="无法删除，至少要有一个合法地址"
                positiveButton("确认"){
                    it.dismiss()
                }
            }.show()
            return
        }
        else if(selectedPosition==position){
            mContext.alert {
                title="提示"
                message="当前地址无法删除"
                positiveButton("确认"){
                    it.dismiss()
                }
            }.show()
            return
        }
        // Only after the user confirms is the request sent, carrying a one-element id list.
        AlertDialog.Builder(mContext)
                .setTitle("确认")
                .setMessage("是否删除这条地址？")
                .setPositiveButton("确认") { dialog, _ ->
                    dialog.dismiss()
                    ShareRequestManager.deleteAddress("", arrayListOf(address.getId()), object : JsonResponseCallback() {
                        override fun onFailure(statusCode: Int, error_msg: String?) {
                            showToast(error_msg)
                        }

                        override fun onSuccess(statusCode: Int, response: JSONObject?) {
                            if(response!=null&&response.optBoolean("success")){
                                // The row is looked up again by the bean rather than by the bound
                                // position, since other rows may have been removed while the
                                // request ran.
                                val index=mData.indexOf(address)
                                if(index<0) return
                                mData.removeAt(index)
                                // Removing a row above the current one shifts it up by one, so
                                // selectedPosition 4 becomes 3 after index 2 is removed.
                                if(index<selectedPosition) selectedPosition--
                                notifyItemRemoved(index)
                                // Rows after it are rebound, so their positions match selectedPosition again.
                                notifyItemRangeChanged(index, mData.size - index)
                                listener?.onDeleteItem()
                            }

                        }
                    })
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .create().show()
    }

    /**
     * Replaces the backing list and rebinds every row, which sets selectedPosition again for any
     * row that matches.
     */
    fun setList(list: ArrayList<AddressBean>){
        mData=list
        notifyDataSetChanged()
    }
}
