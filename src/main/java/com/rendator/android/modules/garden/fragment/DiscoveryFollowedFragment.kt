/*
 * Shows the user's followed feed by swapping one RecyclerView between three adapters: a one-row
 * placeholder for loading, empty, error or login-prompt text, a recommended-user list, and the
 * paged feed. lazyLoad drives every fetch. It is reached from a tap on the placeholder, from
 * scrolling to the bottom, and from onResume after a login. Paging uses lastTime as a cursor, and
 * bLoadding keeps requests from overlapping. Login events from EventBus either schedule a reload
 * or reset the list back to the placeholder.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.LoginMessageEvent

import kotlinx.android.synthetic.main.fragment_post_feed.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DiscoveryFollowedFragment : BaseFragment(), TopicHeaderHolder.OptClickListener {
    /**
     * Opens the report dialog for a feed item. Its callbacks remove the item or update its follow
     * state in mFeedAdapter.
     */
    override fun onClick(item: ThemeItem, holder: RecyclerView.ViewHolder) {

        val topicId = item.topicId
        // A null topicId is passed to the dialog as an empty string.
        val dialog = ReportDialog.newInstance(topicId ?: "", item._user_id, true, true, item.isFollowed)
        dialog.callback = object : ReportDialog.Callback {
            override fun onReportClick() {
                ARouterAgent.build("/app/dislike")
                    .withString("type", "topic")
                    .withString("topicId", item.topicId)
                    .navigation()
            }

            override fun success(msg: String) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                // Uses the holder's position at callback time, so the right entry is removed even
                // if rows shifted after the click.
                mFeedAdapter.list?.removeAt(holder.adapterPosition)
                mFeedAdapter.notifyDataSetChanged()
            }

            override fun followStatus(state: Int) {
                // Only states 1 and 2 show the toast, while every state is stored on the item. The
                // application context keeps the toast from depending on the activity.
                if (state == 1 || state == 2) {
                    Toast.makeText(ShareApplicationLike.getInstance().application, "关注成功！", Toast.LENGTH_SHORT).show()
                }
                item.followStatus = state
                mFeedAdapter.notifyItemChanged(holder.adapterPosition)
            }
        }
        dialog.show(childFragmentManager, "report")
    }

    private val mUserAdapter: UserWithTopicAdapter by lazy { UserWithTopicAdapter(activity!!) }
    private val mFeedAdapter: FeedAdapter by lazy { FeedAdapter(activity!!, this) }
    /**
     * Always exactly one row, whose text depends on the login state and on the last hint set.
     */
    private val mEmptyAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var hint = "正在加载"
        // Rebinds row 0 so that the new hint appears at once.
        fun setHintText(text: String) {
            hint = text
            this.notifyItemChanged(0)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.empty_view_with_login, parent, false)) {
                init {
                    itemView.findViewById<TextView>(R.id.loginBtn).setOnClickListener(LoginClickListener)
                    // Tapping the row retries the load, and the login button opens the login
                    // route.
                    itemView.setOnClickListener {
                        lazyLoad()
                    }
                }

            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tips = holder.itemView.findViewById<TextView>(R.id.noticeText)
            // While logged out, the login prompt replaces whatever hint was set.
            tips.text = if (DataCenter.isLogin()) hint else "登录后查看关注人的动态"
            val loginBtn = holder.itemView.findViewById<TextView>(R.id.loginBtn)
            loginBtn.visibility = if (DataCenter.isLogin()) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int {
            return 1
        }
    }
    /**
     * Null means the next load fetches the first page. Otherwise it holds the timeLine of the last
     * loaded item and is sent as the cursor.
     */
    var lastTime: Long? = null
    /**
     * Set before each request and cleared in both the success and error callbacks.
     */
    private var bLoadding = false
    /**
     * Set by a login event and consumed once in onResume.
     */
    var shouldLoadOnResume = false

    companion object {
        /**
         * The flag travels through the arguments, is read in initView and is forwarded to every
         * feedList request.
         */
        fun getInstance(isFirstPage: Boolean = false) = DiscoveryFollowedFragment().apply {
            val args = Bundle()
            args.putBoolean("isFirstPage", isFirstPage)
            arguments = args
        }
    }

    private var isFirstPage = false
    override fun initView() {
        isFirstPage = arguments?.getBoolean("isFirstPage") ?: false
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                val layoutManager = recyclerView?.layoutManager
                val linearLayoutManager = layoutManager as? LinearLayoutManager
                val itemCount = recyclerView?.adapter?.itemCount
                val lastVisibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition()
                val visibleItemCount = recyclerView?.childCount
                // Loads more only when scrolling stops, the last adapter row is visible, there are
                // visible children, and the feed allows load-more. For example, with 15 rows, a
                // last visible position of 14 triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (itemCount ?: 0) - 1
                        && (visibleItemCount ?: 0) > 0 && mFeedAdapter.isLoadMoreEnable) {
                    lazyLoad()
                }
            }

        })
        // Shows the placeholder's initial hint until the first load finishes.
        recycler_view.adapter = mEmptyAdapter
    }

    override fun getLayoutId(): Int = R.layout.fragment_post_feed
    override fun lazyLoad() {
        // When logged out no request is made; the placeholder is attached, or rebound if already
        // attached, so the login prompt shows.
        if (!DataCenter.isLogin()) {
            if (recycler_view.adapter != mEmptyAdapter) {
                recycler_view.adapter = mEmptyAdapter
            } else {
                mEmptyAdapter.notifyDataSetChanged()
            }
            return
        }
        if (bLoadding) {
            return
        }
        bLoadding = true
        // 1 for the first page, 0 when loading more
        val type = if (lastTime == null) 1 else 0
        val disposable = SCommonModel.feedList(lastTime, type, isFirstPage, AdHocAgent.getFlagForRecommondUser())
            .subscribe({
                // An empty or missing list shows the recommended users if any came back, and
                // otherwise the no-data hint. lastTime is left unchanged.
                if (it?.feedList?.list == null || it.feedList.list.size == 0) {
                    it?.randomUser?.run {
                        recycler_view.adapter = mUserAdapter
                        mUserAdapter.updateData(this)
                    } ?: let {
                        recycler_view.adapter = mEmptyAdapter
                        mEmptyAdapter.setHintText("暂无数据")
                    }
                } else {
                    if (recycler_view.adapter != mFeedAdapter) {
                        recycler_view.adapter = mFeedAdapter
                    }
                    // With a cursor the page is appended, and without one the list is replaced.
                    lastTime?.let { _ ->
                        mFeedAdapter.addData(it)
                    } ?: let { _ ->
                        mFeedAdapter.updateData(it)
                    }
                    if (it.feedList.list.isNotEmpty())
                        // Advances the cursor. If the page ends with timeLine T, the next request
                        // sends T with type 0.
                        lastTime = it.feedList.list[it.feedList.list.size - 1].timeLine
                    // Passes nextPage to setShowLoad.
                    mFeedAdapter.setShowLoad(it.feedList.nextPage)
                }

                bLoadding = false
            }, {
                // The error hint is shown only while the placeholder is attached, so loaded feed
                // rows stay visible. The toast falls back to a default text when there is no
                // message.
                if (recycler_view.adapter == mEmptyAdapter) {
                    mEmptyAdapter.setHintText("获取失败，点击重试")
                }
                Toast.makeText(this.requireActivity(), it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                bLoadding = false
            })
        // Tracked in the base class's disposables when that is non-null.
        disposables?.add(disposable)
    }

    fun scrollToTop(smoothIfDistanceShort: Boolean = true) {
        // With 20 rows or fewer it scrolls smoothly, skipping an empty list. With more rows, or
        // when smooth scrolling is not requested, it jumps. For example, 50 rows jump straight to
        // the top.
        if (recycler_view.adapter?.itemCount ?: 0 <= 20 && smoothIfDistanceShort) {
            if (recycler_view.adapter?.itemCount ?: 0 > 0) {
                recycler_view.smoothScrollToPosition(0)
            }
        } else {
            recycler_view.scrollToPosition(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, so login events arrive even while the
        // fragment is in the background.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onLoginEvent(event: LoginMessageEvent) {
        // On login the placeholder is rebound and loading is deferred until resume. On logout the
        // placeholder returns and the cursor resets, so the next load fetches the first page
        // again.
        if (event.mIsLogin) {
            if (recycler_view.adapter == mEmptyAdapter) {
                mEmptyAdapter.notifyDataSetChanged()
            }
            shouldLoadOnResume = true
        } else {
            recycler_view.adapter = mEmptyAdapter
            lastTime = null
        }
    }


    override fun onResume() {
        super.onResume()
        // Loads once and clears the flag, so later resumes do not refetch.
        if (shouldLoadOnResume) {
            lazyLoad()
            shouldLoadOnResume = false
        }
    }
}
