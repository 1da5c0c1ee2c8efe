/*
 * Shows the topics of the waterfall endpoint for the "publish" argument after publishing, loaded
 * page by page. setViewsValue wires the RecyclerView, turns off pull-to-refresh and loads the
 * first page at once; the load-more listener then requests each later page through indexTopicList.
 * page and nextPage are shared between that listener and the request callbacks. On success the
 * topics are converted and appended and nextPage is updated; on failure the page increment is
 * undone.
 */
package com.rendator.android.modules.compose

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.gson.JsonArray
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.compose.adapter.PublishSuccessAdapter
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.support.data.model.info.PageInfo
import com.rendator.trade.data.TopicApi
import com.rendator.trade.data.waterfall.WaterFallFactory
import kotlinx.android.synthetic.main.activity_publish_success.*
import kotlin.jvm.JvmField

@Route(path = "/app/publish_success")
class PublishSuccessActivity : BaseActivity() {

    /**
     * Stays null when the launching intent carries no "topic_id" extra.
     */
    @Autowired
    @JvmField
    var topic_id: String? = null

    /**
     * The Autowired injector keeps this default when the intent lacks "publish_type".
     */
    @Autowired
    @JvmField
    var publish_type: String? = "treasure"

    /**
     * Holds the last page requested; 0 means nothing has been requested yet.
     */
    private var page = 0

    /**
     * Built on first access in setViewsValue, so it gets topic_id and publish_type as they are at
     * that moment; later changes to those fields do not reach it.
     */
    private val adapter by lazy {
        PublishSuccessAdapter(this, topic_id, publish_type)
    }
    /**
     * Starts true so that load-more works before any response arrives; after that it takes the
     * server's isNextPage value.
     */
    private var nextPage = true

    companion object {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_publish_success
    }

    override fun initData() {

    }

    override fun findViews() {

    }

    override fun initTitleBar() {
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(Color.WHITE))
                .statusDark(true)
                .create()
                .drawableBar()
    }

    override fun setViewsValue() {
        val mLayoutManager = LinearLayoutManager(this)
        // Only load-more is active, so the list is never reloaded from the top.
        refresh_layout.setEnableRefresh(false)
        recycler_view.layoutManager = mLayoutManager
        recycler_view.adapter = adapter
        refresh_layout.setOnLoadMoreListener {
            if (nextPage) {
                indexTopicList()
            }
        }
        indexTopicList()
    }

    /**
     * 加载下一页瀑布流话题
     */
    private fun indexTopicList() {
        // Incremented before the request, so the first call asks for page 1. It is rolled back
        // on failure, so a retry requests the same page.
        page++
        val observable = ApiClient.getService(TopicApi::class.java).getWaterFall(page, "publish")
        addDisposable(ApiClient.call(observable, ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
            override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                refresh_layout.finishLoadMore()
                val waterFallFactory = WaterFallFactory()
                // WaterFallFactory turns the page's raw JsonArray into topic items, which are
                // appended after the earlier pages and do not replace them.
                val topicList = waterFallFactory.convert(data.data.data)
                adapter.addTopic(topicList)
                nextPage = data.data.isNextPage
            }

            override fun onFailure(error: ResponseError) {
                page--
                refresh_layout.finishLoadMore()
                // A null message is shown as the text "null", because the string template converts
                // it.
                Toast.makeText(this@PublishSuccessActivity, "${error.message}", Toast.LENGTH_SHORT).show()
            }
        })))
    }
}
