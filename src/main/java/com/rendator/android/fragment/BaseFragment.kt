/*
 * Inflates the subclass layout, calls initView once the view exists, and holds lazyLoad back until
 * the view is ready and the page is visible, running it once through that path. Requests tagged
 * with mRequestTag are cancelled in onDestroy.
 */
package com.rendator.android.fragment

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendator.android.network.ShareRequestManager

abstract class BaseFragment : Fragment() {

    //标志位，标志已经初始化完成。
    private var isViewPrepare: Boolean = false

    //是否已被加载过一次，第二次就不再去请求数据了
    private var hasLoadData: Boolean = false

    abstract fun lazyLoad()

    abstract fun initView()

    abstract @LayoutRes
    fun getLayoutId(): Int

    val mRequestTag: String by lazy { javaClass.toString() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(layoutId, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        initView()
        lazyLoadDataIfPrepared()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }

    private fun lazyLoadDataIfPrepared() {
        // Both view creation and becoming visible call this, so whichever happens second starts
        // the load, and hasLoadData keeps later visibility changes from loading again.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            hasLoadData = true
        }
    }

    override fun onDestroy() {
        ShareRequestManager.cancelRequest(mRequestTag)
        super.onDestroy()
    }

    /**
     * Retry calls lazyLoad directly, so the once-only flag does not limit it.
     */
    open val mRetryClickListener: View.OnClickListener = View.OnClickListener { lazyLoad() }

}
