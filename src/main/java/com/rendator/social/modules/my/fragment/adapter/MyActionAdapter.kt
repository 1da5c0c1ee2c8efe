/*
 * Binds NavInfo items into table rows. Each row shows a count in a condensed bold font loaded from
 * assets, plus a title. Tapping a row logs its title and routes by the item's path code. getNumber
 * turns the raw count into a span, shortening large values.
 */
package com.rendator.social.modules.my.fragment.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.rendator.common.utils.SpanUtils
import com.rendator.common.utils.StringUtils
import com.rendator.common.utils.Utils
import com.rendator.common.view.table.TableAdapter
import com.rendator.social.R
import com.rendator.social.modules.my.MyUtils
import com.rendator.social.modules.my.fragment.model.info.NavInfo
import com.rendator.support.thirdparty.arouter.ARouterAgent

class MyActionAdapter(data: List<NavInfo>, itemLayoutId: Int) : TableAdapter<NavInfo>(data, itemLayoutId) {

    /**
     * Loaded once per adapter and shared by every row's number view, so convert never reloads the
     * asset.
     */
    private val face: Typeface = Typeface.createFromAsset(Utils.getApp().assets, "font/din_condensed_bold.ttf")

    override fun convert(itemView: View?, item: NavInfo, position: Int) {
        itemView!!.apply {
            findViewById<TextView>(R.id.number).apply {
                typeface = face
                text = getNumber(item.num)
            }
            findViewById<TextView>(R.id.title).apply {
                text = item.title
            }
            setOnClickListener {
                MyUtils.logMyIconEvent(item.title)
                ARouterAgent.navigateByPathCode(item.path)
            }
        }
    }

    private fun getNumber(number: Int): SpannableStringBuilder {
        // At 10,000,000 or more the count is divided by 10000 with integer truncation and given
        // the 万 suffix, which the setFontProportion(0.4F) after it shrinks; e.g. 12,345,678 shows
        // as 1234万, while smaller counts go whole through StringUtils.number2Currency.
        return if (number >= 10000000) {
            SpanUtils()
                    .append((number / 10000).toString())
                    .append("万")
                    .setFontProportion(0.4F)
                    .create()
        } else {
            SpanUtils()
                    .append(StringUtils.number2Currency(number))
                    .create()
        }
    }
}
