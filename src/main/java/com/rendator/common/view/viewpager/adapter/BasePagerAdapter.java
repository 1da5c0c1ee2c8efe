/*
 * Builds ViewPager pages from a list, choosing for each page the first registered delegate whose
 * isType accepts the item. The chosen delegate's layout is inflated, bound and added to the
 * container. That view is also the page's key object, so isViewFromObject compares by identity and
 * destroyItem removes the same view.
 */
package com.rendator.common.view.viewpager.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are drawn by the first added delegate that accepts the item.
 */
public class BasePagerAdapter<T> extends PagerAdapter {

    private final List<T> mDatas;
    private final List<ItemTypeDelegate<T>> mDelegates = new ArrayList<>();

    public BasePagerAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public BasePagerAdapter<T> addItemDelegate(ItemTypeDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    public T getItem(int position) {
        // There is no bounds check here, so a position outside the list fails in the list's get.
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = mDatas.get(position);
        for (ItemTypeDelegate<T> delegate : mDelegates) {
            if (delegate.isType(item)) {
                View view = LayoutInflater.from(container.getContext()).inflate(delegate.getLayoutId(), container, false);
                delegate.convert(view, item, position);
                container.addView(view);
                return view;
            }
        }
        // A page whose item no delegate accepts cannot be built, so every item must match at least
        // one delegate.
        throw new IllegalArgumentException("No ItemTypeDelegate for the page at " + position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
