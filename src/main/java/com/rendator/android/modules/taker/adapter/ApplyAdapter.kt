/*
 * Binds each application record to a list row: applicant profile, address and time, a one-way like
 * button, the reason, a sideways strip of media and a row of action buttons described by the
 * server. For each row the record's video and images are flattened into MediaBean items, video
 * first, and handed to a nested ApplyImageAdapter. That adapter gets the same CompositeDisposable,
 * so when the owner clears it, pending requests from both adapters are cancelled. Likes and the
 * giver's choice go through SCommonModel, and only a successful choice reaches the callback.
 */
package com.rendator.android.modules.taker.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.taker.bean.MediaBean
import com.rendator.android.netdata.taker.ApplyData
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import org.jetbrains.anko.alert

/**
 * update and addData clear and append to mData, so the list passed in must really be mutable for
 * the cast to hold.
 */
class ApplyAdapter(mContext: Context, mData: List<ApplyData>, val disposables: CompositeDisposable, callback:GiverChooseTakerCallback) : CommonAdapter<ApplyData>(mContext, mData as MutableList<ApplyData>, R.layout.item_taker_apply) {

    /**
     * Invoked only from the success path of giverChooseTaker.
     */
    var mCallback:GiverChooseTakerCallback? = callback
    override fun bindData(holder: CommonViewHolder, data: ApplyData, position: Int) {
        bindApplyItem(holder, data, position)
    }

    /**
     * Rows are recycled, so each branch below resets what the other branch changes: the like
     * listener, the strip visibility, the bottom_info visibility and the action buttons.
     */
    protected fun bindApplyItem(holder: CommonViewHolder?, item: ApplyData, position: Int) {
        if (item.applyUserInfo != null) {
            Glide.with(mContext).load(item.applyUserInfo?.userAvatar).into(holder!!.getView(R.id.apply_avatar) as ImageView)
            Glide.with(mContext).load(item.applyUserInfo?.userLevelIcon).into(holder!!.getView(R.id.apply_level) as ImageView)
            holder!!.setText(R.id.apply_name, item.applyUserInfo?.userName)
            // With giveCount 3, thxCount 2 and Satisfaction 98 this reads
            // "送出3件宝贝。得到2个感谢。交易满意度98%".
            holder!!.setText(R.id.apply_order_info, "送出" + item.applyUserInfo?.giveCount + "件宝贝。得到" + item.applyUserInfo?.thxCount + "个感谢。交易满意度" + item.applyUserInfo?.Satisfaction + "%")
        }
        holder!!.setText(R.id.apply_address_time, item.applyAddress + "|" + item.applyTime)
        var like = holder!!.getView(R.id.apply_like_status) as ImageView
        var likecounts = holder!!.getView(R.id.apply_like_counts) as TextView
        // A liked row shows its count and drops the click listener, so a recycled view cannot keep
        // the listener of an unliked item and send a second like.
        if (item.likeStatus) {
            likecounts.visibility = View.VISIBLE
            likecounts.text = item.likeCounts.toString()
            like.setImageResource(R.drawable.index_topic_like_p)
            like.setOnClickListener(null)
        } else {
            likecounts.visibility = View.GONE
            like.setImageResource(R.drawable.index_topic_like_grey_n)
            like.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (item.likeStatus) return

                    val disposable = SCommonModel.likeApply(item.applyId)
                            .subscribe(Consumer<Any> {
                                // This is checked again when the response arrives, because a
                                // second tap before the first reply sends another request, and
                                // only the first reply may count.
                                if (item.likeStatus) return@Consumer

                                // For example, likeCounts 4 becomes 5 and likeStatus becomes true,
                                // so the rebind for this position takes the liked branch.
                                item.likeCounts++
                                item.likeStatus = !item.likeStatus
                                notifyItemChanged(position)
                            }, object : ThrowableConsumer() {
                                override fun accept(msg: String) {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
                                }
                            })
                    // Kept in the shared container so that clearing it cancels a request still in
                    // flight.
                    disposables?.add(disposable)
                }
            })
        }
        holder!!.setText(R.id.apply_reason, "申请理由：" + item.applyReason)
        val list = ArrayList<MediaBean>()
        // A video becomes an item only when its url is present; its sd, flu and screenshot values
        // are carried along for the viewer.
        if(item.applyVideo != null && item.applyVideo?.list != null && item.applyVideo?.list?.url != null){
            val sd = item.applyVideo?.list?.sd
            val flu = item.applyVideo?.list?.flu
            val url = item.applyVideo?.list?.url
            val screenshot = item.applyVideo?.list?.screenshot
            list.add(MediaBean(MediaBean.TYPE_VIDEO, "", url, flu, sd,screenshot))
        }
        if(item.applyImages != null && item.applyImages?.list != null && item.applyImages?.list!!.size > 0){
            for (imgUrl in item.applyImages?.list!!){
                // Each image URL becomes its own item, with empty strings in the video fields.
                list.add(MediaBean(MediaBean.TYPE_IMAGE, imgUrl, "", "", "",""))
            }
        }

        val imageRecyclerView = holder!!.getView(R.id.apply_image_rv) as RecyclerView
        if (list.size == 0) {
            imageRecyclerView.visibility = View.GONE
        } else {
            imageRecyclerView.visibility = View.VISIBLE
            // A one-span horizontal grid lays the media out as a single row that scrolls sideways.
            imageRecyclerView.setLayoutManager(GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false))
            imageRecyclerView.adapter = ApplyImageAdapter(mContext, list, disposables)
            // The recycled RecyclerView keeps its decorations, so adding one again on every bind
            // would stack the spacing.
            if (imageRecyclerView.itemDecorationCount == 0) {
                imageRecyclerView.addItemDecoration(mItemDecoration)
            }
        }
        if(item.bottonList == null){
            holder.getView<View>(R.id.bottom_info).visibility = View.GONE
        }
        item.bottonList?.let {
            holder.getView<View>(R.id.bottom_info).visibility = View.VISIBLE
            holder.setText(R.id.apply_statusDes,item.bottonList?.statusDes)
            // Color.parseColor expects a string such as "#RRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse.
            holder.setTextColor(R.id.apply_statusDes,Color.parseColor(item.bottonList?.statusDesColor))
            val llaction = holder.getView(R.id.llAction)as LinearLayout
            // Buttons from the record this view showed before are removed before this record's
            // buttons are added.
            llaction.removeAllViews()
            it.actions?.let { act ->
                act.forEach {action->
                    if(action != null){
                        // One button is inflated for each non-null action; highlighted actions get
                        // the grey_algae text colour and the highlight background.
                        val tvAction = LayoutInflater.from(mContext).inflate(R.layout.order_list_common_button,null,false) as TextView
                        tvAction.text = action.title
                        if(action.isHighlighted){
                            tvAction.setTextColor(ContextCompat.getColor(mContext,R.color.grey_algae))
                            tvAction.background = ContextCompat.getDrawable(mContext,R.drawable.taker_confirm_text_bg_highlight)
                        }else{
                            tvAction.setTextColor(ContextCompat.getColor(mContext,R.color.charcoal))
                            tvAction.background =  ContextCompat.getDrawable(mContext,R.drawable.taker_confirm_text_bg)
                        }
                        tvAction.setOnClickListener {
                            // this path code means the giver picks this applicant, so ask for confirmation first
                            if(action.path!= null&& action.path!!.contains("code=569")){
                                // Only the positive button goes on to the request; cancelling just
                                // dismisses the dialog.
                                mContext.alert {
                                    title = "提示"
                                    message = "您确定选择赠送给Ta吗？"
                                    positiveButton ("确定") {
                                        it.dismiss()
                                        giverChooseTaker(item.applyId)
                                    }
                                    negativeButton ("取消") {
                                        it.dismiss()
                                    }
                                }.show()
                            }else{
                                // Every other path is handed to the router unchanged.
                                ARouterAgent.navigateByPathCode(action.path)
                            }
                        }
                        llaction.addView(tvAction)
                    }
                }
                // Every button except the first gets a 5dp start margin, so with three buttons the
                // second and third are spaced off their left neighbour. addView without params
                // gives LinearLayout.LayoutParams, which is why the cast works.
                if(llaction.childCount > 0){
                    val cnt = llaction.childCount
                    for (index in 0 until cnt) {
                        if(index != 0){
                                val child = llaction.getChildAt(index)
                                var flp = child.layoutParams as LinearLayout.LayoutParams
                                flp?.setMarginStart(Utils.dip2px(mContext, 5f))
                                child.layoutParams = flp
                        }
                    }
                }
            }
        }
    }

    /**
     * The data is replaced in two steps: clearing, then addData appends and redraws the whole
     * list.
     */
    public fun update(data: List<ApplyData>) {
        mData?.clear()
        addData(data)
    }

    public fun addData(data: List<ApplyData>) {
        mData?.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Errors arrive as a message string and are shown as a toast; success is logged and then the
     * callback is notified.
     */
    public fun giverChooseTaker(applyId:Int){
        val disposable = SCommonModel.giverChooseTaker(applyId)
                .subscribe(Consumer{
                    Logger.w("赠送成功")
                    mCallback?.success()
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
                    }
                })
        disposables?.add(disposable)
    }
    /**
     * Converts dp to pixels and rounds by adding 0.5 before truncating: 10dp at density 1.5 gives
     * 15.5, which becomes 15.
     */
    private fun dip2px(dipVal: Int): Int {
        val resources = mContext.resources
        val displayMetrics = resources.displayMetrics
        return (dipVal.toFloat() * displayMetrics.density + 0.5F).toInt()
    }

    /**
     * Created on first use, so mContext resources are read only when a strip is actually shown;
     * all strips share this single instance.
     */
    private val mItemDecoration: RecyclerView.ItemDecoration by lazy {
        SpaceItemDecorationUtil.getHeadSpaceItemDecoration(0, 0, dip2px(10), 0)
    }

    /**
     * Implemented by the owner to react once the choice has succeeded on the server.
     */
    interface GiverChooseTakerCallback{
        fun success()
    }
}
