/*
 * Shows the 全部 tab, which has no cateId argument. It loads the home waterfall when the filter is
 * empty and falls back to the category fragment's filtered load otherwise. The adapter's source
 * label is switched between index and cate on each load. The home feed endpoint is chosen per load
 * from AdHocAgent.newWaterFall().
 */
package com.rendator.android.modules.home.fragment

import android.os.Bundle
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.req.MainPageFilterReq
import com.rendator.support.thirdparty.adhoc.AdHocAgent

/**
 * 主页面「全部」
 */
class MainFirstFragment : MainCategoryFragment() {
    private val source = "index"

    companion object {
        fun newInstance(): MainFirstFragment {
            val bundle = Bundle()
            bundle.putString("title", "全部")
            val fragment = MainFirstFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun lazyLoad() {
        // Calls loadWithFilter directly, so the first load leaves the filter's category, merchant
        // flag and page as they are.
        loadWithFilter(MainFragment.filter)
    }

    override fun loadWithFilter(filter: MainPageFilterReq, runnable: Runnable?) {
        bLoading = true
        // Sets bLoading itself because the empty-filter branch does not go through the base
        // method.
        if (filter.isEmpty()) {
            //筛选条件为空，加载首页
            mAdapter?.setSource("index")
            // Chooses TopicModel.newWaterFall or TopicModel.waterFall; both receive pageNum and
            // source index and share the same success and error handling.
            if (AdHocAgent.newWaterFall()) {
                val disposable = TopicModel.newWaterFall(pageNum, source).subscribe({
                    onWaterFallLoaded(it, runnable)
                    if (!hashTagLoaded) {
                        loadHomeHashTag()
                    }
                }, { onWaterFallError(it, runnable) })
                disposables?.add(disposable)
            } else {
                val disposable = TopicModel.waterFall(pageNum, source).subscribe({
                    onWaterFallLoaded(it, runnable)
                    if (!hashTagLoaded) {
                        loadHomeHashTag()
                    }
                }, { onWaterFallError(it, runnable) })
                disposables?.add(disposable)
            }
        } else {
            mAdapter?.setSource("cate")
            // The base call sets bLoading again and sends the filter as given.
            super.loadWithFilter(filter, runnable)
        }
    }
}
