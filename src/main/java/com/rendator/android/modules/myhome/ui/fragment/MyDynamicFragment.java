/*
 * Shows a user's activity feed as a vertical list, loading pages from MyHomeService.getFeed keyed
 * by user id and a timeline cursor. Raw JSON items are turned into FeedInfo objects by
 * DynamicModelFactory and rendered by MyDynamicAdapter. The host asks for a refresh or the next
 * page by passing a Boolean to setData. Each finished request reports whether more pages exist
 * through MyHomeActivity.postEventForLoadingCompleted. loadData uses the recycler view, so it
 * relies on initView having run before initData.
 */
package com.rendator.android.modules.myhome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.JsonArray;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rendator.android.R;
import com.rendator.android.modules.myhome.model.DynamicModelFactory;
import com.rendator.android.modules.myhome.model.MyHomeReq;
import com.rendator.android.modules.myhome.model.MyHomeService;
import com.rendator.android.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.android.modules.myhome.ui.MyHomeActivity;
import com.rendator.android.modules.myhome.ui.adapter.MyDynamicAdapter;
import com.rendator.common.base.BaseFragment;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.DateUtils;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.view.recyclerview.XRecyclerView;
import com.rendator.common.view.recyclerview.adapter.base.decoration.DividerDecoration;
import com.rendator.support.data.DataCenter;
import com.rendator.support.data.model.info.PageInfo;
import com.rendator.support.thirdparty.arouter.ARouterAgent;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicFragment extends BaseFragment {
    private XRecyclerView mRecyclerView;

    private MyDynamicAdapter mAdapter;
    private MyHomeService mService;
    private DynamicModelFactory mDynamicModelFactory;

    /**
     * Paging cursor: the timeline of the last item received, reset to the current time on refresh.
     */
    private long mTimeLine;
    /**
     * Counts loads since the last refresh. It is never sent to the server; it only decides whether
     * results replace or extend the list.
     */
    private int mPageIndex;
    private String mUserId;
    /**
     * Set in onSuccess and read in onCompleted to tell the host whether another page exists.
     */
    private boolean hasNext;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mRecyclerView = (XRecyclerView) getView().findViewById(R.id.xrecycler);
        initRecycler();
    }

    private void initRecycler(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerDecoration(20));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Starts empty; items arrive only through loadData.
        mAdapter = new MyDynamicAdapter(getContext(), new ArrayList<>(20));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mService = ApiClient.getService(MyHomeService.class);
        // Initial cursor; loadData(true) resets it again straight after.
        mTimeLine = DateUtils.getCurrentTime();
        // An empty user id makes every load show the empty view without a request.
        mUserId =  getArgument("key_user_id");
        mDynamicModelFactory = new DynamicModelFactory();
        loadData(true);
    }

    @Override
    public void setData(@Nullable Object data) {
        // true means refresh and false means next page; data of any other type is ignored.
        if (data instanceof Boolean){
            loadData((boolean) data);
        }
    }

    @Override
    protected void initEvents(){
        mRecyclerView.setEmptyOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Tapping the empty view opens the publish screen only when the shown user is the
                // logged-in user.
                if (StringUtils.equals(mUserId, DataCenter.getUserId())) ARouterAgent.build("/app/publish_treasure").navigation();
            }
        });
    }

    private void loadData(final boolean refresh) {
        if (StringUtils.isEmpty(mUserId)) {
            mRecyclerView.showEmpty();
            return;
        }
        // A refresh restarts both the page count and the cursor, so the next request fetches the
        // newest items.
        if (refresh) {
            mPageIndex = 0;
            mTimeLine = DateUtils.getCurrentTime();
        }
        // Raised before the request is sent: a refresh yields 1, and each later load yields 2, 3
        // and so on.
        mPageIndex += 1;
        mRecyclerView.showProgress();
        // Only the user id and the cursor are sent; the server pages by timeline, not by index.
        MyHomeReq.FeedReq feedReq = new MyHomeReq.FeedReq(mUserId, mTimeLine);
        ApiClient.call(mService.getFeed(feedReq), new ApiSubscriber(new ApiCallback<ApiResponse<PageInfo<JsonArray>>>() {
            @Override
            public void onSuccess(ApiResponse<PageInfo<JsonArray>> pageInfoApiResponse) {
                if (!EmptyUtils.isEmpty(pageInfoApiResponse.getData())
                        && !EmptyUtils.isEmpty(pageInfoApiResponse.getData().getData())){
                    List<FeedInfo> feedInfoList = mDynamicModelFactory.convert(pageInfoApiResponse.getData().getData());
                    // On page 1, the true flag replaces the adapter contents; later pages append.
                    if (mPageIndex == 1){
                        mAdapter.addItems(feedInfoList, true);
                    } else {
                        mAdapter.addItems(feedInfoList);
                    }
                    // The next cursor is the last converted item's timeline: for items with
                    // timelines 900, 850 and 800, the next request sends 800.
                    mTimeLine = feedInfoList.get(feedInfoList.size() - 1).getTimeLine();
                } else if (mPageIndex == 1) {
                    // An empty first page still replaces the list, so a refresh that returns
                    // nothing clears the old items.
                    mAdapter.addItems(new ArrayList<>(), true);
                }
                // An empty first page clears the list; an empty later page keeps the current
                // items. The empty view appears only when the adapter holds none.
                if (mAdapter.getItemCount() == 0) mRecyclerView.showEmpty();
                // Without page data this is false, so the host is told there are no more pages.
                hasNext = pageInfoApiResponse.getData() != null && pageInfoApiResponse.getData().isNextPage();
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
        return R.layout.social_fragment_dynamic;
    }

}
