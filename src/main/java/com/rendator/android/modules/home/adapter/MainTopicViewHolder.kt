/*
 * A RecyclerView view holder that wraps the given view and keeps the inflater and parent group.
 */
package com.rendator.android.modules.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class MainTopicViewHolder(private val inflater: LayoutInflater, private val group: ViewGroup, view: View) : RecyclerView.ViewHolder(view)
