/*
 * Hosts two VideoListFragment tabs, one built with "send" and one with "receive", in
 * R.id.container and switches between them when the matching tab view is tapped. Each fragment is
 * created the first time its tab is chosen, kept in a field, and from then on only hidden or
 * shown, so it keeps its state across tab changes. Every switch first greys out both tabs and
 * hides any existing fragment. It then highlights the chosen tab and shows or adds its fragment,
 * all in one transaction. The activity stays registered on the default EventBus from onCreate to
 * onDestroy.
 */
package com.rendator.android.modules.mine

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.mine.fragment.VideoListFragment
import com.rendator.android.netdata.thank.ThxTotalListBean
import kotlinx.android.synthetic.main.activity_video_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/app/videos_index")
class VideoListActivity : BaseActivity() {
    override fun initTitleBar() {
        setCommonWhiteToolbar("我的感谢")
    }

    override fun getContentViewId(): Int = R.layout.activity_video_list

    override fun initData() {    }

    override fun findViews() {
        mSendVideos.setOnClickListener {
            switchFragment(0)
        }
        mReceiveVideos.setOnClickListener {
            switchFragment(1)
        }
    }

    override fun setViewsValue() {
        // Taps the send tab in code so the screen opens on it; this needs the click listener set
        // in findViews to be attached already.
        mSendVideos.performClick()
    }

    /**
     * Both fields stay null until their tab is first chosen and then hold the same fragment
     * instance for the activity's lifetime.
     */
    private var mSendVideosFragment: VideoListFragment? = null
    private var mReceiveVideosFragment: VideoListFragment? = null

    private fun switchFragment(position: Int) {
        val fragmentManager = this.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        hideFragments(transaction)
        when (position) {
            0 -> {
                val sendFragment = mSendVideosFragment
                // If the fragment already exists it is shown again; otherwise a new one is
                // created, cached and added under the "send" tag.
                if (sendFragment == null || transaction.show(sendFragment) == null) {
                    transaction.add(R.id.container, VideoListFragment.newInstance("send").also { mSendVideosFragment = it }, "send")
                }
                mSendSelectLine.visibility = View.VISIBLE
                mSendTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
            }
            1 -> {
                val receiveFragment = mReceiveVideosFragment
                if (receiveFragment == null || transaction.show(receiveFragment) == null) {
                    transaction.add(R.id.container, VideoListFragment.newInstance("receive").also { mReceiveVideosFragment = it }, "receive")
                }
                mReceiveSelectLine.visibility = View.VISIBLE
                mReceiveTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
            }
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the switch may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        mSendTv.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        mSendSelectLine.visibility=View.INVISIBLE
        mReceiveTv.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        mReceiveSelectLine.visibility=View.INVISIBLE
        mSendVideosFragment?.also { f -> transaction.hide(f) }
        mReceiveVideosFragment?.also { f -> transaction.hide(f) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy so the bus stops holding a reference
        // to this activity once it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun updateTabCount(bean:ThxTotalListBean){

    }
}
