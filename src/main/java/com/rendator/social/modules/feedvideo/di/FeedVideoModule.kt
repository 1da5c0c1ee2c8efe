/*
 * Supplies the feed video screen's objects, one instance each per activity scope: the view passed
 * to the constructor, a service built by ApiClient, one list, and an adapter that wraps that list.
 * Since the list is scoped, any injection point in this component gets the same instance the
 * adapter holds.
 */
package com.rendator.social.modules.feedvideo.di

import com.rendator.common.base.mvp.scope.ActivityScope
import com.rendator.common.network.api.ApiClient
import com.rendator.social.R
import com.rendator.social.modules.feedvideo.FeedVideoAdapter
import com.rendator.social.modules.feedvideo.FeedVideoContract
import com.rendator.social.modules.feedvideo.model.FeedVideoService
import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo
import dagger.Module
import dagger.Provides

@Module
class FeedVideoModule(private val view: FeedVideoContract.View) {

    @ActivityScope
    @Provides
    fun provideFeedVideoView(): FeedVideoContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideFeedVideoService(): FeedVideoService {
        return ApiClient.getService(FeedVideoService::class.java)
    }

    @ActivityScope
    @Provides
    fun provideFeedVideoList(): List<FeedVideoInfo> {
        return arrayListOf()
    }

    @ActivityScope
    @Provides
    fun provideFeedVideoAdapter(view: FeedVideoContract.View, datas: List<FeedVideoInfo>): FeedVideoAdapter {
        // The adapter reads attachActivity from the view at provision time, so the view needs an
        // activity by the time the adapter is first requested.
        return FeedVideoAdapter(view.attachActivity, R.layout.social_item_feed_video, datas)
    }
}
