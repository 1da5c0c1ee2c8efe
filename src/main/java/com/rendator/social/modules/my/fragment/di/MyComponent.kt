/*
 * Dagger component in FragmentScope that injects a MyFragment using MyModule's providers.
 */
package com.rendator.social.modules.my.fragment.di

import com.rendator.common.base.mvp.scope.FragmentScope
import com.rendator.social.modules.my.fragment.MyFragment

import dagger.Component

@FragmentScope
@Component(modules = [MyModule::class])
interface MyComponent {
    fun inject(fragment: MyFragment)
}
