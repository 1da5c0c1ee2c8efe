/*
 * Binds each thank-you video record to a list row: the thumbnail, title, abstract, creation date,
 * view count, and then one of two modes chosen by setIndex. One mode shows the giver's thanks and
 * avatar, and the other shows the receiver's name and avatar. Tapping a row opens the topic's
 * detail page through the Flutter router. The more-actions icon hands the topic id to the
 * EditCallback supplied by the host. addData appends further records and redraws the list.
 */
package com.rendator.android.modules.mine.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.thank.ThxVideoBean
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter
import java.util.Date

class VideoListAdapter(context: Context, list: ArrayList<ThxVideoBean>,
                       val callback:EditCallback) : CommonAdapter<ThxVideoBean>(context, list, R.layout.thanks_video_item) {

    // 0 shows the giver's thanks for a sent item; any other value shows the receiver
    private var mIndex = -1;

    override fun bindData(holder: CommonViewHolder, data: ThxVideoBean, position: Int) {
        bindVideoItem(holder, data,position)
    }

    protected fun bindVideoItem(holder: CommonViewHolder, data: ThxVideoBean, position: Int) {
        val videoIv = holder.getView(R.id.videoIv) as ImageView
        GlideApp.with(mContext).load(data.videopic).into(videoIv)
        val avatarIv = holder.getView(R.id.avatarIv) as ImageView
        val giverNameTv = holder.getView(R.id.giverNameTv) as TextView

        (holder.getView(R.id.title) as TextView).text = data.order_topic_title ?: ""

        (holder.getView(R.id.content) as TextView).text = data.topic_abstract

        (holder.getView(R.id.time) as TextView).text = Utils.DateToString(Date(data.topic_ctime * 1000), "yyyy年MM月dd日")

        (holder.getView(R.id.viewCount) as TextView).text = data.topic_view_count.toString()

        val giverUserView = holder.getView(R.id.giverUserView) as View

        // Both branches set thxIv visibility and the row background, so a recycled holder bound in
        // one mode does not keep the other mode's setting.
        if(mIndex == 0) {
            (holder.getView(R.id.thxIv) as ImageView).visibility = View.GONE
            giverNameTv.text = "${data.giveUserName}感谢你送的宝贝"
            GlideApp.with(mContext).load(data.giveUserAvatar).into(avatarIv)
            (holder.getView(R.id.viewCountView) as View).visibility = View.GONE
            giverUserView.background = ContextCompat.getDrawable(mContext,R.drawable.thx_user_info_bg)

        }else{
            (holder.getView(R.id.thxIv) as ImageView).visibility = View.VISIBLE
            giverNameTv.text = data.getUserName
            GlideApp.with(mContext).load(data.getUserAvatar).into(avatarIv)
            giverUserView.background = ContextCompat.getDrawable(mContext,R.color.white)
        }

        holder.itemView.setOnClickListener{

            FlutterRouter.topicDetailPostcard(data.topic_id).navigation()
        }

        (holder.getView(R.id.aboutIv) as View).setOnClickListener {
            // The topic id is passed as the callback's orderId argument, and the host chooses what
            // editing action follows.
            callback.callback(data.topic_id)
        }
    }

    fun addData(list: ArrayList<ThxVideoBean>){
        mData.addAll(list)

        // Redraws every row, not only the appended range.
        notifyDataSetChanged()
    }

    /**
     * This only affects rows bound afterwards, because nothing here redraws rows already shown, so
     * call it before the list appears or before a refresh.
     */
    fun setIndex(index: Int){
        mIndex = index
    }

    interface EditCallback{
        fun callback(orderId: String)
    }

}
