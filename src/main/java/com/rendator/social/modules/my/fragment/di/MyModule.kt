/*
 * Supplies the fragment's dependencies starting from the view passed in: the view itself, a
 * MyService from ApiClient, a VirtualLayoutManager built on the view's attachActivity, and a
 * MyAdapter around that manager. All are FragmentScope, so each component reuses one instance of
 * each.
 */
package com.rendator.social.modules.my.fragment.di

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.rendator.common.base.mvp.scope.FragmentScope
import com.rendator.common.network.api.ApiClient
import com.rendator.social.modules.my.fragment.MyContract
import com.rendator.social.modules.my.fragment.adapter.MyAdapter
import com.rendator.social.modules.my.fragment.model.MyService

import dagger.Module
import dagger.Provides

@Module
class MyModule(private val view: MyContract.View) {

    @Provides
    @FragmentScope
    fun provideMyView(): MyContract.View {
        return view
    }

    @Provides
    @FragmentScope
    fun provideMyService(): MyService {
        return ApiClient.getService(MyService::class.java)
    }

    @Provides
    @FragmentScope
    fun provideVirtualLayoutManager(view: MyContract.View): VirtualLayoutManager {
        return VirtualLayoutManager(view.attachActivity)
    }

    @Provides
    @FragmentScope
    fun provideMyAdapter(manager: VirtualLayoutManager): MyAdapter {
        return MyAdapter(manager)
    }
}
