package com.rendator.android.modules.base.dialog

import android.content.pm.PackageManager
import android.support.v4.app.DialogFragment
import android.view.View

import com.rendator.common.utils.permission.PermissionListener

import io.reactivex.disposables.CompositeDisposable

open class BaseDialogFragment : DialogFragment() {

  protected val disposables: CompositeDisposable by lazy { CompositeDisposable() }
  private var mListener: PermissionListener? = null

  /**
   * The view made by onCreateView; throws when there is none yet (support 28 Fragment lacks this).
   */
  fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Only request code 101 reaches mListener. A single denied entry or an empty grantResults
    // reports onDenied.
    if (requestCode == PermissionListener.PERMISSION_REQUEST_CODE) {
      if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
        mListener?.onDenied()
      } else {
        mListener?.onGranted()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.clear()
  }
}
