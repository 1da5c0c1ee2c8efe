/*
 * Builds ProgressDialog instances without showing them: one overload takes the title, message and
 * cancelable setting from the caller, and the other fills in a fixed title and message and makes
 * the dialog cancelable.
 */
package com.rendator.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    public static ProgressDialog create(Context context, String title, String msg, boolean cancel){
        ProgressDialog dialog = new ProgressDialog(context);
        // 设置标题
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(cancel);
        return dialog;
    }

    public static ProgressDialog create(Context context){
        ProgressDialog dialog = new ProgressDialog(context);
        // 设置标题
        dialog.setTitle("提示");
        dialog.setMessage("处理中");
        dialog.setCancelable(true);
        return dialog;
    }

}
