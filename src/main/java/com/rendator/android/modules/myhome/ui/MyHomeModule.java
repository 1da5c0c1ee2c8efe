/*
 * Declares the Dagger bindings for the user home screen. They are the HTTP service from ApiClient,
 * one Bundle holding the shown user's id, the two tab fragments that both get that same Bundle as
 * arguments, and the list wrapping those fragments for the tab indicator. Every binding is marked
 * @ActivityScope.
 */
package com.rendator.android.modules.myhome.ui;

import android.os.Bundle;

import com.rendator.android.modules.myhome.model.MyHomeService;
import com.rendator.android.modules.myhome.ui.fragment.MyDynamicFragment;
import com.rendator.android.modules.myhome.ui.fragment.MyPublishedFragment;
import com.rendator.common.base.mvp.scope.ActivityScope;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.view.viewpager.indicator.TabPageIndicator;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public abstract class MyHomeModule {
    @ActivityScope
    @Provides
    static MyHomeService provideMyHomeService() {
        return ApiClient.getService(MyHomeService.class);
    }

    @ActivityScope
    @Provides
    static Bundle provideBundle(MyHomeContract.View view) {
        Bundle bundle = new Bundle();
        // The id is read from the view when the Bundle is first built. Any fragment reading its
        // arguments must use this same key, key_user_id.
        bundle.putString("key_user_id", view.getHomeUserId());
        return bundle;
    }

    @ActivityScope
    @Provides
    static MyPublishedFragment provideMyPublishedFragment(Bundle bundle) {
        MyPublishedFragment fragment = new MyPublishedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @ActivityScope
    @Provides
    static MyDynamicFragment provideMyFeedFragment(Bundle bundle) {
        MyDynamicFragment fragment = new MyDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @ActivityScope
    @Provides
    static List<TabPageIndicator.FragmentHolder> provideFragments(MyPublishedFragment publishedFragment,
                                                 MyDynamicFragment myFeedFragment) {
        // The order of the adds sets the tab order: the published fragment comes first and the
        // dynamic fragment second.
        List<TabPageIndicator.FragmentHolder> fragmentHolders = new ArrayList<>(2);
        // The %d in this title is filled with 0 when the list is built.
        fragmentHolders.add(new TabPageIndicator.FragmentHolder(String.format("分享的宝贝 %d", 0), publishedFragment));
        fragmentHolders.add(new TabPageIndicator.FragmentHolder("动态", myFeedFragment));
        return fragmentHolders;
    }
}
