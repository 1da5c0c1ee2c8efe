/*
 * Plugs CustomizeMessage into the RongCloud conversation view. The ProviderTag ties this provider
 * to the message type, newView inflates the system row layout, and bindView puts the message text
 * into that row. getContentSummary gives the same text for the conversation preview.
 */
package com.rendator.android.third.rongim

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rendator.android.R
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

/**
 * Shows CustomizeMessage in a conversation as a system row with its text.
 */
@ProviderTag(messageContent = CustomizeMessage::class, showReadState = true)
class CustomizeMessageProvider : IContainerItemProvider.MessageProvider<CustomizeMessage>() {

    override fun newView(context: Context, group: ViewGroup): View =
            LayoutInflater.from(context).inflate(R.layout.rongim_system, group, false)

    override fun bindView(view: View, position: Int, content: CustomizeMessage?, message: UIMessage?) {
        // A message with no content sets the text to null, and a layout without comment_content is
        // left untouched.
        view.findViewById<TextView>(R.id.comment_content)?.text = content?.content
    }

    override fun getContentSummary(data: CustomizeMessage?): Spannable? = data?.content?.let { SpannableString(it) }

    override fun onItemClick(view: View?, position: Int, content: CustomizeMessage?, message: UIMessage?) {
    }
}
