/*
 * Bottom sheet offering dislike, delete and cancel actions for a video, built by newInstance with
 * a flag that hides the dislike option. Dislike and delete forward to the parent fragment's
 * dislikeVideo or deleteVideo and then close the sheet, while cancel only closes it.
 */
package com.rendator.android.modules.mine.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.modules.mine.fragment.VideoListFragment

class VideoEditDialog : BottomDialog() {

    companion object {
        val DISLIKE = "is_dislike"
        fun newInstance(disLike: Boolean): VideoEditDialog {
            val dialog = VideoEditDialog()
            val bundle = Bundle()
            bundle.putBoolean(DISLIKE, disLike)
            dialog.arguments = bundle
            return dialog
        }
    }

    var mDisLike: Boolean? = false

    override fun getLayoutId(): Int = R.layout.video_edit_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments this reads null, which fails the true check, so the dislike option
        // stays visible.
        mDisLike = arguments?.getBoolean(DISLIKE)
        if (mDisLike == true){
            val disLikeTv = getView()!!.findViewById<TextView>(R.id.disLikeTv)
            disLikeTv.visibility = View.GONE
        }


        getView()!!.findViewById<TextView>(R.id.disLikeTv).setOnClickListener {

            val parent = parentFragment
            // Actions run only when the sheet is a child of a VideoListFragment; under any other
            // parent the tap does nothing and the sheet stays open.
            if (parent is VideoListFragment){
                parent.dislikeVideo()
                dismiss()
            }
        }

        getView()!!.findViewById<TextView>(R.id.deleteTv).setOnClickListener {
            val parent = parentFragment
            if (parent is VideoListFragment){
                parent.deleteVideo()
                dismiss()

            }


        }
        getView()!!.findViewById<TextView>(R.id.cancelTv).setOnClickListener {
            dismiss()
        }
    }
}
