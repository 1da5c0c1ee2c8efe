/*
 * Builds ProgressDialog instances without showing them, so callers call show() themselves. The
 * one-argument form uses fixed Chinese title and message text and is cancelable, while the other
 * takes all three settings from its arguments.
 */
package com.rendator.android.uitl;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    public static ProgressDialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("处理中");
        dialog.setCancelable(true);
        return dialog;
    }


    public static ProgressDialog create(Context context, String title, String msg, boolean isCancel) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(isCancel);
        return dialog;
    }
}
