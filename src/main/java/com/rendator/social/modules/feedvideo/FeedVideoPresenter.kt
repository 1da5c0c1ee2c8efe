/*
 * Fetches one page of feed videos through the injected service and ApiClient, and passes the
 * page's items, page number and next-page flag to the view. A response that is null or has no page
 * body triggers neither view callback, so the view's loading state stays as it was.
 */
package com.rendator.social.modules.feedvideo

import com.rendator.common.base.mvp.BasePresenter
import com.rendator.common.base.mvp.scope.ActivityScope
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.social.modules.feedvideo.model.FeedVideoService
import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo
import com.rendator.social.modules.feedvideo.model.req.FeedVideoReq
import com.rendator.support.data.model.info.PageInfo

import javax.inject.Inject

@ActivityScope
class FeedVideoPresenter @Inject constructor(rootView: FeedVideoContract.View)
    : BasePresenter<FeedVideoContract.View>(rootView), FeedVideoContract.Presenter {

    @Inject
    lateinit var mService: FeedVideoService

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getFeedVideos(req: FeedVideoReq) {
        ApiClient.call(mService.getFeedVideos(req), ApiSubscriber(
            object : ApiCallback<ApiResponse<PageInfo<List<FeedVideoInfo>>>> {

                override fun onSuccess(t: ApiResponse<PageInfo<List<FeedVideoInfo>>>?) {
                    t?.run {
                        if (data != null) {
                            // data.data is the item list inside the page wrapper; pageNum becomes
                            // the view's current page, so the next load-more asks for pageNum + 1.
                            mRootView.onGetFeedVideosSuccess(data.data, data.pageNum, data.isNextPage)
                        }
                    }
                }

                override fun onFailure(error: ResponseError) {
                    // Every failure goes to the single failure callback; the ResponseError detail
                    // is not passed on.
                    mRootView.onGetFeedVideosFailure()
                }
            }, mRootView)
        )
    }
}
