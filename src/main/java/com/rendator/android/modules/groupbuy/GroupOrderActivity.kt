/*
 * Shows an order confirmation screen for a group-buy topic passed in as a serialized intent extra,
 * lets the user choose a shipping address, then either creates the order directly or hands off to
 * a payment screen. initData reads the extra, setViewsValue binds the topic fields and listeners
 * and loads a default address, and onActivityResult replaces that address with one picked on the
 * address screen. The address field is shared state: the default, the async address callback and
 * the picker result all write it, and the confirm button reads it at click time.
 */
package com.rendator.android.modules.groupbuy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.netdata.groupbuy.GroupShanTopicDetail
import com.rendator.android.netdata.groupbuy.GroupTopicDetail
import com.rendator.android.network.NetWorkInitiator
import com.rendator.android.network.model.GroupBuyModel
import com.rendator.support.thirdparty.arouter.ARouterAgent

import kotlinx.android.synthetic.main.activity_group_order.*
import org.jetbrains.anko.alert

@Route(path = "/app/group_order")
class GroupOrderActivity : BaseActivity() {
    /**
     * Stays null when the extra is missing or is a flash-group detail; every read below uses safe
     * calls.
     */
    private var topicDetail: GroupTopicDetail? = null
    var address: AddressBean? = null

    override fun findViews() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_group_order
    }

    override fun initData() {
        // Without the extra, initData returns and topicDetail stays null.
        val data = intent.getSerializableExtra("topic_detail") ?: return
        if (data is GroupTopicDetail) {  //普通拼团数据
            topicDetail = data
        } else if (data is GroupShanTopicDetail) {  //闪拼，显示不需要生成订单
            Toast.makeText(this, "闪拼暂时不需要下单", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("确认订单")
    }

    override fun setViewsValue() {
        address_container.setOnClickListener {
            ARouterAgent.build("/app/address_index")
                    .withInt("type", AddressIndexActivity.TYPE_RESULT)
                    .withInt("selected_id", (address ?: NetWorkInitiator.defaultAddress)?.id ?: 0)
                    .navigation(this@GroupOrderActivity, 1001)
        }
        Glide.with(this).load(topicDetail?.topicInfo?.firstpic).into(image_view)
        title_text.text = topicDetail?.topicInfo?.topic_title
        abstr_text.text = topicDetail?.topicInfo?.topic_abstract

        //无需额外支付
        if (topicDetail?.topicInfo?.forceMoney == 0) {
            bottom_price.text = "${topicDetail?.topicInfo?.price}花"
            optional_fee_container.visibility = View.GONE
        } else {
            optional_fee_container.visibility = View.VISIBLE
            // forceMoney is divided by 100 for display; 250 shows as 2.5.
            optional_fee_text.text = "¥${(topicDetail?.topicInfo?.forceMoney ?: 0) / 100f}"
            // Values under 10 are shown raw with one unit suffix, others divided by 100 with
            // another, so 5 shows as 5 and 250 as 2.5.
            if ((topicDetail?.topicInfo?.forceMoney ?: 0) < 10) {
                bottom_price.text = "${topicDetail?.topicInfo?.price}花+${topicDetail?.topicInfo?.forceMoney}分钱"
            } else {
                bottom_price.text = "${topicDetail?.topicInfo?.price}花+${(topicDetail?.topicInfo?.forceMoney ?: 0) / 100f}元钱"
            }
        }
        confirm_btn.setOnClickListener {
            // Checked at click time, so an address set later by the callback or the picker is
            // used.
            if (address == null) {
                alert {
                    title = "提示"
                    message = "您还未填收件地址，请填写再支付"
                    positiveButton("知道了") { it.dismiss() }
                }.show()
            } else {
                onConfirmBtnClick()
            }
        }

        // Assigned after the listeners are set up; when null, the callback below fills it in
        // asynchronously.
        address = NetWorkInitiator.defaultAddress
        if (address == null) {
            NetWorkInitiator.initUserAddress(object : NetWorkInitiator.InitialCallback {
                override fun onInit(address: Any?) {
                    if (address is AddressBean) {
                        this@GroupOrderActivity.address = address
                        address_text2.text = address.addressIntegrated
                    }
                }
            })
        } else {
            address_text2.text = address?.addressIntegrated
        }
    }


   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 matches the request code used when opening the address screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            address = data?.getParcelableExtra("address")
            // Only the picker path fills the recipient line; the default and callback paths set
            // the address line alone.
            address_text1.text = "收件人：${address?.name}  ${address?.tel}"
            address_text2.text = address?.addressIntegrated
        }
    }

    //立即支付
    private fun onConfirmBtnClick() {
        //无需付钱时直接下单，然后跳转到订单状态页
        topicDetail?.topicInfo?.topic_id?.let {
            // Zero forceMoney creates the order here after a confirm dialog; any other value goes
            // to the payment screen.
            if (topicDetail?.topicInfo?.forceMoney == 0) {
                alert {
                    title = "提示"
                    message = "您确定要生成订单吗？"
                    positiveButton("确定") { dialog ->
                        dialog.dismiss()
                        // Missing address fields are sent as empty strings; the topic id comes
                        // from the outer let.
                        val disposable = GroupBuyModel.groupBuyMakeOrder(address?.addressIntegrated ?: "", address?.tel
                                ?: "", address?.name ?: "", it)
                                .subscribe({
                                    // Inside subscribe, it is the order response, not the topic
                                    // id.
                                    ARouterAgent.build("/app/group_buy_status")
                                            .withString("order_id", it.groupBuyOrder_id)
                                            .navigation()
                                    finish()
                                }, {
                                    Toast.makeText(this@GroupOrderActivity, it.message ?: "请求错误", Toast.LENGTH_SHORT).show()
                                })
                        // Added to the base activity's disposables collection; nothing is added if
                        // that collection is null.
                        disposables?.add(disposable)
                    }
                    negativeButton("取消") { it.dismiss() }
                }.show()
            } else {
                //团购需要付钱
                ARouterAgent.build("/app/group_pay")
                        .withString("topicId", it)
                        .withString("address", address?.addressIntegrated)
                        .withString("tel", address?.tel)
                        .withString("name", address?.name)
                        .withInt("force_money", topicDetail?.topicInfo?.forceMoney ?: 1)
                        .navigation()
                finish()
            }
        }
    }
}
