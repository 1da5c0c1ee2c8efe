/*
 * Shows the user's "my" screen as a recycler view, with a title bar whose text and avatar depend
 * on login state. Dagger fills the layout manager and adapter. initData asks the presenter for
 * info with defaults. Each onMyInfoSuccess updates the title and feeds the adapter, and
 * onMyInfoCompleted ends the refresh. Pull-to-refresh and the user_login and user_logout bus
 * events all lead to a new fetch without defaults. Scrolling past a navigation-bar-height pivot
 * slides a compact title container out of view or back in.
 */
package com.rendator.social.modules.my.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.rendator.common.base.mvp.MvpBaseFragment
import com.rendator.common.utils.BarUtils
import com.rendator.common.utils.DensityUtils
import com.rendator.common.utils.ResourceUtils
import com.rendator.common.view.recyclerview.RvUtils
import com.rendator.common.view.recyclerview.listener.OnScrollChangeListenerForScrollY
import com.rendator.social.R
import com.rendator.social.modules.my.MyUtils
import com.rendator.social.modules.my.fragment.adapter.MyAdapter
import com.rendator.social.modules.my.fragment.di.DaggerMyComponent
import com.rendator.social.modules.my.fragment.di.MyModule
import com.rendator.social.modules.my.fragment.model.info.MyInfo
import com.rendator.support.data.DataCenter
import com.rendator.support.utils.SupportActivityUtils
import kotlinx.android.synthetic.main.social_fragment_my.*
import org.simple.eventbus.Subscriber
import javax.inject.Inject

class MyFragment : MvpBaseFragment<MyPresenter>(), MyContract.View {

    companion object {
        fun newInstance(arguments: Bundle): MyFragment {
            val fragment = MyFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Inject
    lateinit var layoutManager: VirtualLayoutManager
    @Inject
    lateinit var mAdapter: MyAdapter

    /**
     * layoutManager and mAdapter are lateinit, so reading either before this inject call throws.
     * MyModule receives this fragment as the contract view.
     */
    override fun setupFragmentComponent() {
         DaggerMyComponent.builder().myModule(MyModule(this)).build().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.social_fragment_my
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Bar adjustments need the host activity, so they are skipped while detached; the recycler
        // is set up either way.
        if (activity != null) {
            BarUtils.immersive(activity, rootTitle)
            BarUtils.setPaddingSmart(refreshHeader)
        }
        initRecycler()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Passing true makes the presenter also push default info, so the screen has content
        // before the network reply.
        mPresenter!!.getMyInfo(true)
    }

    override fun initListener() {
        setting.setOnClickListener {
            MyUtils.logMyIconEvent("设置")
            SupportActivityUtils.startSetting()
        }

        // The navigation bar height is the pivot for the scroll listener, whose two callbacks
        // below hide and show the title container.
        val pivot = ResourceUtils.getDimension(R.dimen.navigation_bar_height)
        recycler.addOnScrollListener(object: OnScrollChangeListenerForScrollY(pivot) {
            // clearAnimation first cancels any slide still running from the other direction.
            override fun acrossAbovePivot() {
                titleContainer.clearAnimation()
                titleContainer.animation = AnimationUtils.loadAnimation(context, R.anim.common_dialog_slide_out_bottom)
                titleContainer.animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    // The title only goes GONE and the bar only turns transparent once the
                    // slide-out ends, so the bar keeps its look while the animation plays.
                    override fun onAnimationEnd(p0: Animation?) {
                        titleContainer.visibility = View.GONE
                        rootTitle.setBackgroundColor(ResourceUtils.getColor(R.color.transparent))
                        rootTitle.invalidate()
                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
            }

            // The show path works the other way round: visibility and header colour are set at
            // once, and the slide-in follows.
            override fun acrossBelowPivot() {
                titleContainer.visibility = View.VISIBLE
                rootTitle.setBackgroundColor(ResourceUtils.getColor(R.color.my_header_background))
                rootTitle.invalidate()
                titleContainer.clearAnimation()
                titleContainer.animation = AnimationUtils.loadAnimation(context, R.anim.common_dialog_slide_in_bottom)
            }
        })

        // Refetches without defaults, so the shown data stays until the reply arrives and is not
        // reset to defaults.
        refreshLayout.setOnRefreshListener {
            recycler.scrollToPosition(0)
            mPresenter!!.getMyInfo(false)
        }
    }

    private fun initRecycler() {
        RvUtils.wrapLinearRecyclerView(recycler)
        recycler.layoutManager = layoutManager
        recycler.adapter = mAdapter

    }

    override fun onMyInfoSuccess(myInfo: MyInfo) {
        updateTitle(myInfo)
        mAdapter.setData(myInfo, activity!!)
        // Setting the same adapter again makes RecyclerView drop its current views and rebind from
        // the new data.
        recycler.adapter = mAdapter
    }

    /**
     * When logged in, the title gets the nick, a circular avatar with a default placeholder, and
     * 10dp margins on all sides. Otherwise the text falls back to the fixed label, the avatar is
     * hidden and the margins are 0. The margins are written on every call, so a change in login
     * state in either direction updates the spacing.
     */
    private fun updateTitle(myInfo: MyInfo) {
        val params = title.layoutParams as LinearLayout.LayoutParams
        var margin = 0
        if (DataCenter.isLogin()) {
            title.text = myInfo.nick
            avatar.requestImage(myInfo.avatar)
                    .placeHolder(R.drawable.common_default_user_avatar)
                    .error(R.drawable.common_default_user_avatar)
                    .isCircle(true)
                    .load()
            avatar.visibility = View.VISIBLE
            margin = DensityUtils.dp2px(10f)
        } else {
            title.text = "我的"
            avatar.visibility = View.GONE
        }

        params.setMargins(margin, margin, margin, margin)
        title.layoutParams =  params
    }

    override fun onMyInfoCompleted() {
        refreshLayout.finishRefresh()
    }

    override fun setData(data: Any?) {

    }

    /**
     * Login and logout both start the refresh layout's auto refresh, so the screen reloads for the
     * new user state.
     */
    @Subscriber(tag = "user_login")
    private fun login(data : Any?){
        refreshLayout.autoRefresh()
    }

    @Subscriber(tag = "user_logout")
    private fun logout(data : Any?){
        refreshLayout.autoRefresh()
    }
}
