/*
 * Abstract RecyclerView adapter over a shared mutable list, where subclasses fill each row in
 * bindData. With the plain constructor every row inflates one fixed layout. With a MultipleType,
 * getItemViewType returns a layout id per item, and onCreateViewHolder inflates that id directly.
 * Click and long-click handlers are attached during binding only if a listener is already set. At
 * event time they look up the item by the holder's current adapter position.
 */
package com.rendator.android.modules.base.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.base.adapter.listener.OnItemClickListener

/**
 * RecyclerView通用适配器
 */
abstract class CommonAdapter<T> : RecyclerView.Adapter<CommonViewHolder> {

    var mContext: Context
    private var mLayoutId: Int = 0
    private var mInflater: LayoutInflater? = null

    var mData: MutableList<T>

    //1.定义成员变量 接口
    private var mItemClickListener: OnItemClickListener? = null
    private var mItemLongClickListener: OnItemLongClickListener? = null

    //多布局支持
    private var mTypeSupport: MultipleType<in T>? = null

    constructor(mContext: Context, mData: MutableList<T>, mLayoutId: Int) {
        this.mContext = mContext
        mInflater = LayoutInflater.from(this.mContext)
        this.mLayoutId = mLayoutId
        this.mData = mData
    }

    //构造器 方便数据赋值
    constructor(context: Context, data: ArrayList<T>, typeSupport: MultipleType<in T>) : this(context, data, -1) {
        // The -1 layout id from the delegated constructor is never inflated, because
        // onCreateViewHolder replaces it with the view type.
        this.mTypeSupport = typeSupport
    }

    protected fun getMInflater(): LayoutInflater? {
        return mInflater
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        //多布局支持
        if (mTypeSupport != null) {
            // The view type here is the layout resource id from getLayoutId, so it is overwritten
            // on every call before inflating.
            mLayoutId = viewType
        }

        // Passing false for attachToRoot leaves adding the view to RecyclerView.
        val itemView = mInflater?.inflate(mLayoutId, parent, false) ?: throw NullPointerException()

        return CommonViewHolder(itemView)
    }

    /**
     * Without a MultipleType this falls back to the default view type, so the constructor's layout
     * id is used.
     */
    override fun getItemViewType(position: Int): Int {
        //多布局支持
        return mTypeSupport?.getLayoutId(mData[position], position) ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        bindData(holder, mData[position], position)

        //2.使用接口
        // 设置条目点击事件
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener {
                val onItemClickListener = mItemClickListener ?: throw NullPointerException()
                // The data is read at click time using the holder's current adapter position.
                val currentPosition = holder.adapterPosition
                // Clicks on a holder that has no adapter position, such as one being removed, are
                // ignored.
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClickListener.onItemClick(mData[currentPosition], currentPosition)
            }
        }

        //2.条目长按事件
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener {
                val onItemLongClickListener = mItemLongClickListener ?: throw NullPointerException()
                // Returning true consumes the long press. The holder's current adapter position is read.
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                // The listener's Boolean result is returned to the view, so the listener decides
                // whether the long press is consumed.
                onItemLongClickListener.onItemLongClick(mData[currentPosition], currentPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Receives the item already looked up from mData at position.
     */
    protected abstract fun bindData(holder: CommonViewHolder, data: T, position: Int)

    // 4.定义 set方法
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        // Only rows bound after this call get a click handler, since binding checks the field.
        this@CommonAdapter.mItemClickListener = itemClickListener
    }

    // 定义 长按点击事件
    interface OnItemLongClickListener {
        /**
         * The item arrives typed as Any?, so callers must cast it back to T.
         */
        fun onItemLongClick(obj: Any?, position: Int): Boolean
    }

    // ItemLongClick set方法
    fun setOnItemLongClickListener(itemLongClickListener: OnItemLongClickListener) {
        this@CommonAdapter.mItemLongClickListener = itemLongClickListener
    }

    //定义接口 满足不同布局 item
    interface MultipleType<T> {
        /**
         * The returned id serves as both view type and layout resource, so items sharing an id
         * share recycled holders.
         */
        fun getLayoutId(item: T, position: Int): Int
    }
}
