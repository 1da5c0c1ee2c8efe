/*
 * Backs a list of the user's group buys with a fixed 100 rows, each inflated from
 * list_item_mine_group_buy. onBindViewHolder sets nothing, so every row shows the layout exactly
 * as inflated.
 */
package com.rendator.android.modules.groupbuy.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.rendator.android.R

class MineGroupBuyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object: RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_mine_group_buy,parent,false)){
        }
    }

    override fun getItemCount(): Int {
      return 100
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

}
