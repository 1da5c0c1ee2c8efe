/*
 * Lets the user pick a city and hands the choice back to the calling screen. A city-list fragment
 * and a search fragment share one container. Typing in the search field swaps to the search
 * fragment, and clearing the field swaps back. Both fragments report a pick through selectCity.
 * That method stores the city and a locate flag as RESULT_OK extras and finishes. Callers read
 * them with getLocation and isLocate.
 */
package com.rendator.android.modules.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.support.callback.CityCallback
import com.rendator.android.modules.support.fragment.LocationCityFragment
import com.rendator.android.modules.support.fragment.LocationSearchFragment
import com.rendator.android.netdata.location.LocationResp
import kotlinx.android.synthetic.main.activity_location.*

@Route(path = "/app/location")
class LocationActivity : BaseActivity(), CityCallback, LocationCityFragment.Callback {
    companion object {
        private const val KEY_LOCATE_CITY2 = "locateCity2"
        private const val KEY_LOCATION = "location"
        private const val KEY_IS_LOCATE = "is_locate"
        /**
         * Both readers tolerate a null Intent: getLocation then yields null and isLocate yields
         * false, as they do when the extra is absent.
         */
        fun getLocation(data: Intent?) = data?.getParcelableExtra<LocationResp.City>(KEY_LOCATION)
        fun isLocate(data: Intent?) = data?.getBooleanExtra(KEY_IS_LOCATE, false) ?: false
    }

    @Autowired
    @JvmField
    var locateCity: String? = null

    // Filled in from the route arguments by ARouter and passed to LocationCityFragment only when
    // that fragment is first created; a restored fragment keeps its own arguments.
    @Autowired
    @JvmField
    var locateCity2: LocationResp.City? = null

    override fun initTitleBar() {
        setSupportActionBar(toolbar)
        setCommonWhiteLineToolbar("定位")
        // Paints the status bar white and switches it to dark icons so they stay visible on the
        // white background.
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(Color.WHITE))
                .statusDark(true)
                .create()
                .drawableBar()
    }

    override fun findViews() {
    }

    override fun setViewsValue() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Fragments are looked up by tag before adding because after recreation the fragment
        // manager restores them, and adding again would stack duplicates in fl_container.
        var city = fm.findFragmentByTag("city")
        var search = fm.findFragmentByTag("search") as LocationSearchFragment?
        if (city == null) {
            city = LocationCityFragment.newInstance(locateCity2)
            ft.add(R.id.fl_container, city, "city")
        }
        if (search == null) {
            search = LocationSearchFragment.newInstance()
            ft.add(R.id.fl_container, search, "search")
        }
        // Initial state is the city list shown and the search fragment hidden, regardless of
        // whether the fragments were new or restored.
        ft.hide(search)
                .show(city)
                .commit()

        et_city.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString()
                // Empty text, including a clear from iv_delete_input, always returns to the city
                // list.
                if (TextUtils.isEmpty(content)) {
                    supportFragmentManager
                            .beginTransaction()
                            .show(city)
                            .hide(search)
                            .commit()
                } else {
                    // The swap is committed only when search is still hidden, so typing more
                    // characters does not commit a new transaction each time; the search itself
                    // reruns on every change.
                    if (search.isHidden) {
                        supportFragmentManager
                                .beginTransaction()
                                .show(search)
                                .hide(city)
                                .commit()
                    }
                    search.search(content)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        et_city.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The IME search key consumes an empty query without acting; otherwise it hides
                // the keyboard and searches again. Other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val content = et_city.text.toString()
                    if (TextUtils.isEmpty(content)) {
                        return true
                    }
                    closeKeyboard()
                    search.search(content)
                    return true
                }
                return false
            }
        })

        // Setting empty text fires afterTextChanged, which switches back to the city list.
        iv_delete_input.setOnClickListener { et_city.setText("") }

    }

    override fun startLoad() {
        startLoading()
    }

    override fun stopLoad() {
        stopLoading()
    }

    override fun initData() {
    }

    override fun getContentViewId() = R.layout.activity_location

    // Called by the fragments. The extras use KEY_LOCATION and KEY_IS_LOCATE, the same keys
    // getLocation and isLocate read.
    override fun selectCity(city: LocationResp.City?, locate: Boolean) {
        val data = Intent()
        data.putExtra(KEY_LOCATION, city)
        data.putExtra(KEY_IS_LOCATE, locate)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun closeKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(et_city.windowToken, 0)
    }
}
