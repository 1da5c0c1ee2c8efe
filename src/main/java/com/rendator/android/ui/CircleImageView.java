/*
 * Clips the normal ImageView drawing to a shape chosen by setType. Each onDraw rebuilds clipPath
 * from the current size, clips the canvas to it, draws the image and restores the canvas. Any type
 * other than TYPE_ROUNDED_RECT draws as a circle.
 */
package com.rendator.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a circle, or inside a rectangle with rounded corners for
 * TYPE_ROUNDED_RECT.
 */
public class CircleImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUNDED_RECT = 1;

    private static final float CORNER_RADIUS_DP = 6f;

    private int type = TYPE_CIRCLE;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        clipPath.reset();
        if (type == TYPE_ROUNDED_RECT) {
            // The 6 dp corner radius is turned into pixels, e.g. 18 px at density 3.
            float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
            bounds.set(0, 0, width, height);
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        } else {
            // The circle is centred and fits the shorter side, e.g. a 200×100 view gets radius 50
            // at (100, 50).
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        }
        // Restoring to the saved count removes the clip so it does not affect later drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
