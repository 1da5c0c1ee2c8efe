/*
 * Draws two sine waves that each fill the view from their crest line down to the bottom edge, each
 * scrolling sideways at its own speed, and redraws itself in a loop to animate them. The
 * constructor reads amplitude, speeds and wave height from XML attributes. onSizeChanged samples
 * one sine period across the view width into mYPositions, and onDraw reads that table at two
 * moving offsets. Each onDraw advances both offsets and, while isAnim is true, starts a thread
 * that waits 30 ms and calls postInvalidate, which leads to the next onDraw. onSizeChanged must
 * run before the first onDraw because the table is built there.
 */
package com.rendator.android.ui.waveview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.rendator.common.basic.util.Utils;
import com.rendator.android.R;

/**
 * @setStretchFactorA 振幅
 * @setTranslateXSpeedOne 波速
 * @setTranslateXSpeedTwo 波速
 */

public class DoubleWaveView extends View {

    private int mTotalWidth, mTotalHeight;
    /**
     * One sine sample per pixel column, shared by both waves; its length equals the view width.
     */
    private float[] mYPositions;//波浪的y坐标
    private float mCycleFactorW;//波浪周期因子
    /**
     * Column index in mYPositions where each wave starts this frame; reset to 0 once it reaches
     * the right edge.
     */
    private int mXOneOffset, mXTwoOffset;//x平移量，实时更新
    private int mXOffsetSpeedOne, mXOffsetSpeedTwo;//x平移速度

    private Paint mWavePaint;
    private DrawFilter mDrawFilter;

    /**
     * These are static, so every DoubleWaveView shares them and each constructed instance
     * overwrites them with its own attribute values.
     */
    private static int OFFSET_Y = 0;
    private static int STRETCH_FACTOR_A;//振幅
    private static int TRANSLATE_X_SPEED_ONE;//水面波速1
    private static int TRANSLATE_X_SPEED_TWO;//水面波速2
    private static int WaveHeight;//水面到波峰的距离
    private static int WAVE_PAINT_COLOR = 0xffffffff;//波纹填充颜色

    Bitmap backBitmap;
    /**
     * While true, each onDraw schedules the next frame; setAnim changes it.
     */
    private boolean isAnim = true;

    private Resources mResource;
    private int mCurrentPosition = 0;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Sleeps on the worker thread started by onDraw, so the UI thread is not blocked;
                // the 30 ms pause sets the gap between frames.
                Thread.sleep(30);
                // postInvalidate is the View call meant for non-UI threads; it queues a redraw
                // that runs onDraw on the UI thread.
                postInvalidate();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };


    public DoubleWaveView(Context context) {
        this(context, null);
    }

    public DoubleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //配置属性
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DoubleWaveView
                , defStyleAttr, 0);
        // getIndexCount and getIndex walk only the attributes present in the TypedArray, so the
        // switch sees just those.
        int n = mTypedArray.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = mTypedArray.getIndex(i);

            switch (attr) {
                case R.styleable.DoubleWaveView_setStretchFactorA: //振幅
                    // Pixel size of the dimension, with 30dp converted by the display density as
                    // the fallback.
                    STRETCH_FACTOR_A = mTypedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    30, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.DoubleWaveView_setTranslateXSpeedOne: //波速I
                    TRANSLATE_X_SPEED_ONE = mTypedArray.getInteger(attr, 7);
                    break;
                case R.styleable.DoubleWaveView_setTranslateXSpeedTwo://波速II
                    TRANSLATE_X_SPEED_TWO = mTypedArray.getInteger(attr, 5);
                    break;
                case R.styleable.DoubleWaveView_setWaveHeight://位移(波高)
                    WaveHeight = mTypedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));

                    break;
            }
        }
        mTypedArray.recycle();

        //初速
        mXOffsetSpeedOne = Utils.dip2px(context, TRANSLATE_X_SPEED_ONE);
        // Speeds go through Utils.dip2px and are added to the offsets once per frame in onDraw.
        mXOffsetSpeedTwo = Utils.dip2px(context, TRANSLATE_X_SPEED_TWO);

        // 初始化画笔
        mWavePaint = new Paint();
        // 去除画笔锯齿
        mWavePaint.setAntiAlias(true);
        // 设置风格为实线
        mWavePaint.setStyle(Paint.Style.FILL);
        // 设置画笔颜色
        mWavePaint.setColor(ContextCompat.getColor(context, R.color.white));
        mResource = context.getResources();
        // 即抗锯齿
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        backBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.flower_wave_back);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filter adds anti-aliasing and bitmap filtering to every Paint drawn on this canvas.
        canvas.setDrawFilter(mDrawFilter);

        // Both x and t restart at 0 each frame and count the columns drawn after a wave's offset
        // has run past the end of the table.
        int t=0;//第二道波越界后的取值下标
        int x=0;
        //波浪绘制
        for (int i = 0; i < mTotalWidth; i++) {
            // Ends as the larger y of the two crests in this column, which is the lower crest on
            // screen, since it starts at 0 and only ever increases.
            float startY=0;
            // Wrap-around example: with width 100 and mXOneOffset 30, columns 0..69 read indices
            // 30..99 and columns 70..99 read indices 0..29 through x, so the wave stays
            // continuous.
            if ((mXOneOffset + i) < mTotalWidth) {
                // Screen y grows downward, so the crest sits at height minus sample minus
                // WaveHeight; with height 400, WaveHeight 100 and amplitude 30 it ranges from 270
                // to 330.
                canvas.drawLine(i, mTotalHeight - mYPositions[mXOneOffset + i] - WaveHeight,
                        i, mTotalHeight, mWavePaint);
                //双波时填充白色
                if (startY<mTotalHeight - mYPositions[mXOneOffset + i] - WaveHeight){
                    startY= mTotalHeight - mYPositions[mXOneOffset + i] - WaveHeight;
                }
            } else {
                canvas.drawLine(i, mTotalHeight - mYPositions[x] - WaveHeight, i,
                        mTotalHeight, mWavePaint);
                //双波时填充白色
                if (startY<mTotalHeight - mYPositions[x] - WaveHeight){
                    startY= mTotalHeight - mYPositions[x] - WaveHeight;
                }
                x++;
            }

            // The second wave uses the same wrap logic with its own offset and its own counter t.
            if ((mXTwoOffset + i) <mTotalWidth) {
                canvas.drawLine(i, mTotalHeight - mYPositions[mXTwoOffset + i] - WaveHeight,
                        i, mTotalHeight, mWavePaint);
                //双波时填充白色
                if (startY<mTotalHeight - mYPositions[mXTwoOffset + i] - WaveHeight){
                    startY= mTotalHeight - mYPositions[mXTwoOffset + i] - WaveHeight;
                }
            } else {
                canvas.drawLine(i, mTotalHeight - mYPositions[t] - WaveHeight, i,
                        mTotalHeight, mWavePaint);
                //双波时填充白色
                if (startY<mTotalHeight - mYPositions[t] - WaveHeight){
                    startY= mTotalHeight - mYPositions[t] - WaveHeight;
                }
                t++;
            }
            //双波时填充白色
            canvas.drawLine(i, startY, i, mTotalHeight, mWavePaint);
            canvas.drawLine(i, startY, i, mTotalHeight, mWavePaint);
        }
        //移动
        mXOneOffset += mXOffsetSpeedOne;
        // The offsets advance after drawing, so column i shows a later sample next frame and each
        // wave appears to move left by its speed in pixels.
        mXTwoOffset += mXOffsetSpeedTwo;

        //波浪沿x平移
        if (mXOneOffset >= mTotalWidth) {
            // Resets to 0 instead of subtracting the width: with width 100 and speed 7 the offset
            // goes from 98 straight to 0.
            mXOneOffset = 0;
        }
        // With > the offset may equal the width for one frame; then every column takes the wrapped
        // branch and reads from index 0 through t.
        if (mXTwoOffset > mTotalWidth) {
            mXTwoOffset = 0;
        }

        // Each draw starts one new thread; the loop stops only when isAnim is false at the moment
        // onDraw runs.
        if (isAnim) {
            // run方法中又调用了postInvalidate()，为了实现波浪的效果
            new Thread(mRunnable).start();
        }
    }

    /**
     * 当尺寸变化时重新计算波形
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
        // Reallocated on every size change; a width of 0 gives an empty table and a draw loop with
        // no iterations.
        mYPositions = new float[mTotalWidth];

        // 将view的宽度对应一个完整周期(2个pi)，用于生成sin波形
        mCycleFactorW = (float) (2 * Math.PI / mTotalWidth);
        //生成sin坐标
        for (int i = 0; i < mTotalWidth; i++) {
            // One full period spans the width: column 0 and the middle column sit on the baseline,
            // the quarter-width column is +A (the highest crest on screen) and the three-quarter
            // column is -A.
            mYPositions[i] = (float) (STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i) + OFFSET_Y);
        }
    }

    //设置动画
    public void setAnim(Boolean anim) {
        // True only when the requested state differs from the current one; a null Boolean throws
        // when unboxed here. Turning the animation back on needs this postInvalidate because the
        // draw loop has stopped.
        if (!isAnim == anim) {
            isAnim = anim;
            postInvalidate();
        }
    }

}
