package com.rendator.android.modules.brand

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.detail.Giver
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.SensorManager
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.fabric.FabricAgent
import com.rendator.trade.data.waterfall.WaterFallInfo
import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import org.jetbrains.anko.toast
import org.json.JSONObject

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {

    @JvmField
    @Autowired(name = "topic_id")
    var mTopicId: String = ""

    var mBean: MerchantTopicDetailResp? = null//商家话题参数
    var mFollowStatus: Boolean = false//关注状态

    private var mPageNum: Int = 1//需要页码 默认为1
    lateinit var mCommendAdapter: NewTopicAdapter
    var mBidConfirmPop: PopupWindow? = null


    private fun initBidConfirmPop() {
        val context = this
        mBidConfirmPop = PopupWindow(context).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.colorPopBg)))
            // Focus lets the EditText inside the popup take keyboard input. A background together
            // with outside touch lets a tap outside close the popup.
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
        }
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.topic_detail_bid_confirm_pop, null)
        mBidConfirmPop?.contentView = view
        // A tap on the popup's empty area closes it; child views with their own click listeners
        // handle their own taps.
        view.setOnClickListener {
            mBidConfirmPop?.dismiss()
        }
        val currentFlowerTv: TextView = view.findViewById(R.id.currentFlowerTv)
        val myFlowerCountTv: TextView = view.findViewById(R.id.myFlowerCountTv)
        val friendsCountTv: TextView = view.findViewById(R.id.friendsCountTv)
        val reduceFlowerTv: TextView = view.findViewById(R.id.reduceFlowerTv)
        val flowerInputEv: EditText = view.findViewById(R.id.flowerInputEv)
        val bidConfirmTv: TextView = view.findViewById(R.id.bidConfirmTv)
        val expressPriceTv: TextView = view.findViewById(R.id.expressPriceTv)
        val finalFlowerCountTv: TextView = view.findViewById(R.id.finalFlowerCountTv)
        currentFlowerTv.text = "当前红花：${mBean?.info?.price}"
        myFlowerCountTv.text = "可用红花：${mBean?.loginUser?.freeCredit}"
        friendsCountTv.text = "（${mBean?.reduces?.total}个好友帮忙砍花）"
        reduceFlowerTv.text = "-${mBean?.reduces?.totalFlower}"
        expressPriceTv.text = Utils.fen2yuan(mBean?.info?.freightFee ?: 0).toString()
        // With no reduces data the base is 0, so the total equals the typed flowers.
        val baseFlower = mBean?.reduces?.totalFlower ?: 0
        // The watcher writes this and the confirm button reads it, so both always see the latest
        // input.
        var flowerCount = 0
        //记录输入的出花数并显示总数
        flowerInputEv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text that is empty, not a number, or too large for an Int becomes 0, so the
                // total falls back to the reduced flowers alone. For example, input "5" with
                // baseFlower 3 shows 8.
                flowerCount = s?.toString()?.toIntOrNull() ?: 0
                finalFlowerCountTv.text = (flowerCount + baseFlower).toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        bidConfirmTv.setOnClickListener {
            // Only the typed amount is checked, so the reduced flowers alone can never be
            // submitted.
            if (flowerCount == 0) {
                toast("请输入出花数")
                return@setOnClickListener
            }
            // The order carries the typed flowers plus the friends' reduced flowers, the same
            // total shown in finalFlowerCountTv.
            genOrder(flowerCount + baseFlower)
            //神策加价出花
            SensorManager.topicDetailPrice(mTopicId, mPriceType)
            //加价出花
            mBean?.info?.let { item ->
                StatAgent.topicRaisePriceFlower(item.topicId, item.title, item.priceType, true, true, ARouterAgent.getPrePathCode())
            }

        }

    }

    private fun genOrder(flowerCount: Int) {
        val dialog = ProgressDialogUtil.create(this@MerchantTopicDetailActivity, "提示", "出花中", false)
        dialog.show()
        ShareRequestManager.orderCreate(mRequestTag, mTopicId, flowerCount, "", mBean?.info?.priceType ?: 0, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                dialog.dismiss()
                // The keyboard is hidden through the popup's EditText, and the token is read while
                // the popup is still showing.
                val contentView = mBidConfirmPop?.contentView
                val editText = contentView?.findViewById<EditText>(R.id.flowerInputEv)
                editText?.let {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                mBidConfirmPop?.dismiss()
                // A null response or a false success only closes the popup; the user sees no
                // message.
                if (response != null && response.optBoolean("success")) {
                    val orderId = response.optJSONObject("data").optString("order_id")
                    // An order_id of "0" or an empty one means no order was created. For priceType
                    // 1 this returns before the detail refresh, the failure alert and the Fabric
                    // event.
                    if (orderId == "0" || TextUtils.isEmpty(orderId)) {
                        if (mBean?.info?.priceType == 1) {
                            ARouterAgent.build("/app/confirm_pre_order")
                                    .withString("topic_id", mTopicId)
                                    .navigation()
                            return
                        }
                        presenter.getDetail(mTopicId)
                        this@MerchantTopicDetailActivity.alert {
                            message = "出花失败"
                            okButton { }
                        }.show()
                        FabricAgent.addToCartEvent(flowerCount, true, "-1")
                    } else {
                        ARouterAgent.build("/app/confirm_next_order")
                                .withString("order_id", response.optJSONObject("data").optString("order_id"))
                                .navigation()
                        dialog.dismiss()
                        finish()
                        FabricAgent.addToCartEvent(flowerCount, false, orderId)
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                dialog.dismiss()
                // Only this status code gets an alert with a title; all other failures show the
                // message without one.
                if (statusCode == 4101010) {
                    this@MerchantTopicDetailActivity.alert {
                        title = "提示"
                        message = error_msg.orEmpty()
                        okButton { }
                    }.show()
                } else {
                    this@MerchantTopicDetailActivity.alert {
                        message = error_msg.orEmpty()
                        okButton { }
                    }.show()
                }
            }
        })

    }

    private fun requestCollect() {
        showProgressDialog()
        // The request sends the target state, and mFollowStatus flips only after the server
        // accepts it, so a failed call leaves the labels as they were.
        ShareRequestManager.likeTopic(mBean?.info?.topicId.orEmpty(), !mFollowStatus, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                dismissProgressDialog()
                mFollowStatus = !mFollowStatus
                dealFollowStatus()
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                dismissProgressDialog()
                toast(error_msg)
            }

        })
    }

    private fun followUser(giverBean: Giver?) {
        if (giverBean != null) {
            val dialog = ProgressDialogUtil.create(this)
            dialog.show()
            ShareRequestManager.followedUser(giverBean.userId, object : JsonResponseCallback() {
                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    dialog.dismiss()
                    mIsFollowed = !mIsFollowed
                }

                override fun onFailure(statusCode: Int, error_msg: String?) {
                    dialog.dismiss()
                    toast(error_msg.orEmpty())
                }
            })
            // This is logged when the request is issued rather than on its result, so it is also
            // logged when following fails.
            StatAgent.logFollowUser(giverBean.userId, giverBean.shname, "商家商详页面", !mIsFollowed)

        }

    }

    private var mIsFollowed = false

    var mPriceType = 0

    override fun getRecommendTopicListSuccess(data: List<WaterFallInfo<Any>>, isNextPage: Boolean) {
        // Page 1 replaces the list, and later pages append to it. mPageNum advances only on
        // success, so a failed load asks for the same page again.
        if (mPageNum != 1) finishRefresh()//加载更多完成
        if (mPageNum == 1) mCommendAdapter.mData.clear()
        mCommendAdapter.addMoreData(data)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        // Load-more stays on only while the server reports another page.
        refreshLayout.setEnableLoadMore(isNextPage)
        mPageNum++
    }

    private fun dealFollowStatus() {
        if (mFollowStatus) {
            findViewById<TextView>(R.id.mSmallCollectTv).text = "取消喜欢"
            findViewById<TextView>(R.id.collectStatusTv).text = "取消喜欢"
        } else {
            findViewById<TextView>(R.id.mSmallCollectTv).text = "喜欢"
            findViewById<TextView>(R.id.collectStatusTv).text = "喜欢"
        }

    }

    override fun netError(errorString: String?) {
        super.netError(errorString)
        // Ends any refresh or load-more in progress so its indicator does not keep spinning after
        // an error.
        finishRefresh()
    }
}
