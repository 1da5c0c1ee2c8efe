/*
 * Pairs a brand-list view, which receives a list of BrandBean items, with a presenter whose
 * loadData requests that list.
 */
package com.rendator.android.mvp.constract

import com.rendator.android.mvp.base.IBaseView
import com.rendator.android.mvp.base.IPresenter
import com.rendator.android.netdata.brand.BrandBean

interface BrandIndexContract {
    interface View : IBaseView {
        fun setListData(list : ArrayList<BrandBean>)
    }

    interface Presenter : IPresenter<View>{
        fun loadData()
    }
}
