package com.rendator.android.modules.brand

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.adapter.MerchantBidRecordAdapter
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.netdata.detail.Details
import com.rendator.android.netdata.detail.MerchantBidBean
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.netdata.detail.Text
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.ui.CenterImageSpan
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import kotlinx.android.synthetic.main.activity_merchant_topic_detail.*

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {

    enum class TopicType {
        Video, BID, Normal
    }

    enum class BidStatus {
        DONE, ING, UN_BEGIN, UN_ORDER
    }

    enum class NormalStatus {
        DONE, ING
    }

    private var mType: TopicType = TopicType.Normal

    //竞价的状态
    private var mBidStatus: BidStatus? = null
    private var mNormalStatus: NormalStatus = NormalStatus.ING
    var mBean: MerchantTopicDetailResp? = null

    private var detailTextList: ArrayList<Text> = ArrayList()
    private var detailImagesList: ArrayList<String> = ArrayList()

    private var mTopicInfoDetails: Details? = null

    // Fills the header, description, tags, counts and detail lists from mBean and
    // mTopicInfoDetails, branching on mType and its status, so those fields must be set first.
    @SuppressLint("SetTextI18n")
    private fun dealTopicInfo() {
        // A null giver also falls into the else branch, so the coupon-unavailable icon shows
        // whenever canUseCoupon cannot be confirmed.
        if (mBean?.giver != null && mBean?.giver!!.canUseCoupon) {
            topic_name.text = mBean?.info?.title
        } else {
            val text = "运费券不可用 ${mBean?.info?.title}"
            val spannableString = SpannableString(text)
            val span = CenterImageSpan(this, R.drawable.ic_merchant_topic_detail_ticket)
            // The image span covers characters 0 to 6, exactly the six-character prefix before the
            // space, so the ticket icon is drawn in place of that prefix. If the prefix text
            // changes, the end index must change with it.
            spannableString.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            topic_name.text = spannableString
        }
        if (mBean != null && mBean?.info?.introduce != null) {
            if (mBean != null && mBean?.tagList != null) {
                val targetTagList = getDescHashTagList(mBean?.tagList!!, mBean?.info?.introduce)
                if (targetTagList.size > 0) {
                    val spTitle = SpannableString(mBean?.info?.introduce)
                    for (i in targetTagList.indices) {
                        // A new span object is created per tag because attaching one instance
                        // twice would only move it to the later range.
                        val span = ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme))
                        val b = targetTagList[i]
                        if (b.descIndex != -1) {
                            // Tags with descIndex -1 are skipped. For the rest, descIndex +
                            // name.length must not run past the end of introduce, or setSpan
                            // throws.
                            spTitle.setSpan(span, b.descIndex, b.descIndex + b.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            val mClickSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    val disposable = SCommonModel.getThemeList(b.id.toString(), 1, 1, 0)
                                            .subscribe({
                                            }, {
                                            })
                                    disposables?.add(disposable)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    // No super call, so the default link underline and link color
                                    // are not applied and the ForegroundColorSpan color stays.
                                    ds.isUnderlineText = false
                                }
                            }
                            spTitle.setSpan(mClickSpan, b.descIndex, b.descIndex + b.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                    // Without LinkMovementMethod the ClickableSpans never receive taps.
                    topic_desc.movementMethod = LinkMovementMethod.getInstance()
                    topic_desc.text = spTitle
                } else {
                    topic_desc.text = mBean?.info?.introduce
                }
            } else {
                topic_desc.text = mBean?.info?.introduce
            }
        }
        if (mBean != null && mBean?.tagList != null) {
            dealHashTag(tagContainerView, mBean?.tagList!!)
        } else {
            tagContainerView.visibility = View.GONE
        }
        // Posted so lineCount is read after the TextView has been laid out; before layout it
        // reports 0.
        topic_desc.post {
            if (mBean?.info?.introduce != null) {
                // detailIsFullVisible keeps the "more" button hidden once expanded, even if this
                // method runs again.
                if (topic_desc.lineCount > 2 && !detailIsFullVisible) {
                    moreView.visibility = View.VISIBLE
                    moreView.setOnClickListener {
                        detailIsFullVisible = true
                        // The cast requires topic_desc's parent to be a RelativeLayout.
                        // Reassigning layoutParams triggers the relayout to full height.
                        val params = topic_desc.layoutParams as RelativeLayout.LayoutParams
                        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                        topic_desc.layoutParams = params
                        moreView.visibility = View.GONE
                    }
                    // Returning here skips the hide below, leaving the button visible.
                    return@post
                }
            }
            moreView.visibility = View.GONE
        }

        if (mType == TopicType.Normal) {
            if (mNormalStatus == NormalStatus.ING) {
                var countStr = "共${mBean?.info?.amount}件宝贝"

                val builder = StringBuilder(countStr)
                // For example, amount 10 and soldAmount 3 give "共10件宝贝，还剩7件可抢". When nothing
                // remains, the remaining-count suffix is left off.
                val remainCount = (mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)
                if (remainCount > 0) {
                    builder.append("，还剩${(mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)}件可抢")
                }

                if (mBean?.info?.isNew() == 1) {
                    builder.append("，全新")
                }
                if (mBean?.info?.isLocal() == 1) {
                    builder.append("，同城")
                }
                topicCountTv.text = builder.toString()
                if (mBean?.info?.isVirtualTopic == true) {
                    // Virtual topics show a fixed service fee instead of the freight fee.
                    topicExpressTv.text = "服务费：¥ 0.01"
                } else {
                    topicExpressTv.text = "运费：¥ ${Utils.fen2yuan(mBean?.info?.freightFee
                            ?: 0)}"
                }

            } else if (mNormalStatus == NormalStatus.DONE) {
                var countStr = "共${mBean?.info?.amount}件宝贝"

                val builder = StringBuilder(countStr)
                val remainCount = (mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)
                if (remainCount > 0) {
                    builder.append("，还剩${(mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)}件可抢")
                }
                topicCountTv.text = builder.toString()
                if (mBean?.takers != null && mBean?.takers?.list != null) {
                    // Once finished, the express line shows the taker total instead of a fee.
                    topicExpressTv.text = "领取成功 ${mBean?.takers?.total} 位"
                }
            }
            if (mBean?.bids != null) {
                var hasRecord = mBean?.bids?.list?.isNotEmpty() ?: false
                if (hasRecord) {
                    recordRecyclerView.visibility = View.VISIBLE
                    // The !! holds because hasRecord is only true when the list is non-null.
                    recordRecyclerView.adapter = MerchantBidRecordAdapter(this@MerchantTopicDetailActivity, mBean?.bids?.list!!)
                }
            }
        } else if (mType == TopicType.BID) {
            // A bid that has not begun is shown like a running one. DONE, UN_ORDER and a null
            // status hide the fee row.
            if (mBidStatus == BidStatus.ING || mBidStatus == BidStatus.UN_BEGIN) {
                var countStr = "共${mBean?.info?.amount}件宝贝"

                val builder = StringBuilder(countStr)
                val remainCount = (mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)
                if (remainCount > 0) {
                    builder.append("，还剩${(mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)}件可抢")
                }

                if (mBean?.info?.isNew() == 1) {
                    builder.append("，全新")
                }
                if (mBean?.info?.isLocal() == 1) {
                    builder.append("，同城")
                }
                topicCountTv.text = builder.toString()
                if (mBean?.info?.isVirtualTopic == true) {
                    topicExpressTv.text = "服务费：¥ 0.01"
                } else {
                    topicExpressTv.text = "运费：¥ ${Utils.fen2yuan(mBean?.info?.freightFee
                            ?: 0)}"
                }
            } else {
                topicExpressView.visibility = View.GONE
            }

            if (mBean?.bids != null) {
                var hasRecord = mBean?.bids?.list?.isNotEmpty() ?: false
                if (hasRecord) {
                    recordRecyclerView.visibility = View.VISIBLE
                    recordRecyclerView.adapter = MerchantBidRecordAdapter(this@MerchantTopicDetailActivity, mBean?.bids?.list
                            ?: ArrayList<MerchantBidBean>())
                }
            }
        } else if (mType == TopicType.Video) {
            topicExpressView.visibility = View.GONE
        }
        if (mTopicInfoDetails!=null && mTopicInfoDetails?.text!=null){
            if ((mTopicInfoDetails?.text?.size?:0)>0){
                // The list is cleared before refilling so repeated calls do not duplicate entries.
                // An empty or null text list leaves the previous contents in place.
                detailTextList.clear()
                detailTextList.addAll(mTopicInfoDetails?.text?:ArrayList())
                mRvDetailText.adapter.notifyDataSetChanged()
            }
        }
        if (mTopicInfoDetails!=null && mTopicInfoDetails?.image!=null){
            if ((mTopicInfoDetails?.image?.size?:0)>0){
                detailImagesList.clear()
                detailImagesList.addAll(mTopicInfoDetails?.image?:ArrayList())
                mRvDetailImage.adapter.notifyDataSetChanged()
            }
        }

        // hide the detail section when neither detail text nor detail images are present
        if (mTopicInfoDetails!=null
                && (mTopicInfoDetails?.text?.size?:0)==0 && (mTopicInfoDetails?.image?.size?:0)==0){
            // With null mTopicInfoDetails the section keeps its current visibility.
            mRlDetail.visibility = View.GONE
            detailSeparator.visibility = View.GONE
        }
    }
}
