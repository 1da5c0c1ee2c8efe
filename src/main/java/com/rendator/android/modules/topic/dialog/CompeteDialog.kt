/*
 * A bottom dialog for bidding flowers on a topic. onCreate reads the start values from the
 * arguments that newInstance packs. The views then show price, freight and cut, and the net amount
 * updates as the user types. Both bid buttons go through order, which checks the balance and calls
 * UserModel.bidTopic. On success it either opens order confirmation or updates the local price and
 * reloads the bid history through initCompete. initTimer redraws the balance and time left every
 * second, and each subscription goes into the inherited disposables.
 */
package com.rendator.android.modules.topic.dialog

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.modules.topic.adapter.CompeteAdapter
import com.rendator.android.netdata.detail.BidsResp
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.model.UserModel
import com.rendator.android.network.req.BidsReq
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.fabric.FabricAgent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_topic_detail_compete.*

import org.jetbrains.anko.alert

class CompeteDialog : BottomDialog() {

    private var mTopicId: String? = null
    private var mTime: Long = 0
    private var mPrice: Int = 0
    private var mFreight: Float = 0f
    private var mCut: Int = 0
    /**
     * The user's own bid. updateRv compares it with mPrice to decide on the first-place tip, and
     * order sets it after a bid succeeds with no order.
     */
    private var mSelfPrice: Int = 0
    /**
     * The flower balance. order refuses any amount above it, and the timer text shows it.
     */
    private var mFreeCredit: Int = 0

    /**
     * Kept so a later initTimer call can take the previous ticker out of disposables before
     * starting a new one.
     */
    private var timerObservable: Disposable? = null

    /**
     * onFastClick and onOutFlower fire right after order returns, whatever order did. onBidTopic
     * fires only when the server accepts a bid that creates no order.
     */
    interface Callback {
        fun onOutFlower()

        fun onFastClick()

        fun onBidTopic(price: Int)
    }

    override fun getLayoutId() = R.layout.dialog_topic_detail_compete

    /**
     * Keys missing from the arguments leave the defaults of null or zero.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mTopicId = getString(TOPIC_ID)
            mTime = getLong(TIME)
            mPrice = getInt(PRICE)
            mFreight = getFloat(FREIGHT)
            mCut = getInt(CUT)

            mSelfPrice = getInt(SELF_PRICE)
            mFreeCredit = getInt(FREE_CREDIT)
        }
    }

    var callback: CompeteDialog.Callback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvPrice.text = mPrice.toString()
        tvFreight.text = mFreight.toString()
        tvCutFlower.text = mCut.toString()

        etFlowerCount.addTextChangedListener(object : TextWatcher {
            // Shows the typed count minus the cut, floored at zero. With a cut of 3, typing 12
            // shows 9 and typing 2 shows 0. Clearing the field shows 0.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                if (TextUtils.isEmpty(text)) {
                    tvRealPrice.text = "0"
                    return
                }
                val count = if (s == null || text == null) 0 else Integer.parseInt(text)
                val realCount = count - mCut
                if (realCount > 0) {
                    tvRealPrice.text = realCount.toString()
                } else {
                    tvRealPrice.text = "0"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The quick bid is always the current price plus 5, so a price of 20 bids 25.
        tvFast.setOnClickListener {
            order(mPrice + 5)
            callback?.onFastClick()
        }

        tvMore.setOnClickListener {
            ARouterAgent.build("/app/bid_record_list").withString("topic_id", mTopicId).navigation()
        }

        // An empty field only shows a toast and sends no bid.
        tvOutFlower.setOnClickListener {
            val countStr = etFlowerCount.text
            if (TextUtils.isEmpty(countStr)) {
                Toast.makeText(requireActivity(), "请输入花数", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            order(countStr.toString().toInt())
            callback?.onOutFlower()
        }

        // The bid history is laid out in a five-column grid.
        rvHistory.layoutManager = GridLayoutManager(activity, 5)

        initCompete()
        initTimer()

    }

    /**
     * Nothing is fetched without a topic id. Errors are ignored, so the old list stays. A result
     * replaces the adapter through updateRv.
     */
    private fun initCompete() {
        if (TextUtils.isEmpty(mTopicId)) {
            return
        }
        val disposable = TopicModel.getBidsList(BidsReq(mTopicId!!)).subscribe({
            updateRv(it.list)
        }, {

        })
        disposables?.add(disposable)
    }

    private fun order(amount: Int) {
        // With a balance of 20, a bid of 25 shows the tip with an earn link that opens code 603,
        // and no request is sent.
        if (amount > mFreeCredit) {
            llTip.visibility = View.VISIBLE
            tvContent.text = "哎呀！花花不够了，快去赚花吧！"
            tvEarn.visibility = View.VISIBLE
            tvEarn.setOnClickListener {
                ARouterAgent.navigateByPathCode("?code=603")
            }
            return
        }
        mTopicId?.let { topicId ->
            val disposable = UserModel.bidTopic(topicId, amount, "", 0).subscribe({
                // An order id that is neither empty nor "0" means the bid produced an order. The
                // dialog opens its confirmation page and finishes the host activity.
                if (it.order_id != "0" && !TextUtils.isEmpty(it.order_id)) {
                    ARouterAgent.build("/app/confirm_next_order").withString("order_id", it.order_id).navigation()
                    activity?.finish()
                    FabricAgent.addToCartEvent(amount, false, it.order_id)
                } else {
                    requireActivity().alert {
                        title = "提示"
                        message = "出花成功"
                        positiveButton(android.R.string.ok) {
                            it.dismiss()
                        }
                    }.show()
                    // The accepted bid becomes both the user's bid and the current price. The net
                    // amount is redrawn, so a bid of 25 with a cut of 3 shows 22.
                    mSelfPrice = amount
                    initCompete()
                    mPrice = amount
                    tvPrice.text = mPrice.toString()
                    tvRealPrice.text = Math.max(mPrice - mCut, 0).toString()
                    callback?.onBidTopic(amount)
                    FabricAgent.addToCartEvent(amount, true, "-1")
                }

            }, {
                // A failed request only shows the error text from ThrowableUtil.
                Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
            })
            disposables?.add(disposable)
        }
    }

    /**
     * The interval emits at once and then every second. The text is built in map, on the
     * interval's scheduler, and set on the main thread. Errors are ignored.
     */
    private fun initTimer() {
        timerObservable?.apply {
            disposables.remove(this)
        }

        timerObservable = Observable.interval(0, 1, TimeUnit.SECONDS).map {
            Logger.d("timer", "it = $it")
            val ls = calculationTime(mTime)
            "我有$mFreeCredit" + "朵花可用，距离竞拍结束还有${ls[0]}小时${ls[1]}分钟${ls[2]}秒"
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            tvTime.text = it
        }, {

        })

        timerObservable?.apply {
            disposables?.add(this)
        }
    }

    /**
     * An empty list hides the history rows and shows a prompt to bid. Otherwise the rows show, and
     * the tip shows while mSelfPrice is at least mPrice, for example own 25 against price 25.
     */
    private fun updateRv(list: List<BidsResp.History>) {
        if (list.isEmpty()) {
            lineOut.visibility = View.GONE
            llHistory.visibility = View.GONE
            rvHistory.visibility = View.GONE

            llTip.visibility = View.VISIBLE
            tvContent.text = "当前还未有人竞拍哦，赶紧拍下吧"
        } else {
            lineOut.visibility = View.VISIBLE
            llHistory.visibility = View.VISIBLE
            rvHistory.visibility = View.VISIBLE

            if (mSelfPrice >= mPrice) {
                llTip.visibility = View.VISIBLE
                tvContent.text = "666啊！当前竞拍你是第一名哦～"
            } else {
                llTip.visibility = View.GONE
            }
        }

        // A new adapter is built on every refresh, not updated in place.
        val adapter = CompeteAdapter(list)
        rvHistory.adapter = adapter
    }

    private fun calculationTime(longTime: Long): LongArray {
        // Difference in seconds, so mTime is taken as epoch seconds. An end time already
        // passed gives zero. For example, an end 3725 s away passes 3725 to the
        // splitter, and the text reads ls[0] as hours, ls[1] as minutes and ls[2] as seconds.
        val time = longTime - System.currentTimeMillis() / 1000
        return Utils.getHMByDateArray(time)
    }

    companion object {
        //话题id
        private const val TOPIC_ID = "topic_id"
        //时间
        private const val TIME = "time"
        //拍卖价格
        private const val PRICE = "price"
        //拍卖运费
        private const val FREIGHT = "freight"
        //剪花费
        private const val CUT = "cut"
        //自己的出花花数
        private const val SELF_PRICE = "self_price"
        //余额
        private const val FREE_CREDIT = "free_credit"

        /**
         * selfPrice and freeCredit default to 0. With the default balance, order refuses any
         * positive bid.
         */
        fun newInstance(topicId: String, time: Long, price: Int, freight: Float, cutFlower: Int, selfPrice: Int = 0, freeCredit: Int = 0): CompeteDialog {
            val dialog = CompeteDialog()
            val args = Bundle()
            args.putString(TOPIC_ID, topicId)
            args.putLong(TIME, time)
            args.putInt(PRICE, price)
            args.putFloat(FREIGHT, freight)
            args.putInt(CUT, cutFlower)

            args.putInt(SELF_PRICE, selfPrice)
            args.putInt(FREE_CREDIT, freeCredit)
            dialog.arguments = args
            return dialog
        }
    }
}
