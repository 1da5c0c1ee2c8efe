/*
 * Loads a user's profile and two paged lists, shared topics and thanks videos, through
 * ShareRequestManager and passes parsed results to the attached view. loadData stores the user id
 * that both load-more calls send later, so it must run first. Until then those calls send -1.
 * Every network failure goes to the view's netError.
 */
package com.rendator.android.mvp.presenter

import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.mvp.base.BasePresenter
import com.rendator.android.mvp.constract.PersonalIndexContract
import com.rendator.android.netdata.personal.PersonalInfoResp
import com.rendator.android.netdata.personal.PersonalThanksVideosResp
import com.rendator.android.netdata.personal.PersonalTopicShareResp
import com.rendator.android.network.ShareRequestManager
import org.json.JSONObject

class PersonalIndexPresenter : BasePresenter<PersonalIndexContract.View>(), PersonalIndexContract.Presenter {
    /**
     * Only loadData sets this. It stays -1 until then, and both list requests send whatever it
     * holds.
     */
    private var mUserId: Int = -1
    /**
     * Both page numbers are public and read as-is when a list request is sent. Nothing in this
     * class changes them, so callers set the next page.
     */
    var mSharePage: Int = 1
    var mThanksPage: Int = 1
    override fun loadData(user_id: Int) {
        this.mUserId = user_id
        ShareRequestManager.personalInfo(mRequestTag, mUserId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // A null parse result ends the call silently. The view hears only of a parsed
                // model, and only while it is still attached.
                val resp = GsonManager.getModel(response, PersonalInfoResp::class.java)
                resp?.let {
                    mRootView?.showPersonalIndexResp(it)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }
        })
    }

    override fun loadMoreShareData() {
        ShareRequestManager.userShareList(mRequestTag,mUserId,mSharePage, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val resp = GsonManager.getModel(response, PersonalTopicShareResp::class.java)
                // Each layer of the response is null-checked. A missing layer means no list is
                // shown and no error is reported.
                if(resp!=null&&resp.data!=null&&resp.data.data!=null){
                    mRootView?.showShareTopicList(resp.data.data)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }
        })
    }

    override fun loadMoreThanksData() {
        ShareRequestManager.userThanksVideoList(mRequestTag,mUserId,mThanksPage, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val resp = GsonManager.getModel(response, PersonalThanksVideosResp::class.java)
                if(resp!=null&&resp.data!=null&&resp.data.data!=null){
                    mRootView?.showThanksVideosList(resp.data.data)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                mRootView?.netError(error_msg)
            }
        })
    }
}
