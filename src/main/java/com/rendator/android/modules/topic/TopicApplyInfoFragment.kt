/*
 * Shows who has applied to a topic. The topic id and status come from the fragment arguments in
 * onCreate, and initView starts one request for them. The reply fills two parts of the screen. One
 * is the chosen taker's block with any thanks text and media. The other is either an empty state
 * or a horizontal strip of applicants with a view-more link. The reply is also kept so the
 * view-more route can pass it on. A send action from the applicant adapter goes through sendTa to
 * whatever host set mCallback.
 */
package com.rendator.android.modules.topic

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.modules.taker.adapter.ApplyImageAdapter
import com.rendator.android.modules.taker.bean.MediaBean
import com.rendator.android.modules.topic.adapter.ApplyUserAdapter
import com.rendator.android.netdata.taker.ApplyData
import com.rendator.android.netdata.taker.GetTopicUser
import com.rendator.android.netdata.taker.TopicApplyListResp
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.TakerApplyReq
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.functions.Consumer

import java.util.ArrayList

import org.jetbrains.anko.dip

/**
 * Implements ApplyUserAdapter.SendCallback so each applicant row can hand its send action back to
 * this fragment.
 */
class TopicApplyInfoFragment : BaseModuleFragment(), ApplyUserAdapter.SendCallback {

    companion object {
        const val TOPIC_ID = "topicId"
        const val TOPIC_STATUS = "topicStatus"
        /**
         * Both values go into the arguments Bundle rather than fields, so the framework restores
         * them when it recreates the fragment.
         */
        fun newInstance(topicId: String, topicStatus: Int): TopicApplyInfoFragment {
            val args = Bundle()
            args.putString(TOPIC_ID, topicId)
            args.putInt(TOPIC_STATUS, topicStatus)
            val fragment = TopicApplyInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mTopicId: String? = null
    private var mTopicApplyListResp: TopicApplyListResp? = null
    /**
     * Bundle.getInt returns 0 when the key is absent, and 0 is the status that enables sending, so
     * fragments not built through newInstance may allow sends. If arguments are null the value
     * becomes null.
     */
    private var mTopicStatus: Int? = -1
    /**
     * Set by the host. While it is null, send actions from the list are dropped.
     */
    var mCallback: SendTaCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTopicId = arguments?.getString(TOPIC_ID)
        mTopicStatus = arguments?.getInt(TOPIC_STATUS)
    }

    override fun initView() {
        // The request is asynchronous, so the share listener below is attached before any reply
        // arrives.
        getData()
        view!!.findViewById<TextView>(R.id.shareTv).setOnClickListener {
            ShareAgent.shareByPathCode("101", ShareAgent.buildParameter().put("topicId", mTopicId).build())
        }
    }

    private fun getData() {
        mTopicId?.let {
            // Runs only when a topic id exists. Otherwise the screen keeps its layout defaults.
            val disposable = SCommonModel.getTakerApply(TakerApplyReq(it, 1, 10, ""))
                    .subscribe(Consumer<TopicApplyListResp> { it ->
                        dealTaker(it.getTopicUser)
                        // Kept for the view-more click, which forwards the whole reply.
                        mTopicApplyListResp = it
                        if (it.list.size == 0) {
                            view!!.findViewById<LinearLayout>(R.id.listView).visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.viewMoreTv).visibility = View.GONE
                            // Only the topic owner gets the giver tip text and a visible share
                            // button. Everyone else sees the taker tip and no share button.
                            if (it.topicUserId == DataCenter.getUserId()){
                                view!!.findViewById<TextView>(R.id.emptyTips).text = resources.getString(R.string.giver_empty_tips)
                                view!!.findViewById<TextView>(R.id.shareTv).visibility = View.VISIBLE
                            }else {
                                view!!.findViewById<TextView>(R.id.emptyTips).text = resources.getString(R.string.taker_empty_tips)
                                view!!.findViewById<TextView>(R.id.shareTv).visibility = View.GONE
                            }
                        } else {
                            view!!.findViewById<TextView>(R.id.applyCountTv).text = it.total.toString()
                            view!!.findViewById<TextView>(R.id.viewMoreTv).visibility = View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.listView).visibility = View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
                            // Sending is allowed only for the owner while the status is 0. For
                            // example, an owner with status 1 sees the same strip without send
                            // enabled.
                            viewList(it.list, it.topicUserId == DataCenter.getUserId() && mTopicStatus == 0)
                        }
                    }, object : ThrowableConsumer() {
                        override fun accept(msg: String) {
                        }
                    })
            disposables?.add(disposable)
        }
    }

    private fun dealTaker(takerBean: GetTopicUser?) {
        // A missing bean, or an applyId of null or -1, means no taker has been picked, and the
        // taker section keeps its layout visibility.
        if (takerBean == null || takerBean.applyId == null || takerBean.applyId == -1)
            return
        view!!.findViewById<LinearLayout>(R.id.takerUserInfoView).visibility = View.VISIBLE
        GlideApp.with(activity).load(takerBean.applyUserInfo.userAvatar).into(view!!.findViewById<CircleImageView>(R.id.avatar))
        GlideApp.with(activity).load(takerBean.applyUserInfo.userLevelIcon).into(view!!.findViewById<ImageView>(R.id.level))
        view!!.findViewById<TextView>(R.id.userName).text = takerBean.applyUserInfo.userName
        view!!.findViewById<TextView>(R.id.contentTv).text = takerBean.applyReason
        // Thanks text and thanks media are each shown only when present inside txh.
        takerBean.txh?.let { txh ->
            txh.txt?.let {
                view!!.findViewById<TextView>(R.id.thxTitleTv).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.thxContentTv).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.thxContentTv).text = it
            }
            val mediaList = ArrayList<MediaBean>()
            val applyVideo = txh.video
            // The video is added first so it leads the strip, and only when it has a url. For
            // example, a video plus two images gives three items with the video at position 0.
            if (applyVideo?.list?.url != null) {
                mediaList.add(MediaBean(MediaBean.TYPE_VIDEO, "", applyVideo.list.url, applyVideo.list.flu, applyVideo.list.sd, applyVideo.list.screenshot))
            }
            txh.images?.list?.let {
                it.forEach { imgUrl ->
                    mediaList.add(MediaBean(MediaBean.TYPE_IMAGE, imgUrl, "", "", "", ""))
                }
            }
            // With no media at all, the strip is hidden instead of showing an empty row.
            if (mediaList.size == 0) {
                view!!.findViewById<RecyclerView>(R.id.thxRecyclerView).visibility = View.GONE
            } else {
                view!!.findViewById<RecyclerView>(R.id.thxRecyclerView).visibility = View.VISIBLE
                activity?.apply {
                    // A span count of 1 with horizontal orientation makes a single scrolling row.
                    var layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
                    view!!.findViewById<RecyclerView>(R.id.thxRecyclerView).layoutManager = layoutManager
                    view!!.findViewById<RecyclerView>(R.id.thxRecyclerView).addItemDecoration(SpaceItemDecorationUtil.getHeadSpaceItemDecoration(0, 0, requireActivity().dip(10), 0))
                    val adapter = ApplyImageAdapter(this, mediaList, disposables)
                    view!!.findViewById<RecyclerView>(R.id.thxRecyclerView).adapter = adapter
                }
            }
        }
    }

    private fun viewList(applyList: ArrayList<ApplyData>, canSend: Boolean) {
        // Nothing is built if the fragment is detached. Inside apply, this is the activity, so the
        // fragment is passed explicitly as the send callback.
        activity?.apply {
            var layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            view!!.findViewById<RecyclerView>(R.id.applyRecyclerView).layoutManager = layoutManager
            view!!.findViewById<RecyclerView>(R.id.applyRecyclerView).addItemDecoration(SpaceItemDecorationUtil.getHeadSpaceItemDecoration(requireActivity().dip(15), 0, requireActivity().dip(15), 0))
            // A null topic id reaches the adapter as an empty string.
            val adapter = ApplyUserAdapter(this, applyList, disposables, mTopicId ?: "", canSend, this@TopicApplyInfoFragment)
            view!!.findViewById<RecyclerView>(R.id.applyRecyclerView).adapter = adapter

            // The view-more listener is attached only here, so it exists only after a non-empty
            // list has loaded.
            view!!.findViewById<TextView>(R.id.viewMoreTv).setOnClickListener {
                ARouterAgent.build("/app/apply_list")
                        .withString("topic_id", mTopicId)
                        .withSerializable("apply_list", mTopicApplyListResp)
                        .navigation()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_apply_list
    }

    /**
     * Called by ApplyUserAdapter and relays the applyId unchanged to the host.
     */
    override fun sendTa(applyId: Int) {
        mCallback?.sendCallback(applyId)
    }

    /**
     * The host implements this and assigns it to mCallback to learn which application was chosen
     * for sending.
     */
    interface SendTaCallback {
        fun sendCallback(applyId: Int)
    }
}
