/*
 * Loads profile info through MyService and ApiClient and relays success and completion to the
 * view. The view arrives through the constructor, and the service is field-injected.
 */
package com.rendator.social.modules.my.fragment

import com.rendator.common.base.mvp.BasePresenter
import com.rendator.common.base.mvp.scope.FragmentScope
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.social.modules.my.fragment.model.MyInfoUtils
import com.rendator.social.modules.my.fragment.model.MyService
import com.rendator.social.modules.my.fragment.model.info.MyInfo
import javax.inject.Inject

@FragmentScope
class MyPresenter @Inject constructor(rootView: MyContract.View):
        BasePresenter<MyContract.View>(rootView), MyContract.Presenter {

    @Inject
    lateinit var mService: MyService

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getMyInfo(needDefault: Boolean) {
        ApiClient.call(mService.getMyInfo(),
                ApiSubscriber(object : ApiCallback<ApiResponse<MyInfo>> {
                    override fun onSuccess(t: ApiResponse<MyInfo>?) {
                        // Passes the payload's data on to the view, which updates the title and
                        // adapter from it.
                        mRootView.onMyInfoSuccess(t!!.data)
                    }

                    override fun onCompleted() {
                        // This is the signal the fragment uses to finish its pull-to-refresh.
                        mRootView.onMyInfoCompleted()
                    }
                }, mRootView))
        // The default is pushed just after the request is handed to ApiClient, not after its
        // reply. With needDefault the view can therefore get onMyInfoSuccess twice: once with
        // MyInfoUtils defaults and once with server data.
        if (needDefault)
            mRootView.onMyInfoSuccess(MyInfoUtils.getDefaultMyInfo())
    }
}
