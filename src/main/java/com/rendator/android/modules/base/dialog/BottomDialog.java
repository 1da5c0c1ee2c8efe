/*
 * Base for dialogs anchored at the bottom of the screen. onCreate applies a no-title style with
 * the theme from getDialogThemeRes, and onCreateView inflates getLayoutId. onStart then sizes and
 * places the window and sets its background from getDialogBgColorRes. Each of these hooks can be
 * overridden by a subclass.
 */
package com.rendator.android.modules.base.dialog;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rendator.android.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dialog that shows its layout full-width at the bottom of the screen. Subscriptions added to
 * compositeDisposable are disposed when it is destroyed.
 */
public abstract class BottomDialog extends BaseDialogFragment {

    /**
     * Defaults to getLayoutResId, so a subclass may give its layout by overriding either method.
     */
    @LayoutRes
    protected int getLayoutId() {
        return getLayoutResId();
    }

    @LayoutRes
    protected int getLayoutResId() {
        // 0 names no layout, so a subclass has to override one of the two layout methods.
        return 0;
    }

    @StyleRes
    protected int getDialogThemeRes() {
        return R.style.BottomDialogTheme;
    }

    @ColorRes
    protected int getDialogBgColorRes() {
        // Transparent by default, so only the layout's own background is visible.
        return android.R.color.transparent;
    }

    public CompositeDisposable getCompositeDisposable() {
        return getDisposables();
    }

    /**
     * Returns the same object as getCompositeDisposable; both read getDisposables from the parent.
     */
    public CompositeDisposable compositeDisposable() {
        return getDisposables();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, getDialogThemeRes());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment shows no dialog, and the window setup is then
        // skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Width fills the screen while height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(getDialogBgColorRes());
        }
    }
}
