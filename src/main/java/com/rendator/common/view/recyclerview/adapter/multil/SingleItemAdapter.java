/*
 * Puts a one-layout list on top of the multi-delegate adapter by registering a single delegate
 * that accepts every item and position. That delegate returns the fixed layout id and forwards
 * binding to the subclass's convert. Subclasses therefore implement only convert, and the parent
 * adapter keeps view creation and type lookup.
 */
package com.rendator.common.view.recyclerview.adapter.multil;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.rendator.common.view.recyclerview.adapter.base.listener.OnItemClickListener;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;

import java.util.List;

/**
 * Adapter whose items all use one layout.
 */
public abstract class SingleItemAdapter<T> extends MultiItemAdapter<T> {

    protected final Context mContext;

    public SingleItemAdapter(Context context, @LayoutRes final int layoutId, List<T> datas) {
        this(context, layoutId, datas, null);
    }

    public SingleItemAdapter(Context context, @LayoutRes final int layoutId, List<T> datas, OnItemClickListener<T> listener) {
        super(datas);
        mContext = context;
        addItemDelegate(new ItemDelegate<T>() {
            @Override
            public int getItemLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                // The qualified call reaches the outer class's abstract convert, not this
                // delegate's own convert with the same signature, so it does not recurse.
                SingleItemAdapter.this.convert(holder, item, position);
            }
        });
        // The two-argument constructor reaches this line with a null listener, and that null is
        // passed through unchanged.
        setOnItemClickListener(listener);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
