/*
 * Renders an order-detail screen for a received order as a RecyclerView of fixed rows: a status
 * header, the topic card, the order details and, only for completed orders, a recommended-goods
 * grid. getItemViewType returns the position itself, so each row's view type equals its index, and
 * both onCreateViewHolder and onBindViewHolder switch on the INDEX_ constants. setData stores the
 * order and addTopicList fills mList, and each triggers a full rebind. Every bind method reads the
 * shared orderBean at bind time, and most return early while it is null, so rows stay blank until
 * setData has run.
 */
package com.rendator.android.adapter.order

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.lib_basic.util.Utils
import com.sobot.chat.utils.ToastUtil
import com.rendator.android.MyApplication
import com.rendator.android.R
import com.rendator.android.adapter.main.TopicAdapter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.third.SobotService
import com.rendator.android.third.WxApiService
import com.rendator.android.uitl.SpaceItemDecorationUtil

import java.text.SimpleDateFormat

class OrderReceiveDetailAdapter(val cxt: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Order currently shown; replaced by setData and read by every bind method and by
     * getItemCount, including inside click listeners when they fire.
     */
    var orderBean: OrderInfoPageBean.DataBean? = null
    /**
     * Recommended topics handed to the nested grid; filled only by addTopicList, which clears it
     * first.
     */
    val mList = ArrayList<TopicBean>()
    /**
     * Adapter of the nested recommendation grid, created on the first bind of that row and looked
     * up again from the RecyclerView on later binds.
     */
    var moreAdapter: TopicAdapter? = null


    /**
     * Returning the position makes every row its own view type, so RecyclerView never recycles a
     * header view into the topic slot or the reverse.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Positions outside 0..3 keep this default and inflate the header layout; onBindViewHolder
        // then leaves them unbound.
        var layoutId = R.layout.order_detail_item_header
        if (viewType == INDEX_HEADER) {
            layoutId = R.layout.order_detail_item_header
        } else if (viewType == INDEX_TOPIC) {
            layoutId = R.layout.order_detail_topic
        } else if (viewType == INDEX_ORDER) {
            layoutId = R.layout.order_detail_order
        } else if (viewType == INDEX_RECOMMAND) {
            layoutId = R.layout.topic_detail_commend_list
        }
        // An anonymous holder is enough because each bind method finds its views through itemView
        // with findViewById on every bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(cxt).inflate(layoutId, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            INDEX_HEADER -> {
                bindStatusView(holder.itemView)
            }
            INDEX_TOPIC -> {
                bindTopicView(holder.itemView)
            }
            INDEX_ORDER -> {
                bindDetailView(holder.itemView)
            }
            INDEX_RECOMMAND -> {
                bindListView(holder.itemView)
            }
            else -> {
            }
        }

    }

    @SuppressLint("SimpleDateFormat")
    private fun bindDetailView(itemView: View) {
        if (orderBean == null) {
            return
        }

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // order_ctime is treated as epoch seconds and scaled to milliseconds; a missing value
        // becomes 0 and formats as the epoch start in the device time zone.
        val content = simpleDateFormat.format(java.lang.Long.valueOf((orderBean?.orderInfo?.order_ctime
                ?: 0) * 1000L))
        val orderTime = itemView.findViewById<TextView>(R.id.order_time_tv)
        orderTime.text = content

        val orderId = itemView.findViewById<TextView>(R.id.order_id)
        orderId.text = "${orderBean?.orderInfo?.order_id}"
        // The listener reads orderBean when tapped, not when bound, so it copies whatever order is
        // set at that moment.
        itemView.findViewById<View>(R.id.copy_order_id).setOnClickListener {
            copyText("${orderBean?.orderInfo?.order_id}")
        }
        val companyCode = orderBean?.expressInfo?.company_code
        val companyText = itemView.findViewById<TextView>(R.id.delivery_type)
        // Only company_code 1 gets the first label; null and every other code fall to the second.
        companyText.text = if (companyCode != null && companyCode == 1) {
            "顺丰快递"
        } else {
            "普通快递"
        }

        val deliverId = orderBean?.orderInfo?.order_deliveryno
        // TextUtils.isEmpty treats null and "" alike, so the tracking-number block is hidden
        // whenever there is no delivery number.
        if (TextUtils.isEmpty(deliverId)) {
            itemView.findViewById<View>(R.id.express_container).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.express_container).visibility = View.VISIBLE
            val deliverView = itemView.findViewById<TextView>(R.id.delivery_id)
            deliverView.text = orderBean?.orderInfo?.order_deliveryno
            itemView.findViewById<View>(R.id.copy_delivery_id).setOnClickListener {
                copyText("${orderBean?.orderInfo?.order_deliveryno}")
            }
        }

        val bottomText = itemView.findViewById<TextView>(R.id.bottom_notice_text)
        // text stays null unless one of the three status cases matches, and a null text hides the
        // notice below.
        var text: String? = null
        val orderStatus = orderBean?.orderInfo?.order_status
        if (orderStatus == 2) {
            text = cxt.getString(R.string.bottom_notice1)
        } else if (orderStatus == 0) {
            text = cxt.getString(R.string.bottom_notice2)
        } else if (orderStatus == 1 && orderBean?.expressInfo?.express_status == 4) {
            text = cxt.getString(R.string.bottom_notice3)
        }
        if (TextUtils.isEmpty(text)) {
            bottomText.visibility = View.GONE
        } else {
            bottomText.visibility = View.VISIBLE
            bottomText.text = text

        }

    }

    private fun bindListView(itemView: View) {
        val titleType = itemView.findViewById<TextView>(R.id.title_text)
        // The title string comes from the application context, not cxt; both resolve the same
        // string resource.
        titleType.text = MyApplication.getInstance().getString(R.string.recommand_goods)
        itemView.setBackgroundColor(ContextCompat.getColor(cxt, R.color.white))
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        // The first bind builds the grid, with two columns and the spacing decoration; later binds
        // reuse the existing adapter so the decoration is not added a second time.
        if (recyclerView.adapter == null) {
            moreAdapter = TopicAdapter(MyApplication.getInstance(), mList)
            recyclerView.adapter = moreAdapter
            recyclerView.layoutManager = GridLayoutManager(cxt, 2)
            recyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(30, 30, 30, 15))
        } else {
            // The cast holds because this branch is reached only after the first branch has
            // installed a TopicAdapter on this RecyclerView.
            moreAdapter = recyclerView.adapter as TopicAdapter
            moreAdapter?.addMoreData(mList)
        }
    }


    private fun bindStatusView(itemView: View) {
        // The header needs both orderInfo and expressInfo; if either is missing the row keeps
        // whatever its layout or an earlier bind left in it.
        if (orderBean == null) {
            return
        }
        if (orderBean?.orderInfo == null) {
            return
        }
        if (orderBean?.expressInfo == null) {
            return
        }
        val statusContainer1 = itemView.findViewById<View>(R.id.container1)
        val statusContainer2 = itemView.findViewById<View>(R.id.container2)

        val statusTxtView = itemView.findViewById<TextView>(R.id.order_status_text)
        val statusHintTxtView = itemView.findViewById<TextView>(R.id.order_status_hint_text)
        val countTxtView = itemView.findViewById<TextView>(R.id.count_text)
        val statusImageView = itemView.findViewById<ImageView>(R.id.status_image)

        // Both optional containers start hidden, and only the status branches below make one
        // visible again.
        statusContainer1.visibility = View.GONE
        statusContainer2.visibility = View.GONE

        when (orderBean?.orderInfo?.order_status) {
            -1, -2, -6, -7 -> {
                statusTxtView.text = cxt.getString(R.string.canceled)
                statusHintTxtView.text = cxt.getString(R.string.canceld_hint1)
            }
            0 -> {
                statusTxtView.text = cxt.getString(R.string.unpay_express)
                statusHintTxtView.text = cxt.getString(R.string.unpay_express_hint)
                statusContainer2.visibility = View.VISIBLE
                val receiverInfo = itemView.findViewById<TextView>(R.id.receiver_name)
                receiverInfo.text = cxt.getString(R.string.receiver) + "：" + orderBean?.orderInfo?.user_alias + "  " + orderBean?.orderInfo?.user_cell
                val receiverAddress = itemView.findViewById<TextView>(R.id.receiver_address)
                receiverAddress.text = orderBean?.orderInfo?.user_address
                // Tapping the receiver block opens the address screen through its route.
                statusContainer2.setOnClickListener {
                    ARouter.getInstance().build("/app/address_index").navigation()
                }
            }
            1 -> {
                val expressStatus = orderBean?.expressInfo?.express_status
                // Express status 4 is excluded here, so it falls through to the final else, which
                // shows the manual-express texts and keeps container1 hidden.
                if (expressStatus != 0 && expressStatus != 4) {
                    statusTxtView.text = cxt.getString(R.string.waiting_book_express)
                    statusHintTxtView.text = cxt.getString(R.string.waiting_book_express_hint)
                    statusContainer1.visibility = View.VISIBLE
                    val actionBtn = itemView.findViewById<View>(R.id.action_btn)
                    // A missing freight pay time becomes 0, which getLeftTime then counts from the
                    // epoch start.
                    val payTime = orderBean?.orderInfo?.freightPayTime?:0
                    val leftTimes = Utils.getDHMDate(getLeftTime(payTime))
                    statusContainer1.visibility = View.VISIBLE
                    // leftTimes is indexed as days, hours and minutes, in the order they fill the
                    // three %s slots.
                    val content = String.format("%s天%s小时%s分钟后，赠送者还未发货，订单会自动取消，并返还红花和运费", leftTimes[0], leftTimes[1], leftTimes[2])
                    val stringBuilder = SpannableStringBuilder(content)
                    // The three spans colour only the numbers. With leftTimes "6", "23", "59" the
                    // text begins "6天23小时59分钟": days cover 0..1, hours start after the
                    // one-character 天 at 1+1=2 and end at 4, and minutes start after the
                    // two-character 小时 at 1+3+2=6 and end at 8.
                    stringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorThemeDeep)), 0, leftTimes[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    stringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorThemeDeep)), leftTimes[0].length + 1, leftTimes[0].length + 1 + leftTimes[1].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    stringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorThemeDeep)), leftTimes[0].length + 3 + leftTimes[1].length, leftTimes[0].length + 3 + leftTimes[1].length + leftTimes[2].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    countTxtView.text = stringBuilder
                    statusImageView.setImageResource(R.mipmap.order_ask_success)

                    actionBtn.visibility = View.GONE
                } else if (expressStatus == 0) {
                    statusTxtView.text = cxt.getString(R.string.express_booked)
                    statusHintTxtView.text = cxt.getString(R.string.express_booked_hint)
                    statusContainer1.visibility = View.VISIBLE
                    val payTime = orderBean?.orderInfo?.freightPayTime?:0
                    val leftTimes = Utils.getDHMDate(getLeftTime(payTime))
                    statusContainer1.visibility = View.VISIBLE
                    val content = String.format("%s天%s小时%s分钟后，赠送者还未发货，订单会自动取消，并返还红花和运费", leftTimes[0], leftTimes[1], leftTimes[2])
                    val stringBuilder = SpannableStringBuilder(content)
                    stringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorThemeDeep)), 0, leftTimes[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    stringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorThemeDeep)), leftTimes[0].length + 1, leftTimes[0].length + 1 + leftTimes[1].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    stringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorThemeDeep)), leftTimes[0].length + 3 + leftTimes[1].length, leftTimes[0].length + 3 + leftTimes[1].length + leftTimes[2].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    countTxtView.text = stringBuilder
                    statusImageView.setImageResource(R.mipmap.order_ask_success)
                    val actionBtn = itemView.findViewById<View>(R.id.action_btn)
                    actionBtn.visibility = View.GONE
                } else {
                    statusTxtView.text = cxt.getString(R.string.manual_express)
                    statusHintTxtView.text = cxt.getString(R.string.manual_express_hint)
                    statusImageView.setImageResource(R.mipmap.order_deliver)
                }
            }
            2 -> {
                statusTxtView.text = cxt.getString(R.string.already_send)
                statusHintTxtView.text = cxt.getString(R.string.already_send_hint)
                statusImageView.setImageResource(R.mipmap.order_deliver)
            }
            4 -> {
                statusTxtView.text = cxt.getString(R.string.order_completed)
                statusHintTxtView.text = cxt.getString(R.string.order_completed_hint)
                statusImageView.setImageResource(R.mipmap.order_success)
                val actionBtn = itemView.findViewById<TextView>(R.id.action_btn)
                statusContainer1.visibility = View.VISIBLE
                // A missing isTks counts as 0, so the order is treated as having no thank-you
                // video yet.
                val isTks = orderBean?.orderInfo?.isTks ?: 0
                // Each branch sets the texts as a side effect and yields the listener for its
                // case, so one setOnClickListener call below covers both.
                val clickListener = if (isTks == 1) {
                    countTxtView.text = "感谢视频发送成功，到账红花10朵"
                    actionBtn.text = cxt.getString(R.string.review_video)
                    View.OnClickListener {
                        ARouter.getInstance().build("/app/topic_detail").withInt("topic_id", orderBean?.orderInfo?.orders_topic_id?:0).navigation()
                    }
                } else {
                    //去写感谢视频
                    countTxtView.text = "给对方发个感谢视频吧，发感谢视频有红花拿哦"
                    actionBtn.text = cxt.getString(R.string.video_feedback)
                    View.OnClickListener {
                        ARouter.getInstance().build("/app/video_creation").withInt("order_id", orderBean?.orderInfo?.order_id?:0).withString("topic_title",orderBean?.orderInfo?.topic_title).navigation()
                    }
                }
                actionBtn.setOnClickListener(clickListener)
            }
        }
        // Runs after the when, so for status 0 this wallet image is the one shown.
        if (orderBean?.orderInfo?.order_status == 0) {
            statusImageView.setImageResource(R.mipmap.order_wallet)
        }

    }

    private fun bindTopicView(itemView: View) {
        if (orderBean == null) {
            return
        }
        // Glide is bound to the application context, so the load is not tied to any activity's
        // lifecycle.
        Glide.with(MyApplication.getInstance()).load(orderBean?.orderInfo?.topic_attach).into(itemView.findViewById<ImageView>(R.id.image_view))
        itemView.findViewById<TextView>(R.id.order_title).text = orderBean?.orderInfo?.topic_title
        itemView.findViewById<TextView>(R.id.order_desc).text = orderBean?.orderInfo?.topic_abstract
        itemView.findViewById<TextView>(R.id.flower_count_tv).text = "${orderBean?.orderInfo?.order_price}"
        // One button opens the customer-service chat. The other opens a mini-program path carrying
        // the order_id as it stands when tapped.
        itemView.findViewById<TextView>(R.id.contact_platform).setOnClickListener {
            SobotService.openChat(MyApplication.getInstance())
        }
        itemView.findViewById<TextView>(R.id.contact_vendor).setOnClickListener {
            WxApiService.openMiniProject("/pages/order/view?order_id=${orderBean?.orderInfo?.order_id}")
        }
        itemView.findViewById<View>(R.id.topic_container).setOnClickListener {
            // A missing topic id is passed as 0.
            ARouter.getInstance().build("/app/topic_detail").withInt("topic_id", orderBean?.orderInfo?.orders_topic_id?:0).navigation()
        }
    }


    override fun getItemCount(): Int {
        // The recommendation row at index 3 exists only for status 4, and the other three rows are
        // always counted, even before any order is set.
        return if (orderBean?.orderInfo?.order_status == 4) {
            4
        } else {
            3
        }

    }

    /**
     * Replaces the order and rebinds every row, which also changes the row count when the status
     * moves to or from 4.
     */
    fun setData(data: OrderInfoPageBean.DataBean) {
        this.orderBean = data
        notifyDataSetChanged()
    }

    private fun copyText(txt: String) {
        val clipboardManager = cxt.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is fixed and only the text matters; a toast confirms the copy.
        clipboardManager.primaryClip = ClipData.newPlainText("Label", txt)
        ToastUtil.showToast(cxt, cxt.getString(R.string.copy_success))
    }

    // Seconds left of the seven-day (604800 s) window since the freight payment.
    private fun getLeftTime(payTime: Int): Long {
        Log.e("DetailAdapter",""+(System.currentTimeMillis()/1000))
        Log.e("DetailAdapter",""+(payTime))
        // Current epoch seconds minus payTime is the time elapsed. For example, a payment 86400 s
        // ago leaves 518400 s (six days), and the result goes negative once the window has passed.
        val left= 604800-(System.currentTimeMillis() / 1000 - payTime)
        Log.e("DetailAdapter",""+left)
        return left
    }

    fun addTopicList(list: ArrayList<TopicBean>) {
        // Clearing before adding makes mList mirror the latest list rather than piling up earlier
        // ones; the full rebind passes it into the grid.
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Positions of the fixed rows; because getItemViewType returns the position, these values also
     * serve as view types.
     */
    companion object {
        val INDEX_HEADER = 0
        val INDEX_TOPIC = 1
        val INDEX_ORDER = 2
        val INDEX_RECOMMAND = 3
    }
}
