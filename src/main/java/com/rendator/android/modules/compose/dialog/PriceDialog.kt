/*
 * Loads per-category prices and draws them as an animated bar chart in a dialog. onViewCreated
 * requests SCommonModel.publishPrice and raises maxFlower to the highest price off the main
 * thread. It then calls updateUi on the main thread, which inflates one row per entry into ll_type
 * and starts animator to grow each bar and number from zero. onStart sizes the window, and
 * onDestroy cancels the animation.
 */
package com.rendator.android.modules.compose.dialog

import android.animation.ValueAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BaseDialogFragment
import com.rendator.android.netdata.publish.PublishPriceResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.util.Utils
import com.rendator.common.basic.util.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.dip

/**
 * 发布时各类别的价格展示
 */
class PriceDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(): PriceDialog {
            return PriceDialog()
        }
    }

    /**
     * One lazily created animator running from 0 to 1, shared by updateUi and onDestroy.
     */
    private val animator by lazy { ValueAnimator.ofFloat(0F, 1F) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.rendator.android.R.layout.dialog_publish_price, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_know).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_type).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_type).isNestedScrollingEnabled = false
        val disposable = SCommonModel.publishPrice().observeOn(Schedulers.io())
                .map { resp ->
                    resp.list?.forEach {
                        // maxFlower keeps its value from the response unless some price is higher,
                        // so it ends at least as large as the largest price.
                        if (it.price > resp.maxFlower) {
                            resp.maxFlower = it.price
                        }
                    }
                    resp
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    updateUi(priceResp = resp)
                }, {
                    Logger.d("publish_price", "message:${it.message}")
                })
        disposables?.add(disposable)

    }

    private fun updateUi(priceResp: PublishPriceResp) {
        // Scale in dp per price unit, so a bar at maxFlower is 100 dp tall. For example, maxFlower
        // 50 gives 2, so a price of 30 at progress 0.5 shows 15 and a 30 dp bar.
        var end = 100f / priceResp.maxFlower
        priceResp.list?.forEach {
            // Rows are added in list order, so each child index matches the list index that the
            // update listener reads back with getChildAt.
            val view = LayoutInflater.from(activity).inflate(R.layout.item_publish_price, requireView().findViewById<LinearLayout>(R.id.ll_type), false)
            view.findViewById<TextView>(R.id.tv_name).text = it.category
            requireView().findViewById<LinearLayout>(R.id.ll_type).addView(view)
        }
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            priceResp.list?.forEachIndexed { index, priceType ->
                val currentP = (priceType.price * progress).toInt()
                requireView().findViewById<LinearLayout>(R.id.ll_type).getChildAt(index).findViewById<TextView>(R.id.tv_flower).text = "$currentP"
                val params = requireView().findViewById<LinearLayout>(R.id.ll_type).getChildAt(index).findViewById<View>(R.id.view_pillar).layoutParams
                params.height = requireActivity().dip(currentP * end)
                val pillar = requireView().findViewById<LinearLayout>(R.id.ll_type).getChildAt(index).findViewById<View>(R.id.view_pillar)
                pillar.layoutParams = params
            }

        }
        animator.duration = 1000
        animator.start()
    }

    override fun onStart() {
        super.onStart()
        val windowWidth = Utils.getWindowWidth(activity)
        // Leaves 64 dp of total horizontal margin around the dialog.
        val width = windowWidth - requireActivity().dip(64)
        dialog.window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window.setBackgroundDrawable(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further update callbacks that would otherwise call requireView after
        // the view is gone.
        animator.cancel()
    }

}
