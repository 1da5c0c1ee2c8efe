/*
 * A bottom sheet that lists share platforms for the prize of the host SharingGoLotteryActivity.
 * onViewCreated reads the host's topic id and requests share info with the code "602" and that id
 * in a JSON string. It then fills a grid with a ShareAdapter, which reports back through
 * dismissDialog.
 */
package com.rendator.android.modules.growth.dialog

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.modules.growth.SharingGoLotteryActivity
import com.rendator.android.modules.support.share.ShareAdapter
import com.rendator.android.network.model.SCommonModel

/**
 * "晒单": shares the prize of the host lottery screen; the server's share info gives the
 * platforms, the poster among them.
 */
class SharingGoPosterDialog : BottomDialog(), ShareAdapter.Callback {

    override fun getLayoutId(): Int = R.layout.dialog_share

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
        // On any other host activity, topicId is null and the JSON carries the text null as the
        // id.
        val topicId = (activity as? SharingGoLotteryActivity)?.mTopicId
        // The request fails or returns no platforms: in both cases the sheet dismisses instead of
        // showing an empty grid.
        val disposable = SCommonModel.getShareInfo("602", "{\"topicId\": \"$topicId\"}")
                .subscribe({ resp ->
                    if (resp.list.isEmpty()) return@subscribe dismiss()
                    requireView().findViewById<RecyclerView>(R.id.rvPlatform).apply {
                        // One column per platform, up to five. Three platforms give 3 columns;
                        // seven give 5 columns and wrap onto a second row.
                        layoutManager = GridLayoutManager(activity, Math.min(resp.list.size, 5))
                        adapter = ShareAdapter(resp.list, null, getCompositeDisposable(), this@SharingGoPosterDialog)
                    }
                }, { dismiss() })
        // The subscription is added to the dialog's composite disposable, the same one handed to
        // ShareAdapter, so that disposable can end both.
        getCompositeDisposable().add(disposable)
    }

    /**
     * ShareAdapter gets this dialog as its callback, and this implementation only dismisses the
     * sheet.
     */
    override fun dismissDialog() {
        dismiss()
    }
}
