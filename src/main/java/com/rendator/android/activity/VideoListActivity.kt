/*
 * Shows two video lists in one screen, switching between them with two tab headers. findViews
 * wires each header to switchFragment, and setViewsValue clicks the first header so the "send"
 * list appears first. switchFragment runs in a single fragment transaction: hideFragments resets
 * both headers to unselected and hides every fragment already created, then the chosen tab's
 * fragment is shown, or created and added on first use, and its header is highlighted. The two
 * fragment fields keep their instances across switches, so each list is built only once.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.fragment.VideoFragment
import kotlinx.android.synthetic.main.activity_video_list.*

@Route(path = "/app/videos_index")
class VideoListActivity : BaseActivity() {

    override fun setViewsValue() {
        // Relies on the click listener set in findViews; without it this click would do nothing
        // and no list would appear.
        mSendVideos.performClick()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_video_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun findViews() {
        mSendVideos.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                switchFragment(0)
            }
        })
        mReceiveVideos.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                switchFragment(1)
            }
        })
    }

    override fun initData() {
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("我的视频")
    }

    private fun switchFragment(position: Int){
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when(position){
            0 -> {
                // A new fragment is created and added under the "send" tag only when none exists
                // yet; otherwise the existing one is shown again within this transaction.
                if(mSendVideosFragment == null || transaction.show(mSendVideosFragment!!) == null){
                    mSendVideosFragment = VideoFragment.newInstance("send")
                    transaction.add(R.id.container, mSendVideosFragment!!, "send")
                }
                mSendSelectLine.visibility = View.VISIBLE
                //选中样式

                mSendTv.setTextColor(ContextCompat.getColor(this,R.color.colorThemeDeep))
            }
            1 -> {
                if(mReceiveVideosFragment == null || transaction.show(mReceiveVideosFragment!!) == null){
                    mReceiveVideosFragment = VideoFragment.newInstance("receive")
                    transaction.add(R.id.container, mReceiveVideosFragment!!, "receive")
                }
                mReceiveSelectLine.visibility = View.VISIBLE

                //选中样式
                mReceiveTv.setTextColor(ContextCompat.getColor(this,R.color.colorThemeDeep))
            }
            else -> {

            }
        }

        // Commits even if the activity's state was already saved, avoiding an exception at the
        // cost that this switch may not survive a state restore.
        transaction.commitAllowingStateLoss()
    }

    // Null until the tab is first selected, then reused by later switches and hidden by
    // hideFragments.
    private var mSendVideosFragment: VideoFragment? = null
    private var mReceiveVideosFragment: VideoFragment? = null

    /**
     * 隐藏fragment
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        //全部设为未选中样式
        mSendTv.setTextColor(ContextCompat.getColor(this,R.color.mediumGrey))
        // Both headers go back to grey with hidden underlines so that switchFragment can highlight
        // only the selected one.
        mSendSelectLine.visibility = View.INVISIBLE

        mReceiveTv.setTextColor(ContextCompat.getColor(this,R.color.mediumGrey))
        mReceiveSelectLine.visibility = View.INVISIBLE

        //隐藏fragment
        if (null != mSendVideosFragment)  transaction.hide(mSendVideosFragment!!)
        if (null != mReceiveVideosFragment)  transaction.hide(mReceiveVideosFragment!!)
    }

}
