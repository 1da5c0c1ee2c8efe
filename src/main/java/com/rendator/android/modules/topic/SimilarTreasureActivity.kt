/*
 * Shows a list of items similar to one topic, with the topic id read from the launching intent.
 * setViewsValue wires pull-to-refresh and installs the SimilarAdapter, and initData then loads the
 * list, but only for a logged-in user. Each response decides whether the empty view is shown and
 * replaces the adapter's data. A logged-out user is sent to the login route, and onRestart either
 * reloads or closes the screen once they come back.
 */
package com.rendator.android.modules.topic

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.topic.adapter.SimilarAdapter
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.req.SimilarReq
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_similar_treasure.*

@Route(path = "/app/similar_topic")
class SimilarTreasureActivity : BaseActivity() {

    // @JvmField exposes a plain field that the generated injector assigns directly, and the empty
    // default stays if no injection happens.
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId = ""

    override fun findViews() {

    }

    override fun getContentViewId(): Int {

        return R.layout.activity_similar_treasure
    }

    override fun initTitleBar() {

        setCommonWhiteLineToolbar("相似商品")
    }

    override fun setViewsValue() {

        mRefreshLayout.setOnRefreshListener {

            initData()
        }
        // Each request reloads the whole list, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false)

        // initData casts the adapter back to SimilarAdapter, so this must run before any response
        // is handled.
        similar_list_view.adapter = SimilarAdapter(this)

        similar_list_view.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {

        if (DataCenter.isLogin()) {

            val disposable = ShareRequestManager.similarRecommend(
                    SimilarReq(mTopicId, DataCenter.getUserId()))
                    .subscribe(Consumer {
                        // The empty view appears only when there are no recommendations and no
                        // topic info, so either one alone keeps the list visible.
                        if (it.recommends.isNullOrEmpty() && it.topicInfo == null) {

                            empty_view.visibility = View.VISIBLE

                        } else {

                            empty_view.visibility = View.GONE
                        }

                        (similar_list_view.adapter as SimilarAdapter).apply {

                            this.updateData(it)
                        }

                        // The refresh indicator is stopped on both the success and error paths.
                        mRefreshLayout.finishRefresh()

                    }, Consumer {

                        // The fallback text is used when the error has no message.
                        Toast.makeText(this, it.message ?: "无网络连接", Toast.LENGTH_SHORT).show()

                        mRefreshLayout.finishRefresh()
                    })

            disposables?.add(disposable)
        } else {

            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
            ARouterAgent.build("/support/login").navigation()
        }
    }

    override fun onRestart() {

        super.onRestart()

        // Returning from the login screen reloads the list if login succeeded; otherwise the
        // screen closes instead of staying empty.
        if (DataCenter.isLogin()) {

            initData()
        } else {

            finish()
        }
    }
}
