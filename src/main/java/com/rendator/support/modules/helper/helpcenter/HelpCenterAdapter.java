/*
 * Shows a fixed two-row help list, with each row drawn as a SingleItemView that has an arrow and
 * opens a web page through the router when tapped. The item list is built by a static method so it
 * is ready before the superclass constructor runs. A single delegate accepts every item and
 * handles layout, binding and the click routing.
 */
package com.rendator.support.modules.helper.helpcenter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.view.SingleItemView;
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder;
import com.rendator.common.view.recyclerview.adapter.multil.MultiItemAdapter;
import com.rendator.common.view.recyclerview.adapter.multil.delegate.ItemDelegate;
import com.rendator.support.R;
import com.rendator.support.data.DataCenter;
import com.rendator.support.modules.helper.helpcenter.model.HelpItem;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterAdapter extends MultiItemAdapter<HelpItem> {

    public HelpCenterAdapter() {
        super(createHelpItems());

        addItemDelegate(new ItemDelegate<HelpItem>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.common_include_single_item;
            }

            @Override
            public void convert(ViewHolder holder, HelpItem item, int position) {
                // The cast holds only while the delegate's layout has a SingleItemView as its root
                // view; any other root would throw ClassCastException here.
                SingleItemView itemView = (SingleItemView) holder.itemView;
                itemView.setText(item.getTitle(), "");
                itemView.showArrow(true);
                // The divider is hidden only under the last row: with two items, position 1 gives
                // 1 + 1 == 2, so the line is off, while position 0 keeps it.
                itemView.setBottomLineVisibility(position + 1 != HelpCenterAdapter.this.getItemCount());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // The target is chosen by the item's type code, not its title; any code
                        // other than 1 or 2 falls to default, so the tap only records the tracking
                        // event.
                        switch (item.getType()) {
                            // user feedback
                            case 1:
                                // Feedback goes through buildWithLogin, unlike the customer
                                // service page in case 2, which uses plain build.
                                ARouterAgent.buildWithLogin("/app/webview_index")
                                        .withString("title","用户反馈")
                                        .withString("url", String.format("https://support.qq.com/product/%s", "YOUR_PRODUCT_ID"))
                                        .navigation();
                                break;
                            // online customer service
                            case 2:
                            // The user id is read from DataCenter when the row is tapped and
                            // appended as the partnerId query value.
                            ARouterAgent.build("/app/webview_index")
                                    .withString("title","在线客服")
                                    .withString("url", "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SYS_NUM&source=1&partnerId=" + DataCenter.getUserId())
                                    .navigation();
                                break;
                                default:
                                    break;
                        }
                    }
                });
            }

            @Override
            public boolean isForViewType(HelpItem item, int position) {
                // Returning true for every item makes this the only view type; adding a second
                // delegate would need this check narrowed.
                return true;
            }
        });
    }


    /**
     * Type codes 1 and 2 here must match the switch cases in the click handler, or the rows stop
     * opening anything.
     */
    private static List<HelpItem> createHelpItems() {
        List<HelpItem> helpItems = new ArrayList<>();
        helpItems.add(new HelpItem(1, "用户反馈"));
        helpItems.add(new HelpItem(2, "联系客服"));
        return helpItems;
    }

}
