/*
 * Reserves space below every item but the last in getItemOffsets, then paints a rectangle in the
 * paint's colour into that space in onDraw, spanning the list between its left and right padding.
 */
package com.rendator.common.utils.xutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of one colour between the items of a list.
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerHeight;

    private CommItemDecoration(int color, int dividerHeight) {
        mPaint.setColor(color);
        mDividerHeight = dividerHeight;
    }

    /**
     * Horizontal lines of the given height (px) below each item of a vertical list but the last.
     */
    public static CommItemDecoration createVertical(Context context, int color, int dividerHeight) {
        return new CommItemDecoration(color, dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 3 items, positions 0 and 1 get the divider height below them and position 2 gets
        // none; with no adapter the count is 0, so no item gets space.
        outRect.set(0, 0, 0, position < count - 1 ? mDividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= count - 1) continue;
            // Starts at the child's bottom plus its bottom margin, so the line fills the gap
            // getItemOffsets reserved instead of covering the item's margin.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}
