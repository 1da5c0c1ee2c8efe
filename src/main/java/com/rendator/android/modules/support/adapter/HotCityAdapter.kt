/*
 * Shows a list of cities as centered text rows, each 35dp high, built in code with no layout
 * inflation. Tapping a row looks up the city at that row and passes it to the optional
 * CityCallback. A null city list gives zero rows, and a null callback makes taps do nothing.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.support.callback.CityCallback
import com.rendator.android.netdata.location.LocationResp
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class HotCityAdapter(
    val context: Context?,
    private val citys: List<LocationResp.City>?,
    private val cityCallback: CityCallback? = null
) : RecyclerView.Adapter<HotCityAdapter.ViewHolder>() {
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder only ever creates a TextView for the holder.
         */
        val tv = (itemView as TextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = with(context) {
            TextView(this).apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(35))
                textColorResource = R.color.colorCharcoal
                textSize = 14f
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_location_hot_city_item)
            }
        }
        val holder = ViewHolder(view)
        // The listener is attached once per holder and reads adapterPosition when the tap happens,
        // so it follows whichever city the recycled holder is bound to at that moment.
        view.setOnClickListener {
            // A null city entry is skipped by let, so no callback is made for it.
            citys?.get(holder.adapterPosition)?.let {
                cityCallback?.selectCity(it)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return citys?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv.text = citys?.get(position)?.cityName
    }
}
