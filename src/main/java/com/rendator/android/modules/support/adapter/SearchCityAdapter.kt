/*
 * Lists cities in a RecyclerView, one row per LocationResp.City showing its cityName, and passes a
 * tapped city to the optional CityCallback. The click listener is attached once, when each holder
 * is created. It reads the holder's current adapter position at click time, so it keeps pointing
 * at the right city after the holder is rebound to other rows.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.rendator.android.modules.support.adapter.holder.CityViewHolder
import com.rendator.android.modules.support.callback.CityCallback
import com.rendator.android.netdata.location.LocationResp

class SearchCityAdapter(val context: Context, private val citys: MutableList<LocationResp.City>, private val cityCallback: CityCallback?) : RecyclerView.Adapter<CityViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {

        val holder=CityViewHolder(context, parent)
        holder.itemView?.apply {
            this.setOnClickListener {
                // The index comes from the holder at the moment of the click, not from a position
                // captured when the holder was created.
                citys[holder.adapterPosition].let { city->
                    cityCallback?.apply { this.selectCity(city) }
                }
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
       return citys.size
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
            holder.tv_city?.text=citys[position].cityName
    }
}
