/*
 * Renders ServiceInfo rows in a single-type list: a title, an icon from a URL or a default
 * resource, an optional description, a badge picked by badgeTp, and an optional left line image.
 * Each row also gets a click that logs the title and routes by path code. convert only casts the
 * untyped item and hands it to renderService.
 */
package com.rendator.social.modules.my.fragment.adapter

import android.content.Context
import android.view.View

import com.rendator.common.utils.StringUtils
import com.rendator.common.view.BadgeView
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder
import com.rendator.common.view.recyclerview.adapter.multil.SingleItemAdapter
import com.rendator.social.R
import com.rendator.social.modules.my.MyUtils
import com.rendator.social.modules.my.fragment.model.info.ServiceInfo
import com.rendator.support.thirdparty.arouter.ARouterAgent

class MyServiceAdapter(context: Context, layoutId: Int, datas: MutableList<*>) : SingleItemAdapter<Any>(context, layoutId, datas) {

    override fun convert(holder: ViewHolder, o: Any, i: Int) {
        // Items of any other type fail this cast with ClassCastException.
        renderService(holder, o as ServiceInfo, i)
    }

    protected fun renderService(holder: ViewHolder, serviceInfo: ServiceInfo, i: Int) {
        holder.setText(R.id.serviceTitle, serviceInfo.title)

        // A non-empty icon is loaded remotely with common_default_image as both placeholder and
        // error image; otherwise the local defaultIcon resource is shown.
        if (StringUtils.isEmpty(serviceInfo.icon)) {
            holder.setImageResource(R.id.serviceAvatar, serviceInfo.defaultIcon)
        } else {
            holder.requestImage(R.id.serviceAvatar, serviceInfo.icon!!)
                    .error(R.drawable.common_default_image)
                    .placeHolder(R.drawable.common_default_image)
                    .load()
        }

        if (!StringUtils.isEmpty(serviceInfo.desc)) {
            holder.setVisible(R.id.serviceInfo, true)
            holder.setText(R.id.serviceInfo, serviceInfo.desc)
        } else
            holder.setVisible(R.id.serviceInfo, false)

        val badgeView = holder.getView<BadgeView>(R.id.badge)

        // Values other than 0, 1 and 2 match no branch, so the badge keeps whatever state the
        // recycled view last had.
        when (serviceInfo.badgeTp) {
            0 -> //hide
                badgeView.visibility = View.GONE
            1 -> badgeView.showPoint()
            2 -> badgeView.showNumber(serviceInfo.badge)
        }

        // A non-empty lineIcon URL wins; otherwise lineDefaultIcon of -1 hides the view and any
        // other value is shown as a resource, e.g. an empty lineIcon with lineDefaultIcon -1
        // leaves leftLine hidden.
        if (!StringUtils.isEmpty(serviceInfo.lineIcon)) {
            holder.setVisible(R.id.leftLine, true)
            holder.setImageUrl(R.id.leftLine, serviceInfo.lineIcon)
        } else if (serviceInfo.lineDefaultIcon == -1) {
            holder.setVisible(R.id.leftLine, false)
        } else {
            holder.setVisible(R.id.leftLine, true)
            holder.setImageResource(R.id.leftLine, serviceInfo.lineDefaultIcon)
        }


        holder.itemView.setOnClickListener {
            MyUtils.logMyIconEvent(serviceInfo.title)
            ARouterAgent.navigateByPathCode(serviceInfo.path)
        }
    }
}
