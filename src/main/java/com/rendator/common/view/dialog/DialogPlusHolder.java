/*
 * Lazily creates a loading dialog through the subclass's factory on the first showLoading, then
 * reuses it for later show and hide calls. destroy hides the dialog and drops both references, so
 * later showLoading calls create nothing.
 */
package com.rendator.common.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.rendator.common.intergation.listener.LoadingListener;

public abstract class DialogPlusHolder implements LoadingListener {
    private DialogPlus mDialogPlus;
    private Activity mActivity;

    public DialogPlusHolder(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void showLoading() {
        if (mDialogPlus == null) {
            if (mActivity != null) {
                mDialogPlus = createLoadingDialog(mActivity);
            }
        }
        // no dialog can be created once destroy() has cleared the activity
        if (mDialogPlus != null && !mDialogPlus.isShowing()) {
            mDialogPlus.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mDialogPlus != null && mDialogPlus.isShowing()) {
            mDialogPlus.dismiss();
        }
    }

    @NonNull
    protected abstract DialogPlus createLoadingDialog(Activity activity);

    public void destroy() {
        hideLoading();
        mDialogPlus = null;
        mActivity = null;
    }
}
