/*
 * Shows the paged list of applicants for one topic, with pull-to-refresh and load-more. The topic
 * id, source and an optional preloaded list arrive as route extras and are injected into the
 * annotated fields. findViews shows the preloaded rows at once, and initData starts an automatic
 * refresh. Both refresh and load-more adjust pageNum and call getData, which replaces rows for
 * page 1 and appends them for later pages. pageNum is the state shared between the listeners and
 * the result handlers, and a failed load-more rolls it back.
 */
package com.rendator.android.modules.taker

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.taker.adapter.ApplyAdapter
import com.rendator.android.netdata.taker.TopicApplyListResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.TakerApplyReq
import com.rendator.android.utils.ThrowableUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.modules.share.ShareAgent
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField

/**
 * This is the path other screens use to open this activity.
 */
@Route(path = "/app/apply_list")
class ApplyListActivity : BaseActivity(), ApplyAdapter.GiverChooseTakerCallback {

    /**
     * Each name must match the extra key that the injector reads.
     */
    @JvmField @Autowired(name = "apply_list")
    var mTopicApplyListResp: TopicApplyListResp? = null

    /**
     * This value is sent as the source field of every TakerApplyReq.
     */
    @JvmField @Autowired(name = "source")
    var mSource: String = REQ_SOURCE

    @JvmField @Autowired(name = "topic_id")
    var mTopicId: String = ""

    /**
     * The adapter is built on first access and gets this activity as its callback, so the adapter
     * can call success().
     */
    private val mApplyAdapter: ApplyAdapter by lazy { ApplyAdapter(this, ArrayList(), disposables, this) }

    /**
     * This is the 1-based page last requested. Load-more increments it before the request, and
     * refresh resets it to 1.
     */
    var pageNum = 1

    companion object {

        private const val PAGE_SIZE = 10

        private const val REQ_SOURCE = "list"
    }

    override fun initData() {
        // autoRefresh runs the refresh listener from setViewsValue, which loads page 1, so that
        // listener must already be set.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("选择申请人")
    }

    override fun findViews() {
        findViewById<RecyclerView>(R.id.apply_list).adapter = mApplyAdapter
        findViewById<RecyclerView>(R.id.apply_list).layoutManager = LinearLayoutManager(this)
        // Preloaded rows fill the list before the first response arrives; a null response or null
        // list is skipped.
        mTopicApplyListResp?.list?.apply {
            mApplyAdapter.update(this)
        }
    }

    override fun setViewsValue() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            pageNum = 1
            getData()
        }

        // If this request fails, the error handler undoes the increment.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener {
            pageNum += 1
            getData()
        }

        findViewById<TextView>(R.id.shareTv).setOnClickListener {
            // The share carries the topic id so the shared page refers to the same topic.
            ShareAgent.shareByPathCode("101", ShareAgent.buildParameter().put("topicId", mTopicId).build())
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_topic_apply
    }

    /**
     * Requests page pageNum of PAGE_SIZE rows. For example, if page 3 fails, pageNum drops back to
     * 2, and the next load-more asks for page 3 again.
     */
    fun getData() {
        SCommonModel.getTakerApply(TakerApplyReq(mTopicId, pageNum, PAGE_SIZE, mSource))
            .subscribe(Consumer {
                // An empty first page swaps the whole refresh layout for the empty view; an empty
                // later page keeps the rows. The topic owner gets the giver tips and the share
                // button; anyone else gets the taker tips.
                if (it.list.size == 0 && pageNum == 1) {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
                    if (it.topicUserId == DataCenter.getUserId()) {
                        findViewById<TextView>(R.id.emptyTips).text = resources.getString(R.string.giver_empty_tips)
                        findViewById<TextView>(R.id.shareTv).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.emptyTips).text = resources.getString(R.string.taker_empty_tips)
                        findViewById<TextView>(R.id.shareTv).visibility = View.GONE
                    }
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
                    if (pageNum == 1) {
                        mApplyAdapter.update(it.list)
                    } else {
                        mApplyAdapter.addData(it.list)
                    }
                }
                // The server's nextPage flag decides whether scrolling to the end keeps loading
                // more pages.
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableAutoLoadMore(it.nextPage)
                // Both finish calls run because the handler does not track whether a refresh or a
                // load-more started the request.
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()

            }, Consumer {
                Toast.makeText(this, ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                // The guard keeps pageNum at 1 or above, so a failed refresh stays on page 1.
                if (pageNum > 1) {
                    pageNum -= 1
                }
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            }).let { disposables?.add(it) }
    }

    /**
     * When the adapter reports success, the list reloads from page 1 through the refresh listener.
     */
    override fun success() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }
}
