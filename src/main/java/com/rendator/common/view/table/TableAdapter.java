package com.rendator.common.view.table;

import android.support.annotation.LayoutRes;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a {@link TableLayout}: one view of the item layout per item.
 */
public abstract class TableAdapter<T> {

    private final List<T> mDatas;
    private final int mItemLayoutId;
    private int mDividerWidth = 1;

    public TableAdapter(List<T> datas, @LayoutRes int itemLayoutId) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mItemLayoutId = itemLayoutId;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @LayoutRes
    public int getItemLayoutId() {
        return mItemLayoutId;
    }

    /**
     * Width (px) of the lines between cells; 0 or less draws none.
     */
    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
    }

    public int getDividerWidth() {
        return mDividerWidth;
    }

    public abstract void convert(View itemView, T item, int position);
}
