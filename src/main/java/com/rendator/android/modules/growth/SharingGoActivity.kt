/*
 * Shows a daily step-for-prize screen: it reads today's step count from a local database, asks the
 * presenter for index and winner data, and sets the main button and highlighted hint text from the
 * returned chance, state and step condition. The index callback and setUiWithSteps share mState,
 * mCondition and mStepCount, and mStepCount comes only from refreshStep. Pull-to-refresh and
 * onNewIntent reload steps and the index but not the winners. Winners rotate in a self-reposting
 * loop on mTvReceiverInfo, which onDestroy stops along with the spinning image animation.
 */
package com.rendator.android.modules.growth

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.extra.stepcount.bean.StepData
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.growth.adapter.SharingGoPrizeAdapter
import com.rendator.android.modules.growth.contract.SharingGoContract
import com.rendator.android.modules.growth.dialog.SharingGoRuleDialog
import com.rendator.android.modules.growth.presenter.SharingGoPresenter
import com.rendator.android.netdata.sharinggo.SharingGoIndexResp
import com.rendator.android.netdata.sharinggo.SharingGoWinnerResp
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.android.utils.DbUtils
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlinx.android.synthetic.main.activity_sharing_go.*

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 享GO首页
 */
@Route(path = "/app/sharing_go")
class SharingGoActivity : MVPActivity<SharingGoContract.Presenter>(), SharingGoContract.View {

    /**
     * Keeps the switch listener from calling sharingGoSetNotice while the first index response
     * sets the switch from server data; it is cleared only after that programmatic isChecked
     * assignment.
     */
    private var isMscFirst=true
    var mState = 0//抽奖状态
    var mTopicId = 0//奖品id
    var mYmdTime = ""
    var mId = 0
    //参与所需的步数
    var mCondition=3000
    /**
     * Today's steps from the local database; if the query returns more than one row, refreshStep
     * keeps the previous value.
     */
    var mStepCount=0

    var mAnimation:Animation?=null

    //中奖者轮播
    var mWinners: List<SharingGoWinnerResp> = ArrayList()
    /**
     * Ints handed to the prize adapter in findViews and filled in setViewsValue.
     */
    var mList = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // An exception from super.onCreate is logged and swallowed instead of being rethrown.
        try {
            super.onCreate(savedInstanceState)
        }catch (e:Exception){
            Logger.e(e.toString())
        }
    }
    override fun createPresenter(): SharingGoContract.Presenter = SharingGoPresenter(this, disposables)
    override fun initData() {
        refreshStep()
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("享Go")
    }

    override fun findViews() {
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(p0: RefreshLayout) {
                refreshData()
            }
        })
        // The animation is loaded once and reused, and onDestroy cancels and clears it.
        if (mAnimation==null)mAnimation=AnimationUtils.loadAnimation(this,R.anim.rotate_infinite_dur1600)
        mIvAnim.startAnimation(mAnimation)//设置动画
        mTvRule.setOnClickListener {
            SharingGoRuleDialog().show(supportFragmentManager, "rule")
        }
        mSwitchCompat.setOnCheckedChangeListener { _, isChecked ->
            if (!isMscFirst) presenter.sharingGoSetNotice(isChecked)
        }
        mTvRewardList.setOnClickListener {
            ARouterAgent.build("/app/my_prize").navigation()
        }
        //点击分享
        mTvShare.setOnClickListener {
            // The title uses mStepCount as it is when the share button is tapped, so it reflects
            // the latest refresh.
            val topic:String
            topic ="我今天走了$mStepCount"+"步，步数换大奖，敢来挑战吗？"
            /**三方分享*/
            ShareAgent.build()
                    .setTitle(topic).setPath("pages/extra/activity/xiangdong/pages/index/index")
                    .setImageBitmap(cameraHeadView()).share("/app/sharing_go")
        }
        //奖品列表
        mRv.layoutManager = GridLayoutManager(this, 2)
        mRv.adapter = SharingGoPrizeAdapter(this, mList)
        // Row gap 0 dp and column gap 15 dp, split between the two columns by the decoration
        // below.
        mRv.addItemDecoration(GridSpaceItemDecoration(0, 15))
    }

    //截图
    private fun cameraHeadView(): Bitmap {
        // Renders mFlHead into its drawing cache and copies it with Bitmap.createBitmap; the cache
        // is then recycled and caching turned off, so only the copy is returned as the share
        // image.
        mFlHead.isDrawingCacheEnabled = true
        mFlHead.buildDrawingCache(true)
        val drawingCache = mFlHead.drawingCache
        val bmp = Bitmap.createBitmap(drawingCache)

        //释放资源
        drawingCache.recycle()
        mFlHead.isDrawingCacheEnabled = false
        return bmp
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refreshData()
    }

    override fun setViewsValue() {
        presenter.sharingGoIndex()
        presenter.sharingGoWinners()
        mList.add(673027)
        mList.add(673012)
        mList.add(673024)
        mList.add(673016)
        // Relies on findViews having already set mRv.adapter; the !! throws otherwise. The four
        // values are added to mList, which the adapter was built over, and the adapter is then
        // told to rebind.
        mRv.adapter!!.notifyDataSetChanged()
    }

    /**
     * Reloads the step count and the index only; the winner list and its carousel are left as they
     * are.
     */
    private fun refreshData() {
        refreshStep()
        presenter.sharingGoIndex()
    }

    private fun refreshStep() {
        // Opens the "SharingGoDb" database and then queries StepData rows whose "today" column
        // equals the date string from getTodayDate.
        DbUtils.createDb(this, "SharingGoDb")
        DbUtils.getLiteOrm()?.setDebugged(false)
        val steps: List<StepData>
        steps = DbUtils.getQueryByWhere(StepData::class.java, "today", arrayOf(getTodayDate()))
        // No rows gives 0 steps. One row gives its step value as an Int, or 0 if it is null.
        if (steps.isEmpty() || steps.size == 0) {
            mStepCount = 0
        } else if (steps.size == 1) {
            mStepCount = steps[0].step?.toInt() ?: 0
        } else {
            // With two or more rows for today, the error is only logged and the shown count stays
            // at the previous mStepCount.
            Logger.e("出错了")
        }
        mTvStepCount.text = mStepCount.toString() + ""
    }

    /**
     * 系统时间字符串
     */
    private fun getTodayDate(): String {
        val date = Date(System.currentTimeMillis())
        // Uses yyyy-MM-dd in the default locale and time zone, which must match how the "today"
        // column is stored for the query to find rows.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(date)
    }
    override fun onDestroy() {
        super.onDestroy()
        // The animation may already be null here; any exception during cleanup is ignored.
        // Removing the handler's callbacks stops the pending refreshWinners post.
        try {
            mIvAnim.animation.cancel()
            mIvAnim.animation = null
            mAnimation = null
            mTvReceiverInfo.handler?.removeCallbacksAndMessages(null)
        }catch (e:Exception){
        }
    }
    override fun sharingGoIndexSuccess(it: SharingGoIndexResp) {
        mSmartRefreshLayout.finishRefresh()
        // Sets the switch before clearing isMscFirst, so this first programmatic change is not
        // sent back as a notice setting.
        mSwitchCompat.isChecked=it.creator.isNotice
        isMscFirst=false
        mState = it.creator.state
        mTopicId=it.creator.lastPrize
        mId=it.creator.id
        mYmdTime=it.creator.lastYmdTime
        // A condition of 0 keeps the current value: with the default 3000 and a response of 0,
        // mCondition stays 3000.
        mCondition=if(it.record.condition==0)mCondition else it.record.condition
        // A positive chance takes priority over mState: the button either waits for 09:00 or opens
        // the lottery screen.
        if (it.creator.chance>0){//有抽奖次数
            //判断当前时间
            if (Date().hours < 9) {
                mTvGo.isEnabled = false
                mTvGo.text = "还未到开奖时间,09:00开奖"
                // Characters 8 to 13 of this string are "09:00", the part shown in the theme
                // color.
                val spannableString = SpannableString("还未到开奖时间,09:00开奖")
                spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)),
                        8,
                        13,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mTvDesc.text = spannableString
            } else {
                mTvGo.isEnabled = true
                mTvGo.setOnClickListener {
                    ARouterAgent.build("/app/sharing_go_lottery")
                            .withInt("id", mId)
                            .withString("topicId", mTopicId.toString())
                            .withString("ymdTime", mYmdTime)
                            .navigation()
                }
                mTvGo.text = "马上开奖"
                // Index 4 is the "1", the only character colored.
                val spannableString = SpannableString("您当前有1次开奖机会,赶紧去开奖")
                spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)),
                        4,
                        5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mTvDesc.text = spannableString
            }
        }else{//没有抽奖次数
            // With no chance left, states 1 and 3 go to the step check and state 2 shows the
            // already-joined text; any other state leaves the button and text unchanged.
            when(mState){
                1->setUiWithSteps()//未参与
                2->{//已参与
                    mTvGo.isEnabled = false
                    mTvGo.text = "已参与，明天9点开奖"
                    // Utils.getShortMMdd is passed 3600 * 1000 * 24 = 86,400,000 ms. The span
                    // starts right after the prefix and covers that string plus "日09:00".
                    val spannableString = SpannableString("你已参与抽奖，" + Utils.getShortMMdd("月", 3600 * 1000 * 24) + "日09:00开奖")
                    spannableString.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)),
                            "你已参与抽奖，".length,
                            "你已参与抽奖，".length + (Utils.getShortMMdd("月", 3600 * 1000 * 24) + "日09:00").length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mTvDesc.text = spannableString
                }
                3->setUiWithSteps()
            }
        }

    }

    private fun setUiWithSteps() {
        // The guard keeps this method inert when called with any other state.
        if (mState == 1 || mState == 3) {
            // With mCondition 3000, 2999 steps disables the button and shows the threshold; 3000
            // enables joining with the current count.
            if (mStepCount >= mCondition) {
                mTvGo.isEnabled = true
                mTvGo.setOnClickListener {
                    presenter.sharingGoJoin(mStepCount)
                }
                mTvGo.text = "参与抽奖"
            } else {
                mTvGo.isEnabled = false
                mTvGo.text = "满" + mCondition + "步,参与抽奖"
            }
            val spannableString = SpannableString("满" + mCondition + "步即可参与抽奖，每日只限 1 次")
            // For condition 3000, characters 1 to 5 are "3000".
            spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)),
                    "满".length,
                    ("满$mCondition").length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The string ends in " 1 次", so length-3 to length-2 is the "1".
            spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)),
                    spannableString.length-3,
                    spannableString.length-2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mTvDesc.text = spannableString
        }
    }

    /**
     * A non-empty list shows the banner and starts the carousel at index 0; an empty list hides it
     * and starts nothing.
     */
    override fun sharingGoWinnerSuccess(data: List<SharingGoWinnerResp>) {
        mWinners=data
        if (mWinners.size>0){
            mLlReceiverInfo.visibility=View.VISIBLE

            refreshWinners(0)
        }else{
            mLlReceiverInfo.visibility=View.GONE
        }
    }
    private fun refreshWinners(index: Int) {
        // index modulo the list size wraps the carousel: with 3 winners, index 4 shows winner 1.
        mTvReceiverInfo.text=mWinners[index%mWinners.size].userName+"  抽中了大奖  "+mWinners[index%mWinners.size].topic
        // Each call posts the next one after 2400 ms, so the loop runs until onDestroy removes the
        // callbacks.
        mTvReceiverInfo.postDelayed({//2.4秒循环一次
            refreshWinners(index+1)
        },2400)
    }

    override fun code() = "602"

    override fun getContentViewId() = R.layout.activity_sharing_go

    /**
     * RecyclerView 4个角设置不同的padding
     */
    class GridSpaceItemDecoration(private val spaceRow: Int, private val spaceColumn: Int) : RecyclerView.ItemDecoration() {
        /**
         * Gives each item half of the row gap above and below it, and half of the column gap on
         * its inner side, so the two columns together get one full gap. The dp-to-px conversion
         * runs on every call.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            //先将dp 转化为 px
            val spacerRowPixels = Utils.dip2px(ShareApplicationLike.getInstance().application,
                    spaceRow.toFloat())
            val spacerColumnPixels = Utils.dip2px(
                    ShareApplicationLike.getInstance().application,
                    spaceColumn.toFloat())
            val position = parent.getChildLayoutPosition(view)
            // Even positions are the left column of the two-column grid and get right padding; odd
            // positions get left padding. If 15 dp came to 45 px, each side gets 22 px through
            // integer division.
            if (position % 2 == 0) {
                outRect.top = spacerRowPixels / 2
                outRect.left = 0
                outRect.right = spacerColumnPixels / 2
                outRect.bottom = spacerRowPixels / 2
            } else {
                outRect.top = spacerRowPixels / 2
                outRect.left = spacerColumnPixels / 2
                outRect.right = 0
                outRect.bottom = spacerRowPixels / 2
            }
        }
    }
}
