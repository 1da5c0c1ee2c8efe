/*
 * Shows an index of letters as centered rows, each 16dp high. A tap does not report its row index;
 * it reports the position stored on the tapped Letter through Callback, so the host can jump to
 * that place in another list. The row text comes from each Letter's l value.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rendator.android.netdata.location.Letter
import org.jetbrains.anko.dip

class LetterAdapter(
        val context: Context,
        val letters: List<Letter>,
        rvHeight: Int = 0,
        val callback: Callback? = null
) : RecyclerView.Adapter<LetterAdapter.ViewHolder>() {
    interface Callback {
        fun onItemClick(position: Int)
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val tv = (itemView as TextView?)
    }

    /**
     * This is integer division, so the remainder is dropped: rvHeight 400 with 26 letters gives
     * 15. With the default rvHeight of 0 the result is 0.
     */
    var height: Int = rvHeight / letters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = with(context) {
            TextView(this).apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(16))
                gravity = Gravity.CENTER
            }
        }
        val holder = ViewHolder(view)
        // The listener reads the holder's adapterPosition at tap time, so recycled holders report
        // the letter they currently show.
        view.setOnClickListener {
            callback?.onItemClick(letters[holder.adapterPosition].position)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return letters.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv?.text = letters[position].l
    }
}
