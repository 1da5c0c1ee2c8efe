/*
 * Registers the view provider that RongIM's chat list uses for CustomizeActivityMessage items.
 * newView inflates R.layout.rongim_activity without attaching it to the parent and tags the view
 * with an empty ViewHolder. The two summary overloads return null, so this message type supplies
 * no preview text.
 */
package com.rendator.android.third.rongim

import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendator.android.R
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

/**
 * The annotation ties this provider to CustomizeActivityMessage; showReadState asks the kit to
 * show read state for these items.
 */
@ProviderTag(messageContent = CustomizeActivityMessage::class,showReadState = true)
class CustomizeActivityMessageProvider : IContainerItemProvider.MessageProvider<CustomizeActivityMessage>() {
    private var mContext: Context? = null

    override fun newView(context: Context, group: ViewGroup): View {
        // mContext is only assigned here, so it stays null until the first view is created.
        mContext = context
        val view = LayoutInflater.from(context).inflate(R.layout.rongim_activity, group, false)
        val holder = ViewHolder()
        view.tag = holder
        return view
    }

    override fun bindView(v: View, position: Int, content: CustomizeActivityMessage?, data: UIMessage) {

    }

    override fun getContentSummary(context: Context?, data: CustomizeActivityMessage?): Spannable ? {
        return null
    }

    override fun getContentSummary(data: CustomizeActivityMessage): Spannable ? {
        return null
    }

    override fun onItemClick(view: View, position: Int, content: CustomizeActivityMessage, message: UIMessage) {}

    override fun onItemLongClick(view: View, position: Int, content: CustomizeActivityMessage?, message: UIMessage) {

    }

    private class ViewHolder

    companion object {

        private val TAG = "CustomizeActivityMessageProvider"
    }

}
