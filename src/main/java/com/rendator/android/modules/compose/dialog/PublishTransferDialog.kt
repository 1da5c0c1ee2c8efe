/*
 * Bottom-anchored dialog that takes a pasted link from an edit field, sends it to
 * SCommonModel.transfer and hands the converted Publish back through callback before closing. The
 * paste button only navigates elsewhere through ARouterAgent, while the confirm button drives the
 * request. Success and failure each send a publishTreasure stat, and platform_type is included
 * only on success. The caller should assign callback before confirm is tapped, because a null
 * callback drops the result while the dialog still dismisses.
 */
package com.rendator.android.modules.compose.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog
import com.rendator.android.netdata.publish.Publish
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.thirdparty.arouter.ARouterAgent

class PublishTransferDialog : CustomizeShadowDialog() {

    /**
     * Assigned by the caller after newInstance. On success it receives the transfer result
     * converted with toPublish.
     */
    var callback: Callback? = null

    companion object {
        fun newInstance(): PublishTransferDialog {
            return PublishTransferDialog()
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<TextView>(R.id.tvPaste).setOnClickListener {
            ARouterAgent.navigateByPathCode("https://m.shop.example/common/poster?type=pasteImg")
        }
        getView()!!.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            val et = getView()!!.findViewById<EditText>(R.id.etUrl)
            val url = et.text
            // An empty field stops here with a toast, so no request is made and no stat is sent.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(requireActivity(), "请复制链接", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Because of the safe call, a null compositeDisposable skips the whole argument,
            // including subscribe, so no request starts; otherwise the subscription is tracked by
            // the base dialog.
            compositeDisposable?.add(SCommonModel.transfer(url.toString())
                .subscribe({
                    StatAgent.publishTreasure(
                        BundleBuilder.newBuilder()
                            .put("platform_type", it.platform)
                            .put("identify_success", true)
                            .build()
                    )
                    callback?.onResponse(it.toPublish())
                    dismiss()
                }, {
                    // On failure the dialog stays open, so the user can correct the link and tap
                    // confirm again.
                    val msg = ThrowableUtil.getMessage(it)
                    Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    StatAgent.publishTreasure(
                        BundleBuilder.newBuilder()
                            .put("identify_success", false)
                            .build()
                    )
                })
            )
        }
    }

    override fun innerContentView(): Int {
        return R.layout.dialog_publish_transfer
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * onResponse is called once per successful transfer, just before dismiss.
     */
    interface Callback {
        fun onResponse(publish: Publish)
    }
}
