/*
 * Fills each flower_task_item row from a FlowerTaskBean. It shows the title and flower count, plus
 * an optional action button. Tapping the button passes the bean's url to
 * WxApiService.openMiniProject after making sure the path starts with a slash. CommonAdapter calls
 * bindData for each position, and bindData casts the item and hands it to bindTask.
 */
package com.rendator.android.adapter.flower

import android.content.Context
import android.view.View
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.flower.FlowerTaskBean
import com.rendator.android.third.WxApiService

import java.util.ArrayList

/**
 * 任务中心
 */
class FlowerTaskAdapter(context: Context, list: ArrayList<FlowerTaskBean>) : CommonAdapter(context, list, R.layout.flower_task_item) {
    protected fun bindTask(holder: CommonViewHolder, data: FlowerTaskBean, i: Int) {
        with(holder) {
            setText(R.id.taskTitleTv, data.title)
            setText(R.id.flowerCount, data.flower)
            // Both branches set visibility explicitly, so the button's state depends only on this
            // bean's button text.
            if (data.button.isNullOrEmpty()) {
                setViewVisibility(R.id.taskAction, View.GONE)
            } else {
                val text = data.button
                setText(R.id.taskAction, text)
                setViewVisibility(R.id.taskAction, View.VISIBLE)
                (getView(R.id.taskAction) as TextView).setOnClickListener {
                    var url = data.url

                    // mini program paths must start with "/"
                    if (!url.startsWith("/")) {
                        // For example, "pages/task/index" becomes "/pages/task/index", while
                        // "/pages/task" is passed unchanged.
                        url = "/" + url
                    }


                    WxApiService.openMiniProject(url)
                }
            }
        }
    }

    override fun bindData(holder: CommonViewHolder?, `object`: Any?, position: Int) {
        // The cast throws ClassCastException for any other item type, and holder!! throws on a
        // null holder.
        `object` as FlowerTaskBean
        bindTask(holder!!, `object`, position)
    }

}
