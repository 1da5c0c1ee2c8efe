/*
 * Backs a RecyclerView with ThemeItem rows plus an optional trailing load-more footer.
 * getItemViewType turns topicType 20 or 4 into 101 and every other topic into 102, and gives 0 to
 * positions past the list. onCreateViewHolder then builds a TopicTwitterHolder for 101/102 and a
 * footer view otherwise. updateData replaces the content and addData appends it. setShowLoad adds
 * or drops the footer while keeping the adapter notifications consistent with getItemCount.
 */
package com.rendator.android.modules.garden.adapter

import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendator.android.R
import com.rendator.android.modules.garden.adapter.holder.TopicGoodsHolder
import com.rendator.android.modules.garden.adapter.holder.TopicHeaderHolder
import com.rendator.android.modules.garden.adapter.holder.TopicTwitterHolder
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.common.basic.util.Utils
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.min

open class ThemeListAdapter(val context: Context, val optListener: TopicHeaderHolder.OptClickListener, private var showLoading: Boolean = true ,private val pageCode:String = "304", var gardenId :String = "0", val fragmentManager: FragmentManager? = null, val disposables: CompositeDisposable? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val list: MutableList<ThemeItem> = mutableListOf()
    var  absTextWidth :Int = 0



    init {
        // The context must be an Activity, or this cast throws. The width is computed once and
        // passed to every theme holder.
        absTextWidth = Utils.getWindowWidth(context as Activity) - Utils.dip2px(context,40f)
    }


    open fun updateData(data: List<ThemeItem>?) {
        // A null list is ignored, while an empty list clears the adapter.
        if (null != data) {
            list.clear()
            list.addAll(data)
            notifyDataSetChanged()
        }
    }

    open fun addData(data: List<ThemeItem>?) {
        if (null != data) {
            // Inserts start after the current items plus any header rows. For example, 10 items
            // with getHeadCount 0 report 3 new rows inserted at 10.
            val beforeSize = list.size + getHeadCount()
            list.addAll(data)
            notifyItemRangeInserted(beforeSize, data.size)
        }
    }

    fun setShowLoad(bShow: Boolean) {
        // Returning early when nothing changes avoids sending an insert or remove for a footer
        // that is already in that state.
        if (bShow == showLoading) {
            return
        }
        this.showLoading = bShow

        // After showing, itemCount already includes the footer, so it sits at itemCount-1. After
        // hiding, itemCount no longer includes it, and its old index equals itemCount. With 5
        // items both cases use index 5.
        if (bShow) notifyItemInserted(itemCount - 1)
        else notifyItemRemoved(itemCount)
    }

    fun isLoadMoreEnable(): Boolean {
        return showLoading
    }

    fun removeItem(position: Int) {
        // The index is clamped to the last item, but the notification uses the unclamped position.
        // On an empty list the index is -1 and removeAt throws.
        list.removeAt(min(position, list.size - 1))
        notifyItemRemoved(position)
    }

    fun pinItem(position: Int){
        // An item already at the top needs no move.
        if (position == 0)return
        val item = list[min(position, list.size - 1)]
        // remove deletes the first element equal to item; the list size is unchanged after
        // re-adding at 0, so the clamped index below matches the one read above.
        list.remove(item)
        list.add(0, item)
        notifyItemMoved(min(position, list.size - 1), 0)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 101 and 102 both use the theme holder, and any other type, including the footer's
        // 0, gets the load-more view.
        when (viewType) {
            101, 102  -> {
                val twiterView: View = LayoutInflater.from(context).inflate(R.layout.list_item_theme, viewGroup, false)
                return TopicTwitterHolder(twiterView, optListener, pageCode, absTextWidth, gardenId,
                        fragmentManager = fragmentManager, disposables = disposables)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.fixed_load_more, viewGroup, false)
                return object : RecyclerView.ViewHolder(view){}
            }
        }
    }

    override fun getItemCount(): Int {
        // The footer counts as one extra row only while loading is shown.
        return list.size + if (showLoading) 1 else 0
    }
    fun getItem(position: Int): ThemeItem {
        return list[position]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders match neither branch and get no binding.
        when (holder) {
            is TopicTwitterHolder -> {
                holder.bindData(list[position])
            }
            is TopicGoodsHolder -> {
                holder.bindData(list[position])
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any position at or past list.size is the footer and gets type 0.
        return if (position <= list.size - 1 ) {
            when(list[position].topicType){
                20, 4 -> 101
                else -> 102
            }
        } else 0
    }

    /**
     * Subclasses with header rows override this so that addData offsets its insert positions
     * correctly.
     */
    open fun getHeadCount(): Int{
        return 0
    }

}
