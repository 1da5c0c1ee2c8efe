/*
 * Turns an action chosen for one order in a list into a network request, a dialog or a page route,
 * picked by a status string. dealOrder does nothing when the bean or its order_id is null, and it
 * ignores any status it does not know. Four actions are handed to abstract methods that subclasses
 * implement with the order id and list position: self-mailing, cancel, evaluate and unpaid cancel.
 * A successful receipt confirmation or delete refreshes the list through lazyLoad. Many branches
 * open pages through ARouterAgent routes that take the order id as an extra.
 */
package com.rendator.android.modules.order.fragment

import android.text.TextUtils
import android.widget.Toast

import com.rendator.android.netdata.order.giver.OrderBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.OrderSelfPost
import com.rendator.android.third.RongIMManager
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.ToastManager
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.functions.Consumer

import org.jetbrains.anko.support.v4.alert
import org.json.JSONObject

/**
 * Subclasses supply the four order actions and the lazyLoad refresh that this class calls after
 * confirming receipt or deleting an order.
 */
abstract class OrderListBaseFragment : BaseMineTopicFragment() {

  /**
   * 处理订单状态
   *
   * @param status 订单状态
   * @param bean 订单实体
   * @param position 位置
   */
  fun dealOrder(status: String, bean: OrderBean? = null, position: Int) {
    // Both the bean and its order_id must be non-null; otherwise the call returns without any
    // effect, even for statuses that only navigate.
    bean?.let {
      it.order_id?.let { orderId ->
        when (status) {
          "REMIND_DELIVERY" -> {//催快递发货
            // The order id is turned into a string by concatenating it with an empty string, and
            // the request is tagged with mRequestTag.
            ShareRequestManager.applyExpress(
              mRequestTag, "" + orderId,
              object : JsonResponseCallback() {
                override fun onSuccess(statusCode: Int, json: JSONObject?) {
                  // The alert appears only after the server accepts the reminder; on failure a
                  // toast shows the server message or a default text.
                  alert {
                    title = "提示"
                    message = "已经成功提醒对方发货，请耐心等待！"
                    positiveButton("确定") { it.dismiss() }
                  }.show()
                }

                override fun onFailure(statusCode: Int, error_msg: String?) {
                  Toast.makeText(requireActivity(), error_msg ?: "提醒发货失败", Toast.LENGTH_SHORT)
                    .show()
                }
              }
            )
          }
          "CONFIRM_RECEIPT" -> {//确认收货
            // Receipt confirmation is sent through saveLog with the current user id from
            // DataCenter.
            ShareRequestManager.saveLog(
              mRequestTag, orderId.toString(),
              4, "",
              DataCenter.getUserId(),
              object : JsonResponseCallback() {
                override fun onFailure(statusCode: Int, error_msg: String?) {
                  Toast.makeText(
                    requireActivity(),
                    error_msg ?: "确认收货失败",
                    Toast.LENGTH_SHORT
                  ).show()
                }

                override fun onSuccess(statusCode: Int, json: JSONObject?) {
                  // Reloading after success makes the list show the order's new state.
                  lazyLoad()
                }
              })
          }
          "REMIND_DOOR_PICK_UP", "REMIND_PICK_UP" -> //催快递员收件
          {
            // Only a local dialog is shown in this branch; no request is made.
            alert {
              title = "提示"
              message = "已经成功提醒快递员上门取件，请耐心等待！"
              positiveButton("确认") { it.dismiss() }
            }.show()
          }
          "SELF_PICK_UP" -> {//自提
            // The self-pickup application is sent with the action "apply"; on success a private
            // chat opens with the topic's user.
            val disposable = SCommonModel.orderSelfPost(
              OrderSelfPost(
                orderId.toString(),
                "apply"
              )
            )
              .subscribe(
                Consumer<Any> {
                  // The activity may be gone by the time the response arrives, so the chat and the
                  // error toast run only while it is attached.
                  activity?.apply {
                    RongIMManager.startPrivateChat(
                      this,
                      bean.topic_user_id
                    )
                  }
                },
                object : ThrowableConsumer() {
                  override fun accept(msg: String) {
                    activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                  }
                })
            // The subscription is tracked only when disposables is non-null.
            disposables?.add(disposable)
          }
          "SELF_MAILING" -> {//已自送 需要确认
            selfPost(orderId.toString(), position)
          }
          "CANCEL" -> {//取消订单
            cancelOrder(orderId.toString(), position)
          }
          "DELETE" -> {//删除订单
            // Deletion needs an explicit confirmation; tapping the negative button just closes the
            // dialog.
            alert {
              title = "提示"
              message = "您确定要删除订单么？"
              positiveButton("确定") {
                it.dismiss()
                ShareRequestManager.deleteOrder(
                  orderId.toString(),
                  object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, json: JSONObject?) {
                      Toast.makeText(requireActivity(), "删除成功", Toast.LENGTH_SHORT)
                        .show()
                      // reloadData forwards to lazyLoad, so the deleted order leaves the list.
                      reloadData()
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                      Toast.makeText(requireActivity(), error_msg ?: "", Toast.LENGTH_SHORT)
                        .show()
                    }
                  })
              }
              negativeButton("取消") {
                it.dismiss()
              }
            }.show()
          }
          "EVALUATE" -> {//评价
            commentOrder(orderId.toString(), position)
          }
          "TAKER_12_CANCEL" -> {//12小时未支付自动取消
            takerUnPayCancel(orderId.toString(), position)
          }
          "RESET_BOOKING" -> {//重新预约
            // Rebooking and door mailing both open the same courier-visit page with the order id.
            ARouterAgent.build("/app/giver_courier_visit")
              .withString("order_id", orderId)
              .navigation()
          }
          "BOOKING_DOOR_MAILING" -> {//预约上门寄送
            ARouterAgent.build("/app/giver_courier_visit")
              .withString("order_id", orderId)
              .navigation()
          }
          "BOOKING_EXPRESS" -> {//快递上门 预约快递员
            // This branch passes bean.order_id directly rather than the unwrapped orderId.
            ARouterAgent.build("/app/giver_courier_visit")
              .withString("order_id", bean.order_id)
              .navigation()
          }
          "EXPRESS" -> {//物流详情
            viewExpressDetail(bean.companyCode, bean.order_deliveryno)
          }
          "THANK" -> {//发布答谢视频
            ARouterAgent.build("/app/publish_video_new")
              .withString("order_id", orderId)
              .withString("topic_title", bean.topic_title)
              .withString("topic_id", bean.orders_topic_id)
              .navigation()
          }
          "THANK_VIDEO" -> {//查看答谢视频
            // The thank-you video opens only when the bean carries a thx_topic_id.
            bean.thx_topic_id?.let { viewThxVideo(it) }
          }
          "PAY" -> {//去支付
            ARouterAgent.build("/app/confirm_next_order")
              .withString("order_id", orderId)
              .navigation()
          }
          else -> {}
        }
      }
    }
  }

  /**
   * Each abstract action receives the order id as a string and the list position, so subclasses
   * can update that row.
   */
  abstract fun takerUnPayCancel(order_id: String, position: Int)

  abstract fun cancelOrder(order_id: String, position: Int)

  abstract fun commentOrder(order_id: String, position: Int)

  abstract fun selfPost(order_id: String, position: Int)

  /**
   * Public entry that refreshes the list by calling lazyLoad again.
   */
  fun reloadData() {
    lazyLoad()
  }

  /**
   *
   * @param company_code 物流公司代码
   * @param express_num 快递单号
   */
  private fun viewExpressDetail(company_code: Int, express_num: String?) {
    // An empty or null tracking number stops here with a toast shown through the application
    // context, so the web page never opens without one.
    if (TextUtils.isEmpty(express_num)) {
      val instance = ShareApplicationLike.getInstance()
      ToastManager.showToast(
        instance.application,
        "暂无物流信息，请稍后重试！"
      )
      return
    }
    // The company code and tracking number become the com and exp query parameters, for example
    // code 3 and number AB12 give ?com=3&exp=AB12.
    val url =
      "https://web.example/xwsapp/express-info/index.html?com=$company_code&exp=$express_num"
    ARouterAgent.build("/app/webview_index")
      .withString("url", url)
      .navigation()
  }

  /**
   * 查看视频答谢帖子
   */
  private fun viewThxVideo(id: String) {
    // The thank-you post is opened as a Flutter topic-detail page for the given id.
    FlutterRouter.topicDetailPostcard(id).navigation()
  }
}
