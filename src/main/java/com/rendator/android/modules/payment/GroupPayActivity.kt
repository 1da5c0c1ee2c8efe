/*
 * Collects a group-buy opening fee through Alipay or WeChat Pay, then reports the paid order to
 * the server. A tap on the pay button either reuses payment info cached from an earlier attempt or
 * asks the presenter for new info, which getPaySuccess hands to zfbPay or wxPay. Alipay results
 * return through mHandler and WeChat results through a PaySuccessEvent. Both success paths call
 * presenter.payCallback, and payCallbackSuccess then opens the status screen and finishes this
 * activity.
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
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.payment.contract.GroupPayContract
import com.rendator.android.modules.payment.presenter.GroupPayPresenter
import com.rendator.android.netdata.groupbuy.GroupPayCallbackResp
import com.rendator.android.netdata.groupbuy.GroupPayResp
import com.rendator.android.third.PayResult
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.PaySuccessEvent
import com.rendator.support.thirdparty.tencent.WXApi
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_group_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/group_pay")
class GroupPayActivity : MVPActivity<GroupPayPresenter>(),
    GroupPayContract.View {

  override fun createPresenter(): GroupPayPresenter = GroupPayPresenter(this, disposables)

  override fun initTitleBar() {
    setCommonWhiteToolbar("支付开团费")
  }

  @JvmField
  @Autowired(name = "topicId")
  var mTopicId = ""

  @JvmField
  @Autowired(name = "address")
  var mAddress = ""

  @JvmField
  @Autowired(name = "name")
  var mName = ""

  @JvmField
  @Autowired(name = "tel")
  var mTel = ""

  @JvmField
  @Autowired(name = "force_money")
  var mForceMoney = 1

  /**
   * zfbPay and wxPay fill these caches, one pair per channel, so a later tap can re-launch the
   * same order.
   */
  private var mZfbPayOrderInfo: GroupPayResp? = null
  private var mZfbOrderNo = ""
  private var mWxOrderNo = ""
  private var mWxPayOrderInfo: GroupPayResp? = null

  override fun getContentViewId(): Int {
    return R.layout.activity_group_pay
  }

  override fun findViews() {
    mTvPay.setOnClickListener {
      // 已有订单时直接复用，否则向服务端请求支付信息
      if (mRbZfb.isChecked) {
        // On the first tap no order number exists, so the loading view is shown before the
        // request. Once zfbPay has cached info, a tap pays again directly.
        if (TextUtils.isEmpty(mZfbOrderNo)) {
          showLoading()
        } else if (mZfbPayOrderInfo != null) {
          zfbPay(mZfbPayOrderInfo!!)
          return@setOnClickListener
        }
        presenter.getPay(mTopicId, "alipay")
      } else {
        if (TextUtils.isEmpty(mWxOrderNo)) {
          showLoading()
        } else if (mWxPayOrderInfo != null) {
          wxPay(mWxPayOrderInfo!!)
          return@setOnClickListener
        }
        presenter.getPay(mTopicId, "wx")
      }
    }
  }

  override fun setViewsValue() {
    // The fee is in cents: force_money 2500 shows "25.0", and 1 shows "0.01".
    mTvCost.text = (mForceMoney.toFloat() / 100).toString()
  }

  override fun getPaySuccess(tradeType: String, payInfo: GroupPayResp) {
    // Any trade type other than "alipay" is routed to WeChat.
    if (tradeType == "alipay") {
      //跳转支付
      zfbPay(payInfo)
    } else {
      // 调起微信支付
      wxPay(payInfo)
    }
  }

  /**
   * This runs only after payCallback succeeds. The server's group-buy order id goes to the status
   * screen, and finishing removes the pay screen from the back stack.
   */
  override fun payCallbackSuccess(callbackResp: GroupPayCallbackResp) {
    ARouterAgent.build("/app/group_buy_status")
        .withString("order_id", callbackResp.groupBuyOrder_id)
        .navigation()
    finish()
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registration here pairs with unregister in onDestroy, so PaySuccessEvent reaches only a live
    // activity.
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    // Drops any Alipay result still queued, so handleMessage does not run after destroy.
    mHandler.removeCallbacksAndMessages(null)
  }

  private fun zfbPay(orderInfo: GroupPayResp) {
    mZfbPayOrderInfo = orderInfo
    mZfbOrderNo = orderInfo.orderNo
    // payV2 runs on a separate thread. Its result map is posted to mHandler, which handles it on
    // the thread that created the handler.
    val payRunnable = Runnable {
      val alipay = PayTask(this@GroupPayActivity)
      val result = alipay.payV2(orderInfo.alipayOrderInfo, true)
      val msg = Message()
      msg.obj = result
      mHandler.sendMessage(msg)
    }
    val payThread = Thread(payRunnable)
    payThread.start()
  }

  private val mHandler = object : Handler() {
    override fun handleMessage(msg: Message) {
      // The message object is the map returned by payV2.
      val result = msg.obj as Map<String, String>

      val payResult = PayResult(result)
      payResult.getResult()// 同步返回需要验证的信息

      // Only status "9000" is treated as paid and sent to the server. Any other status hides
      // loading and shows a failure toast.
      val resultStatus = payResult.getResultStatus()
      // 判断resultStatus 为9000则代表支付成功
      if (TextUtils.equals(resultStatus, "9000")) {
        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
        presenter.payCallback(mZfbOrderNo, mName, mTel, mAddress)
      } else {
        dismissLoading()
        Toast.makeText(this@GroupPayActivity, "支付失败", Toast.LENGTH_SHORT).show()
      }
    }
  }

  /**
   * The server's prepay fields are copied one to one into the request. The outcome returns later
   * as a PaySuccessEvent.
   */
  private fun wxPay(orderInfo: GroupPayResp) {
    mWxPayOrderInfo = orderInfo
    mWxOrderNo = orderInfo.orderNo
    val req = PayReq()
    req.appId = orderInfo.wxPrePayInfo.appId
    req.partnerId = orderInfo.wxPrePayInfo.partnerId
    req.prepayId = orderInfo.wxPrePayInfo.prepayId
    req.packageValue = orderInfo.wxPrePayInfo.packageValue
    req.nonceStr = orderInfo.wxPrePayInfo.nonceStr
    req.timeStamp = orderInfo.wxPrePayInfo.timeStamp
    req.sign = orderInfo.wxPrePayInfo.sign
    WXApi.sendReq(req)
  }

  /**
   * Runs on the main thread, so the toast and presenter calls happen there.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: PaySuccessEvent) {
    if (event.isSuccess) {
      // A success event is reported only if a WeChat order was started on this screen.
      if (mWxPayOrderInfo != null) {
        presenter.payCallback(mWxOrderNo, mName, mTel, mAddress)
      }
    } else {
      dismissLoading()
      Toast.makeText(this@GroupPayActivity, "支付失败", Toast.LENGTH_SHORT).show()
    }
  }

}
