/*
 * Builds RecyclerView item decorations that pad each item. The first applies the same four offsets
 * to every item. The second halves the inner gaps so that adjacent items share spacing, while the
 * first and last items keep a full outer margin.
 */
package com.rendator.common.utils.xutils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationUtil {

    /**
     * 普通的设置空白分割线方法,以item item的方式设置空白
     *
     * @param left   左边的空白
     * @param top    上方空白
     * @param right  右边的空白
     * @param bottom 下方空白
     */
    public static RecyclerView.ItemDecoration getSpaceItemDecoration(final int left, final int top, final int right, final int bottom) {
        // Every item gets identical offsets, so two neighbours end up left+right apart
        // horizontally and top+bottom apart vertically.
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

    /**
     * 首尾的item的空白部分为item item-1的空白
     *
     * @param left   左边的空白
     * @param top    未使用
     * @param right  右边的空格
     * @param bottom 未使用
     */
    public static RecyclerView.ItemDecoration getHeadSpaceItemDecoration(final int left, final int top, final int right, final int bottom) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first-item check runs before the last-item check, so a list with a single
                // item takes this branch.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = left;
                    outRect.right = right / 2;
                } else if (parent.getAdapter().getItemCount() == parent.getChildAdapterPosition(view) + 1) {
                    // The last item gets half of left on its inner side and the full left value on
                    // its outer side; top and bottom are never set in any branch.
                    outRect.left = left / 2;
                    outRect.right = left;
                } else {
                    // Middle items get integer halves. For example, left=right=20 gives 10 on each
                    // side, so two neighbours leave 20 between them, matching the outer margin; an
                    // odd value such as 15 rounds down to 7.
                    outRect.left = left / 2;
                    outRect.right = right / 2;
                }
            }
        };
    }
}
