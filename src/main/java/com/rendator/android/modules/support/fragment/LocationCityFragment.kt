/*
 * Shows a city picker that loads the full city list, flattens it into one scrolling list with a
 * matching letter index, and can fill in the user's current city by location. initView subscribes
 * to the city list and builds LocationData for the two adapters, and letter taps come back through
 * onItemClick to scroll the city list. locate first checks location services; when they are off, a
 * dialog opens settings and sets fromLocate so that onResume starts locating after the user
 * returns. A located city is stored in locateCity, item 0 is refreshed and the city goes to the
 * host's CityCallback, while the host also receives load start and stop through Callback.
 */
package com.rendator.android.modules.support.fragment

import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tbruyelle.rxpermissions2.RxPermissions
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.support.adapter.LetterAdapter
import com.rendator.android.modules.support.adapter.LocationCityAdapter
import com.rendator.android.modules.support.callback.CityCallback
import com.rendator.android.netdata.location.AllCity
import com.rendator.android.netdata.location.Letter
import com.rendator.android.netdata.location.LocationData
import com.rendator.android.netdata.location.LocationResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.LocationReq
import com.rendator.common.utils.LocationUtils
import com.rendator.support.thirdparty.location.LocateObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_location_city.*
import org.jetbrains.anko.dip

class LocationCityFragment : BaseFragment(), LetterAdapter.Callback, LocationCityAdapter.Callback {

    companion object {

        private const val KEY_LOCATE_CITY = "locate_city"

        /**
         * A null city is still stored under KEY_LOCATE_CITY, so initView reads back null.
         */
        fun newInstance(locateCity: LocationResp.City? = null): LocationCityFragment {
            val fragment = LocationCityFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_LOCATE_CITY, locateCity)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Set only by the dialog's settings button and cleared in every onResume, so it causes at most
     * one locate attempt after coming back.
     */
    private var fromLocate: Boolean = false

    /**
     * Starts from the arguments and is replaced when locating succeeds; the city adapter receives
     * it when it is built.
     */
    private var locateCity: LocationResp.City? = null

    private var cityLayoutManager: LinearLayoutManager? = null

    private var locateCityAdapter: LocationCityAdapter? = null

    private var callback: Callback? = null

    private var cityCallback: CityCallback? = null

    /**
     * The host activity supplies both callbacks by implementing the interfaces; otherwise the
     * fields stay null and every call on them does nothing.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is Callback) this.callback = context
        if (context is CityCallback) this.cityCallback = context
    }

    override fun initView() {
        locateCity = arguments?.getParcelable(KEY_LOCATE_CITY)
        cityLayoutManager = LinearLayoutManager(activity)
        rv_city.layoutManager = cityLayoutManager
        rv_letter.layoutManager = LinearLayoutManager(activity)
        rv_letter.isNestedScrollingEnabled = false
        val disposable = SCommonModel.listAllCity()
            .observeOn(Schedulers.io())
            .map {
                // First group holds the hot cities; the remaining groups are flattened into headers and cities
                val cities = ArrayList<AllCity>()
                val letters = ArrayList<Letter>()
                // index is the position the next entry will take in cities, so each Letter points
                // at its own header. Example: groups hot, A with 2 items, B with 1 gives header A
                // at 0, its cities at 1 and 2, header B at 3, so the letters are A→0 and B→3.
                var index = 0
                it.indices.drop(1).forEach { i ->
                    letters .add(Letter(it[i]. groupName,index))
                    cities.add(AllCity(AllCity.TYPE_LETTER, it[i]. groupName))
                    index += 1
                    it[i]. items?.forEach { item ->
                        cities.add(AllCity(item))
                        index += 1
                    }
                }
                // Group 0 is kept apart as the hot cities. An empty response throws here, which
                // reaches the error consumer, so no adapter is set.
                return@map LocationData(it[0]. items, cities, letters)
            }
            .observeOn(AndroidSchedulers. mainThread())
            .subscribe({
                locateCityAdapter = LocationCityAdapter(activity, it, locateCity, cityCallback, this)
                rv_city.adapter = locateCityAdapter
                // Receives rv_letter's height at the time the data arrives; with no activity the
                // adapter is null.
                val letterAdapter = activity?.let { c -> LetterAdapter(c, it.letters, rv_letter.height, this) }
                rv_letter.adapter = letterAdapter
            }, {
                callback?.stopLoad()
            }, {
                callback?.stopLoad()
            }, {
                // Runs on subscribe. stopLoad is called on completion or on error.
                callback?.startLoad()
            })
        // Kept in the shared disposables so this subscription can be disposed with the fragment's
        // others.
        disposables?.add(disposable)
    }

    /**
     * Spaces a three-column grid, with the column taken from position mod 3 and the row from
     * position div 3. Example: position 4 is column 1, with 5dp on each side, and row 1, with a
     * 10dp top gap.
     */
    private class HotCityDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            // If the parent or view is missing the position is 0 and the view is spaced as the
            // first column.
            val position = parent?.getChildAdapterPosition(view)?.rem(3) ?: 0
            when (position) {
                0 -> {
                    outRect?.left = 0
                    outRect?.right = view?.context?.dip(10)!!
                }
                1 -> {
                    outRect?.left = view?.context?.dip(5)!!
                    outRect?.right = view?.context?.dip(5)!!
                }
                2 -> {
                    outRect?.left = view?.context?.dip(10)!!
                    outRect?.right = 0
                }
                else -> {
                }
            }

            val verticalPosition = parent?.getChildAdapterPosition(view)?.div(3) ?: 0
            outRect?.top = if (verticalPosition == 0) 0 else view?.context?.dip(10)!!
            outRect?.bottom = 0
        }

    }

    override fun getLayoutId() = R.layout.fragment_location_city

    override fun lazyLoad() {

    }

    /**
     * The +1 skips the city adapter's leading item, the one notifyItemChanged(0) refreshes, so a
     * Letter index counted within cities lands on its header.
     */
    override fun onItemClick(position: Int) {
        cityLayoutManager?.scrollToPositionWithOffset(position + 1, 0)
    }

    interface Callback {

        fun startLoad()

        fun stopLoad()

    }

    /**
     * With location services off, the dialog's positive button leads to system settings, and the
     * flag makes onResume retry.
     */
    override fun locate() {
        if (LocationUtils.isLocationEnabled())
            startLocate()
        else {
            activity?.let {
                AlertDialog.Builder(it)
                    .setTitle("定位服务未开启")
                    .setMessage("请进入系统设置打开位置信息开关")
                    .setPositiveButton("立即开启") { _, _ ->
                        fromLocate = true
                        LocationUtils.openGpsSettings()
                    }
                    .setNegativeButton("取消", null)
                    .create()
                    .show()
            }
        }
    }

    /**
     * The chain runs the permission request, drops the result unless every permission was granted,
     * gets one location, converts it to a float LocationReq, and asks the server for the matching
     * city.
     */
    private fun startLocate() {
        val disposable = RxPermissions(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .filter { it }
            .flatMap {
                LocateObservable(activity)
            }
            .map {
                LocationReq(it.latitude.toFloat(), it.longitude.toFloat())
            }
            .flatMap {
                SCommonModel.getCity(it)
            }
            .subscribe({
                // The order matters: locateCity must be set before item 0 rebinds so the refreshed
                // row shows the new city, and then the host is told with true as the second
                // argument.
                locateCity = it
                locateCityAdapter?.notifyItemChanged(0)
                cityCallback?.selectCity(it, true)
            }, {
                
            })
        disposables?.add(disposable)
    }

    override fun onResume() {
        super.onResume()
        // Retries only when returning from the settings screen and location is now enabled.
        if (fromLocate && LocationUtils.isLocationEnabled())
            startLocate()
        // Cleared on every resume, so later resumes do not locate again.
        fromLocate = false
    }

}
