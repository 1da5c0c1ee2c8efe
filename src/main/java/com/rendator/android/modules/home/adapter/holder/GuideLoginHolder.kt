/*
 * Fills an empty-state row whose image, message and button follow the login state at bind time.
 * When logged out, the button opens the login route. When logged in, it shows a no-data message,
 * and the button posts 0 with the "viewpager_switch" tag through EventBusUtils. Call bindData on
 * every bind, because it replaces both the texts and the click listener, so the row matches the
 * current login state.
 */
package com.rendator.android.modules.home.adapter.holder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rendator.android.R
import com.rendator.common.utils.EventBusUtils
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

class GuideLoginHolder(view: View): RecyclerView.ViewHolder(view){
    fun bindData(){
        if (!DataCenter.isLogin()) {
            itemView.context?.apply {
                itemView.findViewById<ImageView>(R.id.trackEmptyImage).setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.track_empty_no_login))
                itemView.findViewById<TextView>(R.id.trackEmptyTv).text = this.getText(R.string.track_warn_login)
                itemView.findViewById<TextView>(R.id.trackToWatch).text = this.getText(R.string.track_to_login)
            }
            // The listener is set outside the context block, so the button works even when the
            // texts could not be set.
            itemView.findViewById<TextView>(R.id.trackToWatch).setOnClickListener {
                ARouterAgent.build("/support/login").navigation()
            }
        } else {
            itemView.context?.apply {
                itemView.findViewById<ImageView>(R.id.trackEmptyImage).setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.track_empty_no_data))
                itemView.findViewById<TextView>(R.id.trackEmptyTv).text = this.getText(R.string.track_no_data)
                itemView.findViewById<TextView>(R.id.trackToWatch).text = this.getText(R.string.track_to_watch)
            }
            itemView.findViewById<TextView>(R.id.trackToWatch).setOnClickListener {
                EventBusUtils.post(0, "viewpager_switch")
            }
        }
    }
}
