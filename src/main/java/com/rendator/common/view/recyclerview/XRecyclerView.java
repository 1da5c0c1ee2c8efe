/*
 * Stacks a RecyclerView, an empty-state TextView and a ProgressBar in one FrameLayout; showView
 * makes one of them visible and hides the other two. An observer on the current adapter switches
 * back to the list whenever inserts, removals or a full change leave the adapter with items. It
 * never switches to the empty or progress state by itself, so those states come only from the
 * explicit calls.
 */
package com.rendator.common.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A RecyclerView with an empty and a progress state: the list shows as soon as its adapter has
 * items, {@link #showEmpty()} and {@link #showProgress()} show the other states.
 */
public class XRecyclerView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final TextView mEmptyView;
    private final ProgressBar mProgressView;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateState();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无数据");
        mEmptyView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 60 above and below the text.
        mEmptyView.setPadding(0, 60, 0, 60);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressView = new ProgressBar(context);
        addView(mProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The list is the starting state, even before any adapter is set.
        showView(mRecyclerView);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // The field is still null if the superclass constructor calls this override before the
        // assignment runs.
        if (mRecyclerView != null) {
            mRecyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) {
            // Detaching from the old adapter stops its changes from switching this view. It also
            // keeps a repeat call with the same adapter from registering the observer twice, which
            // Observable rejects with an IllegalStateException.
            old.unregisterAdapterDataObserver(mObserver);
        }
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            // Nothing switches here; the view changes only on the adapter's next notification.
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    public void setEmptyOnClickListener(View.OnClickListener listener) {
        mEmptyView.setOnClickListener(listener);
    }

    public void showEmpty() {
        showView(mEmptyView);
    }

    public void showProgress() {
        showView(mProgressView);
    }

    public void showRecycler() {
        showView(mRecyclerView);
    }

    private void updateState() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // An adapter that drops to zero items leaves the current state as it is; for example, the
        // list stays visible after a clear until showEmpty is called.
        if (adapter != null && adapter.getItemCount() > 0) {
            showRecycler();
        }
    }

    private void showView(View view) {
        mRecyclerView.setVisibility(view == mRecyclerView ? VISIBLE : GONE);
        mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
        mProgressView.setVisibility(view == mProgressView ? VISIBLE : GONE);
    }
}
