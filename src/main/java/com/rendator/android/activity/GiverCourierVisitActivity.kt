/*
 * Lets a giver book a courier pickup for one order. The order id arrives through the route,
 * initData loads the order and fills the sender and receiver rows, and the address and time
 * pickers can replace the sender and visit time through onActivityResult. Confirming is blocked
 * until the order has loaded and a time has been picked. courierVisit then sends the request,
 * posts an order reload over EventBus and closes the screen.
 */
package com.rendator.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.dialog.GiverSelfShippingDialog
import com.rendator.android.dialog.GiverSelfShippingWriteNumberDialog
import com.rendator.android.dialog.ProgressDialog
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.netdata.giver.CourierReq
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ToastConsumer
import com.rendator.android.third.SobotService
import com.rendator.android.uitl.StatusBarUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_giver_visit.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/app/giver_courier_visit")
class GiverCourierVisitActivity : BaseActivity() {

    /**
     * The request codes tell the two picker results apart in onActivityResult, and ORDER_ID must
     * match the extra key the generated injector reads.
     */
    companion object {
        private const val REQUEST_ADDRESS = 1
        private const val REQUEST_TIME = 2
        private const val ORDER_ID = "order_id"

        /**
         * Only builds the route with the order id; the caller still has to call navigation on it.
         */
        fun newPostcard(orderId: Int): Postcard {
            return ARouter.getInstance().build("/app/giver_courier_visit").withInt(ORDER_ID, orderId)

        }
    }

    @Autowired
    @JvmField
    var order_id: Int = 0

    /**
     * Null until the order request succeeds; the address picker overwrites its sender fields in
     * place, and courierVisit reads it.
     */
    private var orderInfo: OrderInfoPageBean.DataBean.OrderInfoBean? = null

    /**
     * Becomes true only when the time picker returns a value, and the confirm button refuses to
     * submit while it is false.
     */
    private var selectedTime: Boolean = false

    /**
     * Copies orderInfo and the shown time into a CourierReq. On success it posts
     * OrderReloadEvent("undelivery", 1) and finishes, and errors go to ToastConsumer. The
     * subscribe callback registers the disposable with the activity and ties it to the progress
     * dialog, which the completion action dismisses.
     */
    private fun courierVisit() {
        CourierReq().apply {
            this.courier_order_id = order_id
            this.from_address = formatAddress(orderInfo?.topic_address)
            this.from_cell = orderInfo?.topicUserCell
            this.from_realname = orderInfo?.topicUserRealName
            this.to_address = formatAddress(orderInfo?.user_address)
            this.to_cell = orderInfo?.user_cell
            this.to_realname = orderInfo?.user_realname
            this.want_time = tv_time.text.toString()
        }.let {
            ShareRequestManager.courierVisit(it)
                    .subscribe(Consumer {
                        EventBus.getDefault().post(OrderReloadEvent("undelivery", 1))
                        finish()
                    }, ToastConsumer(this), Action {
                        dismissProgressDialog()
                    }, Consumer<Disposable> {
                        addDisposable(it)
                        showProgressDialog(ProgressDialog.DisposableListener(it))
                    })
        }
    }

    // Inserts commas after region suffixes until the address has at least three comma-separated parts;
    // otherwise pads it with a placeholder.
    private fun formatAddress(address: String?): String {
        if (address == null) return ",感谢,!"
        val suffixes = arrayOf("省", "市", "区", "县", "乡", "镇", "村")
        var addr = address
        // Each pass checks before it replaces, so splitting stops once three parts exist. For
        // 广东省深圳市南山区, the 省 pass gives two parts, the 市 pass gives 广东省,深圳市,南山区, and the 区 pass
        // returns that unchanged. replace hits every occurrence of a suffix, so a repeated
        // character adds several commas.
        suffixes.forEach {
            if (addr?.split(",")?.size ?: 0 >= 3)
                return addr ?: ",感谢,!"
            addr = addr?.replace(it, "$it,")
        }

        // Reached when the parts are still fewer than three after the last suffix; an address with
        // none of the listed suffixes stays one part and gets the placeholder appended.
        if ((addr?.split(",")?.size ?: 0) < 3) {
            return "$addr,感谢,!"
        }

        return addr ?: ",感谢,!"
    }

    override fun findViews() {
    }

    override fun getContentViewId(): Int = R.layout.activity_giver_visit

    override fun initData() {
        // On failure the message is only toasted, and orderInfo stays null, so confirmation stays
        // blocked.
        ShareRequestManager.orderInfo(mRequestTag, order_id, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                error_msg?.apply {
                    Toast.makeText(this@GiverCourierVisitActivity, this, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // An unparseable response is dropped silently, and a response that is not
                // successful toasts model.err.em.
                val model = GsonManager.getModel(response, OrderInfoPageBean::class.java) ?: return
                if (model.isSuccess) {
                    model?.data?.apply {
                        this.orderInfo?.apply {
                            // Keeps the bean itself, so later picker results change the same
                            // object that courierVisit reads.
                            this@GiverCourierVisitActivity.orderInfo = this
                            tv_sender_title.text = String.format("寄件人：%s %s", this.topicUserRealName, this.topicUserCell)
                            tv_sender_content.text = this.topic_address
                            tv_rec_title.text = String.format("收件人：%s %s", this.user_realname, this.user_cell)
                            tv_rec_content.text = this.user_address
                        }
                    }
                } else {
                    Toast.makeText(this@GiverCourierVisitActivity, model.err.em, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun initTitleBar() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        setCommonWhiteLineToolbar("预约快递员上门")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_ADDRESS -> {
                // Updates both the bean, which courierVisit sends, and the sender labels; while
                // orderInfo is still null, only the labels change.
                AddressIndexActivity.getAddress(data)?.apply {
                    orderInfo?.topicUserRealName = this.name
                    orderInfo?.topicUserCell = this.tel.toString()
                    orderInfo?.topic_address = this.address
                    orderInfo?.topic_user_id = this.user_id
                    tv_sender_title.text = String.format("寄件人：%s %s", this.name, this.tel)
                    tv_sender_content.text = this.address
                }
            }
            REQUEST_TIME -> {
                GiverVisitTimeActivity.getTime(data)?.apply {
                    tv_time.text = this
                    tv_time.setTextColor(ContextCompat.getColor(this@GiverCourierVisitActivity, R.color.colorCharcoal))
                    selectedTime = true
                }
            }
        }
    }

    override fun setViewsValue() {
        toolbar.setBackgroundColor(Color.WHITE)
        ll_sender.setOnClickListener { AddressIndexActivity.newPostcard(AddressIndexActivity.TYPE_RESULT).navigation(this, REQUEST_ADDRESS) }
        tv_self_shipping.setOnClickListener {
            val fragment = GiverSelfShippingDialog.newInstance()
            fragment.show(supportFragmentManager, "self")
        }
        ll_visit_time.setOnClickListener { GiverVisitTimeActivity.newPostcard().navigation(this, REQUEST_TIME) }
        tv_custom_service.setOnClickListener { SobotService.openChat(this) }
        tv_define.setOnClickListener {
            if (orderInfo == null) {
                Toast.makeText(this, "正在获取地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!selectedTime) {
                Toast.makeText(this, "请选择上门时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            courierVisit()
        }
    }

    fun showSelfShippingWrite() {
        GiverSelfShippingWriteNumberDialog.newInstance().show(supportFragmentManager, "write")
    }
}
