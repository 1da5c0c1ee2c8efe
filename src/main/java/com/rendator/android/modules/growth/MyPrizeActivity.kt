/*
 * Lists the user's prize orders. The presenter fetches them when the views are first set up and on
 * each pull-to-refresh. Results arrive in sharingGoOrderSuccess, which finishes the refresh
 * indicator. It then keeps only orders whose topicId is one of four fixed IDs and refills mList in
 * place. An empty-state view is shown when nothing remains.
 */
package com.rendator.android.modules.growth

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.growth.adapter.MyPrizeAdapter
import com.rendator.android.modules.growth.contract.MyPrizeContract
import com.rendator.android.modules.growth.presenter.MyPrizePresenter
import com.rendator.android.netdata.sharinggo.SharingGoOrdersResp
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import kotlinx.android.synthetic.main.activity_my_prize.*

@Route(path = "/app/my_prize")
class MyPrizeActivity : MVPActivity<MyPrizePresenter>(), MyPrizeContract.View {

    override fun createPresenter(): MyPrizePresenter = MyPrizePresenter(this, disposables)

    override fun initTitleBar() {
        setCommonWhiteToolbar("我的奖品")
    }

    override fun findViews() {
        mRv.layoutManager = LinearLayoutManager(this)
        mRv.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 2, 0, 0))
        // The adapter keeps a reference to mList itself, so updates must change this same list
        // rather than assign a new one.
        mRv.adapter = MyPrizeAdapter(this, mList)
        mSmartRefreshLayout.setOnRefreshListener {
            presenter.sharingGoOrders()
        }
    }

    override fun setViewsValue() {
        presenter.sharingGoOrders()
    }

    override fun getContentViewId(): Int = R.layout.activity_my_prize

    override fun sharingGoOrderSuccess(it: List<SharingGoOrdersResp>) {
        mSmartRefreshLayout.finishRefresh()
        // The list is cleared before refilling, so each refresh replaces the old entries instead
        // of appending duplicates.
        mList.clear()
        mList.addAll(filterList(it))
        mRv.adapter!!.notifyDataSetChanged()

        // The check runs after filtering, so orders from other topics alone still show the empty
        // view.
        if (mList.size > 0) {
            mLlEmpty.visibility = View.GONE
        } else {
            mLlEmpty.visibility = View.VISIBLE
        }
    }

    // Builds a new list in input order and leaves the argument unchanged.
    fun filterList(list: List<SharingGoOrdersResp>): List<SharingGoOrdersResp> {
        val filteredList = mutableListOf<SharingGoOrdersResp>()
        list.forEach {
            // The joined string is split into IDs, so only an exact topicId match passes.
            if ("673027,673024,673016,673012".split(",").contains(it.topicId)) {
                filteredList.add(it)
            }
        }
        return filteredList
    }

    // The field is initialized when the activity is constructed, before findViews hands it to the
    // adapter.
    var mList = ArrayList<SharingGoOrdersResp>()
}
