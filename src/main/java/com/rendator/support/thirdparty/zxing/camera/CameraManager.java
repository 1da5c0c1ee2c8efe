package com.rendator.support.thirdparty.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * The scanner's camera. This build has no camera driver: openDriver opens nothing and no preview
 * frames arrive, so only the frame geometry and the preview state are real. A driver would hand
 * each frame to {@link FrameCallback#onPreviewFrame}.
 */
public final class CameraManager {

    /**
     * Size and top of the scan frame in pixels; -1 keeps the default (two thirds of the screen
     * width, centred).
     */
    public static int FRAME_WIDTH = -1;
    public static int FRAME_HEIGHT = -1;
    public static int FRAME_MARGINTOP = -1;

    private static CameraManager sCameraManager;

    private final Context context;
    private final FrameCallback previewCallback = new FrameCallback();
    private final FrameCallback autoFocusCallback = new FrameCallback();
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    public void openDriver(SurfaceHolder holder) {
    }

    public void closeDriver() {
        previewing = false;
    }

    /**
     * Null: no camera is open.
     */
    public Camera getCamera() {
        return null;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
        previewCallback.setHandler(null, 0);
        autoFocusCallback.setHandler(null, 0);
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public boolean isUseOneShotPreviewCallback() {
        return true;
    }

    public FrameCallback getPreviewCallback() {
        return previewCallback;
    }

    public FrameCallback getAutoFocusCallback() {
        return autoFocusCallback;
    }

    /**
     * The next preview frame goes to handler as message what (arg1 width, arg2 height, obj data).
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (previewing) {
            previewCallback.setHandler(handler, what);
        }
    }

    /**
     * The scan frame on the screen, in pixels.
     */
    public Rect getFramingRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = FRAME_WIDTH > 0 ? FRAME_WIDTH : metrics.widthPixels * 2 / 3;
        int height = FRAME_HEIGHT > 0 ? FRAME_HEIGHT : width;
        int left = (metrics.widthPixels - width) / 2;
        int top = FRAME_MARGINTOP >= 0 ? FRAME_MARGINTOP : (metrics.heightPixels - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * The part of a YUV preview frame inside the scan frame, which is all that gets decoded.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = new Rect(getFramingRect());
        rect.intersect(0, 0, width, height);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    /**
     * Passes one frame (or focus result) to the handler that asked for it, once.
     */
    public static final class FrameCallback {
        private Handler handler;
        private int message;

        public void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        public void onPreviewFrame(byte[] data, int width, int height) {
            if (handler != null) {
                handler.obtainMessage(message, width, height, data).sendToTarget();
                handler = null;
            }
        }
    }
}
