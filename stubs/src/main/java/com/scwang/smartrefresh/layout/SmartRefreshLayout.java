// Stands in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout that holds
// its content view and an optional RefreshHeader child, refreshes on a pull down (100dp without a header) or
// autoRefresh, loads more on a pull up, on reaching the end of its content or on autoLoadMore, and calls the
// listeners and the header.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private View content;
    private RefreshHeader header;
    private int headerHeight;
    private int offset;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true, enableLoadMore = true, enableAutoLoadMore = true;
    private boolean enableHeaderTranslationContent = true, noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private final int touchSlop;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 none
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        View target = scrollTarget(content);
        if (enableAutoLoadMore && target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            autoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A RefreshHeader child becomes the header only if it is the first one. With no header
        // child, nothing is drawn above the content, unlike the library, which adds a default
        // header of its own.
        if (child instanceof RefreshHeader && header == null) header = (RefreshHeader) child;
        else if (content == null) content = child;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) content = null;
        if (header != null && child == header.getView()) header = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight(), padV = getPaddingTop() + getPaddingBottom();
        int w = 0, h = 0;
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            w = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            h = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(w + padH, widthMeasureSpec), resolveSize(h + padV, heightMeasureSpec));
        if (header != null) {
            int lh = header.getView().getLayoutParams().height;
            header.getView().measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - padH, MeasureSpec.EXACTLY),
                    lh >= 0 ? MeasureSpec.makeMeasureSpec(lh, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            int hh = view.getMeasuredHeight();
            view.layout(getPaddingLeft(), getPaddingTop() - hh, getPaddingLeft() + view.getMeasuredWidth(), getPaddingTop());
            if (hh != headerHeight) {
                headerHeight = hh;
                header.onInitialized(this, hh, hh);
            }
        } else {
            // without a header child, a pull reaches refresh at the library's default header height, 100dp
            headerHeight = Math.round(100 * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0 && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            View target = scrollTarget(content);
            if (dy > touchSlop && enableRefresh && (target == null || !target.canScrollVertically(-1))) {
                dragging = 1;
            } else if (-dy > touchSlop && enableLoadMore && !noMoreData && (target == null || !target.canScrollVertically(1))) {
                // A pull up here moves nothing and only calls autoLoadMore on release. The library
                // instead drags the content up to show its footer.
                dragging = -1;
            }
            // the pull is measured from where it was taken; a slow finger adds up until it is one
            if (dragging != 0) downY = ev.getY();
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the finger's travel, with no upper limit. The library damps
                // the pull past the header height and caps it at a multiple of that height.
                if (dragging == 1) pull(Math.max(0, (int) ((ev.getY() - downY) / 2)), ev.getX());
                return dragging != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    if (state == RefreshState.ReleaseToRefresh) startRefresh();
                    else if (state == RefreshState.PullDownToRefresh) {
                        setState(RefreshState.PullDownCanceled);
                        moveTo(0, RefreshState.None);
                    }
                } else if (dragging == -1) {
                    autoLoadMore();
                }
                dragging = 0;
                return true;
        }
        return false;
    }

    private void pull(int to, float x) {
        setOffset(to);
        setState(headerHeight > 0 && to >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        if (header != null) {
            header.onPulling(percent(to), to, headerHeight, headerHeight);
            if (header.isSupportHorizontalDrag()) header.onHorizontalDrag(x / getWidth(), (int) x, getWidth());
        }
        if (multiPurposeListener != null) multiPurposeListener.onHeaderPulling(header, percent(to), to, headerHeight, headerHeight);
    }

    private float percent(int to) {
        return headerHeight > 0 ? (float) to / headerHeight : 0f;
    }

    private void setOffset(int to) {
        offset = to;
        if (content != null && enableHeaderTranslationContent) content.setTranslationY(to);
        if (header != null) header.getView().setTranslationY(to);
    }

    /** Moves the header to the given offset, telling the header and the listener while it is released. */
    private void moveTo(int to, RefreshState end) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, to).setDuration(250);
        animator.addUpdateListener(a -> {
            int value = (Integer) a.getAnimatedValue();
            setOffset(value);
            if (header != null) header.onReleasing(percent(value), value, headerHeight, headerHeight);
            if (multiPurposeListener != null) multiPurposeListener.onHeaderReleasing(header, percent(value), value, headerHeight, headerHeight);
            if (value == to && end != null) setState(end);
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        moveTo(headerHeight, null);
        if (header != null) {
            header.onReleased(this, headerHeight, headerHeight);
            header.onStartAnimator(this, headerHeight, headerHeight);
        }
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
    }

    private static View scrollTarget(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollTarget(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public void autoRefresh() {
        autoRefresh(0);
    }

    @Override
    public void autoRefresh(int delayed) {
        postDelayed(() -> {
            if (state == RefreshState.None && enableRefresh) startRefresh();
        }, delayed);
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state != RefreshState.Refreshing) return;
            int stay = header != null ? header.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> moveTo(0, RefreshState.None), stay);
        }, delayed);
    }

    @Override
    public void autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData) return;
        setState(RefreshState.Loading);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (multiPurposeListener != null) multiPurposeListener.onLoadMore(this);
    }

    @Override
    public void finishLoadMore() {
        // Goes straight back to None, unlike the library, which passes through LoadFinish and lets
        // the footer finish before settling.
        if (state == RefreshState.Loading) setState(RefreshState.None);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        finishLoadMore();
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
