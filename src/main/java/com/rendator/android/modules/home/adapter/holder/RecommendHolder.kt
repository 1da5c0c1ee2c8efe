/*
 * Shows a recommended topic's picture and title and opens that topic's page when tapped. The click
 * handler reads the topicId saved by the latest bindData, so a reused holder navigates for the
 * item it last showed.
 */
package com.rendator.android.modules.home.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.WaterFallItemData
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class RecommendHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var topicId: String? = null
    init {
        itemView.setOnClickListener {
            ARouterAgent.navigateByPathCode("https://m.shop.example/water-fall/index?topicId=$topicId")
        }
    }

    fun bindData(data: WaterFallItemData?) {
        topicId=data?.topicId
        itemView.apply {
            // The views are looked up again on every bind.
            val topicImage = findViewById<ImageView>(R.id.topicImage)
            val topicTitle = findViewById<TextView>(R.id.topicTitle)
            GlideApp.with(itemView.context).load(data?.topicPic).into(topicImage)
            topicTitle.text = data?.topicTitle
        }
    }
}
