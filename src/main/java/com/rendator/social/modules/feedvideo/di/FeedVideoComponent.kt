/*
 * Dagger component, scoped to an activity, that injects FeedVideoModule's bindings into
 * FeedVideoActivity.
 */
package com.rendator.social.modules.feedvideo.di

import com.rendator.common.base.mvp.scope.ActivityScope
import com.rendator.social.modules.feedvideo.FeedVideoActivity
import dagger.Component

@ActivityScope
@Component(modules = [FeedVideoModule::class])
interface FeedVideoComponent {

    fun inject(activity: FeedVideoActivity)
}
