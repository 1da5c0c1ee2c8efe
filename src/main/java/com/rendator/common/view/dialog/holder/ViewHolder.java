package com.rendator.common.view.dialog.holder;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * A view as dialog content, given as the view itself or as a layout to inflate.
 */
public class ViewHolder implements Holder {

    private View mView;
    private int mLayoutId;

    public ViewHolder(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }

    public ViewHolder(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    @LayoutRes
    public int getLayoutId() {
        return mLayoutId;
    }
}
