/*
 * Loads each image URL string from the list into its row's image view through Glide, and shows
 * every item without a cap.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder

class MerchantTopicDetailImageAdapter(context: Context, list: ArrayList<String>) : CommonAdapter<String>(context, list, R.layout.item_merchant_topic_detail_image) {
    /**
     * The adapter keeps its own reference to the constructor context, and bindImage passes it to
     * Glide.
     */
    var context:Context = context

    override fun bindData(holder: CommonViewHolder, data: String, position: Int) {
        bindImage(holder,data,position)
    }

    //绑定图片
    protected fun bindImage(vh: CommonViewHolder, data:String, i:Int){
        var iv = vh.getView(R.id.item_img) as ImageView
        Glide.with(context).load(data).into(iv)
    }
}
