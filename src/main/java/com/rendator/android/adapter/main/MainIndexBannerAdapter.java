/*
 * Shows a paged series of images in a ViewPager, one ImageView per drawable resource ID in the
 * list. Each page view is built when the pager asks for it, added to the container and returned as
 * its own key. Because the view is its own key, isViewFromObject is an identity check and
 * destroyItem removes that same view.
 */
package com.rendator.android.adapter.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * @title: 首页banner viewpager adapter
 */
public class MainIndexBannerAdapter extends PagerAdapter {

    /**
     * Drawable resource IDs, one per page, held as passed in, so the page count follows this
     * list's size.
     */
    private List<Integer> list;
    private Context context;

    public MainIndexBannerAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(list.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View) object));
    }
}
