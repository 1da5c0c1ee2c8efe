/*
 * Returns a RecyclerView decoration that gives every item the same left, top, right and bottom
 * offsets in pixels, captured from the arguments. Two neighbouring items are therefore separated
 * by the sum of bottom and top.
 */
package com.rendator.android.uitl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationUtil {
    public static RecyclerView.ItemDecoration getSpaceItemDecoration(final int left, final int top, final int right, final int bottom) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = left;
                outRect.right = right;
                outRect.top = top;
                outRect.bottom = bottom;
            }
        };
    }
}
