package com.rendator.android.uitl;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    /**
     * Fixed title and message, cancelable with back; the caller still has to show the dialog.
     */
    public static ProgressDialog create(Context context) {
        ProgressDialog pgD = new ProgressDialog(context);
        pgD.setTitle("提示");
        pgD.setMessage("处理中");
        pgD.setCancelable(true);
        return pgD;
    }


    public static ProgressDialog create(Context context, String title, String msg, boolean isCancel) {
        ProgressDialog pgD = new ProgressDialog(context);
        pgD.setTitle(title);
        pgD.setMessage(msg);
        pgD.setCancelable(isCancel);
        return pgD;
    }
}
