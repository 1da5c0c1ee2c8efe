/*
 * Lists hashtags in the tag page's layout. setViewsValue loads the first page, pull-to-refresh
 * resets pageNum to 1 and reloads, and load-more requests the current pageNum. The presenter
 * answers through getHashTagListSuccess or netError, and both stop the refresh and load-more
 * indicators.
 */
package com.rendator.android.modules.garden

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.garden.adapter.HashTagListAdapter
import com.rendator.android.modules.garden.contract.HashTagListContract
import com.rendator.android.modules.garden.presenter.HashTagListPresenter
import com.rendator.android.netdata.hashtag.HashTagListResp
import kotlinx.android.synthetic.main.activity_hash_tag.*

/**
 * @description: 话题标签列表, page by page; a card opens its tag page
 */
@Route(path = "/app/hash_tag_list")
class HashTagListActivity : MVPActivity<HashTagListContract.Presenter>(), HashTagListContract.View {

    private lateinit var mAdapter: HashTagListAdapter
    // The next page to request starts at 1 and rises by one after each successful response; after
    // pages 1 and 2 arrive it is 3.
    private var pageNum = 1

    // The presenter gets the activity's disposables, so its subscriptions end in
    // BaseActivity.onDestroy.
    override fun createPresenter(): HashTagListContract.Presenter = HashTagListPresenter(this, disposables)

    override fun initTitleBar() {
        setCommonWhiteToolbar("主题标签")
    }

    override fun findViews() {
        // The tag page's layout holds the list; its header and publish button belong to one tag.
        mRlHeadQuality.visibility = View.GONE
        mRlHeadNormal.visibility = View.GONE
        mTvPublish.visibility = View.GONE
        mAdapter = HashTagListAdapter(this, ArrayList())
        mRv.layoutManager = LinearLayoutManager(this)
        mRv.adapter = mAdapter
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting here makes the next success clear the old items before page 1 is added.
            pageNum = 1
            presenter.getHashTagList(pageNum)
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            presenter.getHashTagList(pageNum)
        }
    }

    override fun setViewsValue() {
        presenter.getHashTagList(pageNum)
    }

    override fun getHashTagListSuccess(it: HashTagListResp?) {
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
        // pageNum still holds the page just requested, so only a first-page response clears the
        // list.
        if (pageNum == 1) mAdapter.mData.clear()
        pageNum++
        it?.list?.let { mAdapter.mData.addAll(it) }
        mAdapter.notifyDataSetChanged()
        // Load-more stays enabled only while the response reports nextPage; a null response turns
        // it off.
        mSmartRefreshLayout.setEnableLoadMore(it?.nextPage ?: false)
    }

    override fun netError(errorString: String?) {
        super.netError(errorString)
        mSmartRefreshLayout.finishRefresh()
        // pageNum is left unchanged on failure, so the next load-more retries the same page.
        mSmartRefreshLayout.finishLoadMore()
    }

    override fun getContentViewId(): Int = R.layout.activity_hash_tag
}
