/*
 * Keeps one process-wide list of dialogs, where index 0 is the dialog that should be visible next.
 * show places a new DialogPlus according to the builder's mode and registers the manager as its
 * listener. The cancel, dismiss and key-back callbacks remove the finished dialog and show the new
 * head, while onShow adds dialogs shown outside show to the tail. All callers share the list
 * through get().
 */
package com.rendator.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendator.common.R;
import com.rendator.common.view.NetImageView;
import com.rendator.common.view.dialog.utils.DialogBuilderUtils;

import java.util.LinkedList;
import java.util.List;

public class DialogManager implements OnDialogListener {


    /**
     * The head (index 0) is the dialog shown next, and the queue modes append new entries at the
     * tail. A dialog stays listed until one of the close callbacks removes it.
     */
    private List<Dialog> mDialogQueue = new LinkedList<>();

    /**
     * The nested holder creates the instance on the first call to get(), relying on class
     * initialization rather than explicit locking.
     */
    static class Holder {
        public static final DialogManager INSTANCE = new DialogManager();
    }

    public static DialogManager get() {
        return Holder.INSTANCE;
    }

    private DialogManager() {
    }



    public void showMessage(Context context, String title, String msg) {
        show(DialogBuilderUtils.getCustomWidthDialog(context)
                .setTitle(title).setMessage(msg));
    }

    public void show(DialogBuilder builder) {
        builder.addDialogListener(this);
        DialogPlus dialog = new DialogPlus(builder);
        // FIRST_FORCE and the two CLEAR modes always call show here. The queue modes show the
        // dialog here only when the queue was empty, else they wait until showNext finds it at the head.
        switch (builder.getModel()) {
            case FIRST_FORCE:
                mDialogQueue.add(0, dialog);
                dialog.show();
                break;
            case FIRST_QUEUE:
                mDialogQueue.add(0, dialog);
                // A size of 1 means nothing else was pending. Otherwise the dialog now at the head
                // waits until the current one closes and showNext reaches it.
                if (mDialogQueue.size() == 1) {
                    showNext();
                }
                break;
            case QUEUE:
                mDialogQueue.add(dialog);
                if (mDialogQueue.size() == 1) {
                    showNext();
                }
                break;
            case FIRST_AND_CLEAR_SHOW:
                // dismissAll only hides dialogs that are showing. The SHOW variant keeps pending
                // dialogs in the list, to resume after this one closes, while the QUEUE variant
                // clears them.
                dismissAll();
                mDialogQueue.add(0, dialog);
                dialog.show();
                break;
            case FIRST_AND_CLEAR_QUEUE:
                dismissAll();
                mDialogQueue.clear();
                mDialogQueue.add(0, dialog);
                dialog.show();
                break;
        }
    }

    public void dismissAll() {
        for (Dialog dialog : mDialogQueue) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }


    /**
     * Shows the head only if it is not already visible, so repeated callbacks do not call show
     * twice on the same dialog.
     */
    private void showNext() {
        if (!mDialogQueue.isEmpty()) {
            Dialog dialog = mDialogQueue.get(0);
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        mDialogQueue.remove(dialog);
        showNext();
    }

    @Override
    public void onDismiss(Dialog dialog) {
        mDialogQueue.remove(dialog);
        showNext();
    }

    /**
     * Adds a dialog shown by some other path, so its later close still triggers showNext. contains
     * prevents duplicates for dialogs already added by show.
     */
    @Override
    public void onShow(Dialog dialog) {
        if (!mDialogQueue.contains(dialog)) {
            mDialogQueue.add(dialog);
        }
    }

    @Override
    public void onKeyBack(Dialog dialog) {
        mDialogQueue.remove(dialog);
        showNext();
    }

    /**
     * The builder comes with the manager already registered as its listener, so dialogs created
     * from it take part in the list once shown.
     */
    public static DialogBuilder newBuilder(Context context){
        return DialogBuilder.build(context).addDialogListener(DialogManager.get());
    }

    public static DialogPlus createDialog(DialogBuilder builder) {
        return new DialogPlus(builder);
    }

    /**
     * Builds a full-screen dialog whose only content is an image view playing the loading GIF,
     * with no margins. The dialog is returned unshown.
     */
    public static DialogPlus createGifLoadingDialog(Context context) {
        NetImageView imageView = new NetImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        imageView
                .requestImage(R.drawable.common_loading_gif)
                .asGif()
                .cacheStrategy(DiskCacheStrategy.RESOURCE)
                .load();
        DialogBuilder builder = newBuilder(context)
                .setContentView(imageView)
                .setLayoutWithMatchParent()
                .setOverlayBackgroundResource(R.color.colorForeground)
                .setMargin(0,0,0,0);
        return builder.create();
    }


    /**
     * Builds a wrap-content spinner dialog with transparent panel and overlay backgrounds,
     * returned unshown.
     */
    public static DialogPlus createProgressbarLoadingDialog(Context context) {
        DialogBuilder builder = newBuilder(context)
                .setContentLayoutId(R.layout.common_layout_loading_view)
                .setLayoutWithWrapContent()
                .setBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.transparent)
                .setMargin(0,0,0,0);
        return builder.create();
    }

}
