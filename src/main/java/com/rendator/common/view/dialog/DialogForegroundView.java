/*
 * Hosts a dialog's title header, content area and button footer, and stacks them top to bottom
 * inside margin-adjusted bounds. setBuilder must run after inflation and before the first measure:
 * onFinishInflate finds the child views, and setBuilder fills them from the DialogBuilder and sets
 * this view's layout params, which the measure helpers read and cast. onMeasure decides the height
 * for each kind of content, and onLayout places the three parts in that order at the measured
 * sizes. Button clicks go to the builder's listeners together with the owning Dialog.
 */
package com.rendator.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.R;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.view.dialog.holder.GridHolder;
import com.rendator.common.view.dialog.holder.Holder;
import com.rendator.common.view.dialog.holder.ListHolder;
import com.rendator.common.view.dialog.holder.ViewHolder;
import com.rendator.common.view.dialog.utils.Utils;

public class DialogForegroundView extends FrameLayout {

    /**
     * Values matched against each button holder's getWhich() in setButton to choose which footer
     * TextView it drives.
     */
    public static final int POSITIVE = 0;
    public static final int NEGATIVE = 1;
    public static final int NEUTRAL = 2;

    private DialogBuilder mBuilder;
    private LinearLayout mHeaderLL;
    private FrameLayout mContentContainerFl;
    private LinearLayout mFooterLL;

    private TextView mTitleTv;
    private LinearLayout mButtons;
    private TextView mMessageTv;
    /**
     * Passed back to button click listeners so they can act on the dialog that owns this view.
     */
    private Dialog mDialog;

    public DialogForegroundView(@NonNull Context context) {
        this(context, null);
    }

    public DialogForegroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DialogForegroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderLL = findViewById(R.id.ll_header);
        mContentContainerFl = findViewById(R.id.fl_content_container);
        mFooterLL = findViewById(R.id.ll_footer);

        mTitleTv = findViewById(R.id.tv_title);
        mButtons = findViewById(R.id.ll_buttons);
        mMessageTv = findViewById(R.id.tv_message);
    }

    /**
     * Header and footer are measured first so the content gets what is left. For example, a height
     * of 960 after margins, a 100 px header and a 120 px footer leave 740 for the content. Lists
     * get at most that, match_parent content gets exactly that, and other content measures freely.
     * The reported height is content plus header plus footer, not the full available height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getMeasureWidth(widthMeasureSpec);
        int height = getMeasureHeight(heightMeasureSpec);
        if (mHeaderLL.getVisibility() != View.GONE) {
            mHeaderLL.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        if (mFooterLL.getVisibility() != View.GONE) {
            // AT_MOST lets the footer be narrower than the dialog, while the header is forced to
            // the full width.
            mFooterLL.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        int headerAndFooterHeight = mHeaderLL.getMeasuredHeight() + mFooterLL.getMeasuredHeight();
        int remainHeight = height - headerAndFooterHeight;

        if (Utils.hasList(mBuilder)) {
            mContentContainerFl.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(remainHeight, MeasureSpec.AT_MOST));
        } else {
            boolean hasMatchParent = false;
            // Only the first child is checked, because setContentContainer replaces all children
            // with a single content view.
            if (mContentContainerFl.getChildCount()>0){
                hasMatchParent = mContentContainerFl.getChildAt(0).getLayoutParams().height == LayoutParams.MATCH_PARENT;
            }
            if (hasMatchParent) {
                mContentContainerFl.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(remainHeight, MeasureSpec.EXACTLY));
            } else {
                mContentContainerFl.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(remainHeight, MeasureSpec.UNSPECIFIED));
            }
        }

        // The final height is derived from the children, so a short message yields a short dialog
        // even if the parent offered more room.
        int contentHeight = mContentContainerFl.getMeasuredHeight() + headerAndFooterHeight;
        setMeasuredDimension(width, contentHeight);


    }


    /**
     * The width is the spec size minus horizontal margins. With wrap_content it is further capped
     * at the widest of title, content and buttons measured unconstrained. For example, a 1080 spec
     * with 40 px margins on each side gives 1000, and an unconstrained width of 600 gives 600. The
     * cast requires the builder's layout params to be FrameLayout.LayoutParams.
     */
    private int getMeasureWidth(int widthMeasureSpec) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        int width = MeasureSpec.getSize(widthMeasureSpec) - params.leftMargin - params.rightMargin;
        if (params.width == LayoutParams.WRAP_CONTENT) {
            int specWidth = getUnspecifiedSize(false);
            width = Math.min(width, specWidth);
        }
        return width;
    }

    private int getMeasureHeight(int heightMeasureSpec) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        int height = MeasureSpec.getSize(heightMeasureSpec) - params.topMargin - params.bottomMargin;
        // List content is not capped here, because measuring a RecyclerView unconstrained would
        // not reflect its final height. List dialogs therefore start from the full space after
        // margins.
        if (params.height == LayoutParams.WRAP_CONTENT && !Utils.hasList(mBuilder)) {
            int specHeight = getUnspecifiedSize(true);
            height = Math.min(height, specHeight);
        }
        return height;
    }

    /**
     * Height sums the three parts because they stack vertically, while width takes their maximum.
     * A hidden header counts as 0, but the buttons are measured whatever their visibility.
     */
    private int getUnspecifiedSize(boolean isHeight) {
        int header = mHeaderLL.getVisibility() != View.GONE ? getUnSpecified(mTitleTv, isHeight) : 0;
        int content = getUnSpecified(mContentContainerFl, isHeight);
        int footer = getUnSpecified(mButtons, isHeight);
        return isHeight ? header + content + footer : Math.max(Math.max(header, content), footer);
    }

    /**
     * Measures the view with both dimensions UNSPECIFIED. This overwrites its measured size, and
     * onMeasure later re-measures the content container with real constraints.
     */
    private int getUnSpecified(View view, boolean isHeight) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return isHeight ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x, y;
        x = y = 0;
        if (mHeaderLL.getVisibility() != View.GONE) {
            mHeaderLL.layout(x, y, x + mHeaderLL.getMeasuredWidth(),
                    y + mHeaderLL.getMeasuredHeight());
        }
        // The offset always adds the header's measured height, so a header that is GONE must
        // report a measured height of 0 for the content to start at the top.
        y = y + mHeaderLL.getMeasuredHeight();

        mContentContainerFl.layout(x, y, x + mContentContainerFl.getMeasuredWidth(),
                y + mContentContainerFl.getMeasuredHeight());

        y = y + mContentContainerFl.getMeasuredHeight();

        if (mFooterLL.getVisibility() != View.GONE) {

            mFooterLL.layout(x, y, x + mFooterLL.getMeasuredWidth(),
                    y + mFooterLL.getMeasuredHeight());
        }

    }



    /**
     * The Dialog is stored before initView so click listeners created there can hand it to the
     * callbacks.
     */
    public void setBuilder(DialogBuilder builder, Dialog dialog) {
        mBuilder = builder;
        mDialog = dialog;
        initView();
    }

    private void initView() {
        // INVALID means no background was requested, so the one from the inflated layout is kept.
        if (mBuilder.getBackgroundResource() != DialogBuilder.INVALID) {
            setBackgroundResource(mBuilder.getBackgroundResource());
        }

        // These params drive getMeasureWidth and getMeasureHeight, which read the margins and the
        // wrap_content setting from them.
        setLayoutParams(mBuilder.getLayoutParams());

        setTitle();
        setMessage();
        setButtons();
        setContentContainer();
    }


    private void setTitle() {
        // An empty title hides the whole header, so getUnspecifiedSize and onLayout treat it as
        // absent.
        if (!StringUtils.isEmpty(mBuilder.getTitle())) {
            mTitleTv.setText(mBuilder.getTitle());
            mHeaderLL.setVisibility(VISIBLE);
        } else {
            mHeaderLL.setVisibility(GONE);
        }
    }

    private void setMessage() {
        // An empty message leaves the message view with whatever text the layout gave it.
        if (!StringUtils.isEmpty(mBuilder.getMessage())) {
            mMessageTv.setText(mBuilder.getMessage());
        }
    }

    private void setButtons() {
        if (mBuilder.getButtonHolders() != null) {
            for (final DialogBackgroundView.ButtonHolder buttonHolder : mBuilder.getButtonHolders()) {
                setButton(buttonHolder);
            }

        }
    }

    /**
     * Maps the holder's which to one of three button ids. Unknown values, or ids missing from the
     * inflated layout, are skipped silently. A shown button also reveals the footer, so the footer
     * stays in whatever state the layout gave it until at least one button is set.
     */
    private void setButton(final DialogBackgroundView.ButtonHolder buttonHolder) {
        int id = -1;
        switch (buttonHolder.getWhich()) {
            case POSITIVE:
                id = R.id.tv_positive;
                break;
            case NEGATIVE:
                id = R.id.tv_negative;
                break;
            case NEUTRAL:
                id = R.id.tv_neutral;
                break;
        }
        if (id == -1) {
            return;
        }
        TextView button = mButtons.findViewById(id);
        if (button == null) {
            return;
        }
        button.setText(buttonHolder.getTitle());
        button.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The analytics tracking call runs before the callback, so a click is recorded
                // even when the listener throws.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                try{
                    buttonHolder.getClickListener()
                            .onClick(mDialog, buttonHolder.getWhich());
                }catch (Exception ex){
                    // In debug builds a listener failure propagates and crashes. In other builds
                    // it is swallowed and the click does nothing further.
                    if (GlobalConfig.get().isDebug()){
                        throw ex;
                    }
                }

            }
        });
        button.setVisibility(VISIBLE);
        mFooterLL.setVisibility(VISIBLE);
    }

    private void setContentContainer() {

        View contentView = null;
        // ViewHolder content uses its supplied View and falls back to inflating its layout id.
        // List and grid holders each get a fresh RecyclerView from the shared layout, with a
        // vertical linear or a column-based grid layout manager.
        Holder holder = mBuilder.getHolder();
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            contentView = viewHolder.getView();
            if (contentView == null){
                contentView = LayoutInflater.from(getContext()).inflate(viewHolder.getLayoutId(), null);
            }
        } else if (holder instanceof ListHolder) {
            RecyclerView recyclerView = null;
            ListHolder listHolder = (ListHolder) holder;
            contentView = recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.common_include_recycler, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            recyclerView.setAdapter(listHolder.getAdapter());

        } else if (holder instanceof GridHolder) {
            RecyclerView recyclerView = null;
            GridHolder gridHolder = (GridHolder) holder;
            contentView = recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.common_include_recycler, null);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), gridHolder.getColumn()));
            recyclerView.setAdapter(gridHolder.getAdapter());
        }

        // When no view was produced, for example because the holder is of another type, the
        // container keeps its inflated children, such as the message view.
        if (contentView != null) {
            mContentContainerFl.removeAllViews();
            mContentContainerFl.addView(contentView);
        }
    }

}
