/*
 * A bottom dialog for choosing a visit day and a time slot from the call-time response.
 * Preselected day and time come from the arguments. The loaded dates are marked checked where they
 * match the day, and the day and time lists are filled. Tapping a day rebuilds the time list and
 * clears the chosen time; tapping a time stores it. Confirm hands day, day name and time to the
 * callback only when both day and time are set.
 */
package com.rendator.android.modules.order.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.modules.order.adapter.GiverVisitDayAdapter
import com.rendator.android.modules.order.adapter.GiverVisitTimeAdapter
import com.rendator.android.netdata.giver.CallTimeResp
import com.rendator.android.network.model.SCommonModel
import kotlinx.android.synthetic.main.dialog_giver_visit_time.*

class GiverVisitTimeDialog : BottomDialog(), GiverVisitDayAdapter.OnItemClickListener ,GiverVisitTimeAdapter.OnItemClickListener {
    // The chosen date. It is seeded from the arguments, falls back to the first listed date, and
    // is replaced on each day tap.
    private var day: String? = null
    private var time: String? = null
    private var dayName:String?=null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        day = arguments?.getString("day")
        time = arguments?.getString("time")
        super.onViewCreated(view, savedInstanceState)

        rv_day.layoutManager = LinearLayoutManager(activity)
        rv_time.layoutManager = LinearLayoutManager(activity)
        // time slots of the selected day, filled while the response is processed
        var dayTimes: List<String>? = null
        disposables?.add(SCommonModel.callTime()
                .doOnNext {
                    // With no day passed in, the first date becomes the default, so an empty list
                    // leaves day null and confirm blocked.
                    if (day==null&&it.list.isNotEmpty()){
                        day=it.list[0].date
                    }
                    for (date in it.list) {
                        if (day == date.date) {
                            date.checked = true
                            dayName=date.name
                            dayTimes = date.list
                        }

                    }

                }
                .subscribe({
                    rv_day.adapter=GiverVisitDayAdapter(activity,it.list,this)
                    // Runs after doOnNext has filled dayTimes; dayTimes stays null when no listed date matches
                    // day.
                    rv_time.adapter = GiverVisitTimeAdapter(activity, dayTimes, time,this)
                }, {
                    activity?.let { a -> Toast.makeText(a, it.message ?: "加载失败", Toast.LENGTH_SHORT).show() }
                }))
        tv_confirm.setOnClickListener {
            if (day==null||time==null){
                Toast.makeText(requireActivity(),"请选择时间",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            callback?.selectTime(day, dayName,time)
            dismiss()
        }
        iv_cancel.setOnClickListener{
            dismiss()
        }
    }

    override fun onItemClick(position: Int, day: CallTimeResp.Date) {
        // Clearing time first means the new adapter gets null as the selection, so a slot from
        // another day can't be confirmed.
        this@GiverVisitTimeDialog.time=null
        rv_time.adapter = GiverVisitTimeAdapter(activity, day.list, time, this@GiverVisitTimeDialog)
        this@GiverVisitTimeDialog.day=day.date
        this@GiverVisitTimeDialog.dayName=day.name
    }

    override fun onItemClick(position: Int, time: String) {
        this.time=time
    }

    interface Callback {
        fun selectTime(day: String?, dayName: String?,time:String?)
    }

    override fun getLayoutId(): Int = R.layout.dialog_giver_visit_time
    companion object {
        /**
         * With both arguments null, the dialog opens on the first listed day with no time chosen.
         */
        fun newInstance(day: String? = null, time: String? = null): GiverVisitTimeDialog {
            val dialog = GiverVisitTimeDialog()
            val bundle = Bundle()
            bundle.putString("day", day)
            bundle.putString("time", time)

            dialog.arguments = bundle
            return dialog
        }
    }

    // If this is left null, confirm just dismisses the dialog without reporting the choice.
    var callback: Callback? = null
}
