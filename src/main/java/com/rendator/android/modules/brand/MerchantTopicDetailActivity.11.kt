package com.rendator.android.modules.brand

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.flutter.FlutterManager
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.ui.CircleImageView
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.TimerUtil
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent
import com.rendator.support.thirdparty.eventbus.event.TopicDetailEvent
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.json.JSONObject

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {

    private var mBean: MerchantTopicDetailResp? = null
    private var mTimerUtil:TimerUtil? = null
    /**
     * ARouter fills this from the "topic_id" extra; it stays empty when no value is injected.
     */
    @Autowired(name = "topic_id")
    @JvmField var mTopicId:String = ""

    override fun getContentViewId() = R.layout.activity_merchant_topic_detail

    private fun shareTopic() {
        val info = mBean?.info
        var bitmap: Bitmap? = null
        // Sharing needs an image taken from the small topic image, so without a drawable nothing
        // is shared.
        if (findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable == null) {
            return
        }
        if (findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable is BitmapDrawable) {
            val bitmapDrawable = findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable as BitmapDrawable
            bitmap = bitmapDrawable.bitmap
        } else if (findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable is GifDrawable) {
            val gifDrawable = findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable as GifDrawable
            bitmap = gifDrawable.firstFrame
        }
        ShareAgent.build().setTitle(info!!.title!!)
                .setDescription(info.introduce)
                .setImageUrl(info.firstPic)
                .setPath("/pages/home/detail/indexBiz?topicId=${info.topicId}")
                .setLinkUrl("https://www.shareapp.example/download-app.html")
                .setImageBitmap(bitmap!!)
                .share("/app/merchant_topic_detail",
                        ShareAgent.buildParameter().put("topicId",info.topicId).build())
    }

    private fun finishRefresh() {
        stopLoading()
        // Both refresh and load-more are ended, so whichever gesture started the load stops.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicDetailEvent) {
        // Events for other topics are ignored, so only the screen showing this topic reacts.
        if (mTopicId == event.topicId) {
            when (event.what) {
                4 -> presenter.getDetail(mTopicId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null token clears every pending callback and message on the handler of the llDanmaku
        // view, so nothing queued there runs after destroy.
        findViewById<LinearLayout>(R.id.llDanmaku).handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        mTimerUtil?.let {
            mTimerUtil?.stop()
            mTimerUtil = null
        }
        // This notifies the Flutter side with "from-edit"; when no event sink is set, the
        // notification is skipped.
        FlutterManager.getInstance().eventSink?.success("from-edit")
    }

    fun soldOut() {
        var title = "确定取消发布物品么？"
        // A missing bids object or total counts as zero, so the plain cancel prompt is kept; any
        // bid switches to the deduction warning.
        if (mBean != null && mBean!!.bids?.total?:0 > 0) {
            title = "您的宝贝已有人参与出花，此时下架将扣除当前出花最高花价的20%哦~"
        }
        alert {
            this.title = "提示"
            this.message = title
            positiveButton("确定") {
                it.dismiss()
                var progressDialog = ProgressDialogUtil.create(this@MerchantTopicDetailActivity,"提示","下架处理中",false)
                progressDialog.show()
                ShareRequestManager.cancelOrder(this@MerchantTopicDetailActivity.mTopicId, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        // The progress dialog is dismissed on both success and failure.
                        progressDialog.dismiss()
                        var toast = Toast.makeText(this@MerchantTopicDetailActivity, "下架成功", Toast.LENGTH_SHORT)
                        toast.show()
                        // Order lists are told to reload before this screen closes, so they drop
                        // the cancelled item.
                        EventBus.getDefault().post(OrderReloadEvent("0", 1))
                        finish()
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        progressDialog.dismiss()
                        var toast = Toast.makeText(this@MerchantTopicDetailActivity, error_msg ?: "", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })
            }
            negativeButton("取消") { }
        }.show()
    }

    fun editTopic() {
        mTopicId?.let {
            ARouterAgent.build("/app/publish_treasure")
                    .withString("topic_id", mTopicId).navigation()
            // Closing here means going back from the publish screen skips this now-stale detail.
            finish()
        }
    }

    enum class TopicType {
        Video,
        BID,
        Normal
    }

    enum class BidStatus {
        DONE,
        ING,
        UN_BEGIN,
        UN_ORDER
    }

    enum class NormalStatus {
        DONE,
        ING
    }

    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            // Every item, including the last, gets a fixed 30 pixel gap on its right.
            outRect.right = 30
        }
    }

    inner class Tabs(var name: String, var view: LinearLayout)
}
