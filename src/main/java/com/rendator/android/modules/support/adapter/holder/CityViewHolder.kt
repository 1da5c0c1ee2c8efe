/*
 * Holds one city row in a list: inflates the city item layout without attaching it to the parent
 * and keeps its text view for binding.
 */
package com.rendator.android.modules.support.adapter.holder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.rendator.android.R

class CityViewHolder(context: Context?, parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(context)
        .inflate(R.layout.item_location_city, parent, false)
) {

    /**
     * Null if the inflated layout has no view with this id.
     */
    val tv_city: TextView? = itemView.findViewById(R.id.tv_city)
}
