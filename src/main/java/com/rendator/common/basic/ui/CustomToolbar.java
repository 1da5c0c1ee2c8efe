/*
 * Turns a Toolbar into a host for one inflated custom layout, held in mView. create inflates that
 * layout the first time and swaps it in place on later calls. The other methods look up children
 * of mView by id and do nothing when mView is not yet created or the id is absent, so create must
 * come first. Children registered with setItemOnClick send their id to a single
 * ICustomToolbarOnClick listener after an analytics tracking call. Because a new create replaces
 * the views, click registrations made before it are lost.
 */
package com.rendator.common.basic.ui;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomToolbar extends Toolbar implements View.OnClickListener {

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Current custom layout; null until create succeeds.
     */
    private View mView;

    private void showToolbar(@LayoutRes int resId) {
        // First call: inflating with a null root drops the XML root's layout params, so
        // MATCH_PARENT in both directions is applied when the layout is added.
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(resId, null);
            if (mView == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(mView, layoutParams);
        } else {
            // Later calls replace the layout at the same index in its parent; if mView was
            // detached, nothing changes and the old view stays.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent == null) {
                return;
            }
            int indexOfChild = parent.indexOfChild(mView);
            parent.removeView(mView);
            // Inflating against the parent without attaching generates proper layout params;
            // adding at the old index keeps the child order.
            mView = LayoutInflater.from(getContext()).inflate(resId, parent, false);
            if (mView == null) {
                return;
            }
            parent.addView(mView, indexOfChild);
        }
    }

    public CustomToolbar create(@LayoutRes int resId) {
        showToolbar(resId);
        return this;
    }

    public void setItemOnClickListener(ICustomToolbarOnClick listener) {
        this.mICustomToolbarOnClick = listener;
    }

    /**
     * The listener is set before inflation and replaces any earlier one.
     */
    public CustomToolbar create(@LayoutRes int resId, ICustomToolbarOnClick listener) {
        this.mICustomToolbarOnClick = listener;
        showToolbar(resId);
        return this;
    }

    /**
     * The clicked view is routed to onClick below; this must be repeated after each create.
     */
    public void setItemOnClick(@IdRes int resId) {
        if (mView == null) {
            return;
        }
        View view = mView.findViewById(resId);
        if (view == null) {
            return;
        }
        view.setOnClickListener(this);
    }

    public void setTitle(String title, @IdRes int viewId) {
        if (mView == null) {
            return;
        }
        TextView textView = (TextView) mView.findViewById(viewId);
        if (textView == null) {
            return;
        }
        textView.setText(title);
    }

    public void setBackgroundRes(@DrawableRes int drawableId,@IdRes int viewId) {
        if (mView == null) {
            return;
        }
        ImageView imageView = (ImageView) mView.findViewById(viewId);
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(drawableId);
    }

    /**
     * Colors the custom layout's root, not the Toolbar itself.
     */
    public void setToolbarBackgroundColor(int color){
        if (mView == null) {
            return;
        }
        mView.setBackgroundColor(color);
    }

    public void setTextColor(@ColorInt int colorInt,@IdRes int viewId) {
        if (mView == null) {
            return;
        }
        TextView textView = (TextView) mView.findViewById(viewId);
        if (textView == null) {
            return;
        }
        textView.setTextColor(colorInt);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tracking call runs before the null check.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (view == null) {
            return;
        }
        if (mICustomToolbarOnClick != null) {
            // Only the id is passed on, so one listener tells items apart by id.
            mICustomToolbarOnClick.customToolbarOnClick(view.getId());
        }
    }

    private ICustomToolbarOnClick mICustomToolbarOnClick;

    public void setItemVisible(@IdRes int resId, boolean visible) {
        if (mView == null) {
            return;
        }
        View view = mView.findViewById(resId);
        if (view == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden item also gives up its space.
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Returns null when create has not run or the id is not found.
     */
    public View getItem(@IdRes int resId) {
        if (mView == null) {
            return null;
        }
        return mView.findViewById(resId);
    }
}
