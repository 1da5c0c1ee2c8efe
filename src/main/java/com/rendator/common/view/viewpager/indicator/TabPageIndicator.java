/*
 * Switches fragments inside one container from a row of text tabs, with no pager involved.
 * setFragmentHolders stores the fragment manager, container id and holders, builds one equally
 * wide tab per holder, and selects a starting tab. setCurrentItem runs one transaction: it adds
 * the chosen fragment if needed, shows it, hides the other added fragments, marks the selected tab
 * and reports the position to the listener. mCurrentPosition is what stops repeat selections.
 */
package com.rendator.common.view.viewpager.indicator;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendator.common.base.BaseFragment;

import java.util.List;

/**
 * A row of tabs that switches fragments in a container: tapping a tab shows its fragment and hides
 * the others, and the page change listener hears of it.
 */
public class TabPageIndicator extends LinearLayout {

    private List<FragmentHolder> mFragmentHolders;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * -1 means nothing is selected yet, so a valid first selection is never skipped as a repeat.
     */
    private int mCurrentPosition = -1;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Adds the fragments to the container and shows the one at position.
     */
    public void setFragmentHolders(FragmentManager fragmentManager, @IdRes int containerId,
                                   List<FragmentHolder> fragmentHolders, int position) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mFragmentHolders = fragmentHolders;
        // Reset here so the starting tab is shown even when its index equals the tab selected
        // under the previous holders.
        mCurrentPosition = -1;
        removeAllViews();
        for (int i = 0; i < fragmentHolders.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(fragmentHolders.get(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Clamps the position into the list: with 3 holders, 5 selects 2 and -1 selects 0. An
        // empty list clamps to 0, which setCurrentItem rejects, so nothing is shown.
        setCurrentItem(Math.max(0, Math.min(position, fragmentHolders.size() - 1)));
    }

    public void setCurrentItem(int position) {
        // Calls before setup, out-of-range calls and repeat calls do nothing, so tapping the
        // current tab neither commits a transaction nor notifies the listener.
        if (mFragmentHolders == null || position == mCurrentPosition
                || position < 0 || position >= mFragmentHolders.size()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragmentHolders.size(); i++) {
            BaseFragment fragment = mFragmentHolders.get(i).getFragment();
            if (i == position) {
                // A fragment is added to the container on its first selection only; after that it
                // is just shown or hidden.
                if (!fragment.isAdded()) {
                    transaction.add(mContainerId, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            // Child i is the tab for holder i, because the tabs were added in holder order.
            getChildAt(i).setSelected(i == position);
        }
        // This commit goes through even after the host has saved its state, but a change made then
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
        // Updated before the listener runs, so the listener sees the new position through
        // getCurrentPosition.
        mCurrentPosition = position;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    /**
     * A tab: its title and its fragment.
     */
    public static class FragmentHolder {
        private String mTitle;
        private final BaseFragment mFragment;

        public FragmentHolder(String title, BaseFragment fragment) {
            mTitle = title;
            mFragment = fragment;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public BaseFragment getFragment() {
            return mFragment;
        }
    }
}
