/*
 * Binds debug entries to one of four row layouts, chosen by each entry's numeric type, and
 * attaches the action each row performs. MultiItemAdapter asks each registered delegate through
 * isForViewType whether it takes an item. Type 2 is an H5 URL input, type 7 a service-env input
 * and type 3 a spacer. Types 0, 1, 4, 5, 6 and 8 get a clickable single row. A click opens a
 * dialog, navigates via ARouterAgent, toggles a float window, or writes a preference and
 * relaunches the app.
 */
package com.rendator.support.modules.debug.adapter

import android.view.View
import android.widget.EditText

import com.rendator.common.network.retrofit.gson.GsonWrapper
import com.rendator.common.utils.AppUtils
import com.rendator.common.utils.FloatWindowUtils
import com.rendator.common.utils.ToastUtils
import com.rendator.common.utils.Utils
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.common.view.SingleItemView
import com.rendator.common.view.dialog.DialogManager
import com.rendator.common.view.recyclerview.adapter.base.listener.OnItemClickListener
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder
import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate
import com.rendator.support.R
import com.rendator.support.data.DataCenter
import com.rendator.support.modules.debug.model.DebugFactory
import com.rendator.support.modules.debug.model.info.DebugInfo
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.utils.SupportActivityUtils

class DebugAdapter(items: MutableList<DebugInfo>) :
    MultiItemAdapter<DebugInfo>(items) {
    /**
     * The delegates' type sets do not overlap, so registration order does not decide which one
     * claims an item, and a type outside all of them matches no delegate.
     */
    init {
        addItemDelegate(RenderItemDelegate())
        addItemDelegate(H5ItemDelegate())
        addItemDelegate(XServiceEnvItemDelegate())
        addItemDelegate(SpaceItemDelegate())
    }

    class H5ItemDelegate : ItemDelegate<DebugInfo> {
        override fun getItemLayoutId() = R.layout.support_item_input_h5

        override fun isForViewType(item: DebugInfo?, position: Int): Boolean {
            // A null item yields a null type, so it is never matched here.
            return item?.type == 2
        }

        override fun convert(holder: ViewHolder?, item: DebugInfo?, position: Int) {
            holder!!.setText(R.id.title, item!!.title)
            holder.setOnClickListener(R.id.render,View.OnClickListener {
                // The URL is read from the EditText when the button is clicked, not at bind time,
                // so text typed after binding is used; trim turns " abc " into "abc" before the
                // web view opens.
                var url = holder.getView<EditText>(R.id.h5Url).text.toString()
                SupportActivityUtils.startWebviewActivity(url.trim())
            })
        }
    }

    class XServiceEnvItemDelegate : ItemDelegate<DebugInfo> {
        override fun getItemLayoutId() = R.layout.support_item_x_service_env

        override fun isForViewType(item: DebugInfo?, position: Int): Boolean {
            return item?.type == 7
        }

        override fun convert(holder: ViewHolder?, item: DebugInfo?, position: Int) {
            holder!!.setText(R.id.title, item!!.title)
            holder.setOnClickListener(R.id.submit,View.OnClickListener {
               // The typed name is saved under the X-Service-Env key before relaunchApp is called,
               // so the stored value is already in place when the app starts again; an empty field
               // stores an empty string.
               XSPUtils.put("X-Service-Env",holder.getView<EditText>(R.id.serviceName).text.toString())
                AppUtils.relaunchApp(true)
            })
        }
    }

    class RenderItemDelegate : ItemDelegate<DebugInfo> {
        // Item types shown as a single clickable row
        private val containType = listOf(
            0,
            1, 4, 5, 6, 8
        )

        override fun getItemLayoutId() = R.layout.common_include_single_item

        override fun isForViewType(item: DebugInfo?, position: Int): Boolean {
            // A null item gives a null type, and contains returns false for it because the list
            // holds only Ints.
            return containType.contains(item?.type)
        }

        override fun convert(holder: ViewHolder?, item: DebugInfo?, position: Int) {
            // The row layout's root must be a SingleItemView, otherwise this cast throws
            // ClassCastException.
            val view = holder!!.itemView as SingleItemView
            view.setText(item!!.title, item.info)
            view.showArrow(true)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // The item captured when the row was bound decides the action, so a recycled
                    // row acts on whatever item it was last bound to.
                    when (item.type) {
                        1 -> {
                            // Type 1 opens a dialog listing the strings from
                            // DebugFactory.getEnvs(), and picking one dismisses every open dialog.
                            DialogManager.newBuilder(holder.context)
                                .setTitle("设置Api环境")
                                .setItemsOfString(DebugFactory.getEnvs(), EnvItemClickListener)
                                .show()
                        }
                        // Type 4 lists copy choices; in CopyItemClickListener, the chosen row's
                        // position, not its text, selects what is copied.
                        4 ->   {
                            DialogManager.newBuilder(holder.context).setTitle("复制信息")
                                .setItemsOfString(DebugFactory.getCopy(), CopyItemClickListener)
                                .show()
                        }

                        8 -> {
                            // Type 8 opens the feed video route with fixed id and hashTagId string
                            // extras.
                            ARouterAgent.build("/social/feedvideo")
                                    .withString("id","82")
                                    .withString("hashTagId","1").navigation()
                        }
                        6 -> {
                            FloatWindowUtils.toggle()
                        }

                        5 -> {
                            holder.itemView.context
                            // Type 5 navigates to the route path held in item.render through
                            // buildWithLogin.
                            ARouterAgent.buildWithLogin(item.render).navigation()
                        }
                    }
                }
            })

        }

        private object EnvItemClickListener : OnItemClickListener<String> {
            override fun onItemClick(holder: ViewHolder, item: String?, position: Int) {
                DialogManager.get().dismissAll()
            }
        }

        private object CopyItemClickListener : OnItemClickListener<String> {
            override fun onItemClick(holder: ViewHolder, item: String?, position: Int) {
                var resultContent = "no info"
                // Position 0 copies the login info as JSON and position 1 copies the app info; any
                // other position keeps "no info", so a third entry in getCopy() would copy that
                // text.
                when (position) {
                    0 -> {
                        resultContent = GsonWrapper.toJson(DataCenter.getLoginInfo())
                    }
                    1 -> {
                        resultContent = GsonWrapper.toJson(DataCenter.getAppInfo())
                    }
                }
                AppUtils.copyText(Utils.getApp(), resultContent)
                ToastUtils.showShort("已复制到粘贴板")
                // Closing all dialogs after the copy also closes the chooser that the type 4 row
                // opened.
                DialogManager.get().dismissAll()
            }
        }
    }

    class SpaceItemDelegate : ItemDelegate<DebugInfo> {
        override fun getItemLayoutId() = R.layout.common_item_space

        override fun isForViewType(item: DebugInfo?, position: Int): Boolean {
            return item?.type == 3
        }

        /**
         * Spacer rows need no binding, because the layout alone produces the gap.
         */
        override fun convert(holder: ViewHolder?, t: DebugInfo?, position: Int) {

        }
    }
}
