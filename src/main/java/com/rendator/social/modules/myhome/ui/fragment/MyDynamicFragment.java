/*
 * Shows a user's feed entries in a vertical list and loads them page by page using a time cursor.
 * The user id comes from the "key_user_id" argument. initData starts a refreshing load, and
 * setData lets other code ask for a refresh (true) or the next page (false). The model factory
 * converts each response from raw JSON into FeedInfo items, and the cursor then moves to the last
 * item's time line. When the call completes, the next-page flag is reported to MyHomeActivity.
 */
package com.rendator.social.modules.myhome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.JsonArray;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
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
import com.rendator.social.R;
import com.rendator.social.modules.myhome.model.DynamicModelFactory;
import com.rendator.social.modules.myhome.model.MyHomeReq;
import com.rendator.social.modules.myhome.model.MyHomeService;
import com.rendator.social.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.social.modules.myhome.ui.MyHomeActivity;
import com.rendator.social.modules.myhome.ui.adapter.MyDynamicAdapter;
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
     * Time cursor sent with each request: it is reset to now on refresh, then moved to the last
     * received item's time line for the following request.
     */
    private long mTimeLine;
    private String mUserId;
    /**
     * Written in onSuccess and read in onCompleted, which passes it to the host activity.
     */
    private boolean hasNext;
    /**
     * Counts requests since the last refresh; it is never sent to the server and only tells the
     * first page (1) apart from later ones.
     */
    private int mPageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.social_fragment_dynamic;
    }


    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mRecyclerView = getView().findViewById(R.id.xrecycler);
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerDecoration(20));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new MyDynamicAdapter(getContext(), new ArrayList<>(20));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mService = ApiClient.getService(MyHomeService.class);
        mTimeLine = DateUtils.getCurrentTime();
        mUserId = getArgument("key_user_id");
        mDynamicModelFactory = new DynamicModelFactory();
        loadData(true);
    }

    @Override
    public void setData(@Nullable Object data) {
        // Only Boolean values trigger a load, with true refreshing and false fetching the next
        // page; any other data is ignored.
        if (data instanceof Boolean) {
            loadData((Boolean) data);
        }
    }

    @Override
    protected void initListeners() {
        mRecyclerView.setEmptyOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // The publish screen opens only when the shown user id equals the signed-in user's
                // id, so tapping another user's empty list does nothing.
                if (StringUtils.equals(mUserId, DataCenter.getUserId())) {
                    ARouterAgent.build("/app/publish_treasure").navigation();
                }
            }
        });
    }


    private void loadData(boolean refresh) {
        // With no user id, nothing is requested and the list goes straight to its empty state.
        if (StringUtils.isEmpty(mUserId)) {
            mRecyclerView.showEmpty();
            return;
        }
        if (refresh) {
            mPageIndex = 0;
            mTimeLine = DateUtils.getCurrentTime();
        }
        // Raised before the request is sent, so after a refresh the first call runs with index 1
        // and the next non-refresh call with 2.
        mPageIndex++;
        mRecyclerView.showProgress();
        ApiClient.call(mService.getFeed(new MyHomeReq.FeedReq(mUserId, mTimeLine)),
                new ApiSubscriber<>(new ApiCallback<ApiResponse<PageInfo<JsonArray>>>() {

                    @Override
                    public void onSuccess(ApiResponse<PageInfo<JsonArray>> resp) {
                        // Items are handled only when both the page wrapper and its JSON array are
                        // non-empty.
                        if (!EmptyUtils.isEmpty(resp.getData()) && !EmptyUtils.isEmpty(resp.getData().getData())) {
                            List<FeedInfo> modelList = mDynamicModelFactory.convert(resp.getData().getData());
                            // The first page goes to the adapter through addItems with true, while
                            // later pages use the one-argument form.
                            if (mPageIndex == 1) {
                                mAdapter.addItems(modelList, true);
                            } else {
                                mAdapter.addItems(modelList);
                            }
                            // Example: if the last converted item has time line T, the next
                            // non-refresh call sends T as its cursor.
                            mTimeLine = modelList.get(modelList.size() - 1).getTimeLine();
                        } else if (mPageIndex == 1) {
                            mAdapter.addItems(new ArrayList<>(), true);
                        }
                        // Checked after every response on any page, so the empty state appears
                        // whenever the adapter ends up holding no items.
                        if (mAdapter.getItemCount() == 0) {
                            mRecyclerView.showEmpty();
                        }
                        // A missing page wrapper counts as having no next page.
                        hasNext = resp.getData() != null && resp.getData().isNextPage();
                    }

                    @Override
                    public void onCompleted() {
                        MyHomeActivity.postEventForLoadingCompleted(hasNext);
                    }
                })
        );
    }
}
