/*
 * Runs a routed screen where a red packet rain view plays for a countdown and then shows this
 * round's result and the overall collected totals. Route extras fill the four injected fields,
 * setViewsValue starts the rain, and the rain view's result codes drive presenter requests. The
 * presenter answers through the contract callbacks, which inflate the result stub and then the
 * totals stub in that order. mRainState decides whether back press asks for confirmation, and
 * event bus registration in initData is paired with unregistration in onDestroy.
 */
package com.rendator.android.modules.growth

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.growth.contract.RedPacketRainContract
import com.rendator.android.modules.growth.dialog.RedPacketGainsRuleDialog
import com.rendator.android.modules.growth.presenter.RedPacketRainPresenter
import com.rendator.android.netdata.activity.RedPacketRainResultResp
import com.rendator.android.netdata.activity.RedPacketTotalGainsResp
import com.rendator.android.ui.widgt.RedPacketRainView
import com.rendator.android.ui.widgt.RedPacketResultView
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.EventBusUtils
import com.rendator.support.modules.share.ShareAgent

import kotlinx.android.synthetic.main.activity_red_packet_rain.*
import org.jetbrains.anko.alert
import org.simple.eventbus.Subscriber

@Route(path = "/app/red_packet_rain")
class RedPacketRainActivity: MVPActivity<RedPacketRainPresenter>(), RedPacketRainContract.View {

    /**
     * Filled from the route extras by ARouter injection; when an extra is absent, the initializer
     * default stays, so the rain starts with 0 and 60 as its two start arguments.
     */
    @Autowired(name = "timeBefore")
    @JvmField var mTimeBefore = 0

    @Autowired(name = "timeLeft")
    @JvmField var mTimeLeft = 60

    @Autowired(name = "picUrl")
    @JvmField var mPicUrl: String? = ""

    @Autowired(name = "ruleString")
    @JvmField var mRuleString: String? = ""

    /**
     * True while the rain is running; set false once a result is shown, after which back press
     * closes the screen without asking.
     */
    private var mRainState = true

    override fun createPresenter(): RedPacketRainPresenter = RedPacketRainPresenter(this, disposables)

    override fun findViews() {

    }

    override fun getContentViewId(): Int = R.layout.activity_red_packet_rain

    /**
     * Registers for the "share" tagged event handled by onShare; onDestroy unregisters it.
     */
    override fun initData() {
        EventBusUtils.register(this)
    }

    override fun initTitleBar() {
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(Color.WHITE))
                .statusDark(true)
                .create()
                .drawableBar()
    }

    override fun setViewsValue() {
        mRedPacketView.start(mTimeBefore, mTimeLeft)
        mRedPacketView.addResultListener(object : RedPacketRainView.ResultListener {
            // Result codes: -1 opens the exit confirmation, any value of 0 or more asks for the
            // round result with finish false, and -2 asks with -1 and finish true. Values below -2
            // match no branch and are ignored.
            override fun getResult(result: Int) {
                when {
                    (result==-1) -> finishRainAlert()
                    (result>=0) -> presenter.getRedPacketRainResult(result, false)
                    (result==-2) -> presenter.getRedPacketRainResult(-1, true)
                }
            }
        })
    }

    override fun onBackPressed() {
        // While the rain runs, back press opens the same exit confirmation as code -1 instead of
        // closing the screen.
        if (mRainState) {
            finishRainAlert()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the rain view and drops the event subscription so neither outlives the
        // activity.
        mRedPacketView.release()
        EventBusUtils.unregister(this)
    }

    @Subscriber(tag = "share")
    private fun onShare(result: Int) {
        presenter.shareSign()
    }

    /**
     * The confirm button only stops the rain view and does not close the activity itself.
     */
    private fun finishRainAlert() {
        alert {
            message = "是否退出本场天降红包活动"
            positiveButton("确定") {
                mRedPacketView.stop()
                it.dismiss()
            }
            negativeButton("取消") {
                it.dismiss()
            }
        }.show()
    }

    /**
     * With finish true the screen simply closes. Otherwise the result stub is inflated and filled,
     * and any action other than ACTION_CLOSE leads on to the totals request. Any exception thrown
     * in this block is caught and ignored.
     */
    override fun getRedPacketRainResultSuccess(it: RedPacketRainResultResp, finish: Boolean) {
        if (finish) finish()
        else {
            try {
                mRainState = false
                mVsResult?.inflate()
                mRedPacketResultView.setResult(it.drawRainResult)
                mRedPacketResultView.addListener { action ->
                    if (action != RedPacketResultView.ACTION_CLOSE) {
                        presenter.getRedPacketTotalGains()
                    } else finish()
                }
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * 显示总收获界面
     */
    override fun setRedPacketTotalGainsSuccess(it: RedPacketTotalGainsResp) {
        val totalGains = it
        // Hides the rain and result views before inflating the totals stub, so only the totals
        // screen is visible.
        mRedPacketResultView.visibility = View.GONE
        mRedPacketView.visibility = View.GONE
        mTotalGainsVS?.inflate()
        close.setOnClickListener {
            finish()
        }
        ruleTv.setOnClickListener {
            RedPacketGainsRuleDialog.newInstance(mRuleString ?: "")
                    .show(supportFragmentManager, "dialog_rule")
        }
        // One size span enlarges only the leading digits of each label. For a count of 12, the
        // text "12朵" gets the span over indices 0 to 2, so the unit character keeps the default
        // size.
        val sizeSpan = AbsoluteSizeSpan(Utils.dip2px(this, 30f))
        val flowerCount = totalGains.totalCollect.totalFlower.count.toInt()
        val flowerCountSb = SpannableString("${flowerCount}朵")
        flowerCountSb.setSpan(sizeSpan,0,flowerCount.toString().length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        totalFlowerTv.text = flowerCountSb

        val cashCount = totalGains.totalCollect.totalMoney.count.toInt()
        val cashCountSb = SpannableString("${cashCount}元")
        cashCountSb.setSpan(sizeSpan,0,cashCount.toString().length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        totalCashTv.text = cashCountSb

        val couponCount = totalGains.totalCollect.totalCoupon.count.toInt()
        val couponCountSb = SpannableString("${couponCount}张")
        couponCountSb.setSpan(sizeSpan,0,couponCount.toString().length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        totalCountTv.text = couponCountSb

        val otherCount = totalGains.totalCollect.totalOther.count.toInt()
        val otherCountSb = SpannableString("${otherCount}个")
        otherCountSb.setSpan(sizeSpan,0,otherCount.toString().length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        totalMobileTv.text = otherCountSb

        // Unlike the counts above, the description is shown exactly as it arrives, with no size
        // span.
        otherDescTv.text = totalGains.totalCollect.totalOther.desc

        // The banner image loads only when a picture URL was passed in.
        mPicUrl?.let { picUrl ->
            GlideApp.with(this@RedPacketRainActivity).load(picUrl)
                    .into(redRainBannerIv)
        }

        shareTv.setOnClickListener {
            // Shares a fixed title, description and link together with a bitmap decoded from
            // red_banner, passing this screen's route path.
            ShareAgent.build()
                    .setTitle("红包乐园")
                    .setDescription("百万红包好礼等你来拿~")
                    .setLinkUrl("https://share.example/common/download?src=doubleEleven&utm_source=doubleEleven")
                    .setImageBitmap(BitmapFactory.decodeResource(this@RedPacketRainActivity.resources, R.drawable.red_banner))
                    .share("/app/red_packet_rain")
        }
    }

    override fun showErrorMsg(msg: String) {
        // The error dialog cannot be dismissed by cancelling, so it closes the screen only when
        // its button is pressed.
        alert {
            message = msg
            positiveButton("确定") {
                it.dismiss()
                finish()
            }
            isCancelable = false
        }.show()
    }

    override fun showSuccessMsg(msg: String) {
        alert {
            message = msg
            positiveButton("确定") {
                it.dismiss()
            }
        }.show()
    }
}
