/*
 * Shows a paged list of recommended topics for the topic id received through the route, loading
 * more as the user scrolls. setViewsValue wires up the list and the load-more listener, then
 * fetches the first page. Each indexTopicList call requests the current page, appends its items to
 * the adapter, records whether another page exists and advances page. Pull-to-refresh is turned
 * off, so pages only ever accumulate.
 */
package com.rendator.android.activity

import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.adapter.publish.PublishSuccessAdapter
import com.rendator.android.netdata.index.RecommendReq
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ToastConsumer
import com.rendator.android.uitl.StatusBarUtil
import kotlinx.android.synthetic.main.activity_publish_success.*
import kotlin.jvm.JvmField

@Route(path = "/app/publish_success")
class PublishSuccessActivity : BaseActivity() {
    @Autowired
    @JvmField
    var topic_id: String? = null

    companion object {
        private const val TOPIC_ID = "topic_id"

        fun newPostcard(topic_id: String)
                = ARouter.getInstance().build("/app/publish_success")
                .withString(TOPIC_ID, topic_id)
    }

    override fun getContentViewId() = R.layout.activity_publish_success

    private val adapter by lazy { PublishSuccessAdapter(this) }
    private var page = 1
    /**
     * This is set from each response; once it is false, load-more gestures just end the spinner
     * without sending a request.
     */
    private var nextPage = true
    override fun findViews() {
    }

    override fun initTitleBar() {
        StatusBarUtil.setColor(this, R.drawable.bg_publish_success_head)
    }

    override fun initData() {
    }

    override fun setViewsValue() {
        refresh_layout.setEnableRefresh(false)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        refresh_layout.setOnLoadmoreListener {
            if (nextPage) {
                indexTopicList()
            } else {
                refresh_layout.finishLoadmore()
            }
        }
        // Page 1 is fetched directly here, since the load-more listener only fires on scroll.
        indexTopicList()
    }

    private fun indexTopicList() {
        // page starts at 1 and is raised after each successful response, so the first request asks
        // for page 1, then 2 and so on.
        val disposable = ShareRequestManager.recommendTopicList(RecommendReq(page.toString(), topic_id)).subscribe({
                        // The spinner is stopped on both success and failure, so the footer never
                        // stays stuck loading.
                        refresh_layout.finishLoadmore()
                        adapter.addTopic(it.list)
                        nextPage = it.isNextPage
                        page++
                    },
                        {
                            // On failure page is not advanced, so the next load-more retries the
                            // same page.
                            refresh_layout.finishLoadmore()
                            ToastConsumer().accept(it)
                        }
                )
                addDisposable(disposable)
    }
}
