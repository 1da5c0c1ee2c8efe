/*
 * Sends the user to the app store listing and invites them to review the app. noticeReview asks
 * SCommonModel.appEvaluation whether to prompt for a scene. When it should, it logs an app_dialog
 * event and shows a custom dialog with one of three image and text variants. The positive button
 * reports through SCommonModel.doEvaluation, then calls jumpToStoreReview with the activity's own
 * package and logs a click.
 */
package com.rendator.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder

import io.reactivex.disposables.Disposable

import org.jetbrains.anko.alert

object PlayStoreUtil {

    fun jumpToStoreReview(pkg: String, actCxt:Context) {
        try {
            if (TextUtils.isEmpty(pkg)) {
                return
            }
            val uri = Uri.parse("market://details?id=$pkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The flag lets any Context start the activity, not only an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            actCxt.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(actCxt, "无法打开应用商店", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The returned Disposable lets the caller cancel the request; an empty reviewScene makes no
     * request and returns null.
     */
    fun noticeReview(reviewScene: String, context: Activity): Disposable? {
        return if (!TextUtils.isEmpty(reviewScene)) {
            SCommonModel.appEvaluation(reviewScene).subscribe({
                // Comparing with true means a false or null flag shows nothing.
                if (it.isShow == true) {
                    StatAgent.logEvent("app_dialog", BundleBuilder.newBuilder()
                            .put("target_path_code", "应用商店")
                            .put("target_url", "应用商店")
                            .put("target_name", "应用商店")
                            .build())
                    val view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_review, null)
                    // Both click listeners capture di, so either button can close the dialog.
                    val di = context.alert {
                        customView = view
                    }.show()
                    view.findViewById<TextView>(R.id.positiveBtn).setOnClickListener {
                        // Both handlers are empty, so this report's result and errors are dropped.
                        SCommonModel.doEvaluation().subscribe({}, {})
                        PlayStoreUtil.jumpToStoreReview(context.packageName, context)
                        StatAgent.logEvent("app_dialog", BundleBuilder.newBuilder()
                                .put("target_path_code", "应用商店")
                                .put("target_url", "应用商店")
                                .put("target_name", "应用商店")
                                .put("click", true)
                                .put("click_name", "好评鼓励")
                                .build())
                        di.dismiss()
                    }
                    view.findViewById<TextView>(R.id.negativeBtn).setOnClickListener {
                        di.dismiss()
                    }
                    // Pick one of three dialog variants by the current time
                    val long = 3L
                    // The millisecond clock modulo 3 picks the variant: a reading of 1000 leaves
                    // 1, which gives the second image and text.
                    if (System.currentTimeMillis() % long == 0L) {
                        view.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.review_dialog_image_01)
                        view.findViewById<TextView>(R.id.textView).setText("产品小哥哥ALEX邀请你给享物说写个好评鸭～")
                    } else if (System.currentTimeMillis() % long == 1L) {
                        view.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.review_dialog_image_02)
                        view.findViewById<TextView>(R.id.textView).setText("彭于晏 邀请你给享物说写个好评鸭～")
                    } else {
                        view.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.review_dialog_image_03)
                        view.findViewById<TextView>(R.id.textView).setText("千山万水总是情，给个好评行不行～")
                    }
                }
            }, {
                Log.e("noticeReview", "app evaluation request failed !")
            })
        } else {
            null
        }
    }


}
