/*
 * Shows a paged list of sponsoring users for the topic whose id arrives through routing.
 * Pull-to-refresh is off, so more pages load only by pulling up. setViewsValue wires the list and
 * the load-more listener, then asks for page one. getData fetches the page held in pageNum and
 * either replaces or extends users before notifying the adapter. pageNum is shared state: the
 * listener advances it before each request and the error path steps it back.
 */
package com.rendator.android.modules.garden

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.garden.adapter.SponsorListAdapter
import com.rendator.android.netdata.SponsorListResp
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.SponsorListReq
import com.rendator.common.utils.xutils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_sponsor_list.*
import org.jetbrains.anko.backgroundColor

@Route(path = "/app/sponsor_list")
class SponsorListActivity : BaseActivity() {

    /**
     * Filled from the "topic_id" extra by the generated injector and sent with every page request.
     */
    @Autowired
    @JvmField
    var topic_id = ""

    private var pageNum = 1

    private val users = mutableListOf<SponsorListResp.User>()
    /**
     * Built lazily on first use in setViewsValue; getData changes users in place and then notifies
     * it.
     */
    private val adapter by lazy { SponsorListAdapter(this, users, disposables) }

    companion object {
        private const val TOPIC_ID = "topic_id"
    }

    override fun initTitleBar() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        setCommonWhiteLineToolbar("赞赏列表")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_sponsor_list
    }

    override fun findViews() {
    }

    override fun setViewsValue() {
        toolbar.backgroundColor = Color.WHITE
        refresh_layout.setEnableRefresh(false)
        rv_sponsor.layoutManager = LinearLayoutManager(this)

        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.common_divider)?.let {
            decoration.setDrawable(it)
        }
        rv_sponsor.addItemDecoration(decoration)
        rv_sponsor.adapter = adapter
        refresh_layout.setOnLoadMoreListener {
            // Advanced before the request so getData fetches the next page, e.g. 1 becomes 2.
            pageNum++
            getData()
        }
        getData()
    }

    override fun initData() {
    }

    private fun getData() {
        val disposable = SCommonModel.sponsorList(SponsorListReq(topic_id, pageNum))
                .doOnError {
                    // A failed load-more keeps the last page shown, so the next attempt asks for it again.
                    if (pageNum > 1)
                        pageNum--
                    finishRefresh()
                }
                .subscribe({
                    // Page one replaces the list; later pages append to it.
                    if (pageNum == 1)
                        users.clear()
                    users.addAll(it.list)
                    adapter.notifyDataSetChanged()
                    // The response's nextPage flag turns pull-up loading off once the last page
                    // has arrived.
                    refresh_layout.setEnableLoadMore(it.nextPage)
                    finishRefresh()
                }, ToastConsumer())
        // If disposables is null, the subscription is not tracked.
        disposables?.add(disposable)
    }

    /**
     * Only load-more needs ending, because refresh was disabled in setViewsValue.
     */
    private fun finishRefresh() {
        refresh_layout.finishLoadMore()
    }

}
