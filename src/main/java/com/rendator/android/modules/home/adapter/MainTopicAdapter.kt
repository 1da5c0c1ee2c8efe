/*
 * Keeps one filtered list of cards plus three optional extra rows and maps each adapter position
 * onto them. The row count and each type lookup recompute the same flags from hashTag, data,
 * title, loading and loadMoreEnable, so every setter calls notifyDataSetChanged to keep positions
 * consistent. Binding branches on the holder class, not on the view type, and makes the extra rows
 * full width in the staggered grid. The goods card showing its long-press button is remembered in
 * similarView across binds.
 */
package com.rendator.android.modules.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.rendator.android.R
import com.rendator.android.modules.home.adapter.holder.GardenHolder
import com.rendator.android.modules.home.adapter.holder.GoodsCardHolder
import com.rendator.android.modules.home.adapter.holder.GuideLoginHolder
import com.rendator.android.modules.home.adapter.holder.LoadMoreHolder
import com.rendator.android.modules.home.adapter.holder.MainTopHashTagHolder
import com.rendator.android.modules.home.adapter.holder.PictureCardHolder
import com.rendator.android.modules.home.adapter.holder.PostHolder
import com.rendator.android.modules.home.adapter.holder.RecommendHolder
import com.rendator.android.netdata.WaterFallData
import com.rendator.android.netdata.hashtag.HomeHashTagList
import com.rendator.android.ui.CustomFooter
import com.rendator.common.basic.util.Utils
import com.rendator.support.flutter.FlutterRouter

/**
 * The home feed: the garden row of the tab first, then the cards in two columns, then the footer
 * that loads the next page. A card's holder is picked by its assemEnum: 1 goods, 2 picture,
 * 3 recommended item, 10 garden, 11 video post, 12 post; others are not shown. The 足迹 tab shows a
 * login / empty hint while it has no cards.
 */
class MainTopicAdapter(private val context: Context?, private val title: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Width of one card in pixels, set from the screen when an adapter is made; 0 until then.
         */
        var itemWidth = 0

        private const val TYPE_HASH_TAG = 100
        private const val TYPE_FOOTER = 101
        private const val TYPE_GUIDE = 102
        /**
         * addData keeps only cards whose assemEnum is in this set and whose data is not null, so a
         * null assemEnum drops the card.
         */
        private val CARD_TYPES = setOf(1, 2, 3, 10, 11, 12)
    }

    private val data = ArrayList<WaterFallData>()
    private var hashTag: HomeHashTagList? = null
    /**
     * source can be read from outside but is written only through setSource.
     */
    var source: String? = null
        private set
    private var retryAction: Runnable? = null
    /**
     * These two flags, together with a non-empty list, decide whether the footer row exists and
     * what state it shows.
     */
    private var loading = false
    private var loadMoreEnable = false
    private var similarView: View? = null

    init {
        // Example: on a 1080-pixel-wide screen where 10dp converts to 30 pixels, itemWidth = 540 −
        // 30 = 510. Each new adapter overwrites this shared value, and a null context leaves it
        // unchanged.
        context?.let { itemWidth = it.resources.displayMetrics.widthPixels / 2 - Utils.dip2px(it, 10f) }
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setRetryAction(action: Runnable) {
        retryAction = action
    }

    /**
     * A loading flag with no cards still adds no footer, because hasFooter needs cards.
     */
    fun setIsLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    fun isLoadMoreEnable(): Boolean = loadMoreEnable

    fun setIsLocaMoreEnable(enable: Boolean) {
        loadMoreEnable = enable
        notifyDataSetChanged()
    }

    fun setHashTag(hashTag: HomeHashTagList?) {
        this.hashTag = hashTag
        notifyDataSetChanged()
    }

    fun getDataCount(): Int = data.size

    /**
     * setData clears the list and then reuses addData, so the card filter and the loading reset
     * apply to both paths.
     */
    fun setData(list: List<WaterFallData>) {
        data.clear()
        addData(list)
    }

    fun addData(list: List<WaterFallData>) {
        data.addAll(list.filter { it.assemEnum in CARD_TYPES && it.data != null })
        // An arriving page ends the loading state that the footer shows.
        loading = false
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        loading = false
        loadMoreEnable = false
        notifyDataSetChanged()
    }

    /**
     * Hides the "similar items" button a long press opened on a goods card.
     */
    fun hideSimilarView() {
        similarView?.visibility = View.GONE
        similarView = null
    }

    /**
     * The garden row counts only when its list is present and non-empty.
     */
    private fun hasHeader() = hashTag?.list?.isNotEmpty() == true

    private fun hasGuide() = title == "足迹" && data.isEmpty()

    /**
     * The footer appears only once cards exist and more can load or a load is running.
     */
    private fun hasFooter() = data.isNotEmpty() && (loadMoreEnable || loading)

    /**
     * Example: with hashtags, 4 cards and loadMoreEnable true, the count is 1 + 4 + 0 + 1 = 6. The
     * guide and footer never both appear, because the guide needs no cards and the footer needs
     * some.
     */
    override fun getItemCount(): Int =
            (if (hasHeader()) 1 else 0) + data.size + (if (hasGuide()) 1 else 0) + (if (hasFooter()) 1 else 0)

    override fun getItemViewType(position: Int): Int {
        val header = if (hasHeader()) 1 else 0
        return when {
            position < header -> TYPE_HASH_TAG
            // Card indices are offset by the garden row. Example: with a garden row, position 3
            // reads data[2]. A null assemEnum would map to 0, but addData never keeps such cards.
            position - header < data.size -> data[position - header].assemEnum ?: 0
            // Past the cards comes the guide when it applies, otherwise the footer. With 4 cards
            // and a garden row, position 5 is the footer.
            hasGuide() -> TYPE_GUIDE
            else -> TYPE_FOOTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1, and any type not listed here, gets the goods card holder.
        return when (viewType) {
            TYPE_HASH_TAG -> MainTopHashTagHolder(inflater.inflate(R.layout.list_item_main_hashtag, parent, false), title)
            TYPE_GUIDE -> GuideLoginHolder(inflater.inflate(R.layout.list_item_main_track_empty, parent, false))
            // The retry looks up retryAction only when it runs, so an action set later still takes
            // effect. With none set, retry does nothing.
            TYPE_FOOTER -> LoadMoreHolder(CustomFooter(parent.context), Runnable { retryAction?.run() })
            2 -> PictureCardHolder(inflater.inflate(R.layout.topic_picture_item, parent, false))
            3 -> RecommendHolder(inflater.inflate(R.layout.list_item_main_recommend, parent, false))
            10 -> GardenHolder(parent.context, parent)
            11 -> PostHolder(inflater.inflate(R.layout.list_item_main_post, parent, false), true)
            12 -> PostHolder(inflater.inflate(R.layout.list_item_main_post, parent, false), false)
            else -> GoodsCardHolder(inflater.inflate(R.layout.list_item_main_goods, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull gives null for the garden, guide and footer rows, whose holders do not read
        // item.
        val item = data.getOrNull(position - if (hasHeader()) 1 else 0)
        when (holder) {
            is MainTopHashTagHolder -> holder.bindData(hashTag)
            is GuideLoginHolder -> holder.bindData()
            is LoadMoreHolder -> holder.setStatus(loading)
            is PictureCardHolder -> holder.bindData(item?.data, item?.id)
            is RecommendHolder -> holder.bindData(item?.data)
            is GardenHolder -> holder.bindData(item?.data, item?.id)
            is GoodsCardHolder -> {
                holder.bindData(item?.data, item?.id)
                bindSimilar(holder, item?.data?.topicId)
            }
            is PostHolder -> holder.bindData(item?.data, item?.id)
        }
        // The extra rows span both columns. Cards reset the flag to false, because recycled views
        // keep their layout params.
        val fullSpan = holder is MainTopHashTagHolder || holder is GuideLoginHolder || holder is LoadMoreHolder
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = fullSpan
    }

    /**
     * A long press on a goods card shows its "similar items" button; one card at a time shows it,
     * and a swipe on another card hides it.
     */
    private fun bindSimilar(holder: RecyclerView.ViewHolder, topicId: String?) {
        val similar = holder.itemView.findViewById<View>(R.id.similar_view)
        // A recycled view may still be the one held in similarView. Forgetting it first keeps a
        // later hideSimilarView from hiding the button on the card now bound here.
        if (similar == similarView) similarView = null
        similar.visibility = View.GONE
        similar.setOnClickListener { FlutterRouter.similarTreasurePostcard(topicId)?.navigation() }
        // Returning true consumes the long press, so no click fires after it.
        holder.itemView.setOnLongClickListener {
            hideSimilarView()
            similar.visibility = View.VISIBLE
            similarView = similar
            true
        }
        // Movement over any card other than the parent of the shown button hides that button.
        // Returning false leaves normal clicks and long presses working.
        holder.itemView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE && similarView != null && v != similarView?.parent) hideSimilarView()
            false
        }
    }
}
