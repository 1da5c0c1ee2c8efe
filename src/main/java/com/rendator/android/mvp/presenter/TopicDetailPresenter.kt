/*
 * Fetches a topic's detail and then pages of related topics, passing results or error messages to
 * the attached view. loadData stores the topic id and resets the page to 1. loadMoreData sends
 * both values, so loadData runs first.
 */
package com.rendator.android.mvp.presenter

import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.model.TopicDetailModel
import com.rendator.android.mvp.base.BasePresenter
import com.rendator.android.mvp.constract.TopicDetailContract
import com.rendator.android.netdata.detail.TopicDetailResp
import com.rendator.android.netdata.index.TopicListResp
import com.rendator.android.network.ShareRequestManager
import org.json.JSONObject

class TopicDetailPresenter : BasePresenter<TopicDetailContract.View>(), TopicDetailContract.Presenter {
    /**
     * Public and read when loadMoreData sends a request. Only loadData resets it to 1.
     */
    var mPageNum: Int = 1

    var mTopicId: Int = -1
    private val mTopicDetailModel = TopicDetailModel()

    override
    fun loadData(topic_id:Int) {
        this.mTopicId = topic_id
        mPageNum = 1
        ShareRequestManager.topicDetail(mRequestTag,topic_id, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val resp = GsonManager.getModel(response, TopicDetailResp::class.java)
                // There are three outcomes. An unparsable body gives a fixed message, a parsed
                // failure gives the server's err.em, and only success reaches showDetailData.
                if(resp==null){
                    mRootView?.netError("数据解析失败")
                }else{
                    if(resp.isSuccess){
                        mRootView?.showDetailData(resp)
                    }else{
                        mRootView?.netError(resp.err.em)
                    }
                }

            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                // With no message, the fallback text ends in the status code. For example, a 500
                // gives a message ending in 500.
                mRootView?.netError(error_msg?:"服务器 code："+statusCode.toString())
            }
        })
    }

    override fun loadMoreData() {
        ShareRequestManager.recommendTopicList(mRequestTag,mPageNum,mTopicId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Non-200 responses, null parses and success=false all end silently with no view
                // call.
                if(statusCode == 200){
                    val resp = GsonManager.getModel(response, TopicListResp::class.java)
                    if(resp!=null){
                        if(resp.success){
                            mRootView?.showTopicList(resp.data.list)
                        }
                    }
                }
            }
            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }
        })
    }
}
