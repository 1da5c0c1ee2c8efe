package com.rendator.common.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Full-window dialog that shows what a {@link DialogBuilder} describes.
 */
public class DialogPlus extends Dialog {

    private final DialogBuilder mBuilder;
    private final DialogBackgroundView mBackgroundView;

    public DialogPlus(DialogBuilder builder) {
        super(builder.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        mBuilder = builder;
        mBackgroundView = new DialogBackgroundView(this, builder);
        setContentView(mBackgroundView);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.setCancelable(builder.isCancelable());
    }

    /**
     * Also decides whether a tap outside the content closes the dialog.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        if (mBackgroundView != null) {
            mBackgroundView.setCancelable(flag);
        }
    }

    /**
     * Replaces the content of the dialog with the view.
     */
    public DialogPlus withContentView(View view) {
        mBuilder.setContentView(view);
        mBackgroundView.foregroundView.setBuilder(mBuilder, this);
        return this;
    }
}
