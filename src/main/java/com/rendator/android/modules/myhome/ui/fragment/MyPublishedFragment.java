/*
 * Shows a user's published commodities in a two-column grid, requesting them from
 * MyHomeService.getPublishedCommodities by page number, ten per page. Like the feed fragment, it
 * takes refresh or next-page requests through setData with a Boolean. It reports through
 * MyHomeActivity.postEventForLoadingCompleted whether another page exists. Unlike the feed
 * fragment, the page index is stored only in onSuccess, so a request that never succeeds leaves
 * the next load asking for the same page.
 */
package com.rendator.android.modules.myhome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.android.R;
import com.rendator.android.modules.myhome.model.MyHomeReq;
import com.rendator.android.modules.myhome.model.MyHomeResp;
import com.rendator.android.modules.myhome.model.MyHomeService;
import com.rendator.android.modules.myhome.ui.MyHomeActivity;
import com.rendator.android.modules.myhome.ui.adapter.MyPublishedAdapter;
import com.rendator.common.base.BaseFragment;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.view.recyclerview.XRecyclerView;
import com.rendator.common.view.recyclerview.adapter.base.decoration.DividerDecoration;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.ArrayList;

public class MyPublishedFragment extends BaseFragment {

    private XRecyclerView mRecyclerView;

    private MyPublishedAdapter mAdapter;
    private MyHomeService mService;

    private String mUserId;

    /**
     * Last page that loaded successfully; 0 before any load.
     */
    private int mPageIndex = 0;
    /**
     * Starts true and is replaced by each successful response.
     */
    private boolean hasNext = true;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initRecycler();
    }

    private void initRecycler(){
        mRecyclerView = (XRecyclerView) getView().findViewById(R.id.xrecycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(20));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The initial capacity matches the page size of 10 requested in loadData.
        mAdapter = new MyPublishedAdapter(getContext(), new ArrayList<>(10));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mService = ApiClient.getService(MyHomeService.class);
        mUserId = getArgument("key_user_id");
        loadData(true);
    }

    @Override
    protected void initEvents(){
        mRecyclerView.setEmptyOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // The publish screen opens from the empty view only when the shown user is the
                // logged-in user.
                if (StringUtils.equals(mUserId, DataCenter.getUserId())) ARouterAgent.build("/app/publish_treasure").navigation();
            }
        });
    }

    @Override
    public void setData(@Nullable Object data) {
        // true means refresh and false means next page; data of any other type is ignored.
        if (data instanceof Boolean){
            loadData((boolean) data);
        }
    }

    public void loadData(final boolean refresh) {
        // An empty user id shows the empty view and sends no request.
        if (StringUtils.isEmpty(mUserId)){
            mRecyclerView.showEmpty();
            return;
        }
        // A refresh always asks for page 1; otherwise the next page after the last stored one, so
        // after page 2 has loaded a next-page request asks for 3.
        final int pageIndex = refresh ? 1 : mPageIndex + 1;
        // Requests a page of 10 items for the given user.
        MyHomeReq.PublishedCommodityReq commodityReq = new MyHomeReq.PublishedCommodityReq(mUserId, pageIndex,10);
        ApiClient.call(mService.getPublishedCommodities(commodityReq), new ApiSubscriber(new ApiCallback<ApiResponse<MyHomeResp.PublishedCommodityResp>>() {
            @Override
            public void onSuccess(ApiResponse<MyHomeResp.PublishedCommodityResp> response) {
                // Stored only here, so the next load continues from the page that actually
                // arrived.
                mPageIndex = pageIndex;
                if (!EmptyUtils.isEmpty(response.getData()))
                if (mPageIndex == 1){
                    mAdapter.addItems(response.getData().getCommodities(), true);
                } else {
                    mAdapter.addItems(response.getData().getCommodities());
                }
                else mRecyclerView.showEmpty();
                // Without data this is false, so the host is told there are no more pages.
                hasNext = response.getData() != null && response.getData().isNextPage();
            }

            @Override
            public void onCompleted() {
                // Runs after onSuccess, so it reports the hasNext value that onSuccess just set.
                MyHomeActivity.postEventForLoadingCompleted(hasNext);
            }

        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_fragment_published;
    }

}
