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

        // Made at a show for the activity current then, and dropped at the hide, so each show
        // goes to the activity on top and no finished activity is kept.
        DialogPlusHolder holder;

        @Override
        public void showLoading() {
            if (holder == null) {
                holder = new DialogPlusHolder(Utils.getCurrentActivity()) {
                    @NonNull
                    @Override
                    protected DialogPlus createLoadingDialog(Activity context) {
                        return DialogManager.createProgressbarLoadingDialog(context);
                    }
                };
            }
            holder.showLoading();
        }


        @Override
        public void hideLoading() {
            if (holder != null) {
                holder.destroy();
                holder = null;
            }
        }
    };
}
