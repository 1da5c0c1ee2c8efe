/*
 * Shows the sign-in red packet screen: a balance with the amount still needed before withdrawal, a
 * grid of entries paged in through a pull-to-refresh layout, a withdrawal dialog, a rules dialog
 * and a share action. Each request goes through the presenter. Its success or error callback fills
 * the views and ends whichever refresh, load-more or progress indicator was running. mIsPresent
 * and mCurrentPage keep the last reply's withdrawal flag and page number for the click and
 * load-more handlers.
 */
package com.rendator.android.modules.growth

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.growth.adapter.RedPacketShareListAdapter
import com.rendator.android.modules.growth.contract.RedPacketContract
import com.rendator.android.modules.growth.dialog.RedPacketRuleDialog
import com.rendator.android.modules.growth.presenter.RedPacketPresenter
import com.rendator.android.netdata.signin.RedPacketInfoResp
import com.rendator.android.netdata.signin.RedPacketList
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.modules.share.ShareAgent

import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.toast

@Route(path = "/app/sign_in_red_packet")
class RedPacketActivity : MVPActivity<RedPacketPresenter>(), RedPacketContract.View {
    /**
     * Holds the amount field of the withdrawal dialog opened most recently. It is replaced each
     * time the dialog opens and is read by that dialog's confirm button.
     */
    private var mEt: EditText? = null
    /**
     * Stays -1 until info arrives, and returns to -1 when a reply lacks the flag. Only 1 enables
     * the withdrawal dialog and the active cash image.
     */
    private var mIsPresent = -1
    /**
     * Holds the last page loaded, and load-more asks for the one after it.
     */
    private var mCurrentPage: Int = 1

    private val mRvAdapter=RedPacketShareListAdapter(this, arrayListOf())

    override fun getCashSuccess(it: String) {
        dismissProgressDialog()
        // The alert can't be cancelled, so confirming is the only way out. Confirming reloads the
        // info so the balance, flag and list show the result of the withdrawal.
        alert {
            message="提现成功"
            positiveButton("确定",{
                presenter.getRedPacketInfo()
            })
            isCancelable = false
        }.show()
    }

    override fun getRedPacketInfoSuccess(it: RedPacketInfoResp?) {
        finishRefresh()
        // A missing reply resets the flag to -1 and the page to 1, which keeps withdrawal disabled
        // and restarts paging from the first page.
        mIsPresent = it?.isPresent ?: -1
        mCurrentPage=it?.list?.pageNum ?:1
        findViewById<TextView>(R.id.mTvMoney).text=it?.balanceMoney.toString()
        findViewById<TextView>(R.id.mTvRemain).text="还差${it?.diffMoney}元可提现"
        findViewById<ImageView>(R.id.mIvCash).setImageResource(if(mIsPresent==1) R.drawable.redpacket_cash_positive else R.drawable.redpacket_cash_negative)
        // The first page is added with the sign-in amount and true, while later pages pass an
        // empty string and false, so the adapter can tell the two cases apart.
        mRvAdapter.addData(it?.list?.list?: arrayListOf(),
            "${it?.signinMoney}",true)
        // Load-more is offered only when the reply says another page exists; a missing flag turns
        // it off.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(it?.list?.nextPage?:false)
    }

    override fun loadRedPacketShareListSuccess(it: RedPacketList?) {
        finishRefresh()
        // If the reply has no page number the old one is kept, so the next load-more asks for the
        // same page again.
        mCurrentPage=it?.pageNum ?:mCurrentPage
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableLoadMore(it?.nextPage?:false)
        mRvAdapter.addData(it?.list?: arrayListOf(),"",false)
    }

    override fun netError(errorString: String?) {
        // Closes every indicator a request may have opened, because the error callback doesn't say
        // which request failed.
        finishRefresh()
        dismissProgressDialog()
        errorString?.let { toast(it) }
    }

    override fun createPresenter(): RedPacketPresenter {
        return RedPacketPresenter(this, disposables)
    }

    override fun getContentViewId(): Int = R.layout.activity_red_packet

    override fun initTitleBar() {
        setTranslucentToolbar("")
        StatusBarUtil.darkMode(this)
        // Pads the toolbar below the translucent status bar. mCustomToolbar must already exist
        // here, or the !! throws.
        StatusBarUtil.setPaddingSmart(this,mCustomToolbar!!)
    }

    override fun findViews() {
        findViewById<TextView>(R.id.mTvRule).setOnClickListener {
            RedPacketRuleDialog().show(supportFragmentManager,"help")
        }
        findViewById<ImageView>(R.id.mIvCash).setOnClickListener {
            // With any flag other than 1, a tap on the image does nothing.
            if(mIsPresent==1){
                val view=LayoutInflater.from(this).inflate(R.layout.dialog_get_cash,null)
                mEt = view.findViewById(R.id.mEt)
                val dialog = AlertDialog.Builder(this)
                    .setView(view)
                    .setPositiveButton("确定提现")
                    { di, i ->
                        getCash(mEt?.text.toString())
                    }
                    .setNegativeButton("取消")
                    { di, i ->
                    }
                    .create()
                dialog.show()
                // The dialog's buttons exist only after show(), so the colour is set afterwards.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
            }
        }
        // One column per 100dp; the width left over by 70dp items is split evenly between them
        val windowWidth= Utils.getWindowWidth(this)
        // Example: a 1080px window at 3px per dp gives spanCount 1080/300 = 3 and padding (1080 -
        // 3*210)/4 = 112.
        val spanCount:Int=windowWidth/this.dip(100)
        val padding=(windowWidth-this.dip(70)*spanCount)/(spanCount+1)
        findViewById<RecyclerView>(R.id.mRv).apply {
            layoutManager= GridLayoutManager(this@RedPacketActivity,spanCount)
            addItemDecoration(object :RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect?,
                    view: View?,
                    parent: RecyclerView?,
                    state: RecyclerView.State?
                ) {
                    // Each item gets half the gap on both sides, and the list's own padding adds
                    // another half at the edges. In the example above, every gap, the edge ones
                    // included, comes to 112px.
                    outRect?.left=padding/2
                    outRect?.right=padding/2
                }
            })
            setPadding(padding/2,0,padding/2,0)
            adapter=mRvAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).apply {
            setOnRefreshListener {
                presenter.getRedPacketInfo()
            }
            setOnLoadMoreListener {
                // Depends on mCurrentPage having been updated by the previous reply.
                presenter.loadRedPacketShareList(mCurrentPage+1)
            }
        }

        findViewById<TextView>(R.id.mTvShare).setOnClickListener {
           share()
        }
    }

    private fun getCash(money:String){
        // Blank input sends no request, and the dialog has already closed by the time this check
        // runs.
        if(money.isBlank()){
            return
        }
        // getCashSuccess or netError dismisses this dialog again.
        showProgressDialog()
        presenter.getCash(money)
    }

    private fun finishRefresh(){
        // Returns early when the layout holds no refresh view.
        if(findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)==null){
            return
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
    }

    override fun setViewsValue() {
        // Starts the first load. Pull-to-refresh and a confirmed withdrawal make the same call.
        presenter.getRedPacketInfo()
    }

    /**
     * Shares a card whose link carries the current user id, along with this screen's route and a
     * path parameter passed to ShareAgent.
     */
    fun share(){
        ShareAgent.build().setTitle("乐享集邀请你来APP签到领现金啦")
            .setDescription("快来邀请好友一起参加吧")
            .setImageBitmap(BitmapFactory.decodeResource(resources,R.drawable.icon_redpacket_get))
            .setLinkUrl("https://app.example/activity/signin-redpacket?needAuthorize=true&inviteUserId=${DataCenter.getUserId()}")
            .share("/app/sign_in_red_packet",
                ShareAgent.buildParameter().put(
                    "path",
                    "signInRedpacket"
                ).build())
    }
}
