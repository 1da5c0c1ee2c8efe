/*
 * Callbacks for a dialog being shown, dismissed, cancelled, or sent the back key.
 */
package com.rendator.common.view.dialog;

import android.app.Dialog;

public interface OnDialogListener {

    void onShow(Dialog dialog);

    void onDismiss(Dialog dialog);

    void onCancel(Dialog dialog);

    void onKeyBack(Dialog dialog);
}
