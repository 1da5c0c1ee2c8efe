/*
 * Supplies RongIM's list view and summary text for CustomizedDetailMessage. newView inflates
 * R.layout.rongim_social_item without attaching it to the parent. getContentSummary builds the
 * conversation preview from the message content.
 */
package com.rendator.android.third.rongim

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendator.android.R
import io.rong.imkit.emoticon.AndroidEmoji
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

@ProviderTag(messageContent = CustomizedDetailMessage::class,showReadState = true)
class CustomizeDetailMessageprovider():IContainerItemProvider.MessageProvider<CustomizedDetailMessage>() {
    override fun newView(context: Context?, group: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.rongim_social_item, group, false)
        return view

    }

    override fun getContentSummary(data: CustomizedDetailMessage?): Spannable? {
        if (data == null) {
            return null
        }
        var content = data!!.content
        if (content != null) {
            // Caps the preview at 100 characters: for example, 250-character content keeps only
            // the first 100. AndroidEmoji.ensure then prepares emoji for display. Null data or
            // null content yields null.
            if (content.length > 100) {
                content = content!!.substring(0, 100)
            }
            return SpannableString(AndroidEmoji.ensure(content))
        }
        return null
    }

    override fun bindView(view: View?, p1: Int, data: CustomizedDetailMessage?, uiMessage: UIMessage?) {

    }

    override fun onItemClick(p0: View?, p1: Int, p2: CustomizedDetailMessage?, p3: UIMessage?) {

    }

    class ViewHolder{

    }
}
