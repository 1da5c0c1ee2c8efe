/*
 * Shows a flower count. The constructor inflates the layout into this LinearLayout and binds the
 * count TextView, and setFlowerCount writes the number into that view.
 */
package com.rendator.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendator.common.R;

/**
 * 领取到的红花标签
 */

public class RedFlowerView extends LinearLayout implements IWidget {

    private TextView mFlowerCountTv;

    public RedFlowerView(Context context) {
        this(context, null);
    }

    public RedFlowerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RedFlowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAttrs(attrs);
        initListeners();
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_layout_red_flower, this);
        mFlowerCountTv = findViewById(R.id.tv_flower_count);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initAttrs(@Nullable AttributeSet attrs) {

    }

    /***
     * 设置花朵数
     *
     * @param flowerCount
     */
    public void setFlowerCount(int flowerCount) {
        // Negative counts are clamped, so setFlowerCount(-3) shows "0" while 12 shows "12".
        // String.valueOf stops setText from treating the int as a string resource id.
        if (flowerCount < 0) {
            flowerCount = 0;
        }
        mFlowerCountTv.setText(String.valueOf(flowerCount));
    }
}
