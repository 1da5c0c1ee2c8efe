/*
 * A screen that books a courier pickup for an order: it loads the order's sender and recipient
 * details, lets the user change the sender address and pick a visit time, then submits the
 * booking. initData fills orderInfo asynchronously, and the confirm button refuses to submit until
 * both that data and a chosen time exist. The sender address and the time come back through
 * onActivityResult and the selectTime dialog callback, and both write into the same fields that
 * courierVisit later reads. On success it posts an order-reload event and closes itself.
 */
package com.rendator.android.modules.order

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.dialog.ProgressDialog
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.modules.order.dialog.GiverSelfShippingDialog
import com.rendator.android.modules.order.dialog.GiverSelfShippingWriteNumberDialog
import com.rendator.android.modules.order.dialog.GiverVisitTimeDialog
import com.rendator.android.netdata.giver.CourierReq
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.android.third.SobotService
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert

import org.json.JSONObject

@Route(path = "/app/giver_courier_visit")
class GiverCourierVisitActivity : BaseActivity(), GiverVisitTimeDialog.Callback {


    /**
     * Filled by ARouter injection from the route extras; it is used both to load the order and as
     * the courier order id in the booking request.
     */
    @Autowired
    @JvmField
    var order_id: String = ""
    override fun getContentViewId() =R.layout.activity_giver_visit

    companion object {
        private const val REQUEST_ADDRESS = 1
    }

    override fun findViews() {

    }
    /**
     * Null until the order request succeeds, so it also tells the confirm button whether the data
     * has arrived yet.
     */
    private var orderInfo: OrderInfoPageBean.OrderDetailBean?=null
    override fun initData() {
        // The sender line shows the giver's name and phone but the giver's default address, and
        // that address's id becomes the preselected entry when the address picker opens.
        ShareRequestManager.orderInfo(mRequestTag,order_id,object : JsonResponseCallback(){
            override fun onSuccess(statusCode: Int,response: JSONObject?) {
                val model = GsonManager.getModel(response,OrderInfoPageBean::class.java) ?: return
                if(model.isSuccess) {
                    model.data?.also {
                        orderInfo=it
                        findViewById<TextView>(R.id.tv_sender_title).text = String.format("寄件人：%s %s",
                                it.giverUserInfo.userName,
                                it.giverUserInfo.userPhone
                        )
                        findViewById<TextView>(R.id.tv_sender_content).text = it.giverSimpleInfo.userAddress
                        findViewById<TextView>(R.id.default_sign).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_rec_title).text = String.format("收件人：%s %s",
                                it.takerUserInfo.userName,
                                it.takerUserInfo.userPhone
                        )
                        findViewById<TextView>(R.id.tv_rec_content).text = it.takerUserInfo.userAddress
                        addressId = it.giverSimpleInfo.defaultAddressId
                    }

                }else {
                    // A parsed response that is not a success shows the server's error text, while
                    // a body that cannot be parsed is dropped without any message.
                    Toast.makeText(this@GiverCourierVisitActivity,model.err.em,Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(statusCode: Int,error_msg: String?) {
                error_msg?.also {
                    Toast.makeText(this@GiverCourierVisitActivity,it,Toast.LENGTH_SHORT).show()
                }
            }

        })

    }

    override fun initTitleBar() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this,findViewById<CustomToolbar>(R.id.toolbar))

        setCommonWhiteLineToolbar("预约快递员上门")
    }

    /**
     * Both stay null until the time dialog reports a choice, and the confirm button checks them
     * before submitting.
     */
    private  var day:String?=null
    private var time:String?=null

    /**
     * Passed to the address picker as the current selection, with -1 sent when no id is known yet.
     */
    private var addressId:Int ?= null
    override fun setViewsValue() {
        findViewById<CustomToolbar>(R.id.toolbar).setBackgroundColor(Color.WHITE)
        findViewById<LinearLayout>(R.id.ll_sender).setOnClickListener {
            // Opens the address list in result mode, and the chosen address arrives in
            // onActivityResult under REQUEST_ADDRESS.
            ARouterAgent.build("/app/address_index")
                    .withInt("type",AddressIndexActivity.TYPE_RESULT)
                    .withInt("selected_id",addressId ?: -1)
                    .navigation(this,REQUEST_ADDRESS)
        }

        findViewById<TextView>(R.id.tv_self_shipping).setOnClickListener {
            GiverSelfShippingDialog.newInstance().show(supportFragmentManager,"self")
        }

        findViewById<LinearLayout>(R.id.ll_visit_time).setOnClickListener {
            // Reopens the dialog with the current choice so it can preselect it, and registers
            // this activity to receive selectTime.
            GiverVisitTimeDialog.newInstance(day,time).apply {
                this.callback = this@GiverCourierVisitActivity
            }.show(supportFragmentManager,"visit_time")
        }

        findViewById<TextView>(R.id.tv_custom_service).setOnClickListener {
            SobotService.openChat()
        }

        findViewById<TextView>(R.id.tv_define).setOnClickListener {
            // Checks are ordered so that a missing order is reported before a missing time, and
            // courierVisit runs only when neither is missing.
            if(orderInfo == null) {
                Toast.makeText(this,"正在获取地址",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(day == null || time ==null) {
                Toast.makeText(this,"请选择上门时间",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            courierVisit()
        }

        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever the recipient address label currently shows.
            clipboard.primaryClip = ClipData.newPlainText("copy", findViewById<TextView>(R.id.tv_rec_content).text)
            Toast.makeText(this,"收件人地址已复制到剪贴板",Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * day and time are kept for the request, while dayName is only shown; a time of "09:00-11:00"
     * is displayed as "09:00~11:00".
     */
    override fun selectTime(day: String?,dayName:String?, time: String?) {
        this.day = day
        this.time = time
        findViewById<TextView>(R.id.tv_time).text = String.format("%s %s",dayName,time?.replace("-","~"))
        findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#27be76"))
    }

    fun showSelfShippingWrite() {

        GiverSelfShippingWriteNumberDialog.newInstance().show(supportFragmentManager,"write")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Writes the picked address into orderInfo so the next courierVisit sends it. The address
        // is joined as four comma-separated parts, which formatAddress then passes through
        // unchanged.
        if(resultCode== Activity.RESULT_OK && requestCode== REQUEST_ADDRESS) {
            val address = AddressIndexActivity.getAddress(data)
            address?.also {
                orderInfo?.giverUserInfo?.userName = it.name
                orderInfo?.giverUserInfo?.userPhone = it.tel.toString()
                orderInfo?.giverUserInfo?.userAddress = String.format("%s,%s,%s,%s",it.provinceName ,it.cityName, it.districtName,it.address)
                findViewById<TextView>(R.id.tv_sender_title).text = String.format("寄件人：%s %s",
                        it.name,
                        it.tel
                )
                findViewById<TextView>(R.id.tv_sender_content).text = orderInfo?.giverUserInfo?.userAddress
                addressId = it.id
                // The default badge is visible only when the picked address has defaultX equal to
                // 1.
                findViewById<TextView>(R.id.default_sign).visibility = if(it.defaultX==1)View.VISIBLE else View.GONE
            }

        }
    }

    private fun courierVisit() {
        val req = CourierReq()
        req.courier_order_id=order_id
        // Both addresses are normalised to comma-separated parts before sending; the phone and
        // name fields are sent as stored.
        req.from_address = formatAddress(orderInfo?.giverUserInfo?.userAddress)
        req.from_cell = orderInfo?.giverUserInfo?.userPhone
        req.from_realname = orderInfo?.giverUserInfo?.userName

        req.to_address = formatAddress(orderInfo?.takerUserInfo?.userAddress)
        req.to_cell = orderInfo?.takerUserInfo?.userPhone
        req.to_realname = orderInfo?.takerUserInfo?.userName

        // Sends the raw day and time joined by one space, not the label text built in selectTime.
        req.want_time = String.format("%s %s",day,time)
        // The subscribe handlers run in this order. The subscription handler registers the
        // Disposable and shows a progress dialog tied to it. A success posts the reload event and
        // finishes the activity. An error hides the progress dialog and shows an alert. Completion
        // also hides the progress dialog.
        disposables?.add(ShareRequestManager.courierVisit(req).subscribe(Consumer<Any> {
            EventBus.getDefault().post(OrderReloadEvent("undelivery", 1))
            finish()
        }, Consumer<Throwable> {
            dismissProgressDialog()
            // The alert cannot be dismissed by back or an outside tap, only by its button, and it
            // falls back to a fixed hint when the error has no message.
            val builder = alert {
                title = "提示"
                this.message = it.message ?: "如果多次预约失败，请尝试重新编辑省市区地址。"
                positiveButton("我知道了") {
                    it.dismiss()
                }

            }
            builder.isCancelable=false
            builder.show()
        }, Action {
            dismissProgressDialog()
        }, Consumer<Disposable> {
            addDisposable(it)
            showProgressDialog(ProgressDialog.DisposableListener(it))
        }))


    }


    // Splits an address into comma-separated province, city and district parts
    private fun formatAddress(address: String?): String {
        address?.also {
            // removeSurrounding strips the commas only when the text both starts and ends with
            // one.
            var res = it.removeSurrounding(",")
            // Text that already splits into exactly four parts, such as "广东省,深圳市,南山区,科技园", is
            // returned untouched.
            if(res.split(",").size == 4) return res
             // Otherwise every comma is removed, and the province, city and district are found by
             // their suffixes. For example, "广东省深圳市南山区科技园" takes "省" for the province, then "市"
             // for the city, then "区" for the district, and becomes "广东省,深圳市,南山区,科技园".
             res = res.replace(",", "")
            val sb = StringBuilder()
            val provinceSuffixes = arrayListOf<String>("省", "自治区", "特别行政区", "市")
            // Only the first listed suffix present anywhere in the remaining text is used. A comma
            // is inserted after its first occurrence, and that prefix is moved into the result.
            for (suffix in provinceSuffixes) {
                if (res.contains(suffix)) {
                    res = res.replaceFirst(suffix, "$suffix,")
                    sb.append(res.substring(0, res.indexOf(",") + 1))
                    res = res.substring(res.indexOf(",") + 1, res.length)
                    break
                }
            }


            // The same step runs on what is left after the province, which is why "市" can match
            // here even after it was tried as a province suffix.
            val citySuffixes = arrayListOf<String>("地区", "自治州", "盟", "直辖县级行政区划", "市", "县")
            for (suffix in citySuffixes) {
                if (res.contains(suffix)) {
                    res = res.replaceFirst(suffix, "$suffix,")
                    sb.append(res.substring(0, res.indexOf(",") + 1))
                    res = res.substring(res.indexOf(",") + 1, res.length)
                    break
                }
            }


            // The whole remainder is appended only when a district suffix is found. If none
            // matches, the text left after the city is not included in the result.
            val districtSuffixes = arrayListOf<String>("县", "市", "区", "旗")
            for (suffix in districtSuffixes) {
                if (res.contains(suffix)) {
                    res = res.replaceFirst(suffix, "$suffix,")
                    sb.append(res)
                    break
                }
            }

            // When no suffix matches at any level, the result is an empty string.
            return sb.toString()
        }


        return  ",感谢,!"
    }



}
