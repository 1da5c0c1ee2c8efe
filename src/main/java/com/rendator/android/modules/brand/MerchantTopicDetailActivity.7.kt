package com.rendator.android.modules.brand

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.adapter.MerchantTopicDetailVideoAdapter
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.netdata.detail.MerchantTagBean
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.netdata.detail.Sponsor
import com.rendator.android.netdata.detail.SponsorsBean
import com.rendator.android.netdata.detail.SponsorsDataBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.ui.CircleImageView
import com.rendator.android.ui.widgt.FlowLayout
import com.rendator.android.ui.widgt.HashTagView
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.ToastManager
import com.rendator.common.basic.util.Utils
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlin.jvm.JvmField
import org.json.JSONObject
import java.util.ArrayList

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {

    var mBean : MerchantTopicDetailResp? = null
    private var mIsFollowed = false

    @JvmField
    @Autowired(name = "topic_id")
    var mTopicId: String = ""

    private fun getDescHashTagList(list: ArrayList<MerchantTagBean>, desc: String?): ArrayList<MerchantTagBean> {
        val result = ArrayList<MerchantTagBean>()
        list.forEachIndexed { index, merchantTagBean ->
            if (merchantTagBean.publishType == 1) {
                // String.indexOf gives -1 when the name is not in the description. A null
                // description gives 0.
                merchantTagBean.descIndex = desc?.indexOf(merchantTagBean.name) ?: 0
                result.add(merchantTagBean)
            }
        }
        return result
    }
    private fun dealHashTag(container: FlowLayout, list: ArrayList<MerchantTagBean>) {
        val result = ArrayList<MerchantTagBean>()
        list.forEach {
            if (it.publishType > 1) {
                result.add(it)
            }
        }
        // The container is hidden when no tag has publishType above 1. Old chips are cleared
        // before re-adding, so a repeat call does not duplicate them.
        if (result.size == 0) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
            container.removeAllViews()
            result.forEachIndexed { index, merchantTagBean ->
                val text = merchantTagBean.name.replace("#","")
                val child = HashTagView(this, text)
                child.setOnClickListener { }
                container.addView(child)
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun dealUserInfo() {

        //giver
        val giver = mBean?.giver
        if (giver != null) {
            Glide.with(this)
                    .load(giver.avatar)
                    .into(findViewById<CircleImageView>(R.id.user_avatar))
            val userNameTv = findViewById<TextView>(R.id.username)
            userNameTv.text = giver.shname
        }

        // follow
        mIsFollowed = mBean?.followedTopicUser?:false
        dealFollowTvStatus(findViewById<TextView>(R.id.topic_follow_status))
        findViewById<TextView>(R.id.topic_follow_status).setOnClickListener {
            followUser(giver)
        }
        findViewById<RelativeLayout>(R.id.userView).setOnClickListener({
            FlutterRouter.userCenterPostcard(mUserId).navigation()
        })

        // video
        val thxGiverVideo = mBean?.thxGiverVideo
        if (thxGiverVideo != null && thxGiverVideo.total > 0) {
            findViewById<LinearLayout>(R.id.thVideosView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.videoCount).text = "收到${thxGiverVideo.total}个感谢视频"
            val videos = thxGiverVideo.list
            var isMore = false
            // More videos exist on the server than were returned, e.g. a total of 12 with 6 in the
            // list, so the adapter is told to offer "more".
            if (thxGiverVideo.total > videos.size) {
                isMore = true
            }
            // An empty user id is passed when the response has no giver.
            val adapter = MerchantTopicDetailVideoAdapter(this, videos, giver?.userId?:"")
            adapter.mIsMore = isMore
            findViewById<RecyclerView>(R.id.videoRecyclerView).adapter = adapter
        } else {
            findViewById<LinearLayout>(R.id.thVideosView).visibility = View.GONE
        }

        // sponsor
        val sponsors = mBean?.sponsors
        if (sponsors != null) {
            findViewById<TextView>(R.id.receiveCount).text = "${sponsors.total}个赞赏"
            val count = sponsors.total
            val container = findViewById<LinearLayout>(R.id.usersAvatar)
            dealShareFlowerUsers(count, container, sponsors.list)
        }

        // send thx flower
        val topicStatus = mBean?.info?.topicStatus?:0
        if (topicStatus >= 0) {
            findViewById<TextView>(R.id.shareOneFlower).setOnClickListener {
                val dialog = ProgressDialogUtil.create(this@MerchantTopicDetailActivity)
                dialog.show()
                // Falls back to the id this screen was opened with.
                val topicId = mBean?.info?.topicId?:mTopicId
                ShareRequestManager.shareFlower(topicId, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        // The progress dialog is dismissed first in both callbacks, so it never
                        // outlives the request.
                        dialog.dismiss()
                        val data = GsonManager.getModel(response.optString("data"), SponsorsDataBean::class.java)
                        findViewById<TextView>(R.id.receiveCount).text = data!!.sponsor_count.toString() + "个赞赏"
                        // The count and avatars are refreshed from the share response rather than
                        // by reloading the whole topic.
                        dealShareFlowerUser(data.sponsor_count, findViewById<LinearLayout>(R.id.usersAvatar), data.sponsor_lst)
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        dialog.dismiss()
                        ToastManager.showToast(this@MerchantTopicDetailActivity, error_msg)
                    }
                })
            }
        }
    }

    private fun dealFollowTvStatus(textView: TextView) {
        if (mIsFollowed) {
            textView.text = "已关注"
        } else {
            textView.text = "关注商家"
        }
    }
    private fun dealShareFlowerUsers(count: Int, container: LinearLayout, list: ArrayList<Sponsor>?) {
        if (count == 0) {
            container.visibility = View.GONE
        } else {
            container.removeAllViews()
            container.visibility = View.VISIBLE
            // The row width is the window minus 40dp and a fixed 140px, split into 8 equal
            // squares. For example, a 1080px window at density 3 gives 1080 - 120 - 140 = 820, so
            // each avatar is 102px.
            val width = Utils.getWindowWidth(this) - Utils.dip2px(this, 40f) - 140
            val itemWidth = width / 8
            // At most 8 slots are drawn. The count comes from the total, so it can exceed the list
            // length.
            val size = if (count > 8) 8 else count
            for (i in 0..(size-1)) {
                val avatarContainer = LayoutInflater.from(this).inflate(R.layout.topic_detail_admire_avatar, null)
                val avatar = avatarContainer.findViewById<CircleImageView>(R.id.avatar)
                val param = LinearLayout.LayoutParams(itemWidth, itemWidth)
                // Slots past the end of the list get no image and keep default margins.
                if (list != null && i < list.size) {
                    // The first 7 slots show sponsor avatars with a 20px gap. The 8th shows the
                    // "more" image and opens the full sponsor list for this topic.
                    if (i < 7) {
                        param.setMargins(0, 0, 20, 0)
                        Glide.with(this)
                                .load(list[i].userAvatar)
                                .into(avatar)
                    } else {
                        param.setMargins(0, 0, 0, 0)
                        Glide.with(this)
                                .load(R.drawable.topic_detail_reward_more)
                                .into(avatar)

                        avatar.setOnClickListener({
                            ARouterAgent.build("/app/sponsor_list")
                                    .withString("topic_id", mTopicId)
                                    .navigation()
                        })
                    }
                }
                avatar.layoutParams = param
                container.addView(avatar)
            }
        }
    }

    private fun dealShareFlowerUser(count: Int, container: LinearLayout, list: ArrayList<SponsorsBean>?) {
        if (count == 0) {
            container.visibility = View.GONE
        } else {
            container.removeAllViews()
            container.visibility = View.VISIBLE
            val width = Utils.getWindowWidth(this) - Utils.dip2px(this, 40f) - 140
            val itemWidth = width / 8
            val size = if (count > 8) 8 else count
            for (i in 0..(size-1)) {
                val avatarContainer = LayoutInflater.from(this).inflate(R.layout.topic_detail_admire_avatar, null)
                val avatar = avatarContainer.findViewById<CircleImageView>(R.id.avatar)
                val param = LinearLayout.LayoutParams(itemWidth, itemWidth)
                // Margins here depend only on the slot index. Slot 7 is the last in the row, so it
                // gets no gap.
                if(i == 7){
                    param.setMargins(0, 0, 0, 0)
                }else{
                    param.setMargins(0, 0, 20, 0)
                }
                if (list != null && i < list.size) {
                    if(list[i] != null) {
                        Glide.with(this)
                                .load(list[i].userAvatar)
                                .into(avatar)
                    }
                }
                // Slot 7 always shows the "more" image, whatever the list holds.
                if(i == 7){
                    avatar.setImageResource(R.drawable.topic_detail_reward_more)
                }
                avatar.layoutParams = param
                container.addView(avatar)
            }
        }
    }
}
