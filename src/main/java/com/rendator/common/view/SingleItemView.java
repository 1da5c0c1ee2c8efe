/*
 * Renders one row with a title, an info text, an optional arrow and a bottom divider, all inflated
 * from one layout in the constructor. showArrow moves the info text by changing its RelativeLayout
 * rules: it sits next to the arrow when the arrow is shown and against the parent's right edge
 * when hidden. setText always hides the arrow, so showArrow(true) must be called after it.
 */
package com.rendator.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendator.common.R;

/**
 * 类描述：单个item
 */
public class SingleItemView extends RelativeLayout implements IWidget {

    TextView titleView;
    TextView infoView;
    ImageView arrowView;
    View bottomLineView;

    public SingleItemView(Context context) {
        this(context, null);
    }

    public SingleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SingleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAttrs(attrs);
        initListeners();
    }


    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_item_single, this);
        arrowView = (ImageView) findViewById(R.id.civ_arrow);
        infoView = (TextView) findViewById(R.id.ctv_info);
        titleView = (TextView) findViewById(R.id.ctv_title);
        bottomLineView = findViewById(R.id.bottom_line);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initAttrs(@Nullable AttributeSet attrs) {

    }

    public void setText(String title, String info) {
        titleView.setText(title);
        infoView.setText(info);
        showArrow(false);
    }

    /**
     * Edits the info view's existing LayoutParams in place and sets them back so the layout is
     * redone. The hide branch clears LEFT_OF as well as START_OF, so no rule ties the info text to
     * the arrow while the arrow is GONE.
     */
    public void showArrow(boolean show) {
        RelativeLayout.LayoutParams params = (LayoutParams) infoView.getLayoutParams();
        if (show) {
            params.addRule(START_OF, R.id.civ_arrow);
            params.removeRule(ALIGN_PARENT_RIGHT);
            infoView.setLayoutParams(params);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            params.removeRule(RelativeLayout.LEFT_OF);
            params.removeRule(START_OF);
            params.addRule(ALIGN_PARENT_RIGHT);
            infoView.setLayoutParams(params);
            arrowView.setVisibility(View.GONE);
        }
    }

    public void setBottomLineVisibility(boolean visibility){
        bottomLineView.setVisibility(visibility?VISIBLE:GONE);
    }

    /**
     * 设置标题字体样式  Typeface.BOLD 加粗
     * @param typefaceStyle
     */
    public void setTitleTypeface(int typefaceStyle){
        // Passes the current typeface back in, so the font family stays and only the style
        // changes; e.g. Typeface.BOLD makes the title bold.
        titleView.setTypeface(titleView.getTypeface(), typefaceStyle);
    }
}
