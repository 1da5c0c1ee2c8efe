/*
 * Shows the signed-in user's profile header and counters and sends taps on each entry to other
 * screens, mostly through ARouter paths. A LoginMessageEvent from EventBus only sets
 * mLoginStatusChange. The next onResume (when visible) or onHiddenChanged (when shown) then calls
 * lazyLoad. lazyLoad starts the refresh layout, whose listener calls getUserData, and the response
 * fills the counters through dealUserInfo(info). Separately, updateUserInfo runs on every resume
 * and switches between the logged-in and logged-out views using the locally cached UserManager
 * state. initView must have set the refresh listener before lazyLoad runs, or auto-refresh fetches
 * nothing.
 */
package com.rendator.android.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.activity.AddressIndexActivity
import com.rendator.android.event.LoginMessageEvent
import com.rendator.android.netdata.mine.MineDataBean
import com.rendator.android.netdata.mine.MineIndexResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.SobotService
import com.rendator.android.uitl.UserManager
import kotlinx.android.synthetic.main.fragment_mine_index.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class MineIndexFragment : BaseFragment() {

    companion object {
        fun newInstance(): MineIndexFragment {
            return MineIndexFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, even while its view is gone. That works because the handler only flips a flag and
        // touches no views.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // isVisible is false while hidden, so the flag stays pending and onHiddenChanged performs
        // the reload once the fragment is shown.
        if (mLoginStatusChange && isVisible) {
            lazyLoad()
            mLoginStatusChange = false
        }
        // Runs on every resume, whatever the flag, so the header follows the local login state
        // even when no request is made.
        updateUserInfo()
    }

    /**
     * Set by login events and cleared only after a reload has been started.
     */
    private var mLoginStatusChange: Boolean = false

    /**
     * Uses the default EventBus thread mode, so it runs on whatever thread posted the event; that
     * is harmless because it only sets a field.
     */
    @Subscribe
    fun onLoginEvent(event: LoginMessageEvent) {
        mLoginStatusChange = true
    }

    override fun initView() {
        mSendView.setOnClickListener {
            // 我送出的礼物
            ARouter.getInstance()
                    .build("/app/order_giver_list")
                    .navigation()
        }

        mRlOrder.setOnClickListener {
            // 我的订单
            ARouter.getInstance()
                    .build("/app/order_list")
                    .navigation()
        }

        mReleaseView.setOnClickListener {
            // 我的分享
            ARouter.getInstance()
                    .build("/app/release_topic_index")
                    .withString("type", "my_send_index")
                    .navigation()
        }

        mMyBidOrderView.setOnClickListener {
            // 竞拍中的礼券
            ARouter.getInstance()
                    .build("/app/order_bid_list")
                    .navigation()
        }

        mMyBidOrderView.setOnClickListener {
            // 我的拍品
            ARouter.getInstance()
                    .build("/app/order_bid_list")
                    .navigation()
        }

        mAddressView.setOnClickListener {
            // 收货地址
            AddressIndexActivity.newPostcard(AddressIndexActivity.TYPE_FIX).navigation()
        }

        mCouponView.setOnClickListener {
            // 优惠券
            ARouter.getInstance()
                    .build("/app/coupon_list")
                    .navigation()
        }

        mGotoFlowerIndex.setOnClickListener {
            // 红花中心
            ARouter.getInstance()
                    .build("/app/flower_index")
                    .navigation()
        }

        mCollectionView.setOnClickListener {
            // 我的收藏
            ARouter.getInstance()
                    .build("/app/collection_index")
                    .navigation()
        }

        mThanksVideoView.setOnClickListener {
            // 感谢视频
            ARouter.getInstance()
                    .build("/app/videos_index")
                    .navigation()
        }

        mBrandJoinView.setOnClickListener {
            //跳转商家入驻
            ARouter.getInstance()
                    .build("/app/webview_index")
                    .withString("title", "商家入驻")
                    .withString("url", "https://merchant.example/app/business/signup/index.html")
                    .navigation()
        }

        mContactUsView.setOnClickListener {
            //联系客户
            SobotService.openChat(activity)
        }

        mFeedbackView.setOnClickListener {
            //用户反馈
            ARouter.getInstance()
                    .build("/app/webview_index")
                    .withString("title", "用户反馈")
                    .withString("url", StringBuilder()
                            .append("https://support.qq.com/product/").append("YOUR_PRODUCT_ID").toString())
                    .navigation()
        }

        // getUserData is reached only through this listener, whether from a user pull or from
        // lazyLoad's autoRefresh.
        mRefreshLayout.setOnRefreshListener {
            getUserData()
        }
    }

    /**
     * When logged out nothing is fetched; the stale counters stay hidden because updateUserInfo
     * hides mUserDataView.
     */
    override fun lazyLoad() {
        if (UserManager.isLogin()) {
            // A zero delay starts the refresh animation immediately, which also fires the refresh
            // listener set in initView.
            mRefreshLayout.autoRefresh(0)
        }
    }

    /**
     * Fills the header from the cached user; if there is none, the views keep whatever they showed
     * before.
     */
    private fun dealUserInfo() {
        val userInfo = UserManager.getUserBean()
        if (userInfo != null) {
            mUsername.text = userInfo.userName
            Glide.with(activity)
                    .load(userInfo.userAvatar)
                    .into(mAvatar)

            // Re-set on each call so the listener captures the current user's id, and a tap opens
            // that user's personal page.
            mSelfView.setOnClickListener {
                ARouter.getInstance()
                        .build("/app/personal_index")
                        .withInt("user_id", userInfo.userId)
                        .navigation()
            }
        }
    }

    /**
     * A null info leaves the previous counter text untouched.
     */
    private fun dealUserInfo(info: MineDataBean?) {
        if (info != null) {
            mFollowAbout.text = "关注 ${info.user_follow_count}  ·  粉丝 ${info.user_follower_count}"
            mFreeCardCount.text = info.coupon_freight_total.toString()
            mCollectionCount.text = info.my_fav_shares_total.toString()
            // Shows the sum of both kinds, e.g. 3 taker videos plus 2 giver videos shows "5".
            mThanksVideoCount.text = (info.taker_videos + info.giver_videos).toString()
            mFlowerCountTv.text = " ${info.flowers} 朵"
        }
    }

    private fun getUserData() {
        ShareRequestManager.mineIndex(
                mRequestTag,
                object : JsonResponseCallback() {
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        // Both callbacks stop the spinner first, so it never stays stuck whatever
                        // the outcome.
                        finishRefresh()
                        // With no server message the toast falls back to the status code, e.g. 500
                        // shows the text ending in 500.
                        Toast.makeText(activity, error_msg?:"服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        finishRefresh()
                        // A null model means the response could not be mapped, which leads to the
                        // generic parse-error toast below.
                        val model = GsonManager.getModel(response, MineIndexResp::class.java)
                        if (model != null) {
                            // Comparing with true treats a null isSuccess as failure; a failure
                            // without err shows nothing.
                            if (model.isSuccess == true) {
                                // A successful response with null data is ignored silently.
                                model.data?.let { data ->
                                    dealUserInfo(data.itemcount)
                                }
                            } else {
                                model.err?.let { err ->
                                    Toast.makeText(activity, err.em, Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            Toast.makeText(activity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        )
    }

    private fun finishRefresh() {
        // Ends both the load-more and refresh states, so a caller need not know which one is
        // active.
        mRefreshLayout.finishLoadmore()
        mRefreshLayout.finishRefresh()
    }

    private fun updateUserInfo() {
        if (UserManager.isLogin()) {
            dealUserInfo()
            mUserInfoView.visibility = View.VISIBLE
            mSelfView.visibility = View.VISIBLE
            mUserDataView.visibility = View.VISIBLE
            mUnLoginTv.visibility = View.GONE
        } else {
            mUserInfoView.visibility = View.GONE
            mSelfView.visibility = View.GONE
            mUnLoginTv.visibility = View.VISIBLE
            mUserDataView.visibility = View.GONE

            // Only the avatar and flower text are reset; the other counters keep old values but
            // sit inside the hidden mUserDataView.
            mAvatar.setImageResource(R.mipmap.unlogin_icon)
            mFlowerCountTv.text = " 0 朵"
        }

        // Set in both branches, but the view is only visible when logged out; passing the activity
        // gives navigation a context.
        mUnLoginTv.setOnClickListener {
            ARouter.getInstance()
                    .build("/app/login_index")
                    .navigation(activity)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show/hide transactions do not call onResume, so this is where a login change made while
        // the fragment was hidden gets picked up.
        if (!hidden && mLoginStatusChange) {
            lazyLoad()
            mLoginStatusChange = false
        }
    }
}
