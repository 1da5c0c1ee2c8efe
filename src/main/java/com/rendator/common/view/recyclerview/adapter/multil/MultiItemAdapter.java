/*
 * Binds a list of items to delegates. getItemViewType picks the first delegate that accepts an
 * item, onCreateViewHolder inflates that delegate's layout, and onBindViewHolder passes the holder
 * and item to its convert. Because the view type is the delegate's index in mDelegates, all
 * delegates must be added before binding and must keep their order.
 */
package com.rendator.common.view.recyclerview.adapter.multil;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rendator.common.view.recyclerview.adapter.base.listener.OnItemClickListener;
import com.rendator.common.view.recyclerview.adapter.base.listener.OnItemLongClickListener;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose items are drawn by the first added delegate that accepts them; the view type is
 * the delegate's index.
 */
public class MultiItemAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * A copy of the constructor's list, so later changes to the caller's list do not reach the
     * adapter; getDatas returns this list itself, so edits made through it need a notify call.
     */
    protected final List<T> mDatas;
    private final List<ItemDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    public MultiItemAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
    }

    public MultiItemAdapter<T> addItemDelegate(ItemDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void addItems(List<T> items) {
        addItems(items, false);
    }

    /**
     * Appends the items, or replaces all items with them when clear is true.
     */
    public void addItems(List<T> items, boolean clear) {
        // Clearing with null items empties the adapter.
        if (clear) {
            mDatas.clear();
        }
        if (items != null) {
            mDatas.addAll(items);
        }
        // Refreshes every row, whether one item was added or many.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            // Example: with delegates [header, text] where header accepts only position 0,
            // position 0 gets type 0 and the rest get type 1; an item no delegate accepts throws
            // below.
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemDelegate for the item at " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent.getContext(), parent, mDelegates.get(viewType).getItemLayoutId());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T item = mDatas.get(position);
        mDelegates.get(holder.getItemViewType()).convert(holder, item, position);
        // Views bound while no listener was set get none until they are bound again; the field is
        // read at click time, so replacing a listener takes effect at once.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because items may have moved since
                    // binding; NO_POSITION, such as after the item was removed, is skipped.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(holder, mDatas.get(pos), pos);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // Returns false for an unknown position, so the event is not consumed.
                    return pos != RecyclerView.NO_POSITION
                            && mOnItemLongClickListener.onItemLongClick(holder, mDatas.get(pos), pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
