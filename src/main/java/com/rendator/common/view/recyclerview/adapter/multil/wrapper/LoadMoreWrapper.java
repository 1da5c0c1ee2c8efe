/*
 * Wraps any RecyclerView adapter and adds one extra row after the inner items, but only when a
 * footer layout is set and the inner list is not empty. Positions below the inner count go
 * straight to the inner adapter for type, creation and binding. The extra position gets its own
 * view type and a holder inflated from the footer layout. Binding it calls the load-more listener
 * instead of binding data.
 */
package com.rendator.common.view.recyclerview.adapter.multil.wrapper;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;

/**
 * Adds a load-more footer after the items of the inner adapter; binding the footer, i.e. scrolling
 * to the end, asks the listener for more.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This value sits near the top of the int range, away from small view-type numbers an inner
     * adapter may use.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public LoadMoreWrapper<T> setLoadMoreView(@LayoutRes int layoutId) {
        mLoadMoreLayoutId = layoutId;
        return this;
    }

    public LoadMoreWrapper<T> setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        return this;
    }

    private boolean hasLoadMore() {
        // A layout id of 0 means no footer was set. An empty inner list also hides the footer, so
        // an empty list never asks for more. Example: 10 inner items with a layout set give 11
        // rows, and position 10 is the footer.
        return mLoadMoreLayoutId != 0 && mInnerAdapter.getItemCount() > 0;
    }

    private boolean isLoadMorePosition(int position) {
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMorePosition(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new ViewHolder(parent.getContext(),
                    LayoutInflater.from(parent.getContext()).inflate(mLoadMoreLayoutId, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            if (mOnLoadMoreListener != null) {
                // This runs on every bind of the footer row, so each rebind of the footer asks the
                // listener again.
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
