/*
 * Drives the home screen. loadData fetches the index payload, while loadTopicList fetches a
 * filtered topic list using the filter fields held on this presenter. Callers set those fields
 * first, including the sort value through setOrderByIndex. Each reply goes to the attached view.
 * Otherwise netError receives the server's error text, or null when the body cannot be parsed.
 */
package com.rendator.android.mvp.presenter

import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.mvp.base.BasePresenter
import com.rendator.android.mvp.constract.MainIndexContract
import com.rendator.android.netdata.index.IndexRespBean
import com.rendator.android.netdata.index.TopicListResp
import com.rendator.android.network.ShareRequestManager
import org.json.JSONObject

class MainIndexPresenter : BasePresenter<MainIndexContract.View>(),MainIndexContract.Presenter{
    /**
     * Category filter sent to filterTopicList; the all-categories label is rewritten before
     * sending.
     */
    var mTopicCate : String = ""
    var mTopicStatus = 0
    var mTopicIsNew = 0
    var mTopicIsLocal = 0
    var mOrderBy = 0
    /**
     * Page sent with filterTopicList; nothing in this class advances it.
     */
    var mPage : Int = 1

    override fun loadData() {
        ShareRequestManager.homeIndex(object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val indexRespBean = GsonManager.getModel<IndexRespBean>(response, IndexRespBean::class.java)
                if (indexRespBean != null) {
                    if (indexRespBean.isSuccess) {
                        mRootView?.setIndexRespData(indexRespBean.data)
                    } else {
                        mRootView?.netError(indexRespBean.err.em)
                    }
                } else {
                    // A body that cannot be parsed reaches the view as netError(null), with no
                    // message.
                    mRootView?.netError(null)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }
        })
    }

    fun loadTopicList(){
        // "all categories" is sent as an empty category filter
        if(mTopicCate=="全部品类"){
            // The stored field itself is overwritten, so later calls also send the empty filter.
            mTopicCate =""
        }
        ShareRequestManager.filterTopicList(mRequestTag,mPage,mTopicStatus,mTopicIsNew,mTopicIsLocal,mTopicCate,
                mOrderBy,object : JsonResponseCallback(){
            override fun onSuccess(statusCode: Int, response: JSONObject?) {

                val dataResp = GsonManager.getModel<TopicListResp>(response, TopicListResp::class.java)
                if (dataResp != null) {
                    if (dataResp.success) {
                        // data?.list passes null to the view when the reply carries no data block.
                        mRootView?.setTopicListData(dataResp.data?.list)
                    } else {
                        mRootView?.netError(dataResp.err.em)
                    }
                } else {
                    mRootView?.netError(null)
                }

            }


            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }

        })

    }

    fun setOrderByIndex(order: String) {

        val orderNameList = arrayListOf("默认排序","最新发布","点赞最多","按红花数从高到低","按红花数从低到高")
        // The sort value is the label's position in this list, e.g. 点赞最多 gives 2 and 默认排序 gives 0;
        // a label not in the list gives -1, which is then sent as the sort value.
        mOrderBy = orderNameList.indexOf(order)
    }
}
