/*
 * Turns an order action code on an order detail screen into the matching step. Some codes open
 * ARouter routes carrying the order id, and some call ShareRequestManager and report the result
 * with an Anko dialog or a toast. The rest go to abstract hooks that each subclass implements.
 * After a delete or a confirmed receipt succeeds, the network callbacks call back into reloadData,
 * and codes that are not listed fall through with no effect.
 */
package com.rendator.android.modules.order

import android.text.TextUtils
import android.widget.Toast
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.ToastManager
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import org.jetbrains.anko.alert
import org.json.JSONObject

/**
 * Subclasses supply the five abstract hooks, and dealOrderAction is the one shared entry point
 * that chooses between them and the built-in actions.
 */
abstract class OrderDetailBaseActivity : BaseActivity() {

    /**
     * 订单处理
     * SELF_PICK_UP: 自提
     * EVALUATE: 评价
     * EXPRESS：查看物流
     * THANK: 谢谢参与
     * PAY: 继续支付
     * RESET_BOOKING: 重新下单
     */
    fun dealOrderAction(status: String, orderDetailBean: OrderInfoPageBean.OrderDetailBean? = null) {
        // Since the bean defaults to null, a call made with only a status does nothing at all,
        // even for codes such as CANCEL that never read the bean.
        if (orderDetailBean == null) return
        // The id is read once and shared by every branch. It goes into request paths and route
        // extras, and in two calls it is wrapped in a string template.
        val orderId = orderDetailBean.orderInfo.order_id

        when (status) {
            "SELF_MAILING" -> {
                Logger.i("click-----post")
                selfPost()
            }
            "EVALUATE" -> {
                // 评论
                commentOrder()
            }
            "REMIND_DELIVERY" ->{//提醒发货
                // mRequestTag comes from BaseActivity and is passed with the request. The success
                // dialog is built only after the server answers.
                ShareRequestManager.applyExpress(mRequestTag,"$orderId", object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        alert {
                            title = "提示"
                            message = "已经成功提醒对方发货，请耐心等待！"
                            positiveButton("确定") { dialogInterface ->
                                dialogInterface.dismiss()
                            }
                        }.show()
                    }

                    // A failed reminder shows the server message, or fixed text when there is none.
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        Toast.makeText(this@OrderDetailBaseActivity, error_msg ?: "提醒发货失败", Toast.LENGTH_SHORT)
                                .show()
                    }

                })
            }
            "REMIND_PICK_UP" -> { // 提醒取货
                // This branch and REMIND_DOOR_PICK_UP show the same confirmation text straight
                // away, without sending any request.
                alert {
                    title = "提示"
                    message = "已经成功提醒快递员上门取件，请耐心等待！"
                    positiveButton("确认") { dialogInterface ->
                        dialogInterface.dismiss()
                    }
                }.show()
            }
            "REMIND_DOOR_PICK_UP" -> {
                alert {
                    title = "提示"
                    message = "已经成功提醒快递员上门取件，请耐心等待！"
                    positiveButton("确认") { dialogInterface ->
                        dialogInterface.dismiss()
                    }
                }.show()
            }
            "EXPRESS" -> {
                // Reads the courier company code from expressInfo and the tracking number from
                // orderInfo. viewExpressDetail checks the number before it builds a link.
                viewExpressDetail(orderDetailBean.expressInfo.company_code, orderDetailBean.orderInfo.order_deliveryno)
            }
            "DELETE" -> {
                alert {
                    title = "提示"
                    message = "您确定要删除订单么？"
                    positiveButton("确定") { dialogInterface ->
                        dialogInterface.dismiss()
                        // The delete request is sent only from the positive button, after the
                        // dialog is dismissed. Pressing cancel sends nothing.
                        ShareRequestManager.deleteOrder(orderId, object : JsonResponseCallback() {

                            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                Toast.makeText(this@OrderDetailBaseActivity, "删除成功", Toast.LENGTH_SHORT)
                                        .show()
                                // Delete passes true to reloadData, while receipt confirmation
                                // passes false. What the flag changes is left to the subclass.
                                reloadData(true)
                            }

                            override fun onFailure(statusCode: Int, error_msg: String?) {
                                Toast.makeText(this@OrderDetailBaseActivity, error_msg ?: "", Toast.LENGTH_SHORT)
                                        .show()
                            }
                        })
                    }
                    negativeButton("取消") { dialogInterface ->
                        dialogInterface.dismiss()
                    }
                }.show()
            }
            "PAY" -> {
                // 确认下单
                ARouterAgent.build("/app/confirm_next_order")
						.withString("order_id", orderId)
						.navigation()
            }
            "CANCEL" -> {
                cancelOrder()
            }
            "RESET_BOOKING", "BOOKING_DOOR_MAILING" -> {
                ARouterAgent.build("/app/giver_courier_visit")
                        .withString("order_id", orderId)
                        .navigation()
            }
            "CONFIRM_RECEIPT" -> {
                // Receipt confirmation is recorded through saveLog with a fixed code, an empty
                // string and the current user id from DataCenter, and the screen refreshes only on
                // success.
                ShareRequestManager.saveLog(mRequestTag,"$orderId", 4,"",DataCenter.getUserId(), object : JsonResponseCallback() {

                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        reloadData(false)
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        Toast.makeText(this@OrderDetailBaseActivity, error_msg ?: "确认收货失败", Toast.LENGTH_SHORT)
                                .show()
                    }
                })
            }
            "BOOKING_EXPRESS" -> {
                // Opens the same courier visit route as RESET_BOOKING, reading the id straight
                // from the bean.
                ARouterAgent.build("/app/giver_courier_visit")
                        .withString("order_id", orderDetailBean.orderInfo.order_id)
                        .navigation()
            }
            "SELF_PICK_UP" -> {
                localPost()
            }
            "THANK" -> { // 谢谢参与
                // Passes the order id, topic title and topic id so that the publish screen can
                // attach a video to this order.
                ARouterAgent.build("/app/publish_video_new")
						.withString("order_id", orderId)
						.withString ("topic_title", orderDetailBean.orderInfo.topic_title)
						.withString("topic_id", orderDetailBean.orderInfo.orders_topic_id)
						.navigation()
            }
            "THANK_VIDEO" -> { // 查看谢谢参与视频
                val thxTopicId = orderDetailBean.orderInfo.thx_topic_id
                // A null thank-you topic id returns from dealOrderAction itself, so no navigation
                // takes place.
                thxTopicId ?: return

                viewThxVideo(thxTopicId)
            }
            else -> {

            }
        }

    }

    private fun viewExpressDetail(company_code: Int, express_num: String) {
		// With no tracking number, a toast is shown through the application context and no web
		// page opens.
		if (TextUtils.isEmpty(express_num)) {
			ToastManager.showToast(ShareApplicationLike.getInstance().application,"暂无物流信息，请稍后重试！")
			return
		}
        // The company code and tracking number go straight into the query as com and exp. For
        // example, code 3 with number "SF123" ends in com=3&exp=SF123.
        val url = "https://shop.example/app/express-info/index.html?com=${company_code}&exp=${express_num}"

        ARouterAgent.build("/app/webview_index")
				.withString("url", url)
				.navigation()
    }

    private fun viewThxVideo(id: String) { // 查看谢谢参与视频
        FlutterRouter.topicDetailPostcard(id).navigation()
    }

    /**
     * Handles SELF_MAILING.
     */
    abstract fun selfPost()

    abstract fun commentOrder()

    abstract fun cancelOrder()

    /**
     * Handles SELF_PICK_UP.
     */
    abstract fun localPost()

    /**
     * Called from the delete and confirm-receipt success callbacks, with the flag values noted
     * above.
     */
    abstract fun reloadData(isFinish: Boolean)
}
