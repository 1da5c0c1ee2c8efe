/*
 * Fills a RecyclerView with a flat list that mixes city rows and letter headers, using each item's
 * own type field as the view type. City rows use CityViewHolder. Every other type gets a plain
 * TextView header 25dp high.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.support.adapter.holder.CityViewHolder
import com.rendator.android.netdata.location.AllCity
import com.rendator.common.basic.util.Logger

import org.jetbrains.anko.dip
import org.jetbrains.anko.setTextColorResource

class AllCityAdapter(val context: Context, private val allcitys: List<AllCity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each item's type field decides the layout, and onCreateViewHolder receives this value as
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return allcitys[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // view type 0 is a city row, any other type is a letter header
        when (viewType) {
            // Only AllCity.TYPE_CITY builds a city row. Any other value falls to the else branch
            // and becomes a letter header.
            AllCity.TYPE_CITY -> {
                Logger.d("city", "CreateCityViewHolder")
                holder = CityViewHolder(context, parent)
            }
            else -> holder = LetterViewHolder(TextView(context)
                    .apply {
                        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(25))
                        gravity = Gravity.CENTER_VERTICAL
                        textSize = 12f
                        setTextColorResource(R.color.colorCommonGrey)
                    })
        }
        return holder
    }

    override fun getItemCount(): Int {
        return allcitys.size
    }

    /**
     * Binding goes by the holder's class, not the item type, so a city holder shows cityName and a
     * letter holder shows letter.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is CityViewHolder) {
            Logger.d("city", "BindCityViewHolder")
            val tv_city = viewHolder.tv_city
            if (tv_city != null) {
                tv_city.text = allcitys[i].cityName
            }
        } else if (viewHolder is LetterViewHolder) {
            val tv_letter = viewHolder.tv_letter
            if (tv_letter != null) {
                tv_letter.text = allcitys[i].letter

            }
        }
    }

    /**
     * The header row has no layout of its own, so the item view is the TextView itself and is cast
     * back to TextView here.
     */
    class LetterViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val tv_letter: TextView? = itemView as TextView?

    }
}
