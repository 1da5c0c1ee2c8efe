/*
 * Base on the framework DialogFragment giving subclasses a lazily created CompositeDisposable.
 */
package com.rendator.android.modules.base.dialog

import android.app.DialogFragment

import io.reactivex.disposables.CompositeDisposable

open class OldBaseDialogFragment : DialogFragment() {

  protected val disposables: CompositeDisposable by lazy { CompositeDisposable() }
}
