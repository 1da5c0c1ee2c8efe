/*
 * Draws the scan overlay that sits above the camera preview. It dims everything outside the
 * framing rectangle taken from CameraManager, draws corner brackets and a white border, and slides
 * a scan-light bitmap down the frame. It also paints candidate points supplied through
 * addPossibleResultPoint. The constructor reads styled attributes and writes the frame size into
 * static CameraManager fields, which every instance shares. While no result bitmap is set, each
 * onDraw advances the animation and schedules another redraw of the frame area.
 */
package com.rendator.support.thirdparty.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.rendator.support.R;
import com.rendator.support.thirdparty.zxing.camera.CameraManager;
import com.rendator.support.thirdparty.zxing.utils.ZXingLibrary;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 *
 */
public final class ViewfinderViewTest extends View {

    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 5L;
    /**
     * Full alpha. Older points use OPAQUE / 2, which is 127 by integer division.
     */
    private static final int OPAQUE = 0xFF;
    /**
     * 画笔对象的引用
     */
    private final Paint paint;//画笔
    /**
     * 中间那条线每次刷新移动的距离
     */
    private int SCAN_VELOCITY;
    /**
     * 中间滑动线的最顶端位置
     */
    private int scanLineTop;
    /**
     * When non-null, the mask switches to resultColor and this bitmap replaces the corners, the
     * scan light and the points.
     */
    private Bitmap resultBitmap;
    private final int maskColor;//掩盖的颜色
    private final int resultColor;//结果颜色
    private final int resultPointColor;
    /**
     * Points gathered between two draws. Each onDraw swaps this set into lastPossibleResultPoints,
     * so a point is shown large for one frame, small for the next, then dropped.
     */
    private Collection<ResultPoint> possibleResultPoints;//点
    private Collection<ResultPoint> lastPossibleResultPoints;//最后点的集合

    public ViewfinderViewTest(Context context) {
        this(context, null);
    }

    public ViewfinderViewTest(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ViewfinderViewTest(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.colorPopBg);
        resultColor = resources.getColor(R.color.colorProgressBg);
        resultPointColor = resources.getColor(R.color.colorTheme);
        possibleResultPoints = new HashSet<>(5);

        // Default scan light. initInnerRect replaces it with the bitmap named by the style
        // attribute, or decodes the same default again.
        scanLight = BitmapFactory.decodeResource(resources, R.drawable.scan_light);

        initInnerRect(context, attrs);
    }


    /**
     * 初始化内框的属性
     */
    private void initInnerRect(Context context, AttributeSet attrs) {


        //获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ScanFrameStyle);

        // -1 marks a missing attribute, in which case CameraManager.FRAME_MARGINTOP keeps its
        // current value. A dimension of exactly -1 px is treated the same as a missing one.
        float marginTop = mTypedArray.getDimension(R.styleable.ScanFrameStyle_inner_margintop, -1);
        if (marginTop != -1) {
            CameraManager.FRAME_MARGINTOP = (int) marginTop;
        }
        // By default the width is 2/3 of the screen width, so 1080 px gives 720. The height
        // default uses the width too, so an unstyled frame is square.
        CameraManager.FRAME_WIDTH = (int) mTypedArray.getDimension(R.styleable.ScanFrameStyle_inner_width, ZXingLibrary.screenWidthPx * 2 / 3);
        CameraManager.FRAME_HEIGHT = (int) mTypedArray.getDimension(R.styleable.ScanFrameStyle_inner_height, ZXingLibrary.screenWidthPx * 2 / 3);


        innercornercolor = mTypedArray.getColor(R.styleable.ScanFrameStyle_inner_corner_color, Color.parseColor("#45DDDD"));
        // The defaults of 100 and 10 are passed as raw pixel values, without any dp conversion.
        innercornerlength = (int) mTypedArray.getDimension(R.styleable.ScanFrameStyle_inner_corner_length, 100);
        innercornerwidth = (int) mTypedArray.getDimension(R.styleable.ScanFrameStyle_inner_corner_width, 10);

        mTypedArray.getDrawable(R.styleable.ScanFrameStyle_inner_scan_bitmap);
        scanLight = BitmapFactory.decodeResource(this.getResources(), mTypedArray.getResourceId(R.styleable.ScanFrameStyle_inner_scan_bitmap, R.drawable.scan_light));


        //拷贝一张图片
        scanLight = Bitmap.createBitmap(scanLight);

        // Pixels the light band moves per drawn frame. The total speed therefore also depends on
        // how often frames arrive.
        SCAN_VELOCITY = mTypedArray.getInt(R.styleable.ScanFrameStyle_inner_scan_speed, 5);

        // When false, no candidate points are drawn, although the point sets are still swapped.
        isCircle = mTypedArray.getBoolean(R.styleable.ScanFrameStyle_inner_scan_iscircle, true);

        // Used by drawScanLight: the band first stretches to this height before its top edge
        // starts moving.
        mScanLightHeight = scanLight.getHeight();

        mTypedArray.recycle();
    }


    private Bitmap scanLight;


    @Override
    public void onDraw(Canvas canvas) {

        // With no framing rect nothing is drawn and no redraw is posted, so the animation stops
        // until something else invalidates the view.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        // The mask is four bands: a full-width one above, left and right strips spanning the frame
        // rows, and a full-width one below. The +1 on frame.right and frame.bottom keeps those
        // edge pixels inside the clear window.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画出扫描框外面的阴影部分，共四个部分，扫描框的上面到屏幕上面，扫描框的下面到屏幕下面
        // 扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        //扫描框的顶部阴影
        canvas.drawRect(0, 0, width, frame.top, paint);
        //扫描框的左边阴影
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        //扫描框的右边阴影
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
            paint);
        ////扫描框的底部阴影
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // In the else branch, postInvalidateDelayed repeats the redraw every ANIMATION_DELAY ms,
        // limited to the frame area. The result-bitmap branch posts nothing, so showing a result
        // ends the loop.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            //画扫描框边上的角，总共8个部分
            drawFrameBounds(canvas, frame);
            // Each call advances the band's position, so its speed is tied to the number of frames
            // drawn.
            drawScanLight(canvas, frame);


            // The sets are snapshotted before being swapped, so points added during this draw land
            // in the fresh set and appear next frame.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // With no new points, the previous batch is drawn once more at radius 3 and then
            // forgotten.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                if (isCircle) {

                    for (ResultPoint point : currentPossible) {
                        // Point coordinates are offset by the frame's top-left corner, so they are
                        // treated as relative to the framing rectangle.
                        canvas.drawCircle(frame.left + point.getX(),
                            frame.top + point.getY(), 6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                paint.setAlpha(OPAQUE / 2);
                paint.setColor(resultPointColor);
                if (isCircle) {

                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(),
                            frame.top + point.getY(), 3.0f, paint);
                    }
                }
            }

            //只刷新扫描框的内容，其他地方不刷新
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right,
                frame.bottom);
        }
    }


    // 中间移动的线的高度
    private int mScanLightHeight;

    // 中间线的最底端位置
    private int mScanBottom;


    /**
     * 画移动的线
     *
     */

    private void drawScanLight(Canvas canvas, Rect rect) {


        // A scanLineTop of 0 means the band has not started, so both of its edges are placed at
        // the frame top.
        if (scanLineTop == 0) {
            scanLineTop = rect.top;
            mScanBottom = rect.top;
        }
        // Once the top edge reaches the frame bottom, the band collapses to zero height at the
        // frame top and starts over.
        if (scanLineTop >= rect.bottom) {
            scanLineTop = rect.top;
            mScanBottom = rect.top;
        } else if (mScanBottom <= rect.top + mScanLightHeight) {
            mScanBottom += SCAN_VELOCITY;
        } else {
            mScanBottom += SCAN_VELOCITY;
            scanLineTop += SCAN_VELOCITY;
            // The bottom edge is clamped at the frame bottom, so the band shrinks as its top edge
            // catches up.
            if (mScanBottom >= rect.bottom) {

                mScanBottom = rect.bottom;
            }
        }


        // With a null source rect, the bitmap is scaled to fill the whole band across the frame
        // width.
        Rect scanRect = new Rect(rect.left, scanLineTop, rect.right, mScanBottom);
        canvas.drawBitmap(scanLight, null, scanRect, paint);

    }


    //内框部分（就是正方形外面的八个边上的细边框）

    private int innercornerwidth;
    private int innercornerlength;
    private int innercornercolor;
    private boolean isCircle;//是否画扫描后的点


    /**
     * 画扫描框边上的角
     *
     */
    private void drawFrameBounds(Canvas canvas, Rect frame) {

        paint.setColor(innercornercolor);
        // This sets the style on the shared paint, so it stays FILL for everything drawn
        // afterwards in onDraw.
        paint.setStyle(Paint.Style.FILL);

        //绘制四个角
        final int cornerWidth = this.innercornerwidth;
        final int cornerlength = this.innercornerlength;

        // Corners sit 10 px outside the frame, and each is two bars cornerWidth thick. For
        // example, with frame.left=180, width 10 and length 100, the top-left vertical bar spans x
        // 160–170 and the horizontal bar spans x 160–260.
        int left = frame.left - 10;
        int right = frame.right + 10;
        int top = frame.top - 10;
        int bottom = frame.bottom + 10;
        float cLeft;
        float cRight;

        //左上角靠左
        cLeft = left - cornerWidth;
        cRight = left;
        canvas.drawRect(cLeft, top, cRight,
            top + cornerlength, paint);
        canvas.drawRect(cLeft, top - cornerWidth, left + cornerlength - cornerWidth,
            top, paint);

        //右上角 居右
        cLeft = right;
        cRight = right + cornerWidth;
        canvas.drawRect(cLeft, top - cornerWidth, cRight,
            top + cornerlength - cornerWidth, paint);
        canvas.drawRect(right - cornerlength + cornerWidth, top - cornerWidth,
            right + cornerWidth, top, paint);


        //左下角 居左
        cLeft = left - cornerWidth;
        cRight = left;
        canvas.drawRect(cLeft, bottom - cornerlength + cornerWidth, cRight,
            bottom + cornerWidth, paint);
        // bottom - cornerWidth + cornerWidth reduces to bottom, so this bar spans bottom to bottom
        // + cornerWidth.
        canvas.drawRect(left - cornerWidth, bottom - cornerWidth + cornerWidth,
            left + cornerlength - cornerWidth, bottom + cornerWidth, paint);

        //右下角 居右下角
        cLeft = right;
        cRight = right + cornerWidth;
        canvas.drawRect(cLeft, bottom - cornerlength + cornerWidth, cRight,
            bottom + cornerWidth, paint);
        canvas.drawRect(right - cornerlength + cornerWidth, bottom,
            right + cornerWidth, bottom + cornerWidth, paint);


        // A new Paint is built on every frame. It draws a 3 px white border hugging the frame
        // itself, inside the corner brackets.
        Paint framePaint = new Paint();
        framePaint.setColor(getResources().getColor(R.color.white));
        framePaint.setAntiAlias(true);
        //上边
        canvas.drawRect(frame.left - 3, frame.top - 3, frame.right + 3, frame.top,
            framePaint);
        //左边
        canvas.drawRect(frame.left - 3, frame.top, frame.left, frame.bottom, framePaint);
        //右边
        canvas.drawRect(frame.right, frame.top, frame.right + 3, frame.bottom,
            framePaint);
        //下边
        canvas.drawRect(frame.left - 3, frame.bottom, frame.right + 3, frame.bottom + 3,
            framePaint);


    }


    /**
     * Clears any result bitmap, so the next onDraw takes the animated branch and restarts the
     * redraw loop.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Add a possible result point at the specified location in the viewfinder. You can use this point to indicate the
     * point immediately.
     *
     * @param point The box of the result to add to the viewfinder.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        // Points accumulate here until the next onDraw swaps the set out.
        possibleResultPoints.add(point);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
