/*
 * Screen where the user funds a promotion for a topic post from their point balance. initData
 * loads the jackpot info for topicId and fills the tip, the balance and both editors. The rule
 * link, the apply-more link and the all-in link use that info, or call initData again while it is
 * still null. Submitting runs checkParams; setupJackpot then posts the point budget and the
 * per-view price. On success it clears the activity stack and opens the topic detail page, and
 * each subscription is added to disposables.
 */
package com.rendator.android.modules.growth

import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.dialog.ProgressDialog
import com.rendator.android.netdata.index.JackPotInfoResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlinx.android.synthetic.main.activity_publish_rpk.*
import kotlin.jvm.JvmField

@Route(path = "/app/publish_hongtaok")
class PublishHongtaoKActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_publish_rpk

    override fun initData() {
        // The routed topicId wins; the "topic_id" intent extra is read only when it is null or
        // empty.
        if(TextUtils.isEmpty(topicId)){
            topicId = intent.getStringExtra("topic_id")
        }
        // A null topicId is sent as an empty string, and the templates below show "null" for any
        // missing promoInfo value.
        SCommonModel.jackPotInfo(topicId?:"")
                .subscribe({
                    jackpotInfo = it
                    topTipTv.text = jackpotInfo?.headTip
                    userTotalPoint.text = "${jackpotInfo?.promoInfo?.userPoint}"
                    priceEditor.setText("${jackpotInfo?.promoInfo?.topicPromoPrice}")
                    pointEditor.setText("${jackpotInfo?.promoInfo?.topicPromoPoint}")
                },{
                    Toast.makeText(this,ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                }).apply {
                    disposables?.add(this)
                }
    }

    override fun initTitleBar() {
        setToolbar(R.layout.custom_white_toolbar_with_text_menu,ICustomToolbarOnClick {
            if (it == R.id.back){
                finish()
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("发起推广", R.id.title)
        (mCustomToolbar?.getItem(R.id.menu1) as TextView).run {
            text = "推广规则"
            setOnClickListener {
                // A null result from navigation() ends the handler. Otherwise, and whenever
                // jackpotInfo is still null, control falls through to initData() and the info is
                // reloaded.
                jackpotInfo?.let {
                    ARouterAgent.build("/app/hongtaok_rule")
                            .withString("ruleImageUrl",jackpotInfo?.rule?.img)
                            .withString("exchangePath",jackpotInfo?.rule?.button?.path)
                            .withString("button",jackpotInfo?.rule?.button?.title)
                            .navigation()?:return@setOnClickListener
                }
                initData()
            }
        }
    }

    override fun findViews() {
    }
    override fun setViewsValue() {

        val colorid = ContextCompat.getColor(this,R.color.colorCharcoal)
        val colorSpan = ForegroundColorSpan(colorid)
        // Rebuilds the tip under the price field on each edit and colours the price. Example:
        // typing 12 gives a span from indexOf("12") to that index plus 2, and an empty field shows
        // 0.
        priceEditor.addTextChangedListener(object  : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                var priceStr = "$s"
                if (TextUtils.isEmpty(priceStr))
                    priceStr = "0"
                val tipText = "推广者每成功带来一人看帖，可领取${priceStr}点"
                val strBuilder = SpannableStringBuilder()
                strBuilder.append(tipText)
                strBuilder.setSpan(colorSpan,tipText.indexOf(priceStr),tipText.indexOf(priceStr)+priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceTipText.text  = strBuilder
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Adds underline to the existing paint flags.
        Utils.setTextUnderLine(applyMoreText)

        // Same pattern as the rule link: opens the customer-service page with the WeChat id and QR
        // image, and falls through to initData() unless navigation() returns null.
        applyMoreText.setOnClickListener {
            jackpotInfo?.let {
                ARouterAgent.build("/app/apply_more_point")
                        .withString("wxId",jackpotInfo?.kf?.wechat)
                        .withString("qrImageUrl",jackpotInfo?.kf?.qrcode)
                        .navigation()?:return@setOnClickListener
            }
            initData()
        }

        submitBtn.setOnClickListener {
            setupJackpot()
        }
        // Puts the whole balance into the point field, or reloads the info if it has not arrived.
        allinText.setOnClickListener {
            jackpotInfo?.let {
                pointEditor.setText("${it.promoInfo?.userPoint}")
            } ?: initData()
        }
    }

    private fun setupJackpot() {

        if (!checkParams())
            return
        try {
            // checkParams has already parsed both fields; a parse failure here is caught below and
            // only printed.
            val point = pointEditor.text.toString().toInt()
            val price = priceEditor.text.toString().toInt()
            // The fourth callback runs on subscribe and shows a progress dialog tied to the
            // subscription; success and error both dismiss it.
            SCommonModel.setupJackPot(topicId?:"",point,price)
                    .subscribe({
                                dismissProgressDialog()
                                ShareApplicationLike.getInstance().clearActivities()
                                finish()
                                FlutterRouter.topicDetailPostcard(topicId).navigation()
                            },{
                                dismissProgressDialog()
                                Toast.makeText(this,ThrowableUtil.getMessage(it),Toast.LENGTH_SHORT).show()
                            },{},{
                                showProgressDialog(ProgressDialog.DisposableListener(it))
                            }).apply {
                                disposables?.add(this)
                            }
        }catch (t:Throwable){
            t.printStackTrace()
        }
    }


    /**
     * Returns true only when the info is loaded and both fields are non-empty integers. The budget
     * must not exceed the balance, with a null balance counted as 0, and must cover at least five
     * views. Any exception, such as a NumberFormatException from toInt, shows a generic error and
     * returns false.
     */
    private fun checkParams() :Boolean {
        try {
            if(jackpotInfo == null){
                Toast.makeText(this,"正在获取数据",Toast.LENGTH_SHORT).show()
                initData()
                return false
            }

            val pointStr = pointEditor.text.toString()
            val priceStr = priceEditor.text.toString()

            if (TextUtils.isEmpty(pointStr)){
                Toast.makeText(this,"请输入要设置的点数",Toast.LENGTH_SHORT).show()
                return false
            }

            if (TextUtils.isEmpty(priceStr)){
                Toast.makeText(this,"请输入单次消耗的点数",Toast.LENGTH_SHORT).show()
                return false
            }

            val point = pointStr.toInt()
            val price = priceStr.toInt()

            if (point > (jackpotInfo?.promoInfo?.userPoint?:0)){
                Toast.makeText(this,"余额不足",Toast.LENGTH_SHORT).show()
                return false
            }

            if (price > point){
                Toast.makeText(this,"单次奖励点数超过本次推广总预算，调整一下吧",Toast.LENGTH_SHORT).show()
                return false
            }

            // Integer division: point 20 with price 5 gives 4 < 5, so it is rejected and the toast
            // says 4 people; point 25 with price 5 passes.
            if (point / 5 < price){
                Toast.makeText(this,"预算只够奖励${point / price}人围观，建议再改下吧",Toast.LENGTH_SHORT).show()
                return false
            }
            return true
        }catch (t:Throwable){
            Toast.makeText(this,"输入的数据有错误",Toast.LENGTH_SHORT).show()
            t.printStackTrace()
            return false
        }

    }

    /**
     * 帖子ID
     */
    @JvmField
    @Autowired
    var topicId: String? = ""

    /**
     * Null until the first successful initData; checkParams and the link handlers treat null as
     * still loading.
     */
    var jackpotInfo : JackPotInfoResp ?= null

}
