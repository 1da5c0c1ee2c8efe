/*
 * A RecyclerView adapter that shows a header row followed by one row for each entry in the page's
 * list. getItemViewType returns the position itself, so only position 0 inflates the header layout
 * and every other type inflates the list row. onBindViewHolder sends position 0 to bindHeader and
 * position n to list entry n-1. setData replaces the page and rebinds every row, while
 * setCheckStatus stores the notice flag and rebinds only the header. bindHeader records the header
 * view, so getScrollableTabContainerHeight can count the header's height only after the header has
 * been bound.
 */
package com.rendator.android.modules.groupbuy.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.groupbuy.GroupBuyPage
import com.rendator.android.netdata.groupbuy.PinGroupItem
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.FlowerModel
import com.rendator.android.network.req.SetNoticeStatusReq
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.ToastUtils
import com.rendator.support.thirdparty.arouter.ARouterAgent

class SnapGroupBuyAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val bottomDrawable: Drawable?
    init {
        bottomDrawable = ContextCompat.getDrawable(context, R.drawable.themed_text_underline)
        // The bounds are set to the drawable's minimum size. If getDrawable returned null, the
        // safe call skips this step.
        bottomDrawable?.setBounds(0, 0, bottomDrawable.minimumWidth, bottomDrawable.minimumHeight)
    }

    var groupBuyPage: GroupBuyPage? = null
    var headerView: View? = null
    override fun getItemViewType(position: Int): Int {
        // Each position becomes its own view type, so holders are never reused across positions.
        // onCreateViewHolder relies on type 0 being the header.
        return position
    }

    var itemClickListener: AdapterItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.group_buy_header, parent, false)
            object : RecyclerView.ViewHolder(view) { }
        } else {
            val view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_group_buy, parent, false)
            object : RecyclerView.ViewHolder(view) { }
        }
    }

    // one extra item for the header at position 0
    override fun getItemCount(): Int {
        // For example, a list of 3 entries gives 4 rows, and a null page or list gives only the
        // header.
        return (groupBuyPage?.list?.size ?: 0) + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            bindHeader(holder)
        } else {
            // Position 1 maps to list index 0. A null page or list yields null, which bindPinItem
            // ignores.
            bindPinItem(holder, groupBuyPage?.list?.get(position - 1))
        }
    }

    fun setData(groupPage: GroupBuyPage?) {
        this.groupBuyPage = groupPage
        notifyDataSetChanged()
    }

    private var newNotify = false

    private fun bindHeader(holder: RecyclerView.ViewHolder) {
        headerView = holder.itemView
        val gpBtn = holder.itemView.findViewById<View>(R.id.my_group_buy)
        gpBtn.setOnClickListener { ARouterAgent.build("/app/my_group_buy").navigation() }
        val banner = holder.itemView.findViewById<ImageView>(R.id.image_banner)
        val url = "http://images.example/9f8fc2e0a14758ceccb4dd4860ffa40e.jpg"
        val code = groupBuyPage?.bannerUrl
        // The fixed URL is used only when the page or its banner is null.
        Glide.with(context).load(groupBuyPage?.banner ?: url).into(banner)
        // The code is captured when the header is bound, so a later setData takes effect only
        // after the header is rebound.
        banner.setOnClickListener { ARouterAgent.navigateByPathCode(code) }
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        title.text = "拼团"
        val term = holder.itemView.findViewById<View>(R.id.term_text)
        term.setOnClickListener { itemClickListener?.dialog() }
        val noticeSwitch = holder.itemView.findViewById<SwitchCompat>(R.id.notice_switch)
        // The switch is disabled while its state is restored from newNotify, so a listener already
        // attached from an earlier bind ignores this change and sends no request.
        noticeSwitch.isEnabled = false
        noticeSwitch.isChecked = newNotify
        noticeSwitch.isEnabled = true
        noticeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                val status = if (isChecked) 1 else 0
                switchNoticeStatus(status, noticeSwitch)
            }
        }
    }

    fun setCheckStatus(notify: Boolean){
        newNotify = notify
        notifyItemChanged(0)
    }

    private fun switchNoticeStatus(status: Int, noticeSwitch: SwitchCompat) {
        // Further toggles are blocked while the request is in flight. Each callback below
        // re-enables the switch.
        noticeSwitch.isEnabled = false
        FlowerModel.setNoticeStatus(SetNoticeStatusReq(status, 3))
                .subscribe({ t ->
                    newNotify = status == 1
                    if (noticeSwitch.isChecked) {
                        ToastUtils.showShort("开启提醒成功..")
                    }
                    noticeSwitch.isEnabled = true
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        ToastUtils.showShort(msg)
                        // The switch is flipped back while it is still disabled, so the listener
                        // ignores the flip and sends no second request.
                        noticeSwitch.isChecked = !noticeSwitch.isChecked
                        noticeSwitch.isEnabled = true
                    }

                })
    }

    fun getScrollableTabContainerHeight(): Int? {
        // The result is the pixel value from dip2px for 20 plus the height of the house view. That
        // height is 0 before the header is bound or laid out. For example, 40 plus 300 gives 340.
        val horizontal = Utils.dip2px(context, 20f)
        val house = headerView?.findViewById<View>(R.id.house)?.height ?: 0
        return horizontal + house
    }


    private fun bindPinItem(holder: RecyclerView.ViewHolder, itemData: PinGroupItem?) {
        // A null entry leaves the row showing whatever was bound to it before.
        itemData?: return
        // An empty pic skips the load, and the view keeps any earlier image.
        if (!TextUtils.isEmpty(itemData.pic)) {
            Glide.with(context).load(itemData.pic).into(holder.itemView.findViewById<ImageView>(R.id.image_view))
        }
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        title.text = itemData.topic_title
        val groupCount = holder.itemView.findViewById<TextView>(R.id.group_count)
        groupCount.text = "${itemData.group_members}人团"
        val saleTextView = holder.itemView.findViewById<TextView>(R.id.status_text)
        saleTextView.text = "${itemData.group_members}人团 " +
                "| " +
                "    已拼${itemData.topic_sold_amout}团"
        val priceTextView =  holder.itemView.findViewById<TextView>(R.id.price_text)
        priceTextView.text = "${itemData.price}"
        val button = holder.itemView.findViewById<View>(R.id.group_buy_text)
        // The button and the whole row open the same detail screen, keyed by topic_id.
        button.setOnClickListener {
            ARouterAgent.build("/app/group_buy_detail")
                    .withString("topic_id", itemData.topic_id).navigation()
        }
        holder.itemView.setOnClickListener {
            ARouterAgent.build("/app/group_buy_detail")
                    .withString("topic_id", itemData.topic_id).navigation()
        }


    }


    companion object {
        /**
         * Implemented by the adapter's owner. dialog() is called when the header's term text is
         * tapped.
         */
        interface AdapterItemClickListener {
            fun dialog()
            fun onItemClick(index: Int)
        }
    }

}
