/*
 * Lets the user pay an order's postage by Alipay or WeChat, and counts down the 12-hour payment
 * window. Tapping pay asks the presenter for a payment package for the checked method. The
 * presenter answers through getZfbPayPackageSuccess or getWxPayPackageSuccess, which launch the
 * matching SDK. Alipay results come back through mHandler and WeChat results through a
 * PaySuccessEvent, and a success is reported to the presenter with mOutTradeNo. mHandler also
 * drives the countdown, so its queue is cleared in onDestroy.
 */
package com.rendator.android.modules.payment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.payment.contract.PayTypeSelectContract
import com.rendator.android.modules.payment.presenter.PayTypeSelectPresenter
import com.rendator.android.netdata.order.WxPayPackageResp
import com.rendator.android.netdata.order.ZfbPayPackageResp
import com.rendator.android.network.req.WxPayCallbackReq
import com.rendator.android.third.PayResult
import com.rendator.android.third.SensorManager
import com.rendator.common.basic.util.Utils
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.PayFinishEvent
import com.rendator.support.thirdparty.eventbus.event.PaySuccessEvent
import com.rendator.support.thirdparty.fabric.FabricAgent
import com.rendator.support.thirdparty.tencent.WXApi

import kotlinx.android.synthetic.main.activity_pay_type_select.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.rendator.android.R

/**
 * 支付邮费页面入口类
 */
@Route(path = "/app/pay_select")
class PayTypeSelectActivity : MVPActivity<PayTypeSelectContract.Presenter>(), PayTypeSelectContract.View {

    /**
     * 订单创建时间戳
     */
    @JvmField
    @Autowired(name = "order_ctime")
    var mOrderCtime: Int = 0

    /**
     * These values route mHandler's messages; SDK_PAY_FLAG is 0 and this is 1, and the two must
     * stay distinct for the when branches to tell them apart.
     */
    val RESET_TIME_FLAG = 1

    var SDK_PAY_FLAG = 0
        private set
    /**
     * 该活动的id
     */
    @JvmField
    @Autowired(name = "topic_id")
    var mTopicId: String = ""
    /**
     * 应支付的邮费
     */
    @JvmField
    @Autowired(name = "fee")
    var mOrderFee: Int = 0
    /**
     * 订单ID
     */
    @JvmField
    @Autowired(name = "order_id")
    var mOrderId: String = ""
    /**
     * 使用的优惠券id
     */
    @JvmField
    @Autowired(name = "coupon_id")
    var mCouponId: Int = 0
    @JvmField
    @Autowired(name = "user_cell")
    var mUserCell: String = ""
    @JvmField
    @Autowired(name = "user_name")
    var mUserName: String = ""
    @JvmField
    @Autowired(name = "user_add")
    var mUserAdd: String = ""
    @JvmField
    @Autowired(name = "remark")
    var mRemark: String = ""

    /**
     * Set by both package callbacks and sent back to the presenter on success; it is empty when
     * the response has no trade number.
     */
    var mOutTradeNo = ""

    /**
     * 微信的支付实体 如果用到就是一直保存
     */
    lateinit var mPayPackageBean: WxPayPackageResp

    /**
     * Built on the thread that creates the activity, which is the main thread, so Alipay results
     * posted from the worker thread and the countdown ticks are both handled on the UI thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult((msg.obj as Map<String, String>))
                    payResult.getResult()
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        presenter.orderZfbPayCallback(mOutTradeNo,mCouponId)
                    } else {
                        Toast.makeText(this@PayTypeSelectActivity, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
                RESET_TIME_FLAG -> {
                    // The handler already runs on the main thread, so runOnUiThread runs this
                    // block at once.
                    runOnUiThread {
                        setTimeLeft()
                    }
                }
            }
        }
    }

    override fun getZfbPayPackageSuccess(data: ZfbPayPackageResp?) {
        mOutTradeNo = data?.outTradeNo ?: ""
        val payInfo = data?.alipayQueryStr ?: ""
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map to mHandler under SDK_PAY_FLAG.
        val payRunnable: Runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@PayTypeSelectActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(payInfo, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()

        FabricAgent.startCheckoutEvent(this.mTvCost.text.toString().toDouble())

    }

    override fun getWxPayPackageSuccess(data: WxPayPackageResp?) {
        // A null response keeps any package stored earlier; if none was stored, reading the
        // lateinit field below throws.
        if (data != null) {
            mPayPackageBean = data
        }
        mOutTradeNo = data?.out_trade_no ?: ""
        val request = PayReq()
        /**
         * 这里返回的是个JavaBean 具体根据文档是 String
         */
        request.appId = mPayPackageBean.data?.appid
        // The !! on partnerid and timestamp throws if either is null, while the other fields would
        // become the text "null" through the string template.
        request.partnerId = "${mPayPackageBean.data?.partnerid!!}"
        request.prepayId = "${mPayPackageBean.data?.prepayid}"
        request.packageValue = "${mPayPackageBean.data?.packagestr}"
        request.nonceStr = "${mPayPackageBean.data?.noncestr}"
        request.timeStamp = "${mPayPackageBean.data?.timestamp!!}"
        request.sign = "${mPayPackageBean.data?.sign}"
        WXApi.sendReq(request)

        FabricAgent.startCheckoutEvent(this.mTvCost.text.toString().toDouble())
    }

    override fun orderWxPayCallbackSuccess(isAliPay: Boolean) {
        FabricAgent.purchaseFreightEvent(this.mTvCost.text.toString().toDouble(), "运费", isAliPay, mOrderId)
        // Opens the success page, tells other subscribers that payment finished, then closes this
        // screen.
        ARouterAgent.build("/app/order_success")
                .withString("orderId", mOrderId)
                .withString("topicId", mTopicId)
                .navigation()
        EventBus.getDefault().post(PayFinishEvent())
        SensorManager.orderConfirmPaySuccess(mTopicId)
        finish()
    }

    override fun createPresenter(): PayTypeSelectContract.Presenter = PayTypeSelectPresenter(
            this, disposables
    )


    override fun initTitleBar() {
        setCommonWhiteToolbar("支付邮费")
    }

    override fun findViews() {
        mRbZfb.isChecked = true
        setTimeLeft()
        mTvCost.text = Utils.fen2yuanShowFen(mOrderFee)
        // The checked radio button decides which package the presenter fetches; Alipay is
        // preselected above.
        mTvPay.setOnClickListener {
            if (mRbZfb.isChecked) {
                presenter.getZfbPayPackage(mOrderId,mCouponId,mUserCell,mUserName,mUserAdd)
            } else {
                presenter.getWxPayPackage(mOrderId,mCouponId,mUserCell,mUserName,mUserAdd)
            }
        }

    }

    /**
     * 设置支付剩余时间
     */
    private fun setTimeLeft() {
        /**
         * 这里是一个本地的计时器，订单创建后12小时内可支付，每秒刷新一次
         */
        val timeLeft = 12 * 60 * 60 - (System.currentTimeMillis() / 1000 - mOrderCtime)
        // Worked example: an order created 3600 s ago leaves 43200 - 3600 = 39600 s, which is what
        // gets formatted here.
        mTvTime.text = "支付剩余时间 ${Utils.formatsecond2HHmmss(timeLeft.toInt())}"
        val msg = Message()
        msg.what = RESET_TIME_FLAG
        // Each tick schedules the next one, because mHandler calls setTimeLeft again; the loop
        // runs until onDestroy clears the queue.
        mHandler.sendMessageDelayed(msg, 1000)
    }

    override fun setViewsValue() {
    }

    override fun getContentViewId(): Int = R.layout.activity_pay_type_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Removes pending ticks and results, so the countdown stops and no message reaches a
        // finished activity.
        mHandler.removeCallbacksAndMessages(null)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaySuccessEvent) {
        // Relies on getWxPayPackageSuccess having stored mPayPackageBean; the callback request
        // reuses its fields together with mOutTradeNo.
        if (event.isSuccess) {
            presenter.orderWxPayCallback(
                    WxPayCallbackReq(mCouponId, mPayPackageBean.data?.appid,
                            mPayPackageBean.data?.noncestr, mPayPackageBean.data?.packagestr,
                            mPayPackageBean.data?.sign, "MD5",
                            "${mPayPackageBean.data?.timestamp!!}", "OK", true, "$mOrderId",
                            mOutTradeNo)
            )
        }else{
            Toast.makeText(this@PayTypeSelectActivity, "支付失败", Toast.LENGTH_SHORT).show()
        }
    }
}
