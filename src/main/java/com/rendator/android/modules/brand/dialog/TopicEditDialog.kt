/*
 * Bottom dialog offering cancel, edit and sold-out actions for a topic. Cancel dismisses it. Edit
 * and sold out call editTopic or soldOut on the host activity only when that host is a
 * MerchantTopicDetailActivity, and neither of these two handlers dismisses the dialog itself.
 */
package com.rendator.android.modules.brand.dialog

import android.os.Bundle
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.modules.brand.MerchantTopicDetailActivity

/**
 * 功能描述 编辑弹窗
 */
class TopicEditDialog : BottomDialog() {
    override fun getLayoutId(): Int {
        return R.layout.topic_edit_dialog
    }

    companion object {
        fun newInstance(): TopicEditDialog {
            return TopicEditDialog()
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() does not throw here because onViewCreated runs after the view exists.
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
        requireView().findViewById<TextView>(R.id.edit).setOnClickListener {
            if (activity != null && activity is MerchantTopicDetailActivity) {
                var act : MerchantTopicDetailActivity = activity as MerchantTopicDetailActivity
                act.editTopic()
            }
        }
        requireView().findViewById<TextView>(R.id.soldOut).setOnClickListener {
            if (activity != null && activity is MerchantTopicDetailActivity) {
                var act : MerchantTopicDetailActivity = activity as MerchantTopicDetailActivity
                act.soldOut()
            }
        }
    }
}
