/*
 * Runs a one-shot prize wheel for the topic id and date passed in by the router, then shows a
 * result dialog chosen by that topic id. Clicking the start image spins the wheel image to a slot
 * picked from the topic id and asks the presenter to record the lottery. When the presenter calls
 * back with success, showResult waits until three seconds have passed since the spin and then
 * builds the dialog. mSpinTime and hasReportResult are the shared state that keeps the spin from
 * running twice and decides whether a later click retries the request or reopens the result.
 */
package com.rendator.android.modules.growth

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.FullScreenDialog
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.growth.contract.SharingGoLotteryContract
import com.rendator.android.modules.growth.dialog.SharingGoPosterDialog
import com.rendator.android.modules.growth.presenter.SharingGoLotteryPresenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_sharing_go_lottery.*

@Route(path = "/app/sharing_go_lottery")
class SharingGoLotteryActivity : MVPActivity<SharingGoLotteryContract.Presenter>(), SharingGoLotteryContract.View {

    // The presenter reports back through this activity and shares its disposables, so its
    // subscriptions go with the activity's own.
    override fun createPresenter(): SharingGoLotteryContract.Presenter {
        return SharingGoLotteryPresenter(this, disposables)
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("开奖有惊喜")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_sharing_go_lottery
    }

    override fun setViewsValue() {

    }

    override fun findViews() {
        Glide.with(this)
                .load(R.drawable.spinners_sharing_go_lottery)
                .into(mIvSpinners)
        mIvStart.setOnClickListener {
            // mSpinTime is zero only before the first spin, so the wheel animates once per
            // activity instance.
            if (mSpinTime <=0){
                val index:Int
                when(mTopicId){
                    SharingGoLotteryActivity.gadMac ->{
                        index = 5
                    }
                    SharingGoLotteryActivity.gadAppeWatch ->{
                        index = 3
                    }
                    SharingGoLotteryActivity.gadSport ->{
                        index = 1
                    }
                    SharingGoLotteryActivity.gadBodyRobot ->{
                        index = 7
                    }
                    else ->{
                        index =0
                    }
                }
                // Each index adds 45 degrees after four full turns, and the jitter of plus or
                // minus 20 stays under half a step; gadMac gives 1440 + 225 = 1665, landing
                // between 1645 and 1685.
                mIvSpinners.animate()
                        .rotation(4*360+45*(index) + Math.random().toFloat()*40-20)
                        .setDuration(3000).start()
                // The time is stored before the request so showResult can hold the dialog until
                // the animation ends.
                mSpinTime = System.currentTimeMillis()
                presenter.sharingGoLottery(mTopicId?:"",mYmdTime)
            }
            else if (System.currentTimeMillis() - mSpinTime > 3000){
                if (!hasReportResult){
                    presenter.sharingGoLottery(mTopicId?:"",mYmdTime)
                }else {
                    showResult()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any showResult retries still queued on mIvStart's handler.
        mIvStart.handler.removeCallbacksAndMessages(null)
    }

    // Set only by the success callback, and never reset.
    var hasReportResult = false
    override fun sharingGoLotterySuccess() {
        hasReportResult = true
        showResult()
    }

    private fun showResult() {
        // Retries every 200 ms until three seconds have passed since the spin, so the dialog never
        // covers a moving wheel.
        if (System.currentTimeMillis() - mSpinTime < 3000){
            mIvStart.postDelayed(object :Runnable{
                override fun run() {
                    showResult()
                }
            },200)
            return
        }

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_sharing_go_lottery_result, null)
        // Declared before the listeners so they capture it; it stays null until the dialog is
        // built below.
        var dialog:FullScreenDialog? = null
        //关闭
        view.findViewById<ImageView>(R.id.mIvClose)
                .setOnClickListener {
                  dialog?.dismiss()
                }
        val resId: Int
        when(mTopicId){
            SharingGoLotteryActivity.gadMac ->{
                resId = R.drawable.result_mac_dialog_sharing_go_lottery
            }
            SharingGoLotteryActivity.gadAppeWatch ->{
                resId = R.drawable.result_xiaomi_dialog_sharing_go_lottery
            }
            SharingGoLotteryActivity.gadSport ->{
                resId = R.drawable.result_suppor_dialog_sharing_go_lottery
            }
            SharingGoLotteryActivity.gadBodyRobot ->{
                resId = R.drawable.result_bear_dialog_sharing_go_lottery
            }
            else ->{
                resId = R.drawable.result0_dialog_sharing_go_lottery
            }
        }
        view.findViewById<ImageView>(R.id.mIvResult)
                .setImageResource(resId)

        val mTvTip = view.findViewById<TextView>(R.id.mTvTip)
        val mTvYes = view.findViewById<TextView>(R.id.mTvYes)
        //晒单
        val mIvShare = view.findViewById<ImageView>(R.id.mIvShare)
        mIvShare.setOnClickListener {
            dialog?.dismiss()
            showSaveDialog()
        }
        //快递
        val mIvGet = view.findViewById<ImageView>(R.id.mIvGet)
        mIvGet.setOnClickListener {
            ARouterAgent.build("/app/my_prize").navigation()
        }
        val mIvCheck = view.findViewById<ImageView>(R.id.mIvCheck)
        mIvCheck.setOnClickListener {
            ARouterAgent.build("/app/sharing_go").navigation()
        }
        // Only the four known topic ids show the share and claim buttons; any other id, including
        // an empty one, shows the tip and check button.
        if (mTopicId == gadAppeWatch
                ||mTopicId ==gadSport
                ||mTopicId ==gadBodyRobot
                ||mTopicId == gadMac){
            //实物
            mTvTip.visibility = View.GONE
            mIvCheck.visibility = View.GONE

            mTvYes.visibility = View.VISIBLE
            mIvShare.visibility = View.VISIBLE
            mIvGet.visibility = View.VISIBLE
        }else{
            //非物
            mTvTip.visibility = View.VISIBLE
            mIvCheck.visibility = View.VISIBLE

            mTvYes.visibility = View.GONE
            mIvShare.visibility = View.GONE
            mIvGet.visibility = View.GONE
        }

        dialog = FullScreenDialog()
                .setContent(view)
                .setDialogStyle(0)
        dialog.show(supportFragmentManager,"result")
    }

    var sharingGoPosterDialog: SharingGoPosterDialog? = null
    // One poster dialog is created lazily and reused on each later share.
    fun showSaveDialog() {
        if(sharingGoPosterDialog == null){
            sharingGoPosterDialog = SharingGoPosterDialog()
        }
        sharingGoPosterDialog?.show(supportFragmentManager,"poster")
    }

    var mSpinTime = 0L

    @JvmField
    @Autowired(name = "id")
    var mId: Int = 0

    // Null is sent to the presenter as an empty string and falls to the default branches in both
    // when blocks.
    @JvmField
    @Autowired(name = "topicId")
    var mTopicId: String? = ""

    @JvmField
    @Autowired(name = "ymdTime")
    var mYmdTime: String = ""

    // Each id picks one wheel index and one result image in the when blocks above.
    companion object {
        const val gadAppeWatch = "673027"

        const val gadMac = "673012"

        const val gadSport = "673016"

        const val gadBodyRobot = "673024"
    }

}
