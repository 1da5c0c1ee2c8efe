/*
 * Defines the feed-video MVP pair: the presenter takes a request and reports back through the
 * view, either with the page's items, page number and next-page flag, or with a bare failure.
 */
package com.rendator.social.modules.feedvideo

import com.rendator.common.base.mvp.IPresenter
import com.rendator.common.base.mvp.IView
import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo
import com.rendator.social.modules.feedvideo.model.req.FeedVideoReq

interface FeedVideoContract {
    interface View : IView {
        fun onGetFeedVideosSuccess(feedVideos: List<FeedVideoInfo>, pageNumber: Int, hasNext: Boolean)
        fun onGetFeedVideosFailure()
    }

    interface Presenter : IPresenter {
        fun getFeedVideos(req: FeedVideoReq)
    }
}
