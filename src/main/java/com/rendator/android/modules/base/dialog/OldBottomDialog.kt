/*
 * Same bottom placement as BottomDialog, but subclasses cannot change the theme or the transparent
 * background, and the layout comes only from the abstract getLayoutId. Subscriptions in
 * disposables are cleared in onDestroy.
 */
package com.rendator.android.modules.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendator.android.R
import io.reactivex.disposables.CompositeDisposable

/**
 * BottomDialog on the framework DialogFragment: its layout full-width at the bottom of the screen.
 */
abstract class OldBottomDialog : OldBaseDialogFragment() {

    abstract fun getLayoutId(): Int

    /**
     * Exposes the parent's disposables so subclasses and callers can add subscriptions that
     * onDestroy clears.
     */
    fun getCompositeDisposable(): CompositeDisposable? = disposables

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), container, false)

    override fun onStart() {
        super.onStart()
        // The safe calls skip the window setup when no dialog or window exists.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every tracked subscription but leaves the container usable.
        disposables.clear()
    }
}
