/*
 * Lets a toolbar show a layout inflated from a resource id and reach the views inside it by id.
 * The first create call inflates the layout into the toolbar. Later calls swap the previous layout
 * for the new one at the same child position in its parent. Every item helper looks its view up
 * inside the current layout and does nothing if no layout exists yet or the id is absent. Clicks
 * on items registered through setItemOnClick are forwarded by view id to the listener given to
 * create or setItemOnClickListener.
 */
package com.example.lib_basic.ui;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomToolbar extends Toolbar implements View.OnClickListener {

    /**
     * Root of the layout from the most recent successful create call; null until the first one.
     */
    private View mView;
    private ICustomToolbarOnClick mICustomToolbarOnClick;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showToolbar(int layoutId) {
        // 如果根布局不存在，则添加
        if (mView == null) {
            // Inflated without a parent, so the params below alone decide its size inside the
            // toolbar.
            mView = LayoutInflater.from(getContext()).inflate(layoutId, null);

            if (mView == null) return;

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            addView(mView, params);
            return;
        }

        // Later calls replace the old layout, so its parent and index are read first so the new
        // one can take the same slot; if the old layout is detached, nothing changes.
        ViewGroup parent = (ViewGroup) mView.getParent();

        if (parent == null) return;

        int index = parent.indexOfChild(mView);
        parent.removeView(mView);
        // Inflating against the parent with attach set to false gives the new view that parent's
        // layout params without adding it, so addView with the saved index controls placement.
        mView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);

        if (mView == null) return;

        parent.addView(mView, index);
    }

    /**
     * 替换toolbar根布局
     */
    public CustomToolbar create(int layoutId) {
        showToolbar(layoutId);
        return this;
    }

    /**
     * The listener is set before inflating, but items still need setItemOnClick before their
     * clicks are forwarded.
     */
    public CustomToolbar create(int layoutId, ICustomToolbarOnClick iCustomToolbarOnClick) {
        this.mICustomToolbarOnClick = iCustomToolbarOnClick;

        showToolbar(layoutId);
        return this;
    }

    public View getItem(int viewId) {
        if (mView == null) return null;

        return mView.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;

        if (mICustomToolbarOnClick == null) return;

        // Only the view id is passed on, so one listener tells items apart by id; clicks are
        // dropped while no listener is set.
        mICustomToolbarOnClick.customToolbarOnClick(v.getId());
    }

    public void setBackgroundRes(@DrawableRes int resId, int viewId) {
        if (mView == null) return;

        // The cast throws ClassCastException if the id belongs to a view that is not an ImageView.
        ImageView view = (ImageView) mView.findViewById(viewId);

        if (view == null) return;

        view.setImageResource(resId);
    }

    public void setItemOnClick(int viewId) {
        if (mView == null) return;

        View view = mView.findViewById(viewId);

        if (view == null) return;

        view.setOnClickListener(this);
    }

    /**
     * 设置item点击监听
     */
    public void setItemOnClickListener(ICustomToolbarOnClick iCustomToolbarOnClick) {
        this.mICustomToolbarOnClick = iCustomToolbarOnClick;
    }

    /**
     * 显示/隐藏item
     */
    public void setItemVisible(int viewId, boolean isVisible) {
        if (mView == null) return;

        View view = mView.findViewById(viewId);

        if (view == null) return;

        // Hiding uses GONE, so the item also gives up its space in the layout.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTextColor(@ColorInt int color, int viewId) {
        if (mView == null) return;

        TextView view = (TextView) mView.findViewById(viewId);

        if (view == null) return;

        view.setTextColor(color);
    }

    /**
     * 设置toolbar文字
     */
    public void setTitle(String title, int viewId) {
        // An overload taking a view id, so the text goes into a TextView of the custom layout, not
        // into the toolbar's own title.
        if (mView == null) return;

        TextView view = (TextView) mView.findViewById(viewId);

        if (view == null) return;

        view.setText(title);
    }
}
