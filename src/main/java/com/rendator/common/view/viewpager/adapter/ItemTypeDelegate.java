package com.rendator.common.view.viewpager.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * One kind of page of a {@link BasePagerAdapter}.
 */
public interface ItemTypeDelegate<T> {

    boolean isType(@NonNull T item);

    @LayoutRes
    int getLayoutId();

    void convert(@NonNull View contentView, @NonNull T item, int position);
}
