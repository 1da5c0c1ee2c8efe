/*
 * An empty abstract base that extends BaseFragment and adds no members.
 */
package com.rendator.android.modules.order.fragment

import com.rendator.android.modules.base.fragment.BaseFragment

abstract class BaseMineTopicFragment :BaseFragment() {
}
