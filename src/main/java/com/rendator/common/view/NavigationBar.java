/*
 * Toolbar that inflates a layout holding a back button, a title, and share and report icons. The
 * constructor runs initViews, initAttrs and initListeners in that order, because the child views
 * must be found before XML attributes set the title, colour and back icon, and before the back
 * click handler is attached. The share and report buttons are made visible when a non-null
 * listener is set and hidden when it is null. Back defaults to the hosting Activity's back press.
 */
package com.rendator.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendator.common.R;

/**
 * 自定义导航栏
 */

public class NavigationBar extends Toolbar implements IWidget {

    /**
     * These child views are assigned by initViews and stay null until it runs.
     */
    ImageView backButton;
    TextView titleView;
    ImageView reportButton;
    ImageView shareButton;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAttrs(attrs);
        initListeners();
    }

    @Override
    public void initViews() {
        // Inflating with this view as root attaches the layout's children to the toolbar, so the
        // findViewById calls below can locate them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_layout_navigation_bar, this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        reportButton = (ImageView) findViewById(R.id.iv_report);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBar);
            // getString returns null when the attribute is absent; this resolves to the String
            // overload, which then shows an empty title.
            setNavTitle(a.getString(R.styleable.NavigationBar_nav_title));

            // -1 is the value used when an attribute is missing, and the setters below treat it as
            // "keep the layout default".
            setNavTitleTextColor(a.getResourceId(R.styleable.NavigationBar_nav_title_text_color, -1));
            setNavBackResId(a.getResourceId(R.styleable.NavigationBar_nav_back_res, -1));

            // The TypedArray is recycled only after all attributes have been read from it.
            a.recycle();
        }
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default back action only works when the view's context is an Activity;
                // otherwise the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setOnShareListener(final OnShareListener listener) {
        // A null listener hides the button instead of leaving a stale handler visible.
        if (listener != null) {
            shareButton.setVisibility(VISIBLE);
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShare();
                }
            });
        } else {
            shareButton.setVisibility(GONE);
        }
    }

    public void setOnReportListener(final OnReportListener listener) {
        // Same rule as share: a non-null listener shows the button, null hides it.
        if (listener != null) {
            reportButton.setVisibility(VISIBLE);
            reportButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.report();
                }
            });
        } else {
            reportButton.setVisibility(GONE);
        }
    }

    public void setShareImageResource(int resId) {
        shareButton.setImageResource(resId);
    }

    public void setReportImageResource(int resId) {
        reportButton.setImageResource(resId);
    }

    public void setNavTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    /**
     * Unlike the String overload, this one ignores null and keeps the current title.
     */
    public void setNavTitle(CharSequence title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setNavTitle(String title) {
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
    }

    public void setNavTitleTextColor(@ColorRes int res) {
        // The null check on titleView covers calls made before initViews has assigned it.
        if (res != -1 && titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), res));
        }
    }

    public void setNavBackResId(@DrawableRes int resId) {
        if (resId != -1 && backButton != null) {
            backButton.setImageResource(resId);
        }
    }

    /**
     * Replaces the default back behaviour set in initListeners.
     */
    public void setNavBackListener(View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }


    /**
     * Callback for taps on the share button, registered through setOnShareListener.
     */
    public interface OnShareListener {
        void onShare();
    }

    /**
     * Callback for taps on the report button, registered through setOnReportListener.
     */
    public interface OnReportListener {
        void report();
    }
}
