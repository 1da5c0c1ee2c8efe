/*
 * Shows one icon per page of a ViewPager and follows page selection through a listener registered
 * when the pager is attached. notifyDataSetChanged rebuilds the icons from the adapter's page
 * count. setCurrentItem asks the adapter, as an IconProvider, for the selected resource for the
 * given page and the normal resource for all other pages. An adapter that is not an IconProvider
 * leaves the row empty.
 */
package com.rendator.common.view.viewpager.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of icons, one per page of a ViewPager whose adapter is an {@link IconProvider}; the icon
 * of the current page shows selected.
 */
public class IconPageIndicator extends LinearLayout {

    private ViewPager mViewPager;

    /**
     * Kept in a field so this same listener instance can be removed from the earlier pager when
     * another pager is attached.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Call after the pager has its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        // No null check here: the pager is used straight away and read directly by later calls.
        viewPager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        if (!(adapter instanceof IconProvider)) {
            return;
        }
        // Sets 4dp of padding on each side of an icon, e.g. 8px at density 2.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setPadding(padding, 0, padding, 0);
            addView(icon);
        }
        // Applies the pager's current page, so the new icons start with the right one selected.
        setCurrentItem(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (!(mViewPager.getAdapter() instanceof IconProvider)) {
            return;
        }
        IconProvider provider = (IconProvider) mViewPager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position
                    ? provider.getIconSelectedResId(i) : provider.getIconResId(i));
        }
    }
}
