/*
 * Shows a list of brands, where each row holds a name, a place and description line, a follow
 * toggle, a banner, a round logo and a horizontal strip of topics drawn by BrandTopicAdapter.
 * onCreateViewHolder inflates the row and sets up the nested RecyclerView's horizontal layout and
 * spacing once for each new view. bindData casts each item to BrandBean and fills the row. The
 * follow button calls ShareRequestManager.followedUser, and when that succeeds it flips
 * isFollowing in mData and rebinds the row. addListData appends later pages and refreshes the
 * whole list.
 */
package com.rendator.android.adapter.brand

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.brand.BrandBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.showToast
import com.rendator.android.uitl.SpaceItemDecorationUtil
import com.rendator.android.uitl.glide.GlideApp

import org.json.JSONObject

class BrandAdapter(context: Context, data: ArrayList<BrandBean>) : CommonAdapter(context, data, -1) {
    /**
     * Builds the strip's items from at most six real topics. When the brand has six or more,
     * including exactly six, it adds a blank TopicBean whose topic_id is -1, which
     * BrandTopicAdapter shows as a "more" cell. For example, 8 topics give the first 6 plus the
     * marker, 7 items in all, while 4 topics are copied as they are.
     */
    private fun brandTopics(brandBean: BrandBean, holder: CommonViewHolder) {
        val topicList = ArrayList<TopicBean>()
        if (brandBean.topics.size >= 6){
            topicList.addAll(brandBean.topics.subList(0,6))
            val bean=TopicBean()
            bean.topic_id=-1
            topicList.add(bean)
        }else{
            topicList.addAll(brandBean.topics)
        }
        // A new adapter is attached on every bind, so a recycled row never shows the previous
        // brand's topics.
        val topicAdapter = BrandTopicAdapter(mContext,topicList,brandBean.brandId,brandBean.name,brandBean.desc)
        (holder.getView(R.id.brand_topic_list) as RecyclerView).adapter = topicAdapter
    }


    /**
     * The layout manager and spacing decoration are set here, once per inflated view. Adding the
     * decoration during bind would stack another one each time the row is recycled.
     */
    private fun inflaterView(layoutId: Int, parent: ViewGroup): View {
        val view = getInflater()?.inflate(layoutId, parent, false)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.brand_topic_list)
                ?: throw TypeCastException("null cannot be cast to non-null type android.support.v7.widget.RecyclerView")
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 0, 40, 0))
        return view!!
    }


    protected fun bindBrandItem(holder: CommonViewHolder, data: BrandBean, position: Int) {
        if (position > mData.size) return
        // A missing name falls back to a fixed brand-name label.
        holder.setText(R.id.brand_name, data.name ?: "品牌名")
        holder.setText(R.id.place_name, "${data.place} | ${data.desc}")
        val followView = holder.getView(R.id.follow_status) as TextView
        followView.apply {
            // The label text, text colour and background are all chosen from the same isFollowing
            // flag, so they always agree.
            if (data.isFollowing) {
                text = "已关注"
                setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                text = "关注"
                setTextColor(ContextCompat.getColor(mContext, R.color.mediumGrey))
            }
            this.setBackgroundResource(if (data.isFollowing) R.drawable.brand_follow_bg_p else R.drawable.brand_follow_bg_n)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {     //品牌关注
                    // The flag is toggled locally on success rather than read back from the
                    // response. notifyItemChanged then reruns this bind so the label, colours and
                    // background change together. On failure only the server's error message is
                    // shown in a toast.
                    ShareRequestManager.followedUser(data.brandId, object : JsonResponseCallback() {
                        override fun onFailure(statusCode: Int, error_msg: String?) {
                            showToast(error_msg)
                        }

                        override fun onSuccess(statusCode: Int, response: JSONObject?) {
                            (mData[position] as BrandBean).isFollowing = !(mData[position] as BrandBean).isFollowing
                            notifyItemChanged(position)
                        }
                    })
                }
            })
        }

        // Tapping the row opens the personal index route, passing brandId under the user_id key.
        holder.getView(R.id.brand_view).setOnClickListener {
            ARouter.getInstance().build("/app/personal_index")
                    .withInt("user_id", data.brandId).navigation(mContext)
        }
        GlideApp.with(mContext).load(data.banner)
                .transition(DrawableTransitionOptions().crossFade())
                .into(holder.getView(R.id.background_image) as ImageView)
        GlideApp.with(mContext).load(data.logo).placeholder(R.mipmap.app_icon).circleCrop()
                .transition(DrawableTransitionOptions().crossFade())
                .into(holder.getView(R.id.logo_icon) as ImageView)
        // INVISIBLE rather than GONE keeps the strip's space, so rows without topics keep the same
        // height.
        if (data.topics != null && data.topics.size > 0) {
            //绑定话题数据
            holder.setViewVisibility(R.id.brand_topic_list, View.VISIBLE)
            brandTopics(data, holder)
        } else {
            holder.setViewVisibility(R.id.brand_topic_list, View.INVISIBLE)
        }

    }

    //更新品牌底部数据
    fun addListData(list: List<BrandBean>) {
        // notifyDataSetChanged rebinds every row, not only the appended range.
        mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Every item is cast to BrandBean, so any other element type in the data list throws
     * ClassCastException here.
     */
    override fun bindData(holder: CommonViewHolder, data: Any, position: Int) {
        bindBrandItem(holder, data as BrandBean, position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Every row uses the same layout whatever the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(inflaterView(R.layout.brand_list_item, parent))
    }
}
