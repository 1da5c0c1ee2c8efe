/*
 * Dagger bindings for the home screen: a service obtained from ApiClient, a Bundle holding the
 * viewed user id, two fragments that each receive that Bundle as arguments, and the ordered tab
 * list that wraps them. The user id flows from the View's getUserId into the Bundle and from there
 * into both fragments. Every binding is activity scoped, so within one component the fragments in
 * the list are the same instances the component hands out elsewhere.
 */
package com.rendator.social.modules.myhome.ui;

import android.os.Bundle;

import com.rendator.common.base.mvp.scope.ActivityScope;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.view.viewpager.indicator.TabPageIndicator;
import com.rendator.social.modules.myhome.model.MyHomeService;
import com.rendator.social.modules.myhome.ui.fragment.MyDynamicFragment;
import com.rendator.social.modules.myhome.ui.fragment.MyPublishedFragment;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public abstract class MyHomeModule {
    @ActivityScope
    @Provides
    static MyHomeService provideMyHomeService() {
        return ApiClient.getService(MyHomeService.class);
    }

    @ActivityScope
    @Provides
    static Bundle provideBundle(MyHomeContract.View view) {

        // The user id is read from the view when the Bundle is first provided, so the view must
        // already know its id at that moment; the id is stored under key_user_id.
        Bundle args = new Bundle();
        args.putString("key_user_id", view.getUserId());
        return args;
    }

    @ActivityScope
    @Provides
    static MyPublishedFragment provideMyPublishedFragment(Bundle args) {
        MyPublishedFragment publishedFragment = new MyPublishedFragment();
        // Both fragments receive the same activity-scoped Bundle instance.
        publishedFragment.setArguments(args);
        return publishedFragment;
    }

    @ActivityScope
    @Provides
    static MyDynamicFragment provideMyFeedFragment(Bundle args) {
        MyDynamicFragment myFeedFragment = new MyDynamicFragment();
        myFeedFragment.setArguments(args);
        return myFeedFragment;
    }

    @ActivityScope
    @Provides
    static List<TabPageIndicator.FragmentHolder> provideFragments(MyPublishedFragment publishedFragment, MyDynamicFragment myFeedFragment) {
        // Insertion order sets tab order: published items at index 0 and the dynamic feed at index
        // 1.
        List<TabPageIndicator.FragmentHolder> fragmentList = new ArrayList<>(2);
        // The first title is formatted with a fixed count of 0, so the tab label always ends in 0
        // here.
        fragmentList.add(new TabPageIndicator.FragmentHolder(String.format("分享的宝贝 %d", 0), publishedFragment));
        fragmentList.add(new TabPageIndicator.FragmentHolder("动态", myFeedFragment));

        return fragmentList;
    }
}
