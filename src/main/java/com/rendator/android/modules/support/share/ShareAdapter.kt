/*
 * Adapts a server list of share entries into one tappable cell per platform. The platforms are
 * built only once the adapter is attached to a RecyclerView, using the Activity found behind that
 * view's context. A tap shares at once, or first decodes the file at filePath on an IO thread and
 * attaches the bitmap. After either path, share asks the callback to dismiss the dialog. The
 * caller's CompositeDisposable owns the pending decodes.
 */
package com.rendator.android.modules.support.share

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.support.data.model.info.ShareInfos
import com.rendator.support.modules.share.internal.ShareUtils
import com.rendator.support.modules.share.internal.model.info.ShareInfo
import com.rendator.support.modules.share.internal.model.info.SharePlatform
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * One cell per platform the server shares this page to. A tap shares there; with a filePath the
 * image at that path is shared as the picture, decoded off the main thread first.
 */
class ShareAdapter(private val list: List<ShareInfo>,
                   private val filePath: String? = null,
                   private val disposables: CompositeDisposable? = null,
                   private val callback: Callback? = null) : RecyclerView.Adapter<CommonViewHolder>() {

    interface Callback {
        fun dismissDialog()
    }

    /**
     * Stays empty until onAttachedToRecyclerView, so getItemCount reports 0 and no cell binds
     * before attachment.
     */
    private var platforms: List<SharePlatform<*>> = emptyList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Rebuilt on each attach. activityOf returns null when no Activity is reached through the
        // context chain, and createPlatforms then gets null.
        platforms = ShareUtils.createPlatforms(activityOf(recyclerView.context), ShareInfos(list))
    }

    override fun getItemCount(): Int = platforms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder =
            CommonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_item_share, parent, false))

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val platform = platforms[position]
        holder.getView<ImageView>(R.id.icon).setImageResource(platform.iconResId)
        holder.setText(R.id.title, platform.title)
        holder.itemView.setOnClickListener {
            if (filePath == null) {
                share(platform)
            } else {
                // Each tap decodes the file again; nothing is cached between taps or cells.
                val disposable = Observable.fromCallable { BitmapFactory.decodeFile(filePath) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The bitmap is set on the platform's own share info, so a later share
                            // from the same platform keeps this image.
                            platform.actor.shareInfo.imageBitmap = it
                            share(platform)
                        }, { share(platform) })
                // When disposables is null, the decode is not tracked and cannot be cancelled with
                // the dialog.
                disposables?.add(disposable)
            }
        }
    }

    private fun share(platform: SharePlatform<*>) {
        platform.share()
        // Dismisses after share returns; with no callback the dialog stays open.
        callback?.dismissDialog()
    }

    /**
     * Unwraps ContextWrapper layers one base context at a time. For example, a ContextThemeWrapper
     * around an Activity returns that Activity on the second call, while a chain that ends in a
     * non-wrapper, non-Activity context yields null.
     */
    private fun activityOf(context: Context?): Activity? =
            context as? Activity ?: (context as? ContextWrapper)?.baseContext?.let { activityOf(it) }
}
