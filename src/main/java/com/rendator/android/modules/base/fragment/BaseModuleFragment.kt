/*
 * Logs each lifecycle step from onStart to onDestroy under the tag BaseModuleFragment, after
 * calling the base class, and makes lazyLoad do nothing.
 */
package com.rendator.android.modules.base.fragment

import com.rendator.common.basic.util.Logger

/**
 * Module Portal Fragment not do lazy load
 */
abstract class BaseModuleFragment : BaseFragment() {

    override fun onStart() {
        super.onStart()
        Logger.d("BaseModuleFragment", "onStart")
    }

    override fun onResume() {
        super.onResume()
        Logger.d("BaseModuleFragment", "onResume")
    }

    override fun onPause() {
        super.onPause()
        Logger.d("BaseModuleFragment", "onPause")
    }

    override fun onStop() {
        super.onStop()
        Logger.d("BaseModuleFragment", "onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d("BaseModuleFragment", "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("BaseModuleFragment", "onDestroy")
    }

    /**
     * Empty, so the visibility-driven load in BaseFragment and its retry listener do nothing for
     * these fragments.
     */
    override fun lazyLoad() {
    }
}
