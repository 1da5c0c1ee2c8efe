/*
 * Shows city search results in a vertical list: search() feeds SCommonModel.searchCity results
 * into updateAdapter, which refills one shared list behind a single SearchCityAdapter and hides
 * the list while it is empty.
 */
package com.rendator.android.modules.support.fragment

import android.content.Context
import android.view.View
import android.widget.Toast
import android.support.v7.widget.LinearLayoutManager
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.support.adapter.SearchCityAdapter
import com.rendator.android.modules.support.callback.CityCallback
import com.rendator.android.netdata.location.LocationResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.utils.ThrowableUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_location_search.*

class LocationSearchFragment : BaseFragment() {

    // Passed to the adapter by reference and refilled in place, so notifyDataSetChanged alone is
    // enough to show new rows.
    private val citys: MutableList<LocationResp.City> by lazy { ArrayList<LocationResp.City>() }

    private var adapter: SearchCityAdapter? = null
    private var cityCallback: CityCallback? = null
    private var searchDisposable: Disposable? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that is not a CityCallback leaves the callback null, and the adapter is then
        // built with null.
        if (context is CityCallback) {
            cityCallback = context
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_location_search

    override fun initView() {
        val layoutManager = LinearLayoutManager(activity)
        rv_city.layoutManager = layoutManager
    }

    override fun lazyLoad() {
    }

    private fun updateAdapter(list: List<LocationResp.City>?) {
        citys.clear()
        list?.let {
            citys.addAll(it)
        }
        if (adapter == null) {
            // Built once; if activity is null here the adapter stays null and the next update
            // tries again.
            adapter = activity?.let { SearchCityAdapter(it, citys, cityCallback) }
            rv_city.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
        // Example: updateAdapter(null) at the start of a search empties citys, which hides the
        // list until results arrive.
        rv_city.visibility = if (citys.isEmpty()) View.GONE else View.VISIBLE
    }

    fun search(keyWord: String?) {
        // The previous search's subscription goes to removeDisposable before a new one starts.
        searchDisposable?.let { removeDisposable(it) }
        // The fourth subscribe argument runs at subscription time, before any result arrives, so
        // each search first empties the list.
        val disposable = Observable.just(keyWord)
                .switchMap { SCommonModel.searchCity(it) }
                .subscribe({ list ->
                    updateAdapter(list)
                }, { e ->
                    val message = ThrowableUtil.getMessage(e)
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                }, {}, {
                    // clear the list while a new search is running
                    updateAdapter(null)
                })
        disposables?.add(disposable)
        searchDisposable = disposable
    }

    companion object {
        fun newInstance(): LocationSearchFragment {
            return LocationSearchFragment()
        }
    }
}
