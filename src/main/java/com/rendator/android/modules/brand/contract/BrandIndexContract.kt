/*
 * Pairs the brand list presenter, which loads a page and defaults to page 1, with a view that
 * receives the brands and a flag saying whether more pages follow.
 */
package com.rendator.android.modules.brand.contract

import com.rendator.android.modules.base.mvp.def.IBaseView
import com.rendator.android.modules.base.mvp.def.IPresenter
import com.rendator.android.netdata.brand.BrandBean

/**
 * Description :墙体契约类
 */
interface BrandIndexContract {

    interface Presenter : IPresenter<View> {
        fun loadData(page: Int = 1)

    }

    interface View : IBaseView {
        fun setListData(list: ArrayList<BrandBean>, isMore: Boolean)
    }
}
