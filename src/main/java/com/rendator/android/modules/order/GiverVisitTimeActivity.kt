/*
 * Lets the user pick an expected visit time and returns the chosen time to the calling screen.
 * setViewsValue fetches the available times from SCommonModel.callTime and flattens the response
 * into its date entries. It keeps only dates that have a non-empty time list and hands them to
 * VisitDateAdapter, with this activity as the callback. When a time is picked, onSelectTime puts
 * it into the result Intent under the "time" key with RESULT_OK and then closes the screen.
 */
package com.rendator.android.modules.order

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.adapter.VisitDateAdapter
import com.rendator.android.modules.order.adapter.VisitTimeAdapter
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.utils.xutils.StatusBarUtil

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_giver_visit_time.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.toast

@Route(path = "/app/giver_visit_time")
class GiverVisitTimeActivity : BaseActivity(), VisitTimeAdapter.Callback {


    companion object {
        /**
         * The Intent extra key under which the picked time is returned.
         */
        private const val TIME = "time"
    }

    override fun initData() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_giver_visit_time
    }

    override fun findViews() {
    }

    override fun initTitleBar() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        setCommonWhiteLineToolbar("期望上门时间")
    }

    private fun setResult(time: String?) {
        // A null time only shows a toast, and no result is set for it.
        if (time == null) {
            toast("请选择时间")
            return
        }
        val intent = Intent()
        intent.putExtra(TIME, time)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onCancel() {

    }

    /**
     * finish runs after setResult, so the caller receives the chosen time.
     */
    override fun onSelectTime(time: String) {
        setResult(time)
        finish()
    }

    override fun setViewsValue() {
        toolbar.backgroundColor = Color.WHITE
        rv_date.layoutManager = LinearLayoutManager(this)
        val disposable = SCommonModel.callTime()
                .flatMap {
                    Observable.fromIterable(it.list)
                }.filter {
                    // A date whose list is null counts as empty, so dates with no time slots never
                    // reach the adapter.
                    it.list?.isNotEmpty() ?: false
                }.toList()
                .toObservable()
                .subscribe(Consumer {
                    rv_date.adapter = VisitDateAdapter(this, it, this)
                    stopLoading()
                }, Consumer {
                    stopLoading()
                }, Action {
                }, Consumer {
                    // This fourth consumer runs on subscription, so the loading indicator shows
                    // before the request starts.
                    startLoading()
                })
        disposables?.add(disposable)
    }
}
