/*
 * Lists thank-you templates, each with a preview image, a title, and a mark shown only for the
 * "original" type. Exactly one row is highlighted, and mCurrentIndex starts at 0, so the first
 * template is selected before any tap. A tap moves the selection, tells the callback, and then
 * redraws every row.
 */
package com.rendator.android.modules.compose.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.thank.ThxTemplateBean
import com.rendator.common.network.glide.GlideApp

import org.jetbrains.anko.textColor

class ThxTemplateAdapter(context: Context, list: ArrayList<ThxTemplateBean>,
                         val callback: TemplateClickCallback)
    : CommonAdapter<ThxTemplateBean>(context, list, R.layout.thx_template_item) {
    /**
     * Tapping the current row again keeps it selected, so the selection can never be cleared.
     */
    private var mCurrentIndex = 0

    override fun bindData(holder: CommonViewHolder, item: ThxTemplateBean, position: Int) {
        bindItem(holder!!, item, position)
    }

    protected fun bindItem(holder: CommonViewHolder, data: ThxTemplateBean, position: Int) {

        val imageView = holder.getView<ImageView>(R.id.image)
        // Video templates use their screenshot as the preview; every other type loads templateUrl
        // directly.
        if (data.type == "video") {
            GlideApp.with(mContext)
                    .load(data.screenshot)
                    .into(imageView)
        } else {
            GlideApp.with(mContext)
                    .load(data.templateUrl)
                    .into(imageView)
        }
        val dot = holder.getView<ImageView>(R.id.templateMark)
        if (data.type == "original") {
            dot.visibility = View.VISIBLE
        } else {
            dot.visibility = View.GONE
        }
        val tv = holder.getView<TextView>(R.id.title)
        tv.text = data.templateTitle
        val selectIv = holder.getView<View>(R.id.selectIv)
        // The selected row gets the theme title color and the select icon; all other rows get
        // medium grey and no icon.
        if (mCurrentIndex == position) {
            tv.textColor = ContextCompat.getColor(mContext, R.color.colorTheme)
            selectIv.visibility = View.VISIBLE
        } else {
            tv.textColor = ContextCompat.getColor(mContext, R.color.mediumGrey)
            selectIv.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            // The position is the one captured at bind time; the callback gets it before the list
            // is refreshed.
            mCurrentIndex = position
            callback.callback(data, mCurrentIndex)
            notifyDataSetChanged()
        }
    }

    interface TemplateClickCallback {
        fun callback(templateBean: ThxTemplateBean, position: Int)
    }
}
