/*
 * Fetches one page of brands through ShareRequestManager and passes the parsed list to the
 * attached view. A failed request goes to netError instead.
 */
package com.rendator.android.mvp.presenter

import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.model.BrandModel
import com.rendator.android.mvp.base.BasePresenter
import com.rendator.android.mvp.constract.BrandIndexContract
import com.rendator.android.netdata.brand.BrandIndexRespBean
import com.rendator.android.network.ShareRequestManager
import org.json.JSONObject

class BrandIndexPresenter : BasePresenter<BrandIndexContract.View>(),BrandIndexContract.Presenter{
    /**
     * Page number sent with each brand request. loadData never changes it, so paging depends on
     * whoever sets it.
     */
    var mPageNum = 1
    private val mBrandModel =BrandModel()
    override fun loadData() {
        ShareRequestManager.brandList(mRequestTag,mPageNum,object : JsonResponseCallback(){
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val bean = GsonManager.getModel<BrandIndexRespBean>(response, BrandIndexRespBean::class.java)
                // A body that fails to parse, or has success false, is dropped and no view
                // callback runs.
                bean?.let {
                    if(mRootView != null && it.success)
                        mRootView?.setListData(bean.data.list)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                // When the server gives no message, the view gets fallback text with the status
                // code appended, e.g. a 500 yields text ending in 500.
                mRootView?.netError(error_msg ?: "服务器 code：$statusCode")
            }

        })

    }

}
