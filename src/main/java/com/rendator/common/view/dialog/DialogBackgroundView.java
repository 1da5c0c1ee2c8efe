/*
 * Fills the dialog window as a full-size overlay behind the content view it inflates from
 * common_dialog_content, and connects that content to a DialogBuilder. The public constructor
 * stores the Dialog and builder and then calls initView, which sets the overlay, click-to-cancel
 * handling and Dialog callbacks, and hands the builder to the foreground view. Dialog show,
 * dismiss, cancel and back-key events start the builder's in or out animation on the foreground
 * and are passed on to every registered OnDialogListener. When the context is a LifecycleOwner,
 * the view observes it and dismisses the dialog when it is destroyed.
 */
package com.rendator.common.view.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rendator.common.R;

public class DialogBackgroundView extends FrameLayout implements LifecycleObserver {
    /**
     * Found by the id dialog_layout in the inflated layout, so that layout must contain a
     * DialogForegroundView with that id.
     */
    DialogForegroundView foregroundView;
    private DialogBuilder mBuilder;
    private Dialog mAttachDialog;

    /**
     * The fields are set before initView runs because initView and the listeners it installs read
     * both mBuilder and mAttachDialog.
     */
    public DialogBackgroundView(Dialog attachDialog,DialogBuilder builder) {
        this(builder.getContext());
        mAttachDialog = attachDialog;
        mBuilder = builder;

        // A context that is not a LifecycleOwner gets no observer, so such a dialog is not
        // dismissed when its screen is destroyed.
        if (mBuilder.getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) mBuilder.getContext()).getLifecycle().addObserver(this);
        }
        initView();
    }

    private DialogBackgroundView(@NonNull Context context) {
        this(context, null);
    }

    private DialogBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private DialogBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as the parent, so the layout's views become children of this
        // FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_content, this);
        foregroundView = findViewById(R.id.dialog_layout);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken from the specs whatever their mode, so this view takes all the space
        // its parent offers, and only the foreground view is measured, with the same specs.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        foregroundView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void initView() {
        // INVALID (-1) leaves the view's background unset; the builder's default is
        // R.color.translucent.
        if (mBuilder.getOverlayBackgroundResource() != DialogBuilder.INVALID) {
            setBackgroundResource(mBuilder.getOverlayBackgroundResource());
        }
        //点击空白取消
        setCancelableInternal();
        setDialogListener();
        foregroundView.setBuilder(mBuilder, mAttachDialog);
        foregroundView.startAnimation(mBuilder.getInAnimation());
    }


    private void setCancelableInternal() {
        if (mBuilder.isCancelable()) {
            setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                mAttachDialog.dismiss();
            });
            // consume clicks on the content so they don't reach the background
            foregroundView.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            setOnClickListener(null);
        }
    }

    /**
     * Updates the builder first because setCancelableInternal reads the flag from it, so
     * cancelability can be switched after the view is built.
     */
    public void setCancelable(boolean isCancelable) {
        mBuilder.setCancelable(isCancelable);
        setCancelableInternal();
    }

    private void setDialogListener() {
        // Each callback starts the out animation, then calls the listeners in the order they were
        // added; an exception from one listener is caught and dropped so the later ones still run.
        mAttachDialog.setOnDismissListener(dialog -> {
            onDialogDismiss();
            for (OnDialogListener listener : mBuilder.getDialogListeners()) {
                try {
                    listener.onDismiss(mAttachDialog);
                } catch (Exception e) {

                }
            }
        });
        mAttachDialog.setOnCancelListener(dialog -> {
            onDialogDismiss();
            for (OnDialogListener listener : mBuilder.getDialogListeners()) {
                try {
                    listener.onCancel(mAttachDialog);
                } catch (Exception e) {

                }
            }
        });
        mAttachDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Only the release of the back key counts, so a single press notifies once; returning
            // false leaves the key unconsumed, so the Dialog's own handling of it still runs.
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onDialogDismiss();
                for (OnDialogListener listener : mBuilder.getDialogListeners()) {
                    try {
                        listener.onKeyBack(mAttachDialog);
                    } catch (Exception e) {

                    }
                }
            }
            return false;
        });
        mAttachDialog.setOnShowListener(dialog -> {
            // Restarts the in-animation once the dialog is showing, so it plays in full.
            foregroundView.startAnimation(mBuilder.getInAnimation());
            for (OnDialogListener listener : mBuilder.getDialogListeners()) {
                try {
                    listener.onShow(mAttachDialog);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Each call loads a new Animation instance through the builder.
     */
    private void onDialogDismiss() {
        foregroundView.startAnimation(mBuilder.getOutAnimation());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // The observer is removed before the dismiss, which then fires the dismiss listener
        // installed above.
        owner.getLifecycle().removeObserver(this);
        mAttachDialog.dismiss();
    }


    /**
     * Holds one button's which constant, title and click listener; the builder's set*Button
     * methods create these.
     */
    public static class ButtonHolder {
        private int which;
        private String title;
        private OnClickListener clickListener;

        public ButtonHolder(int which, String title, OnClickListener clickListener) {
            this.which = which;
            this.title = title;
            this.clickListener = clickListener;
        }

        public int getWhich() {
            return which;
        }

        public String getTitle() {
            return title;
        }

        public OnClickListener getClickListener() {
            return clickListener;
        }
    }

    public interface OnClickListener {

        /**
         * which carries the button's constant (DialogForegroundView.POSITIVE, NEGATIVE or NEUTRAL)
         * as stored in its ButtonHolder.
         */
        void onClick(Dialog dialog, int which);

    }
}
