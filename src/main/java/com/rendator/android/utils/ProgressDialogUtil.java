package com.rendator.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

    /**
     * Builds the dialog without showing it, so the caller must call show(). The cancel flag
     * decides whether back or an outside tap dismisses it.
     */
    public static ProgressDialog create(Context context, String title, String msg, boolean cancel){
        ProgressDialog mProgress = new ProgressDialog(context);
        // 设置标题
        mProgress.setTitle(title);
        mProgress.setMessage(msg);
        mProgress.setCancelable(cancel);
        return mProgress;
    }

    /**
     * Same as above, with a fixed title and message, and always cancelable.
     */
    public static ProgressDialog create(Context context){
        ProgressDialog mProgress = new ProgressDialog(context);
        // 设置标题
        mProgress.setTitle("提示");
        mProgress.setMessage("处理中");
        mProgress.setCancelable(true);
        return mProgress;
    }

}
