/*
 * Wraps a vlayout section adapter and places fixed header and footer views around its rows, stored
 * in sparse arrays keyed by view type. Positions run headers first, then inner rows, then footers.
 * The layout helper comes from the inner adapter, so the wrapped section keeps its own layout.
 * Only inner rows are bound, with their positions shifted back by the header count.
 */
package com.rendator.common.view.recyclerview.adapter.vlayout.wrapper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;

/**
 * Puts header views before and footer views after the items of a vlayout section adapter.
 */
public class VHeaderFooterWrapper extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final DelegateAdapter.Adapter mInnerAdapter;
    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFooterViews = new SparseArray<>();

    public VHeaderFooterWrapper(DelegateAdapter.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // Each header takes the next type up from the base, e.g. 100000 for the first and 100001
        // for the second, so headers show in the order they were added.
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), view);
    }

    public void addFooterView(View view) {
        mFooterViews.put(BASE_ITEM_TYPE_FOOTER + mFooterViews.size(), view);
    }

    private int getInnerCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mInnerAdapter.onCreateLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return mHeaderViews.keyAt(position);
        }
        int inner = position - mHeaderViews.size();
        if (inner >= getInnerCount()) {
            // Example: with 2 headers, 5 inner rows and 1 footer, position 7 gives inner 5. That
            // is past the inner count, so it maps to footer index 0 and type 200000.
            return mFooterViews.keyAt(inner - getInnerCount());
        }
        return mInnerAdapter.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mHeaderViews.get(viewType);
        if (view == null) {
            view = mFooterViews.get(viewType);
        }
        if (view != null) {
            // The stored view itself goes into the holder; nothing is inflated for headers or
            // footers.
            return new ViewHolder(parent.getContext(), view);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - mHeaderViews.size();
        // Header and footer holders are skipped here, so their views show exactly as they were
        // added.
        if (inner >= 0 && inner < getInnerCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getInnerCount() + mFooterViews.size();
    }
}
