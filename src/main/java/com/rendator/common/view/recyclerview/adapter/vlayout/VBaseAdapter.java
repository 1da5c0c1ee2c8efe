/*
 * Serves one vlayout section from a list. Every row uses the same layout, the section is laid out
 * as a linear list, and binding hands each item and its position to the subclass's convert.
 */
package com.rendator.common.view.recyclerview.adapter.vlayout;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a vlayout DelegateAdapter: the items in one layout, laid out as a list.
 */
public abstract class VBaseAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> {

    protected final List<T> mDatas;
    private final int mLayoutId;

    public VBaseAdapter(List<T> datas, @LayoutRes int layoutId) {
        // A null list becomes an empty one, so the item count is 0 instead of the calls failing.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns a new helper on each call; this section stacks its rows one under another.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, because this class does not override
        // getItemViewType.
        return ViewHolder.createViewHolder(parent.getContext(), parent, mLayoutId);
    }

    /**
     * The item at the position, or null outside the list.
     */
    public T getItem(int position) {
        // Because of the bounds check, convert can receive null for a position outside the list.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
