/*
 * Shows a user's published commodities in a two-column grid, fetched ten per request by page
 * number. initData reads the "key_user_id" argument and loads the first page. setData lets other
 * code request a refresh (true) or the next page (false). The first page and later pages reach the
 * adapter through different addItems calls. The next-page flag is passed to MyHomeActivity in
 * onCompleted, and tapping the empty view opens the publish screen only on the signed-in user's
 * own page.
 */
package com.rendator.social.modules.myhome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.common.base.BaseFragment;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.view.recyclerview.XRecyclerView;
import com.rendator.common.view.recyclerview.adapter.base.decoration.DividerDecoration;
import com.rendator.social.R;
import com.rendator.social.modules.myhome.model.MyHomeReq;
import com.rendator.social.modules.myhome.model.MyHomeResp;
import com.rendator.social.modules.myhome.model.MyHomeService;
import com.rendator.social.modules.myhome.ui.MyHomeActivity;
import com.rendator.social.modules.myhome.ui.adapter.MyPublishedAdapter;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.ArrayList;

public class MyPublishedFragment extends BaseFragment {
    private XRecyclerView mRecyclerView;
    private MyPublishedAdapter mAdapter;
    private MyHomeService mService;
    /**
     * Last page number that loaded successfully; 0 means none has loaded yet.
     */
    private int mPageIndex = 0;
    private String mUserId;
    /**
     * Starts as true before any response; after each success it holds that response's next-page
     * flag.
     */
    private boolean hasNext = true;

    @Override
    protected int getLayoutId() {
        return R.layout.social_fragment_published;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView = getView().findViewById(R.id.xrecycler);
        // Two items per row.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
        layoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(20));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new MyPublishedAdapter(getContext(), new ArrayList<>(10));
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mService= ApiClient.getService(MyHomeService.class);
        mUserId = getArgument("key_user_id");
        loadData(true);
    }

    @Override
    protected void initListeners() {
        mRecyclerView.setEmptyOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (StringUtils.equals(mUserId, DataCenter.getUserId())) {
                    ARouterAgent.build("/app/publish_treasure").navigation();
                }
            }
        });
    }

    @Override
    public void setData(@Nullable Object data) {
        // Only Boolean values trigger a load, with true refreshing and false fetching the next
        // page; any other data is ignored.
        if (data instanceof Boolean) {
            loadData((Boolean) data);
        }
    }

    public void loadData(boolean refresh) {
        // Without a user id, no request is made and the grid shows its empty state.
        if (StringUtils.isEmpty(mUserId)) {
            mRecyclerView.showEmpty();
            return;
        }
        if (refresh) {
            // Resetting to 0 makes the next request ask for page 1, whatever was loaded before.
            mPageIndex = 0;
        }
        // The next page is requested and the index is raised only on success, so a refresh asks
        // for page 1 and later calls ask for 2, 3, and so on.
        final int pageIndex = mPageIndex + 1;
        // Each request asks for ten items of the computed page for this user.
        ApiClient.call(mService.getPublishedCommodities(new MyHomeReq.PublishedCommodityReq(mUserId, pageIndex, 10)),
                new ApiSubscriber<>(new ApiCallback<ApiResponse<MyHomeResp.PublishedCommodityResp>>() {

                    @Override
                    public void onSuccess(ApiResponse<MyHomeResp.PublishedCommodityResp> resp) {
                        // Example: with the index at 2, a failed call leaves it at 2, so the next
                        // call asks for page 3 again.
                        mPageIndex = pageIndex;
                        if (!EmptyUtils.isEmpty(resp.getData())) {
                            // Page 1 goes through addItems with true, while later pages use the
                            // one-argument form.
                            if (mPageIndex == 1) {
                                mAdapter.addItems(resp.getData().getCommodities(), true);
                            } else {
                                mAdapter.addItems(resp.getData().getCommodities());
                            }
                        } else {
                            // An empty response shows the empty state on any page, including after
                            // earlier pages have already filled the grid.
                            mRecyclerView.showEmpty();
                        }
                        // A missing response body counts as having no next page.
                        hasNext = resp.getData() != null && resp.getData().isNextPage();
                    }

                    @Override
                    public void onCompleted() {
                        // Reports the flag from the latest success to the host activity.
                        MyHomeActivity.postEventForLoadingCompleted(hasNext);
                    }
                })
        );
    }
}
