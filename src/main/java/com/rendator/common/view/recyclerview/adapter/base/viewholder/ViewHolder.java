/*
 * Wraps an inflated item view and caches its child views by id in a SparseArray, so each id is
 * searched for once per holder. Every setter finds its view through getView, applies one change
 * and returns the holder, so calls can chain inside a bind step. Images go through NetImageView's
 * own loading when the view is one, and through Glide otherwise.
 */
package com.rendator.common.view.recyclerview.adapter.base.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendator.common.network.glide.GlideApp;
import com.rendator.common.view.NetImageView;

/**
 * ViewHolder of the common adapters: finds the item's child views once and sets them by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; filled lazily by getView and never cleared.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // Inflating against the parent gives the item layout params of the RecyclerView's type,
        // while false leaves adding the view to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // If the id is not in the item layout, null is stored and the search repeats on the
            // next call; the setters below require the id to exist.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type, such as setText on an ImageView id,
        // fails with a ClassCastException at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(@IdRes int viewId, @ColorRes int colorRes) {
        TextView tv = getView(viewId);
        // Turns the colour resource into a colour int through the holder's context.
        tv.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // With no ids given, nothing changes.
        for (int viewId : viewIds) {
            TextView tv = getView(viewId);
            tv.setTypeface(typeface);
        }
        return this;
    }

    /**
     * Shows the view, or takes it out of the layout (GONE).
     */
    public ViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageUrl(@IdRes int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof NetImageView) {
            ((NetImageView) view).setImageUrl(url);
        } else {
            // Glide.with(view) ties the request to the lifecycle of the view's host; the view must
            // be an ImageView.
            GlideApp.with(view).load(url).into((ImageView) view);
        }
        return this;
    }

    /**
     * Starts a request for the NetImageView of that id; it loads on {@code load()}.
     */
    public NetImageView.ImageRequest requestImage(@IdRes int viewId, String url) {
        NetImageView view = getView(viewId);
        return view.requestImage(url);
    }

    public ViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener(@IdRes int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }
}
