/*
 * Badge text view that shows either a count or a plain dot. showNumber and showPoint switch modes
 * through isPoint, which onMeasure reads to pick either a fixed 10dp square or a width at least as
 * large as the height. savedPadding keeps the text padding while dot mode zeroes it.
 */
package com.rendator.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.rendator.common.R;
import com.rendator.common.utils.DensityUtils;
import com.rendator.common.utils.ResourceUtils;

public class BadgeView extends AppCompatTextView {
    /**
     * True while in dot mode; onMeasure and showNumber both branch on it.
     */
    private boolean isPoint = false;
    /**
     * Left, top, right, bottom padding captured on entering dot mode; valid only after showPoint
     * has run.
     */
    private final int[] savedPadding = new int[4];

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.common_bg_badge_view);
        setGravity(Gravity.CENTER);
        setTextColor(ResourceUtils.getColor(R.color.white));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isPoint) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(10.0F), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(10.0F), MeasureSpec.EXACTLY));
        } else {
            // The first pass measures unconstrained to find the natural text size. The second pass
            // forces width to max(height, width), so "5" becomes a square while "99+" stretches
            // wider.
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int measuredHeight = getMeasuredHeight();
            int measuredWidth = getMeasuredWidth();
            int layoutSize = Math.max(measuredHeight, measuredWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(layoutSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
    }

    public void showNumber(int number) {
        showNumber(number, 99);
    }

    public void showNumber(int number, int cappedNum) {
        // Zero or negative hides the badge; dot mode is still cleared below.
        if (number <= 0) {
            setVisibility(GONE);
        } else {
            // For example, 120 with the default cap of 99 shows "99+".
            if (number > cappedNum) {
                setText(String.valueOf(cappedNum) + "+");
            } else {
                setText(String.valueOf(number));
            }
            setVisibility(VISIBLE);
        }
        // Padding is restored only when leaving dot mode, because savedPadding holds real values
        // only after showPoint.
        if (isPoint) {
            setPadding(savedPadding[0], savedPadding[1], savedPadding[2], savedPadding[3]);
        }
        isPoint = false;
    }

    public void showPoint() {
        setVisibility(VISIBLE);
        setText("");
        // Padding is captured only on the first switch into dot mode; a repeated call would
        // otherwise store the already zeroed padding.
        if (!isPoint) {
            savedPadding[0] = getPaddingLeft();
            savedPadding[1] = getPaddingTop();
            savedPadding[2] = getPaddingRight();
            savedPadding[3] = getPaddingBottom();
        }
        setPadding(0, 0, 0, 0);
        isPoint = true;
    }
}
