/*
 * Drives an order confirmation screen: it loads an order by the id in its launch intent, shows the
 * receiver, item, delivery method and postage, and lets the user change address and freight coupon
 * before paying. Data moves from initData through the presenter to getOrderInfoPageSuccess, which
 * fills the shared fields mUserName, mUserCell, mUserAdd, mCouponId and mOrderFee. From there
 * initFee asks for a freight estimate and estimateFreightSuccess redraws the fee views. The pay
 * button checks the receiver fields and requests a pay package, and getPayPackageSuccess routes to
 * payment or to the success page and closes this screen.
 */
package com.rendator.android.modules.order

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.dialog.DetachableClickListener
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.modules.order.contract.ConfirmOrderContract
import com.rendator.android.modules.order.presenter.ConfirmOrderPresenter
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.netdata.order.EstimateFreightResp
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.netdata.order.OrderPayPackageBean
import com.rendator.android.network.req.EstimateFreightReq
import com.rendator.android.third.SensorManager
import com.rendator.android.third.glide.GlideRoundedTransform
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.PayFinishEvent

import java.text.NumberFormat

import kotlinx.android.synthetic.main.activity_confirm_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Address picker results return with request code 100 and coupon picker results with 101. A
 * PayFinishEvent from EventBus closes the screen as well.
 */
@Route(path = "/app/confirm_next_order")
class ConfirmOrderActivity : BaseActivity(), ConfirmOrderContract.View, ICustomToolbarOnClick {
    override fun getContentViewId(): Int = R.layout.activity_confirm_order

    override fun setViewsValue() {}

    override fun showLoading() {
        showProgressDialog()
    }

    override fun dismissLoading() {
        dismissProgressDialog()
    }

    /**
     * The toolbar back item goes through onBackPressed, so it shows the same exit confirmation as
     * the system back key.
     */
    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.back -> {
                onBackPressed()
            }
        }
    }

    /**
     * Starts the flow. The order id is kept because later navigation and the reload fallback in
     * the pay button use it.
     */
    override fun initData() {
        mOrderId = intent.getStringExtra("order_id")
        mPresenter.getOrderInfoPage(mOrderId)
    }

    override fun initTitleBar() {
        setToolbar(R.layout.toolbar_green, this)
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("确认订单", R.id.title)
        StatusBarUtil.setColor(this, R.drawable.main_index_bg)
    }

    override fun findViews() {
        mTvPay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // All three receiver fields must be non-empty before a pay package is requested,
                // and each failure shows the same toast.
                if (TextUtils.isEmpty(mUserName)) {
                    Toast.makeText(this@ConfirmOrderActivity, "请完善收件人信息", Toast.LENGTH_SHORT)
                            .show()
                    return
                }
                if (TextUtils.isEmpty(mUserCell)) {
                    Toast.makeText(this@ConfirmOrderActivity, "请完善收件人信息", Toast.LENGTH_SHORT)
                            .show()
                    return
                }
                if (TextUtils.isEmpty(mUserAdd)) {
                    Toast.makeText(this@ConfirmOrderActivity, "请完善收件人信息", Toast.LENGTH_SHORT)
                            .show()
                    return
                }

                // With no order loaded yet, a tap reloads the order page instead of paying.
                if (null != mOrderBean) {

                    // The note is sent only when the user changed it. Text equal to the order's
                    // stored remark is sent as an empty string, so the stored remark is not sent
                    // back again.
                    val msg = if (leave_msg.text.toString() == mOrderBean?.orderInfo?.orderRemark) {
                        ""
                    } else {
                        leave_msg.text.toString()
                    }

                    val orderId = mOrderBean?.orderInfo?.order_id ?: ""
                    mPresenter.getPayPackage(orderId, mCouponId, "" + mUserCell, mUserName, mUserAdd,
                            msg)
                } else {
                    mPresenter.getOrderInfoPage(mOrderId!!)
                }
            }
        })

        mLlReceiver.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The current address id goes to the picker as selected_id, or -1 when none has
                // been chosen. The result comes back in onActivityResult under request code 100.
                ARouterAgent.build("/app/address_index")
                        .withInt("type", AddressIndexActivity.TYPE_RESULT)
                        .withInt("selected_id", addressId ?: -1)
                        .withString("address", mUserAdd)
                        .navigation(
                                this@ConfirmOrderActivity, 100)
                SensorManager.orderConfirmAddress(mTopicId)
            }
        })

        mLlDiscount.setOnClickListener(View.OnClickListener {
            // The coupon picker opens only when the order offers a coupon. Request code 101 is
            // matched in onActivityResult.
            if ((mOrderBean?.couponId ?: 0) != 0) {
                ARouterAgent.build("/app/select_coupon")
                        .withString("orderId", mOrderId)
                        .withInt("CouponId", mCouponId!!).navigation(
                                this@ConfirmOrderActivity, 101)
                SensorManager.orderConfirmCoupon(mTopicId)
            }
        })

        // Nothing happens until an order id is set. Merchant products open the merchant topic page
        // and return early, and every other order opens the generic topic page.
        mTopicInfo.setOnClickListener {
            if (!TextUtils.isEmpty(mOrderId)) {
                mOrderBean?.orderInfo?.let {
                    if (it.isMerchantProduct()) {
                        FlutterRouter.merchantTopicDetailPostcard(mOrderBean?.orderInfo?.orders_topic_id)
                                .navigation()
                        return@setOnClickListener
                    }
                }
                FlutterRouter.topicDetailPostcard(mOrderBean?.orderInfo?.orders_topic_id)
                        .navigation()
            }
        }
    }

    /**
     * Copies the order's receiver, coupon and topic data into the shared fields before any views
     * are drawn, because resetAdd and initFee read those fields.
     */
    override fun getOrderInfoPageSuccess(bean: OrderInfoPageBean?) {
        mOrderBean = bean?.data
        // A missing coupon id becomes 0, which elsewhere means the order offers no coupon.
        mCouponId = mOrderBean?.couponId ?: 0
        mTvDiscount.setText(mOrderBean?.couponNoUseReason)
        mUserName = mOrderBean?.orderInfo?.user_realname ?: ""
        mUserCell = "" + bean?.data?.orderInfo?.user_cell
        mUserAdd = bean?.data?.orderInfo?.user_address ?: ""
        mTopicId = bean?.data?.orderInfo?.orders_topic_id ?: ""
        mOrderFee = bean?.data?.orderInfo?.order_fee ?: 0
        resetAdd()

        GlideApp.with(getApplicationContext()).asBitmap()
                .load(bean?.data?.orderInfo?.topic_attach)
                .transform(GlideRoundedTransform(2)).into(mIvContent)//自定义圆角角度
        mTvTitle.setText(bean?.data?.orderInfo?.topic_title)
        mTvCost.setText("" + bean?.data?.orderInfo?.order_price)
        mTvFlower.setText("" + bean?.data?.orderInfo?.order_price)
        if (bean?.data?.expressInfo?.delivery_type == 2) {
            mTvExpress.setText("自行寄件")
        } else {
            mTvExpress.setText((if ((bean?.data?.expressInfo?.company_code ?: 0) > 0) "顺丰快递" else "普通快递"))
        }

        // Platform discount type 1 shows the freight-first label and hides the coupon row, and
        // every other type does the reverse.
        if (mOrderBean?.expressInfo?.platform_discount_type == 1) {
            mTvGiverFirstFreight.visibility = View.VISIBLE
            mLlDiscount.visibility = View.GONE
        } else {
            mTvGiverFirstFreight.visibility = View.GONE
            mLlDiscount.visibility = View.VISIBLE
        }

        // With type 1 the stored order fee is shown directly and no estimate is requested. Other
        // types go through initFee, which may ask the server.
        if (mOrderBean?.expressInfo?.platform_discount_type == 1) {
            mTvFee.setText(Utils.fen2yuan(mOrderBean?.orderInfo?.order_fee ?: 0))
            total_cost_text.setText(mTvFee.getText())
        } else {
            initFee()
        }

        if (!TextUtils.isEmpty(mOrderBean?.orderInfo?.merchantPayBtnName)) {
            mTvPay.setText(mOrderBean?.orderInfo?.merchantPayBtnName)
        }

        SensorManager.orderConfirmView(mTopicId)

        // 商家详情
        if (bean?.data?.orderInfo?.isMerchantProduct() == true) {
            // 显示留言
            mllLeaveMsg.visibility = View.VISIBLE
            leave_msg.setText(bean?.data?.orderInfo?.orderRemark ?: "")
        } else {
            mllLeaveMsg.visibility = View.GONE
        }

        // Virtual topics hide the delivery and coupon rows and relabel the cost line. Physical
        // ones show those rows again, so a reload leaves them in a consistent state.
        if (bean?.data?.isVirtualTopic() == true) {
            mLlDiscount.visibility = View.GONE
            separatorExpress.visibility = View.GONE
            mLlExpress.visibility = View.GONE
            separatorDiscount.visibility = View.GONE
            tvCost.text = "还需支付服务费："
            rlWithDraw.visibility = View.GONE
            tvTip.visibility = View.GONE
        } else {
            separatorExpress.visibility = View.VISIBLE
            mLlExpress.visibility = View.VISIBLE
            separatorDiscount.visibility = View.VISIBLE
            tvCost.text = "还需支付邮费："
            rlWithDraw.visibility = View.VISIBLE
            tvTip.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses how postage is worked out from mCouponId and the order's own couponId. A value of -1
     * only shows a hint and requests no estimate. An order without a coupon shows the stored fee
     * at once and still estimates with coupon 0. Otherwise the estimate uses the coupon the user
     * chose; after picking coupon 7, for example, EstimateFreightReq carries 7.
     */
    private fun initFee() {
        if (mCouponId == -1) {
            mTvDiscount.setText("使用运费券可减免邮费")
        } else {
            if ((mOrderBean?.couponId ?: 0) == 0) {
                mTvDiscount.setText("无可用运费券")
                mTvFee.setText(Utils.fen2yuan(mOrderBean?.orderInfo?.order_fee ?: 0))
                total_cost_text.setText(mTvFee.getText())
                mPresenter.estimateFreight(
                        EstimateFreightReq(mTopicId, mUserAdd, mOrderBean?.couponId ?: 0))
            } else {
                mPresenter.estimateFreight(
                        EstimateFreightReq(mTopicId, mUserAdd, mCouponId))
            }
        }
    }

    /**
     * Shows the receiver name with the phone two spaces after it and the address below, but only
     * when all three fields are set. Otherwise it shows the fill-in prompt. The default-address
     * badge follows isDefaultAdd, which only the address picker result sets.
     */
    private fun resetAdd() {
        if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty("" + mUserCell) || TextUtils.isEmpty(
                        mUserAdd)) {
            mTvName.text = ""
            mTvAddress.text = "点击填写寄件地址"
        } else {
            mTvName.text = mUserName
            mTvName.append("  " + mUserCell)
            mTvAddress.text = mUserAdd
        }
        if (isDefaultAdd) {
            default_address_sign.visibility = View.VISIBLE
        } else {
            default_address_sign.visibility = View.GONE
        }
    }

    /**
     * When payment is needed, the pay selection screen gets the order, receiver and coupon data
     * together with the fee taken from the pay package response. When none is needed, it goes
     * straight to the success page. Either way this screen closes.
     */
    override fun getPayPackageSuccess(data: OrderPayPackageBean.DataBeanX) {
        if (data.data?.isNeedPay == true) {
            ARouterAgent.build("/app/pay_select")
                    .withInt("order_ctime", mOrderBean?.orderInfo?.order_ctime ?: 0)
                    .withString("order_id", mOrderId).withString("topic_id", mTopicId)
                    .withInt("coupon_id", mCouponId).withString("user_cell", mUserCell)
                    .withString("user_name", mUserName)
                    .withInt("fee", data.data.orderFee)
                    .withString("user_add", mUserAdd)
                    .navigation()
            finish()
        } else {
            ARouterAgent.build("/app/order_success")
                    .withString("topicId", mTopicId)
                    .withString("orderId", mOrderId)
                    .navigation()
            finish()
        }
    }

    override fun netError(errorString: String?) {

    }

    /**
     * The presenter holds this activity as its view and calls the *Success and error callbacks
     * below.
     */
    val mPresenter = ConfirmOrderPresenter(this)
    var mOrderId: String = ""
    var mOrderBean: OrderInfoPageBean.OrderDetailBean? = null
    /**
     * 0 means no coupon is applied. The coupon picker result can replace it, and so can
     * estimateFreightSuccess when the server does not accept the coupon.
     */
    var mCouponId: Int = 0
    var mUserName: String = ""
    var mUserCell: String = ""
    var mUserAdd: String = ""
    /**
     * Holds -1 until the order is loaded, then the fee as an integer. The pay button label
     * compares it with 0.
     */
    var mOrderFee: Int = -1
    var mTopicId: String = ""
    private var isDefaultAdd = false;
    /**
     * Stays null until an address is picked from the address screen.
     */
    var addressId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration comes before super.onCreate, so the PayFinishEvent subscription exists
        // before the base class setup runs. It is removed in onDestroy.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops the delayed initFee call that the coupon result may have posted on this view's
        // queue, so it cannot run after the activity is destroyed.
        mLlDiscount.handler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing address result falls back to an empty AddressBean. The fields are stored first
        // and then checked one by one, and the first empty one shows its toast and stops the
        // refresh.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val addressBean = AddressIndexActivity.getAddress(data) ?: AddressBean()
            mUserName = addressBean.name
            mUserCell = "" + addressBean.tel
            mUserAdd = addressBean.addressIntegrated
            isDefaultAdd = addressBean.defaultX == 1
            addressId = addressBean.id
            if (TextUtils.isEmpty(mUserName)) {
                Toast.makeText(this@ConfirmOrderActivity, "姓名不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            if (TextUtils.isEmpty(mUserCell)) {
                Toast.makeText(this@ConfirmOrderActivity, "电话号码不能为空", Toast.LENGTH_SHORT)
                        .show()
                return
            }
            if (TextUtils.isEmpty(mUserAdd)) {
                Toast.makeText(this@ConfirmOrderActivity, "地址不能为空", Toast.LENGTH_SHORT).show()
                return
            }

            // With platform discount type 1 the fee does not depend on the address, so only the
            // receiver text is redrawn. Otherwise initFee asks for a new estimate for the new
            // address.
            if (mOrderBean?.expressInfo?.platform_discount_type == 1) {
                resetAdd()
            } else {
                initFee()
            }
        } else if (requestCode == 101 && resultCode == 200) {
            mCouponId = data?.getIntExtra("CouponId", 0) ?: 0
            mLlDiscount.postDelayed({
                initFee()
            }, 100)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayFinishEvent) {
        finish()
    }


    var mAlertDialog: AlertDialog? = null

    /**
     * Closing needs confirmation. The dialog cannot be cancelled, the negative button only
     * dismisses it, and the positive button dismisses it and finishes the activity. Any exception
     * while building or showing the dialog finishes the activity directly.
     */
    override fun onBackPressed() {
        try {
            val onClickListener = DialogInterface.OnClickListener { dialog, which ->
                if (DialogInterface.BUTTON_NEGATIVE == which) {
                    if (null != mAlertDialog) {
                        mAlertDialog?.dismiss()
                    }
                } else if (DialogInterface.BUTTON_POSITIVE == which) {
                    if (null != mAlertDialog) {
                        mAlertDialog?.dismiss()
                    }
                    finish()
                }
            }
            // The wrapped listener is passed to both buttons. From API 18 it is also tied to the
            // dialog's detach through clearOnDetach.
            val clickListener = DetachableClickListener.wrap(onClickListener)
            mAlertDialog = AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("此笔订单尚未支付运费,确认退出么？")
                    .setPositiveButton("确定", clickListener)
                    .setNegativeButton("取消", clickListener)
                    .setCancelable(false).create()
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                clickListener.clearOnDetach(mAlertDialog);
            }
            if (null != mAlertDialog) {
                mAlertDialog?.show()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    private fun lackRemark(): Boolean {
        return false
    }

    /**
     * Turns the server's decimal fees into integers by multiplying by 100 and rounding. A fee of
     * 12.5 becomes 1250. The stored order fee becomes fee plus discount, so 12.5 with 3.0 off
     * stores 1550, the amount before the coupon.
     */
    override fun estimateFreightSuccess(resp: EstimateFreightResp?) {
        dismissLoading()
        resetAdd()
        mOrderFee = Math.round(
                ((resp?.order_fee ?: 0.0) * 10 * 10)).toInt()
        mOrderBean?.orderInfo?.let {
            it.order_fee = Math.round(
                    ((resp?.order_fee ?: 0.0) * 10 * 10)).toInt() + Math.round(
                    (resp?.order_fee_offed ?: 0.0) * 10 * 10).toInt()
        }
        // The coupon view is shown only when a coupon was sent and the server did not report it
        // unused, with a null coupon_used counting as used. A rejected coupon resets mCouponId to
        // 0 and shows the no-coupon view.
        if (mCouponId != 0) {
            if (resp?.coupon_used ?: true) {

                // Both amounts are formatted with the default locale's NumberFormat, so they
                // appear exactly as the server sent them.
                mTvDiscount.setText(
                        "-" + NumberFormat.getInstance().format(resp?.order_fee_offed ?: 0.00f))
                mTvFee.setText(NumberFormat.getInstance().format(
                        resp?.order_fee ?: 0.00f))
                total_cost_text.setText(mTvFee.getText())
                if (TextUtils.isEmpty(mOrderBean?.orderInfo?.merchantPayBtnName)) {
                    // The label changes only when the order has no merchant-specific button name.
                    // A fee of 0 shows the order-now text, and any other fee shows the pay-postage
                    // text.
                    if (mOrderFee == 0) {
                        mTvPay.setText("立即下单")
                    } else {
                        mTvPay.setText("立即支付邮费")
                    }
                }
            } else {
                mCouponId = 0
                setCouponDisChooseView()
            }
        } else {
            // With no coupon applied but one offered by the order, the view still switches to the
            // prompt that invites choosing one.
            if ((mOrderBean?.couponId ?: 0) != 0) {
                setCouponDisChooseView()
            }
        }
    }

    /**
     * Shows the coupon prompt and the stored order fee, which after an estimate holds the amount
     * before any discount. The pay button is then relabelled by the same mOrderFee rule as in
     * estimateFreightSuccess.
     */
    private fun setCouponDisChooseView() {
        mTvDiscount.setText("使用运费券可减免邮费")
        mTvFee.setText(Utils.fen2yuan(mOrderBean?.orderInfo?.order_fee ?: 0))
        total_cost_text.setText(mTvFee.getText())

        if (TextUtils.isEmpty(mOrderBean?.orderInfo?.merchantPayBtnName)) {
            if (mOrderFee == 0) {
                mTvPay.setText("立即下单")
            } else {
                mTvPay.setText("立即支付邮费")
            }
        }
    }

    /**
     * Only a non-null message shows a toast, and a null one is ignored.
     */
    override fun onNetError(msg: String?) {
        msg?.also {
            Toast.makeText(this@ConfirmOrderActivity, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
