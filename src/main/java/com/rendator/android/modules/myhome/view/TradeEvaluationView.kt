/*
 * Shows a trade evaluation card. The layout is inflated once when the view is built. setData fills
 * a percentage circle and label from the rate. It then sorts the scores of two detail groups by
 * descending type and writes three counts and titles per group into fixed views.
 * setOnCloseClickListener passes a click handler to the close view.
 */
package com.rendator.android.modules.myhome.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.rendator.android.R
import com.rendator.android.modules.myhome.model.info.TradeEvaluationInfo
import com.rendator.common.utils.SpanUtils
import kotlinx.android.synthetic.main.social_dialog_myhome_trade_evaluation.view.*

import java.util.Collections

class TradeEvaluationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.social_dialog_myhome_trade_evaluation, this)
    }

    fun setData(info: TradeEvaluationInfo) {
        // A negative rate means no rating: the circle still shows 60, while the label below shows
        // the fallback text.
        if (info.rate < 0.0) {
            degreeCircle.setPercentData(60)
        } else {
            degreeCircle.setPercentData(info.rate.toInt())
        }

        val degreeBuilder = SpanUtils()
        // A rate of 87.6 is cut to "87" by toInt, followed by a "%" at 0.45 of the font size.
        if (info.rate >= 0.0) {
            degreeBuilder.append("${info.rate.toInt()}")
                    .append("%").setFontProportion(0.45f)
        } else {
            degreeBuilder.append("暂无")
        }
        degreeText.text = degreeBuilder.create()

        // Orders scores by type from highest to lowest, so types 1, 3, 2 become 3, 2, 1; a null
        // score throws at the !!.
        val comparator = Comparator<TradeEvaluationInfo.DetailsInfo.ScoresInfo?>{ lhs, rhs ->
            rhs!!.type - lhs!!.type
        }
        var details = info.details
        // With fewer than two groups, the views keep their layout text. Each group used needs at
        // least three scores, or the index reads throw. The sort reorders the lists in place.
        if (details != null && details.size >= 2) {
            Collections.sort(details[0].scores, comparator)
            Collections.sort(details[1].scores, comparator)

            // Group 0 fills the taker rows and group 1 the giver rows, each with the highest type
            // first.
            takerTitle.text = details[0].title
            willTakerCount.text = formatString(details[0].scores[0].num)
            willTakerTitle.text = details[0].scores[0].title
            mayTakerCount.text = formatString(details[0].scores[1].num)
            mayTakerTitle.text = details[0].scores[1].title
            unwillTakerCount.text = formatString(details[0].scores[2].num)
            unwillTakerTitle.text = details[0].scores[2].title

            giverTitle.text = details[1].title
            willGiverCount.text = formatString(details[1].scores[0].num)
            willGiverTitle.text = details[1].scores[0].title
            mayGiverCount.text = formatString(details[1].scores[1].num)
            mayGiverTitle.text = details[1].scores[1].title
            unwillGiverCount.text = formatString(details[1].scores[2].num)
            unwillGiverTitle.text = details[1].scores[2].title
        }
    }

    /**
     * Zero or negative counts show "-", and 5 shows "5".
     */
    fun formatString(count: Int): String {
        if (count <= 0) {
            return "-"
        } else {
            return count.toString()
        }
    }

    fun setOnCloseClickListener(listener: View.OnClickListener) {
        close.setOnClickListener(listener)
    }
}
