package com.rendator.common.intergation.listener;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.rendator.common.utils.Utils;
import com.rendator.common.view.dialog.DialogManager;
import com.rendator.common.view.dialog.DialogPlus;
import com.rendator.common.view.dialog.DialogPlusHolder;

public interface LoadingListener {
    void showLoading();
    void hideLoading();

    LoadingListener DEFAULT = new LoadingListener() {

        // Bound to the activity that is current when DEFAULT is first initialized. Every later
        // show and hide reuses this holder and that activity.
        DialogPlusHolder holder = new DialogPlusHolder(Utils.getCurrentActivity()) {
            @NonNull
            @Override
            protected DialogPlus createLoadingDialog(Activity context) {
                return DialogManager.createProgressbarLoadingDialog(context);
            }
        };

        @Override
        public void showLoading() {
            holder.showLoading();
        }


        @Override
        public void hideLoading() {
            holder.hideLoading();
        }
    };
}
