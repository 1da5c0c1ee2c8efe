/*
 * Text view that draws its text with an icon font loaded from the app assets.
 */
package com.rendator.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context) {
        this(context,null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each instance loads the font file from assets again when it is constructed.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/iconfont.ttf");
        setTypeface(typeface);
    }
}
