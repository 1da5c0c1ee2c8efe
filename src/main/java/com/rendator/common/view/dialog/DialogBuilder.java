/*
 * Collects the settings for one dialog through chained setters that each return this: title,
 * message, buttons, a content Holder, layout parameters, animations, overlay color, cancelability,
 * listeners and a DialogMode. DialogBackgroundView reads these values back through the getters
 * once the dialog is created. show hands the builder to DialogManager.get(), and create returns a
 * DialogPlus from DialogManager.createDialog. All sizing setters change the same LayoutParams
 * object, and the gravity in it also picks the default animations.
 */
package com.rendator.common.view.dialog;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.rendator.common.R;
import com.rendator.common.view.dialog.holder.GridHolder;
import com.rendator.common.view.dialog.holder.Holder;
import com.rendator.common.view.dialog.holder.ListHolder;
import com.rendator.common.view.dialog.holder.ViewHolder;
import com.rendator.common.view.dialog.utils.Utils;
import com.rendator.common.view.recyclerview.adapter.base.listener.OnItemClickListener;
import com.rendator.common.view.recyclerview.adapter.base.listener.OnItemLongClickListener;
import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;

import java.util.ArrayList;
import java.util.List;

public class DialogBuilder {
    /**
     * Marks a resource id as unset, for the animation ids here and the overlay checked by
     * DialogBackgroundView.
     */
    public static final int INVALID = -1;

    /**
     * A single instance that the gravity, margin and size setters change and that getLayoutParams
     * returns as is; it starts as full width, wrap-content height and centered.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    private boolean isCancelable = true;
    private String title;
    private String message;
    /**
     * Each set*Button call appends an entry, so calling setPositiveButton twice gives two positive
     * entries.
     */
    private List<DialogBackgroundView.ButtonHolder> mButtonHolders;
    private int inAnimationResId = INVALID;
    private int outAnimationResId = INVALID;
    private int backgroundResource = INVALID;
    private int overlayBackgroundResource = R.color.translucent;
    private Context context;
    private Holder holder;
    private List<OnDialogListener> onDialogListeners;

    /**
     * Same mode that the no-argument show() applies.
     */
    private DialogMode model = DialogMode.FIRST_AND_CLEAR_SHOW;


    /**
     * Protected, so callers outside the package and subclasses go through build(context).
     */
    protected DialogBuilder(Context context) {
        this.context = context;
        mButtonHolders = new ArrayList<>(3);
        // Default side margins of 60 pixels each, replaced in full by setMargin.
        layoutParams.setMargins(60, 0, 60, 0);
        onDialogListeners = new ArrayList<>();
    }


    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }


    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }


    public DialogBuilder setPositiveButton(String title, DialogBackgroundView.OnClickListener listener) {
        mButtonHolders.add(new DialogBackgroundView.ButtonHolder(DialogForegroundView.POSITIVE, title, listener));
        return this;
    }

    public DialogBuilder setNegativeButton(String title, DialogBackgroundView.OnClickListener listener) {
        mButtonHolders.add(new DialogBackgroundView.ButtonHolder(DialogForegroundView.NEGATIVE, title, listener));
        return this;
    }

    public DialogBuilder setNeutralButton(String title, DialogBackgroundView.OnClickListener listener) {
        mButtonHolders.add(new DialogBackgroundView.ButtonHolder(DialogForegroundView.NEUTRAL, title, listener));
        return this;
    }


    /**
     * Gravity also decides the default animations, but only until getInAnimation or
     * getOutAnimation has stored a resolved id.
     */
    public DialogBuilder setGravity(int gravity) {
        layoutParams.gravity = gravity;
        return this;
    }


    public DialogBuilder setCancelable(boolean cancelable) {
        isCancelable = cancelable;
        return this;
    }


    public DialogBuilder setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
        return this;
    }


    public DialogBuilder setOverlayBackgroundResource(int backgroundResource) {
        this.overlayBackgroundResource = backgroundResource;
        return this;
    }


    public DialogBuilder setInAnimation(@AnimRes int resId) {
        inAnimationResId = resId;
        return this;
    }


    public DialogBuilder setOutAnimation(@AnimRes int resId) {
        outAnimationResId = resId;
        return this;
    }


    public DialogBuilder setMargin(int left, int top, int right, int bottom) {
        layoutParams.setMargins(left, top, right, bottom);
        return this;
    }

    /**
     * Takes a pixel height or a LayoutParams constant such as WRAP_CONTENT.
     */
    public DialogBuilder setHeight(int height) {
        layoutParams.height = height;
        return this;
    }

    public DialogBuilder setWrapContentHeight() {
        return setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public DialogBuilder setMatchParentHeight(int height) {
        return setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public DialogBuilder setLayout(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
        return this;
    }

    public DialogBuilder setLayoutWithWrapContent() {
        return setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public DialogBuilder setLayoutWithMatchParent() {
        return setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }


    /**
     * Only changes the overlay color that DialogBackgroundView.initView applies.
     */
    public DialogBuilder setTransparentOverly(Holder holder) {
        overlayBackgroundResource = R.color.transparent;
        return this;
    }

    public DialogBuilder setTranslucentOverlay(Holder holder) {
        overlayBackgroundResource = R.color.translucent;
        return this;
    }


    /**
     * Only one Holder is kept, so setContentLayoutId, setContentView, setItems and
     * setItemsOfString each replace any earlier content.
     */
    public DialogBuilder setHolder(Holder holder) {
        this.holder = holder;
        return this;
    }

    public DialogBuilder setContentLayoutId(@LayoutRes int layoutId) {
        setHolder(new ViewHolder(layoutId));
        return this;
    }

    public DialogBuilder setContentView(View view) {
        setHolder(new ViewHolder(view));
        return this;
    }

    public DialogBuilder addDialogListener(OnDialogListener onDialogListener) {
        // indexOf compares with equals, so a listener equal to one already added is not stored
        // again; the list order is the order callbacks run in.
        if (onDialogListeners.indexOf(onDialogListener) == -1) {
            onDialogListeners.add(onDialogListener);
        }
        return this;
    }

    public DialogBuilder setDialogModel(DialogMode model) {
        this.model = model;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public List<DialogBackgroundView.ButtonHolder> getButtonHolders() {
        return mButtonHolders;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public Animation getInAnimation() {
        // With no explicit resource, the id is resolved by Utils.getAnimationResource from the
        // gravity at this moment and stored, so later calls reuse it even after setGravity; true
        // selects the entering variant.
        if (inAnimationResId == INVALID)
            inAnimationResId = Utils.getAnimationResource(layoutParams.gravity, true);
        // A new Animation is loaded on every call, so each startAnimation gets its own instance.
        return AnimationUtils.loadAnimation(context, inAnimationResId);
    }

    public Animation getOutAnimation() {
        if (outAnimationResId == INVALID)
            outAnimationResId = Utils.getAnimationResource(layoutParams.gravity, false);
        return AnimationUtils.loadAnimation(context, outAnimationResId);
    }


    public int getOverlayBackgroundResource() {
        return overlayBackgroundResource;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public Holder getHolder() {
        return holder;
    }


    /**
     * Lays the items out in a grid with span columns, using an adapter that holds only the given
     * delegate.
     */
    public <T> DialogBuilder setItems(List<T> items, ItemDelegate<T> itemDelegate, int span) {
        MultiItemAdapter<T> multiItemAdapter = new MultiItemAdapter<>(items);
        multiItemAdapter.addItemDelegate(itemDelegate);
        setHolder(new GridHolder<T>(multiItemAdapter, span) {
        });
        return this;
    }

    /**
     * Same adapter setup as the grid overload, shown in a single-column list.
     */
    public <T> DialogBuilder setItems(List<T> items, ItemDelegate<T> itemDelegate) {
        MultiItemAdapter<T> multiItemAdapter = new MultiItemAdapter<>(items);
        multiItemAdapter.addItemDelegate(itemDelegate);
        setHolder(new ListHolder<T>(multiItemAdapter));
        return this;
    }

    /**
     * Uses the common_dialog_item_string row layout with no click or long-click listener.
     */
    public DialogBuilder setItemsOfString(List<String> titles) {
        return setItemsOfString(titles, R.layout.common_dialog_item_string, null, null);
    }

    public DialogBuilder setItemsOfString(List<String> titles, OnItemClickListener<String> onItemClickListener) {
        return setItemsOfString(titles, R.layout.common_dialog_item_string, onItemClickListener, null);
    }

    public DialogBuilder setItemsOfString(List<String> titles, final int layoutId, OnItemClickListener<String> onItemClickListener, OnItemLongClickListener<String> onItemLongClickListener) {
        MultiItemAdapter<String> multiItemAdapter = new MultiItemAdapter<>(titles);
        // The delegate accepts every item and writes the string into the view R.id.tv_title, so
        // any custom layoutId must contain a TextView with that id.
        multiItemAdapter.addItemDelegate(new ItemDelegate<String>() {
            @Override
            public int getItemLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_title, s);
            }

            @Override
            public boolean isForViewType(String s, int position) {
                return true;
            }

        });
        // Both listeners are set even when null, as the shorter overloads pass them.
        multiItemAdapter.setOnItemClickListener(onItemClickListener);
        multiItemAdapter.setOnItemLongClickListener(onItemLongClickListener);
        setHolder(new ListHolder<String>(multiItemAdapter));
        return this;
    }


    public List<OnDialogListener> getDialogListeners() {
        return onDialogListeners;
    }

    public DialogMode getModel() {
        return model;
    }

    public static DialogBuilder build(Context context) {
        return new DialogBuilder(context);
    }

    public void show() {
        // Always uses FIRST_AND_CLEAR_SHOW and so overwrites any mode set earlier with
        // setDialogModel.
        show(DialogMode.FIRST_AND_CLEAR_SHOW);
    }

    public void show(DialogMode dialogMode) {
        // The mode is stored first so it is part of the builder handed to DialogManager.
        setDialogModel(dialogMode);
        DialogManager.get().show(this);
    }

    public DialogPlus create() {
        // Goes through the static DialogManager.createDialog instead of DialogManager.get().show
        // and returns the created DialogPlus.
        return DialogManager.createDialog(this);
    }
}
