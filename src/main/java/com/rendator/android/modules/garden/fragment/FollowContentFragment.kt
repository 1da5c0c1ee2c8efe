/*
 * Shows the activity feed of followed users in one RecyclerView. It swaps among three adapters: a
 * one-row placeholder, the feed adapter and a suggested-users adapter. lazyLoad drives each
 * request: a refresh clears lastTime so loading starts over, while load-more sends the last item's
 * timeLine as the cursor. The response decides which adapter is attached. Login state gates
 * loading, a login event defers a reload to onResume, and logout resets the cursor. Option clicks
 * on feed items open a ReportDialog whose callbacks update or remove the clicked row.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.adapter.FeedAdapter
import com.rendator.android.modules.garden.adapter.UserWithTopicAdapter
import com.rendator.android.modules.garden.adapter.holder.TopicHeaderHolder
import com.rendator.android.modules.topic.dialog.ReportDialog
import com.rendator.android.netdata.theme.FollowTopicResp
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.LoginMessageEvent

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_follow_content_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.dip

/**
 * 关注动态
 */


class FollowContentFragment : BaseFragment(), TopicHeaderHolder.OptClickListener {
    /**
     * Read from the arguments in initView and sent with every feedList request.
     */
    private var isFirstPage:Boolean = false
    private val mUserAdapter by lazy { UserWithTopicAdapter(activity!!) }
    /**
     * The feed adapter gets this fragment as its option-click listener and shares the same
     * disposables container.
     */
    private val mFeedAdapter by lazy { FeedAdapter(activity!!, this, "320",activity?.supportFragmentManager,disposables) }

    /**
     * 空数据
     */
    private val mEmptyAdapter = object : RecyclerView.Adapter<ViewHolder>() {
        // Shown while logged in until a response arrives, then replaced by the no-data text or the
        // retry text.
        private var hint = "正在加载"
        fun setHintText(text:String){
            hint = text
            // Only row 0 exists, because getItemCount is fixed at 1.
            notifyItemChanged(0)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return object : ViewHolder(LayoutInflater.from(activity).inflate(R.layout.empty_view_with_login,parent,false)){
                init {
                    itemView.findViewById<TextView>(R.id.loginBtn).setOnClickListener {
                        ARouterAgent.build("/support/login").navigation()
                    }
                    // Tapping the placeholder retries lazyLoad; while logged out, that call only
                    // rebinds the placeholder.
                    itemView.setOnClickListener {
                        lazyLoad()
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Login state is checked on every bind, so notifyDataSetChanged after a login or
            // logout switches the text and the button without a new holder.
            holder.itemView.findViewById<TextView>(R.id.noticeText).text = if(DataCenter.isLogin()) hint else "登录后查看关注人的动态"
            holder.itemView.findViewById<TextView>(R.id.loginBtn).visibility = if(DataCenter.isLogin()) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int = 1

    }


    /**
     * 分页时间点与恢复时刷新标记
     */
    var lastTime: Long? = null
    /**
     * A null lastTime means the next load starts from the first page. Example: if a page ends with
     * timeLine 1000, the next load-more sends 1000 with flag 0.
     */
    var shouldLoadOnResume = false

    companion object {
        /**
         * The flag is stored in the arguments and read back in initView.
         */
        fun getInstance(isFirstPage:Boolean = false): FollowContentFragment {
            val fragment = FollowContentFragment()
            val args = Bundle()
            args.putBoolean("isFirstPage",isFirstPage)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_follow_content_list

    override fun onClick(itemData: ThemeItem, holder: ViewHolder) {
        var showDel = false
        // True when toUsers is non-empty, topics is non-empty or toUser is non-null. Example: an
        // item with two topics gives true, so the dialog receives false in the third and last
        // arguments.
        showDel = if(itemData.toUsers!= null && itemData.toUsers.size >0 || itemData.topics!= null && itemData.topics.size >0 || itemData.toUser!=null)
            true
        else
            false
        val dialog = ReportDialog.newInstance(itemData.topicId ?: "", itemData._user_id, !showDel, true, itemData.isFollowed, !showDel)
        dialog.callback = object : ReportDialog.Callback {
            override fun followStatus(state: Int) {
                // Only states 1 and 2 show a toast, but every state is stored on the item and the
                // row is rebound.
                if (state == 1 || state == 2) {
                    Toast.makeText(ShareApplicationLike.getInstance().application, "关注成功！", Toast.LENGTH_SHORT).show()
                }
                itemData.followStatus = state
                mFeedAdapter.notifyItemChanged(holder.adapterPosition)
            }

            override fun success(msg: String) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                // Removes the row at the holder's adapter position when the callback runs, then
                // rebinds the whole list.
                mFeedAdapter.list?.removeAt(holder.adapterPosition)
                mFeedAdapter.notifyDataSetChanged()
            }

            override fun onReportClick() {
                ARouterAgent.build("/app/dislike")
                        .withString("type", "topic")
                        .withString("topicId", itemData.topicId)
                        .navigation()
            }
        }
        dialog.show(childFragmentManager, "report")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy; onLoginEvent receives events only between
        // the two.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        isFirstPage = arguments?.getBoolean("isFirstPage") ?: false
        view.recycler_view.layoutManager = LinearLayoutManager(activity)
        view.recycler_view.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, requireActivity().dip(10), 0, 0))
        // The placeholder is attached first, so its loading hint shows until the first response.
        view.recycler_view.adapter = mEmptyAdapter

        view.refresh_layout.setOnRefreshListener {
            // Clearing the cursor makes the next response replace the list instead of appending to
            // it.
            lastTime = null
            lazyLoad()
        }

        view.refresh_layout.setOnLoadMoreListener {
            // lastTime is kept, so the next page is appended.
            lazyLoad()
        }

    }


    override fun lazyLoad() {
        // 如果没有登录显示空视图
        if(!DataCenter.isLogin()){
            // If the placeholder is already attached, rebinding it is enough to show the login
            // prompt again.
            if(view.recycler_view.adapter != mEmptyAdapter){
                view.recycler_view.adapter = mEmptyAdapter
            }else{
                mEmptyAdapter.notifyDataSetChanged()
            }
            return
        }
        // 没有 lastTime 时为从头加载，传 1
        val flag = if (lastTime == null) 1 else 0
        // flag is 1 when loading from the start and 0 when paging on from lastTime.
        val disposable: Disposable = SCommonModel.feedList(lastTime, flag,isFirstPage,AdHocAgent.flagForRecommondUser)
                .subscribe(Consumer<FollowTopicResp> {
                    // Stops both indicators, whichever one started the load.
                    finishRefresh()
                    if(it.feedList?.list != null){
                        if (it.feedList!!.list!!.size > 0) {
                            if(view.recycler_view.adapter != mFeedAdapter){
                                view.recycler_view.adapter = mFeedAdapter
                            }
                            // With no cursor, updateData replaces the content; otherwise addData
                            // appends the page.
                            if(lastTime == null){
                                mFeedAdapter.updateData(it)
                            }else{
                                mFeedAdapter.addData(it)
                            }

                            if(it.feedList?.list?.isNotEmpty() == true)
                                // Example: items with timeLines 500, 400 and 300 leave lastTime at
                                // 300.
                                lastTime = it.feedList?.list!![it.feedList?.list!!.size-1].timeLine
                        }


                        // Runs even when the list is empty, so nextPage alone decides whether
                        // paging continues.
                        view.refresh_layout.setEnableLoadMore(it.feedList!!.nextPage)

                    }else if(it.randomUser != null && it.randomUser.size>0){
                        // A null feed list with suggested users switches the view to the user
                        // adapter.
                        view.recycler_view.adapter = mUserAdapter
                        mUserAdapter.updateData(it.randomUser)
                    }else if(mFeedAdapter.list.size<=0 && mUserAdapter.list.size <= 0){
                        // The no-data placeholder is shown only when neither adapter holds any
                        // items; otherwise the current content stays.
                        view.recycler_view.adapter = mEmptyAdapter
                        mEmptyAdapter.setHintText("暂无数据")
                    }
                }, Consumer<Throwable> {
                    finishRefresh()
                    // The retry text is set only when the placeholder is visible, so loaded
                    // content stays in place. The toast shows in every case.
                    if(view.recycler_view.adapter == mEmptyAdapter){
                        mEmptyAdapter.setHintText("获取失败，点击重试")
                    }
                    Toast.makeText(requireActivity(), it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                })
        // The subscription is kept in disposables, the same container handed to mFeedAdapter.
        disposables?.add(disposable)
    }


    @Subscribe
    fun onLoginEvent(event:LoginMessageEvent){
        // On login, the placeholder is rebound and the reload waits for onResume.
        if(event.mIsLogin){
            if(view.recycler_view.adapter == mEmptyAdapter){
                mEmptyAdapter.notifyDataSetChanged()
            }
            shouldLoadOnResume = true
        }else{
            // On logout, the cursor is reset and the placeholder shown; the feed adapter's list is
            // not cleared here.
            lastTime = null
            view.recycler_view.adapter = mEmptyAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        if(shouldLoadOnResume){
            lazyLoad()
            // The flag is cleared after the call, so each login triggers exactly one reload.
            shouldLoadOnResume = false
        }
    }

    private fun finishRefresh() {
        view.refresh_layout.finishLoadMore()
        view.refresh_layout.finishRefresh()
    }

    fun scrollToTop(smoothIfDistanceShort:Boolean = true){
        with(view.recycler_view){
            // Elvis binds tighter than <=, so the count is compared after defaulting to 0.
            // Example: with 15 items it scrolls smoothly, with 50 it jumps, and with 0 it does
            // nothing.
            if(adapter?.itemCount ?: 0 <= 20 && smoothIfDistanceShort){
                if(adapter?.itemCount ?: 0 >0)
                    smoothScrollToPosition(0)
            }else{
                scrollToPosition(0)
            }
        }
    }
}
