/*
 * Shows one category's hashtags in a vertical list and lets the user pick one or open its detail
 * page. getInstance puts the category name and id into the arguments, initView reads them into
 * fields, and lazyLoad uses those fields to request the hashtags and install the adapter. Tapping
 * a row's select text hands the hashtag id and name back to the hosting activity as an OK result
 * and finishes it. Tapping anywhere else on the row opens the theme detail route for that hashtag.
 */
package com.rendator.android.modules.compose.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.netdata.hashtag.HomeHashTag
import com.rendator.android.netdata.hashtag.HomeHashTagList
import com.rendator.android.network.model.TopicModel
import com.rendator.support.thirdparty.arouter.ARouterAgent

class HashTagListFragment : BaseFragment() {
    override fun getLayoutId()= R.layout.recycler_view_recommend
    private var categoryName: String? = null
    private var categoryId: Int? = null

    override fun initView() {
        // A missing "cate_id" key reads as 0 here; categoryId stays null only when arguments
        // itself is null.
        categoryName = arguments?.getString("cate_name")
        categoryId = arguments?.getInt("cate_id")
    }

    override fun lazyLoad() {
        // Depends on initView having already filled categoryId and categoryName.
        val disposable = TopicModel.homeHashTags(categoryId,false,categoryName)
            .subscribe({ t: HomeHashTagList ->
                val activity = activity ?: return@subscribe
                view!!.findViewById<RecyclerView>(R.id.rvRecommend).adapter =
                    HashTagAdapter(activity, t.list)
                view!!.findViewById<RecyclerView>(R.id.rvRecommend).layoutManager = LinearLayoutManager(activity)
            }) { t: Throwable? ->
                val context = context ?: return@subscribe
                // Falls back to a fixed message when the throwable or its message is null.
                Toast.makeText(context, t?.message ?: "加载失败", Toast.LENGTH_SHORT).show()
            }
        // The subscription is registered with the base fragment's disposables.
        disposables?.add(disposable)
    }

    class HashTagAdapter(
        val context: Context?, val list: List<HomeHashTag>?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // The click listeners are attached once per holder in init, so they read
            // adapterPosition at click time rather than a position captured when the row was
            // bound.
            val holder = object :
                RecyclerView.ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.list_item_hashtag_recommond, parent, false)
                ) {
                init {
                    itemView.findViewById<TextView>(R.id.selectText).setOnClickListener {
                        val item = getItem(adapterPosition)
                        // The item view's context is the one given to the inflater, which lazyLoad
                        // sets to the activity, so the cast succeeds when the list is shown inside
                        // an activity.
                        val activity = itemView.context as? Activity
                        activity?.setResult(Activity.RESULT_OK, Intent().also {
                            it.putExtra("hashtag_id",item?.id)
                            it.putExtra("hashtag_name",item?.name)
                        })
                        // Finishing right after setResult returns the chosen id and name to
                        // whichever screen started this activity for a result.
                        activity?.finish()
                    }
                    itemView.setOnClickListener {
                        // NO_POSITION means the row is not currently bound to an adapter position,
                        // so there is no item to open.
                        if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        // Builds the theme detail route, with the "id" extra its page reads, and
                        // navigates to it
                        ARouterAgent.build("/app/theme_detail")
                            .withInt("id", getItem(adapterPosition)?.id ?: 0)
                            .navigation(itemView.context)

                    }
                }
            }
            return holder
        }

        /**
         * Returns null when the position is at or past the end. For example, with 3 items,
         * position 3 gives null, and a null list counts as size 0.
         */
        fun getItem(position: Int): HomeHashTag?{
            val size = list?.size ?: 0
            if (position >= size) {
                return null
            }
            return list?.get(position)
        }
        override fun getItemCount(): Int {
            // A null list shows as an empty list.
            return list?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item=list?.get(position)
            holder.itemView.findViewById<TextView>(R.id.titleText).text = item?.name
        }
    }
    companion object{
        fun getInstance(cateId: Int?, name: String): HashTagListFragment {
            val instance=HashTagListFragment()
            val bundle=Bundle()
            bundle.putString("cate_name",name)
            // A null cateId is stored as 0, so initView reads 0 rather than null.
            bundle.putInt("cate_id",cateId?:0)
            instance.arguments=bundle
            return instance
        }
    }
}
