/*
 * Runs the order confirmation screen for one topic. setViewsValue asks the presenter for pre-order
 * info, and getPreOrderInfoSuccess fills the receiver, product, delivery and fee views, then
 * either requests a freight estimate or shows the stored fee. Address and coupon choices come back
 * through onActivityResult (request codes 100 and 101) and lead to a new estimate. The pay button
 * checks the receiver fields and remark, creates an order if no order id exists yet, then requests
 * a pay package whose result routes to payment or success. Receiver strings, mCouponId and
 * mOrderFee are state shared across these callbacks, and EventBus is registered from onCreate to
 * onDestroy.
 */
package com.rendator.android.modules.order

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.DetachableClickListener
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.modules.order.contract.ConfirmPreOrderContract
import com.rendator.android.modules.order.presenter.ConfirmPreOrderPresenter
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.netdata.order.CreateOrderResp
import com.rendator.android.netdata.order.EstimateFreightResp
import com.rendator.android.netdata.order.PreOrderInfoResp
import com.rendator.android.netdata.order.WxPayPackageResp
import com.rendator.android.network.NetWorkInitiator
import com.rendator.android.network.req.CreateOrderReq
import com.rendator.android.network.req.EstimateFreightReq
import com.rendator.android.network.req.WxPayPackageReq
import com.rendator.android.third.SensorManager
import com.rendator.android.third.glide.GlideRoundedTransform
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.PayFinishEvent
import com.rendator.support.thirdparty.eventbus.event.PayPackageEvent

import java.text.NumberFormat

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_confirm_pre_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认订单页面
 */
@Route(path = "/app/confirm_pre_order")
class ConfirmPreOrderActivity : MVPActivity<ConfirmPreOrderPresenter>(),
        ConfirmPreOrderContract.View, ICustomToolbarOnClick {
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String = ""

    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private var mAlertDialog: AlertDialog? = null

    //优惠券id
    private var mCouponId: Int = 0
    //预下单信息
    private var mPreOrderInfo: PreOrderInfoResp? = null

    /**
     * Copied from topic.order_price and sent with createOrder.
     */
    private var mFlowerCost: Int = 0 //花果

    /**
     * Stays empty until createOrderSuccess; once it is set, later pay taps skip createOrder and go
     * straight to startPayAction.
     */
    private var mOrderId: String = ""//订单号
    private var mUserName: String = ""
    private var mUserCell: String = ""
    private var mUserAdd: String = ""
    //订单总金额 分
    private var mOrderFee = -1
    /**
     * Unix time in seconds, reset when the order is created, and passed to the pay selection
     * screen as order_ctime.
     */
    private var mOrderCreateTime = (System.currentTimeMillis() / 1000).toInt()
    /**
     * Drives the default-address sign in resetAdd; it starts true, so the address from the
     * pre-order response shows the sign.
     */
    private var isDefaultAdd = true
    /**
     * Null until an address is picked. The address list then preselects this id, else the default
     * address id, else 0.
     */
    private var addressId: Int? = null

    /**
     * Registers for EventBus before the base setup runs; onDestroy unregisters, so a
     * PayFinishEvent can close the screen at any point in between.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The presenter gets the activity's disposables, so its requests share the activity's
     * subscription container.
     */
    override fun createPresenter(): ConfirmPreOrderPresenter {
        return ConfirmPreOrderPresenter(this, disposables)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_confirm_pre_order
    }

    override fun initTitleBar() {
        setToolbar(R.layout.toolbar_green, this)
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("确认订单", R.id.title)
        StatusBarUtil.setColor(this, R.drawable.main_index_bg)
    }

    /**
     * On a pay tap the name, phone, address and remark are checked in that order, and only the
     * first gap shows a toast.
     */
    override fun findViews() {
        mTvPay.setOnClickListener {
            if (TextUtils.isEmpty(mUserName)) {
                Toast.makeText(this, "请完善收件人信息", Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(mUserCell)) {
                Toast.makeText(this, "请完善收件人信息", Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(mUserAdd)) {
                Toast.makeText(this, "请完善收件人信息", Toast.LENGTH_SHORT).show()
            } else if (lackRemark()) {
                Toast.makeText(this, "请给商家留言", Toast.LENGTH_SHORT).show()
            } else {
                // With no order id the order is created first (type 2 with the current coupon,
                // receiver and flower cost), and createOrderSuccess then calls startPayAction.
                // With an id, payment starts directly, but only if pre-order info has arrived.
                if (TextUtils.isEmpty(mOrderId)) {
                    presenter.createOrder(CreateOrderReq(
                            2,
                            mCouponId,
                            mUserCell,
                            mUserName,
                            mUserAdd,
                            mFlowerCost,
                            mTopicId,
                            form_id = ""))
                } else if (mPreOrderInfo != null) {
                    startPayAction()
                }
            }
            // Sent on every tap, even when validation failed above.
            StatAgent.appOrderConfirm(
                    BundleBuilder.newBuilder()
                            .put("topic_id", mTopicId)
                            .put("topic_name", mPreOrderInfo?.topic?.topic_title)
                            .put("deliver_type", mPreOrderInfo?.topic?.delivery_type)
                            .put("confirm", true)
                            .build())
        }

        mLlReceiver.setOnClickListener {

            // Request code 100 is matched in onActivityResult to read the chosen address.
            ARouterAgent.build("/app/address_index").withInt("type", AddressIndexActivity.TYPE_RESULT)
                    .withInt("selected_id", addressId ?: NetWorkInitiator.defaultAddress?.id ?: 0)
                    .navigation(this@ConfirmPreOrderActivity, 100)
            SensorManager.orderConfirmAddress(mTopicId)
        }

        mLlDiscount.setOnClickListener {
            // The coupon picker opens while mCouponId or the pre-order coupon id is nonzero.
            if (mCouponId != 0 || (mPreOrderInfo?.coupon?.couponId ?: 0) != 0) {
                // Request code 101; onActivityResult accepts only result code 200 from this
                // picker.
                ARouterAgent.build("/app/select_coupon")
                        .withString("orderId", mOrderId)
                        .withInt("CouponId", mCouponId)
                        .navigation(this@ConfirmPreOrderActivity, 101)
                SensorManager.orderConfirmCoupon(mTopicId)
            }
        }

        mTopicInfo.setOnClickListener {
            if (!TextUtils.isEmpty(mTopicId)) {
                // Merchant products open a different Flutter detail page than normal topics.
                if (mPreOrderInfo?.topic?.isMerchantProduct == true) {
                    FlutterRouter.merchantTopicDetailPostcard(mTopicId).navigation()
                } else {
                    FlutterRouter.topicDetailPostcard(mTopicId).navigation()
                }
            }
        }
    }

    /**
     * The pre-order request is the only data load at start; every other view update follows from
     * its callback.
     */
    override fun setViewsValue() {
        presenter.getPreOrderInfo(mTopicId) //请求基本页面信息
    }

    /**
     * Results update the shared receiver or coupon state and then redraw through resetAdd or
     * initFee.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {    //结果处理
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {//更换地址/添加地址返回
            if (resultCode == Activity.RESULT_OK) {
                val addressBean = AddressIndexActivity.getAddress(data)
                // A missing address falls back to a fresh AddressBean so the fields below can
                // still be read.
                val addressTmp = addressBean ?: AddressBean()
                mUserName = addressTmp.name
                // String concatenation turns tel into a String whatever its declared type.
                mUserCell = "" + addressTmp.tel
                mUserAdd = addressTmp.addressIntegrated
                isDefaultAdd = addressTmp.defaultX == 1
                addressId = addressTmp.id
                // Any empty field shows a toast and leaves the screen unchanged. With
                // platform_discount_type 1 only the address is redrawn. Otherwise initFee asks for
                // a new estimate, and its callback also redraws the address.
                when {
                    TextUtils.isEmpty(mUserName) -> Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show()
                    TextUtils.isEmpty(mUserCell) -> Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show()
                    TextUtils.isEmpty(mUserAdd) -> Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show()
                    mPreOrderInfo?.topic?.platform_discount_type == 1 -> resetAdd() //如果是0元购直接用userAdd重置界面  如果是普通价格用userAdd获取运费
                    else -> initFee()
                }
            }
        } else if (requestCode == 101) {//使用运费券返回
            // This picker reports success with 200 rather than Activity.RESULT_OK.
            if (resultCode == 200) {
                mCouponId = data?.getIntExtra("CouponId", 0) ?: 0
                // Runs initFee after 100 ms; onDestroy clears callbacks posted this way on this
                // view's handler.
                mLlDiscount.postDelayed(Runnable { initFee() }, 100)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)//反注册EventBus
        // Drops any pending delayed initFee so it cannot run after destruction.
        mLlDiscount.handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Both the toolbar back item and the system back key ask for confirmation instead of leaving
     * at once.
     */
    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.back -> showNotification()
        }
    }

    override fun onBackPressed() {
        showNotification()
    }

    /**
     * Seeds the shared state from the response: coupon id, receiver strings and fee in fen.
     */
    override fun getPreOrderInfoSuccess(it: PreOrderInfoResp) {
        this.mPreOrderInfo = it
        this.mCouponId = it.coupon.couponId
        this.mTvDiscount.text = it.coupon.couponNoUseReason
        this.mUserName = it.address.user_realname ?: ""
        this.mUserCell = it.address.user_cell ?: ""
        this.mUserAdd = it.address.user_address ?: ""
        // freight_fee is in yuan and is turned into fen: 12.5 × 10 × 10 = 1250, rounded to a Long
        // and then narrowed to Int.
        this.mOrderFee = Math.round(it.topic!!.freight_fee * 10.0 * 10.0).toInt()//转换成分

        /** 更新地址显示 */
        resetAdd()
        GlideApp.with(applicationContext)
                .asBitmap()
                .load(it.topic!!.firstpic)
                .transform(GlideRoundedTransform(2))
                .into(mIvContent)
        this.mTvTitle.text = it.topic!!.topic_title
        this.mTvFlower.text = "" + it.topic!!.order_price
        // Falls back to 0 when the topic or price is missing.
        mFlowerCost = mPreOrderInfo?.topic?.order_price ?: 0
        this.mTvCost.text = mFlowerCost.toString()

        // Shows the helper count only when at least one friend reduced the price.
        if (it.topic!!.reduces.count > 0) {
            this.mTvReduceFriend.text = "(" + it.topic!!.reduces.count + "个好友帮忙砍花)"
        } else {
            this.mTvReduceFriend.text = ""
        }
        this.mTvReduceCount.text = if (it.topic!!.reduces.totalFlower > 0)
            "-" + it.topic!!.reduces.totalFlower
        else
            // 0 可能显示：-0
            "" + it.topic!!.reduces.totalFlower

        // delivery_type 2 is sender-ships; otherwise a positive topic_delivery_company picks the
        // named courier label over the plain one.
        if (it.topic!!.delivery_type == 2)
            mTvExpress.text = "自行寄件"
        else {
            mTvExpress.text = if (it.topic!!.topic_delivery_company > 0)
                "顺丰快递"
            else
                "普通快递"
        }
        //平台0元购
        if (it.topic!!.platform_discount_type == 1) {
            // Platform zero-price orders show the first-freight note and hide the coupon row.
            mTvGiverFirstFreight.visibility = View.VISIBLE
            mLlDiscount.visibility = View.GONE
        } else {
            mTvGiverFirstFreight.visibility = View.GONE
            mLlDiscount.visibility = View.VISIBLE
        }

        // Only non-zero-price orders need an estimate; zero-price ones show the stored fee,
        // formatted from fen.
        if (it.topic!!.platform_discount_type != 1)
            initFee()
        else {
            mTvFee.text = Utils.fen2yuan(mOrderFee)
            total_cost_text.text = mTvFee.text
        }
        // A merchant button label overrides the default, and the fee callbacks later leave it in
        // place.
        if (!TextUtils.isEmpty(mPreOrderInfo?.topic?.merchantPayBtnName)) {
            mTvPay.text = mPreOrderInfo?.topic?.merchantPayBtnName
        }

        // Merchant products show the remark box, and remarkRequired 1 makes lackRemark block
        // payment while the box is blank.
        if (it.topic!!.isMerchantProduct) {
            mllLeaveMsg.visibility = View.VISIBLE
            if (it.topic!!.remarkRequired == 1) {
                leave_msg.hint = "必填，请和商家协商一致"
            } else if (it.topic!!.remarkRequired == 0) {
                leave_msg.hint = "选填，请和商家协商一致"
            }
        } else {
            mllLeaveMsg.visibility = View.GONE
        }

        SensorManager.orderConfirmView(mTopicId)

        // Virtual products hide the coupon, delivery and withdraw rows, overriding the coupon-row
        // visibility set above, and relabel the cost as a service fee.
        if (it.topic.isVirtualProduct) {
            mLlDiscount.visibility = View.GONE
            separatorExpress.visibility = View.GONE
            mLlExpress.visibility = View.GONE
            separatorDiscount.visibility = View.GONE
            tvCost.text = "还需支付服务费："
            rlWithDraw.visibility = View.GONE
            tvTip.visibility = View.GONE
        } else {
            mLlDiscount.visibility = View.VISIBLE
            separatorExpress.visibility = View.VISIBLE
            mLlExpress.visibility = View.VISIBLE
            separatorDiscount.visibility = View.VISIBLE
            tvCost.text = "还需支付邮费："
            rlWithDraw.visibility = View.VISIBLE
            tvTip.visibility = View.VISIBLE
        }
    }

    /**
     * Called after each estimate: redraws the address, stores the new fee and updates the coupon
     * display.
     */
    override fun estimateFreightSuccess(it: EstimateFreightResp) {
        /** 更新地址显示 */
        resetAdd()
        // order_fee is in yuan; for example 8.0 becomes 800 fen.
        this.mOrderFee = Math.round(it.order_fee * 10.0 * 10.0).toInt()
        // Stores the full fee before the coupon: 8 paid plus 4 off gives 12.
        this.mPreOrderInfo?.topic?.freight_fee = it.order_fee + it.order_fee_offed

        // If the chosen coupon cannot be used, mCouponId is reset to 0 and the no-coupon view is
        // shown. Without a chosen coupon (0 or -1) the fee is redrawn below.
        if (mCouponId > 0) {
            if (it.coupon_used) { //运费券可用
                // These amounts are yuan values formatted with the default locale's NumberFormat,
                // not passed through fen2yuan.
                this.mTvDiscount.text = "-" + NumberFormat.getInstance().format(it.order_fee_offed)
                this.mTvFee.text = NumberFormat.getInstance().format(it.order_fee)
                this.total_cost_text.text = mTvFee.text
                if (TextUtils.isEmpty(mPreOrderInfo?.topic?.merchantPayBtnName)) {
                    // A zero fee turns the button into plain order placement; otherwise it asks to
                    // pay the postage.
                    if (this.mOrderFee == 0) {
                        mTvPay.text = "立即下单"
                    } else {
                        mTvPay.text = "立即支付邮费"
                    }
                }
            } else { //运费券不可用 - 走与初始化运费一样的逻辑
                mCouponId = 0
                setCouponDisChooseView()
            }
        } else { //没选择过运费券 根据预下单返回的优惠券id是否默认0走不同的逻辑
            // With no coupon chosen, the fee is redrawn, and the coupon hint depends on whether
            // the pre-order response had a nonzero couponId.
            val couponId = if (mPreOrderInfo?.coupon == null) 0 else mPreOrderInfo?.coupon!!.couponId
            setCouponDisChooseView()
            if (couponId == 0) this.mTvDiscount.text = "无可用运费券" //无默认运费券
        }
    }

    /**
     * Starts payment as soon as an order id exists.
     */
    override fun createOrderSuccess(it: CreateOrderResp) {
        //准备好了订单ID 可以直接支付
        this.mOrderId = it!!.order_id
        this.mOrderCreateTime = (System.currentTimeMillis() / 1000).toInt()
        startPayAction()
    }

    /** 设置优惠券未选择状态下的显示*/
    private fun setCouponDisChooseView() {
        // Shows the fee without a coupon, using the latest mOrderFee in fen.
        this.mTvDiscount.text = "使用运费券可减免邮费"
        this.mTvFee.text = Utils.fen2yuan(mOrderFee)
        this.total_cost_text.text = mTvFee.text
        if (TextUtils.isEmpty(mPreOrderInfo?.topic?.merchantPayBtnName)) {
            if (this.mOrderFee == 0) {
                mTvPay.text = "立即下单"
            } else {
                mTvPay.text = "立即支付邮费"
            }
        }
    }

    /** 初始化邮费步骤： 根据优惠券id请求更新邮费接口*/
    private fun initFee() {
        //初始化默认邮费 展示layout
        if (mCouponId == -1) { //若无可用运费券
            // mCouponId -1 means no usable coupon.
            this.mTvDiscount.text = "使用运费券可减免邮费"
            // The estimate is asked without a coupon; mCouponId keeps -1 for payment.
            presenter.estimateFreight(EstimateFreightReq(mTopicId, mUserAdd, 0))
        } else {//有可用运费券 是否为默认选中?
            // The pre-order coupon id decides the hint; 0 means the response offered no coupon.
            val couponId = if (mPreOrderInfo?.coupon == null)
                0
            else mPreOrderInfo?.coupon!!.couponId
            when {
                // Shows the known fee at once and still asks for an estimate with mCouponId.
                couponId == 0 -> {
                    this.mTvDiscount.text = "无可用运费券"
                    this.mTvFee.text = Utils.fen2yuan(mOrderFee)
                    this.total_cost_text.text = mTvFee.text
                    presenter.estimateFreight(EstimateFreightReq(mTopicId, mUserAdd, mCouponId))
                }
                else -> presenter.estimateFreight(EstimateFreightReq(mTopicId, mUserAdd, mCouponId))
            }
        }
    }

    //根据本地数据更新地址
    private fun resetAdd() {
        // The address block is shown only when name, phone and address are all present; otherwise
        // a fill-in prompt replaces it.
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty("" + mUserCell) || TextUtils.isEmpty(mUserAdd)) {
            mTvName.text = "请填写收货地址"
            //隐藏地址栏目
            mTvAddress.visibility = View.GONE
            address_icon.visibility = View.VISIBLE
        } else {
            mTvName.text = mUserName
            mTvName.append("  " + mUserCell)
            mTvAddress.visibility = View.VISIBLE
            address_icon.visibility = View.GONE
            mTvAddress.text = mUserAdd
        }
        // Reflects whether the last chosen or loaded address was the default one.
        if (isDefaultAdd) default_address_sign.visibility = View.VISIBLE
        else default_address_sign.visibility = View.GONE
    }

    /** 开始支付*/
    private fun startPayAction() {
        // The progress dialog is dismissed in getWxPayPackageSuccess.
        showProgressDialog()
        StatAgent.appOrderConfirm(
                BundleBuilder.newBuilder()
                        .put("topic_id", mTopicId)
                        .put("topic_name", mPreOrderInfo?.topic?.topic_title)
                        .put("deliver_type", mPreOrderInfo?.topic?.delivery_type)
                        .put("pay_deliver", true)
                        .build())
        // The remark text is passed separately from the request object.
        presenter.getPayPackage(WxPayPackageReq(mOrderId, mCouponId, mUserCell, mUserName, mUserAdd), leave_msg.text.toString())
    }

    private fun getDeliverType() = if (mPreOrderInfo?.topic?.delivery_type == 1) "平台快递" else "自行寄件"

    /**
     * Routes by whether the order still needs payment.
     */
    override fun getWxPayPackageSuccess(it: WxPayPackageResp) {
        dismissProgressDialog()
        // A payment-due order opens pay selection with the fee from the response, and a free order
        // goes to the success page. Both finish this screen, and the PayPackageEvent below is
        // still posted because finish() does not end this method.
        if (it.data!!.needPay) {
            ARouterAgent.build("/app/pay_select")
                    .withInt("order_ctime", mOrderCreateTime)
                    .withString("order_id", mOrderId)
                    .withString("topic_id", mTopicId)
                    .withInt("coupon_id", mCouponId)
                    .withString("user_cell", mUserCell)
                    .withString("user_name", mUserName)
                    .withInt("fee", it.data!!.orderFee)
                    .withString("user_add", mUserAdd)
                    .withString("remark", leave_msg.text.toString())
                    .navigation()
            finish()
        } else {
            ARouterAgent.build("/app/order_success")
                    .withString("topicId", mTopicId)
                    .withString("orderId", mOrderId)
                    .navigation()
            finish()
        }
        //下单成功发出一个事件
        EventBus.getDefault().post(PayPackageEvent())
    }

    /**
     * Asks before leaving an unpaid order.
     */
    private fun showNotification() {
        try {
            // The confirm button dismisses the dialog and finishes the screen, and cancel only
            // dismisses it. The listener is wrapped and, on API 18 and later, tied to the dialog
            // through clearOnDetach.
            val listener = DetachableClickListener.wrap { dialog, which ->
                if (DialogInterface.BUTTON_NEGATIVE == which) {
                    mAlertDialog?.dismiss()
                } else if (DialogInterface.BUTTON_POSITIVE == which) {
                    mAlertDialog?.dismiss()
                    finish()
                }
            }
            // Not cancelable, so only the two buttons can close it.
            mAlertDialog = AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("此笔订单尚未支付运费,确认退出么？")
                    .setPositiveButton("确定", listener)
                    .setNegativeButton("取消", listener)
                    .setCancelable(false)
                    .create()
            if (Build.VERSION.SDK_INT >= 18) {
                listener.clearOnDetach(mAlertDialog)
            }
            mAlertDialog?.show()
        } catch (e: Exception) {
            // If the dialog cannot be built or shown, the screen simply finishes.
            finish()
        }
    }

    /** 校验留言是否必填*/
    private fun lackRemark(): Boolean {
        // A null remarkRequired means the remark is optional, and whitespace-only text counts as
        // empty.
        mPreOrderInfo?.topic?.remarkRequired?.let { remarkRequire ->
            if (remarkRequire == 1) {
                if (TextUtils.isEmpty(leave_msg.text.trim())) return true
            }
        }
        return false
    }


    /**
     * Delivered on the main thread, so finish() runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayFinishEvent) {
        finish()
    }
}
