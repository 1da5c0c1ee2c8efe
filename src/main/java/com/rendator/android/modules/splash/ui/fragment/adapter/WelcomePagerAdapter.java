/*
 * Builds the swipeable welcome screens. The pager is filled from WelcomeInfo.buildList(), and the
 * constructor registers a single item delegate that inflates the same frame layout for every page.
 * Binding sets each page's image from its WelcomeInfo. On the last page only, it also shows an
 * entrance button whose click opens the main activity and then closes the host activity. The
 * adapter also serves as the IconProvider for the pager indicator.
 */
package com.rendator.android.modules.splash.ui.fragment.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.android.modules.splash.model.WelcomeInfo;
import com.rendator.common.utils.AppUtils;
import com.rendator.common.view.viewpager.adapter.BasePagerAdapter;
import com.rendator.common.view.viewpager.adapter.ItemTypeDelegate;
import com.rendator.common.view.viewpager.indicator.IconProvider;
import com.rendator.support.utils.SupportActivityUtils;

import wendu.dsbridge.R;

public class WelcomePagerAdapter extends BasePagerAdapter<WelcomeInfo> implements IconProvider{
    /**
     * Host activity, kept so the entrance click can finish it.
     */
    private Activity mActivity;
    public WelcomePagerAdapter(Activity activity) {
        super(WelcomeInfo.buildList());
        this.mActivity = activity;
        addItemDelegate(new ItemTypeDelegate<WelcomeInfo>() {
            @Override
            public boolean isType(@NonNull WelcomeInfo item) {
                // Accepts every item, so this one delegate renders all pages.
                return true;
            }

            @Override
            public int getLayoutId() {
                return com.rendator.android.R.layout.layout_welcome_frame;
            }

            @Override
            public void convert(@NonNull View contentView, @NonNull WelcomeInfo item, int position) {
                ImageView image=contentView.findViewById(R.id.image);
                image.setImageResource(item.getImageResId());
                ImageView entrance=contentView.findViewById(com.rendator.android.R.id.entrance);
                // Only the last page reveals and wires the entrance; other pages leave its
                // visibility untouched here.
                if (item.isLast()) {
                    entrance.setVisibility(View.VISIBLE);
                    entrance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            SupportActivityUtils.startMainActivity();
                            // The main activity is started first, and the host is finished 200 ms
                            // later rather than at once.
                            AppUtils.finishActivityDelay(mActivity,200L);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getIconResId(int position) {
        // Same icon for every position; only the selected state differs, through
        // getIconSelectedResId.
        return com.rendator.android.R.drawable.ic_welcome_tab;
    }

    @Override
    public int getIconSelectedResId(int position) {
        return com.rendator.android.R.drawable.ic_welcome_tab_selected;
    }
}
