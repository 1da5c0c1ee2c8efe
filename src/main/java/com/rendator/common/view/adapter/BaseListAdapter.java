/*
 * Backs a ListView with the adapter's own list of items and fills each row by inflating one item
 * layout and passing it to the subclass's convert. addItems either replaces or extends the list
 * and then triggers a redraw. getView builds a new row view on every call, attaches the optional
 * click listener and calls convert only for non-null items. Failures while building a row or
 * handling a click are rethrown in debug builds; otherwise they go to the global error listener.
 */
package com.rendator.common.view.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.view.listener.OnItemClickListener;
import com.rendator.common.view.listener.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：ListView适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    @LayoutRes private int mItemLayoutId;
    private List<T> mData;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseListAdapter(@LayoutRes int itemLayoutId) {
        this(null, itemLayoutId);
    }

    /**
     * Items are added into the adapter's own list, so later changes to the caller's list are not
     * seen; a null list leaves it empty.
     */
    public BaseListAdapter(List<T> data, @LayoutRes int itemLayoutId) {
        mItemLayoutId = itemLayoutId;
        mData = new ArrayList<>(10);
        addItems(data, true);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 添加数据
     *
     * @param items     :数据集合
     * @param isRefresh 是否刷新
     */
    public void addItems(List<T> items, boolean isRefresh) {
        // Notifies when the list was cleared or when a non-null list, even an empty one, was
        // appended; addItems(null, false) changes nothing and skips the notification.
        boolean needNotifyChanged = false;
        if (isRefresh) {
            mData.clear();
            needNotifyChanged = true;
        }
        if (items != null) {
            mData.addAll(items);
            needNotifyChanged = true;
        }
        if (needNotifyChanged) {
            notifyDataSetChanged();
        }
    }

    @Override public int getCount() {
        return mData.size();
    }

    /**
     * Returns null only when the adapter holds no items; an out-of-range position on a non-empty
     * list still throws from List.get.
     */
    @Override public T getItem(final int position) {
        return isEmpty() ? null : mData.get(position);
    }

    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(final int position, View convertView, final ViewGroup parent) {
        try {
            final View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override public void onNoDoubleClick(View v) {
                        try {
                            // position is the one this row was built for, so the listener receives
                            // whatever item is at that index when the click happens.
                            mOnItemClickListener.onItemClick(itemView, getItem(position), position);
                        } catch (Exception e) {
                            if(GlobalConfig.get().isDebug()){
                                throw e;
                            } else {
                                GlobalConfig.get().getApiResponseErrorListener()
                                        .handleError(parent.getContext(), ResponseError.create(e));
                            }
                        }
                    }
                });
            }
            // Skipping null items keeps the @NonNull contract of convert; such rows stay exactly
            // as inflated.
            if (getItem(position) != null) {
                convert(itemView, getItem(position), position);
            }
            return itemView;
        } catch (Exception e) {
            if(GlobalConfig.get().isDebug()){
                throw e;
            } else {
                GlobalConfig.get().getApiResponseErrorListener()
                        .handleError(parent.getContext(), ResponseError.create(e));
            }
        }
        // Reached only after a failure outside debug mode, so the ListView gets an empty view
        // instead of null.
        return new View(parent.getContext());
    }

    /**
     * item渲染
     *
     * @param convertView :item视图
     * @param item        :item数据
     * @param position    :位置
     */
    public abstract void convert(View convertView, @NonNull T item, int position);

}
