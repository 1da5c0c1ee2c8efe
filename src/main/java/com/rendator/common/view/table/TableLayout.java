/*
 * Shows a table adapter's items as one horizontal row. Setting an adapter clears the row, inflates
 * one view per item and lets the adapter bind it. Each cell gets width 0 and weight 1, so all
 * cells share the row width equally.
 */
package com.rendator.common.view.table;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One row of equally wide cells made by a {@link TableAdapter}, with lines between them.
 */
public class TableLayout extends LinearLayout {

    private TableAdapter<?> mAdapter;

    public TableLayout(Context context) {
        this(context, null);
    }

    public TableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TableAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TableAdapter<?> adapter) {
        mAdapter = adapter;
        removeAllViews();
        if (adapter != null) {
            fill(adapter);
        }
    }

    private <T> void fill(TableAdapter<T> adapter) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Dividers go only between cells, so n items give n-1 light grey dividers. Each
            // divider is as wide as the adapter's divider width and as tall as the row.
            if (i > 0 && adapter.getDividerWidth() > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.LTGRAY);
                addView(divider, new LayoutParams(adapter.getDividerWidth(), LayoutParams.MATCH_PARENT));
            }
            // The view is inflated against this parent without being attached, so the root layout
            // attributes resolve; the next lines bind it and then add it with weighted params.
            View itemView = inflater.inflate(adapter.getItemLayoutId(), this, false);
            adapter.convert(itemView, adapter.getItem(i), i);
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
