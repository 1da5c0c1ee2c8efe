/*
 * Shows tag search results in rows built from the item_search_hashtag layout. Each row gets the
 * tag's name as its title and a content line built from its amount.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.publish.TagSearchResp

class HashtagAdapter(
        mContext: Context,
        mData: MutableList<TagSearchResp>
) : CommonAdapter<TagSearchResp>(mContext, mData, R.layout.item_search_hashtag) {
    override fun bindData(holder: CommonViewHolder, o: TagSearchResp, i: Int) {
        this.bindHashtagItem(holder,o,i)
    }


    /**
     * Protected so that a subclass can reuse the row binding; the index i is accepted but not
     * read.
     */
    protected fun bindHashtagItem(
            holder: CommonViewHolder,
            data: TagSearchResp,
            i: Int
    ) {
        // setText returns the holder, so both text views are filled in one chained call.
        holder.setText(R.id.tv_title,data.name)
                .setText(R.id.tv_content,"${data.amount}件宝贝已在这里")
    }
}
