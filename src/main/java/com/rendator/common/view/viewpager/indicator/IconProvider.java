package com.rendator.common.view.viewpager.indicator;

import android.support.annotation.DrawableRes;

/**
 * Pager adapters that give {@link IconPageIndicator} an icon per page.
 */
public interface IconProvider {

    @DrawableRes
    int getIconResId(int position);

    @DrawableRes
    int getIconSelectedResId(int position);
}
