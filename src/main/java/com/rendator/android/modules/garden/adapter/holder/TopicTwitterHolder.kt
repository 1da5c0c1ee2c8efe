/*
 * Binds one feed topic into a list row: after the shared binding from TopicFooterHolder, it fills
 * the abs text with an optional clickable @-mention and a four-line fold, the tag chips, the media
 * grid, the first comment preview and up to three sponsor avatars. bindData runs the parent
 * binding first and then bindContent, which resets each view's visibility on every call, so a
 * recycled row does not keep the previous item's state. Media URLs are split from comma-separated
 * fields and passed to the nested ImageAdapter. The holder creates that adapter once and reuses
 * it. The adapter keeps the lists, the cell size and the item, so its click handler can open
 * either the video page or the image viewer.
 */
package com.rendator.android.modules.garden.adapter.holder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.ui.widgt.FlowLayout
import com.rendator.android.ui.widgt.HashTagView
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.disposables.CompositeDisposable

import kotlin.math.min

/**
 * absTextWidth is the pixel width used to measure whether the abs text runs past four lines.
 * imageRecyclerviewWidth defaults to the window width minus 20dp and is the base from which each
 * grid cell's size is derived.
 */
open class TopicTwitterHolder(view: View, optListener: TopicHeaderHolder.OptClickListener, pageCode: String,
                              private var absTextWidth: Int, var gardenId:String = "0",  hideFollow:Boolean = false, val imageRecyclerviewWidth: Int = Utils.getWindowWidth(view.context as Activity) - Utils.dip2px(view.context,20f),  fragmentManager: FragmentManager?,
                              disposables: CompositeDisposable?
)


    : TopicFooterHolder(view, pageCode, optListener, hideFollow,  fragmentManager,disposables) {

    /**
     * Views are looked up once, at construction, and are used without null checks, so the row
     * layout must contain every one of these ids.
     */
    private val absText = itemView.findViewById<TextView>(R.id.abs_text)
    private val labelContainer = itemView.findViewById<FlowLayout>(R.id.label_container)
    private val commentContainer = itemView.findViewById<View>(R.id.comment_abs_container)
    private val reviewText = itemView.findViewById<TextView>(R.id.review_text)
    private val imageRecyclerView = itemView.findViewById<RecyclerView>(R.id.imageRecyclerView)
    private val collapse_text = itemView.findViewById<TextView>(R.id.collapse_text)
    private val favorAvatar1 = itemView.findViewById<ImageView>(R.id.favor_avatar1)
    private val favorAvatar2 = itemView.findViewById<ImageView>(R.id.favor_avatar2)
    private val favorAvatar3 = itemView.findViewById<ImageView>(R.id.favor_avatar3)
    private val favorCount = itemView.findViewById<TextView>(R.id.favor_count_text)
    private val favor_group = itemView.findViewById<View>(R.id.favor_group)
    private val comment_avatar = itemView.findViewById<ImageView>(R.id.comment_avatar)
    private val commentUserContent = itemView.findViewById<TextView>(R.id.comment_user_text)
    private val flower_price_text = itemView.findViewById<TextView>(R.id.flower_price_text)

    init {
        // Each cell gets a 5 px margin on every side, so each cell takes 10 px more than its
        // image. This matches the 10 px that bindContent subtracts from each column width.
        imageRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                outRect?.top = 5
                outRect?.bottom = 5
                outRect?.left = 5
                outRect?.right = 5
            }
        })
        // Nested scrolling is turned off for the inner grid, so it does not take part in the outer
        // list's scrolling.
        imageRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * The parent binding runs first and the content binding second; subclasses change only the
     * content part by overriding bindContent.
     */
    override fun bindData(itemData: ThemeItem) {
        super.bindData(itemData)
        bindContent(itemData)
    }

    open fun bindContent(itemData: ThemeItem) {
        // The text is hidden only when both the abs text and the thanked user name are empty; if
        // either is present, the view is shown.
        if (TextUtils.isEmpty(itemData.topicAbstract) && TextUtils.isEmpty(itemData.topicThxUserName)) {
            absText.visibility = View.GONE
            collapse_text.visibility = View.GONE
        } else {
            // topicType 2 takes the else branch below: title and abs text on two lines, with no
            // mention and no fold.
            if (itemData.topicType != 2) {
                absText.visibility = View.VISIBLE
                // The text is cleared first because a recycled view may still hold the previous
                // item's text and spans.
                absText.text = ""
                if (!TextUtils.isEmpty(itemData.topicThxUserName)) {
                    var s = "@" + itemData.topicThxUserName
                    var builder = SpannableStringBuilder(s)
                    val color = ContextCompat.getColor(itemView.context, R.color.colorTheme)
                    // The colour span and the click span both cover only the "@name" run, so the
                    // abs text appended later stays plain and cannot be tapped.
                    builder.setSpan(ForegroundColorSpan(color), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View?) {
                            FlutterRouter.userCenterPostcard(itemData.topicThxUserId).navigation()
                        }

                        override fun updateDrawState(ds: TextPaint?) {
                            // Removes the default underline, so the mention shows only in the
                            // theme colour.
                            ds?.isUnderlineText = false
                        }
                    }, 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Without LinkMovementMethod, the ClickableSpan would never receive taps.
                    absText.movementMethod = LinkMovementMethod.getInstance()
                    absText.text = builder
                }
                // append keeps the spans already in the view, so the mention prefix stays
                // clickable.
                absText.append(itemData.topicAbstract)
                // This local copy is captured by the toggle listener below; it is the same
                // TextView.
                val absText = absText
                // The fold test measures only the abs text at absTextWidth, without the "@name"
                // prefix. For example, text that lays out to 6 lines is capped at 4 and the toggle
                // is shown.
                if (getLastIndexForLimit(absText, 4, itemData.topicAbstract ?: "", absTextWidth)) {
                    collapse_text.visibility = View.VISIBLE
                    absText.maxLines = 4
                    collapse_text.text = "展开"
                    collapse_text.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The current maxLines holds the toggle state: 4 means folded, so a
                            // tap raises the cap to 100 lines. Any other value folds the text back
                            // to 4 lines.
                            if (absText.maxLines == 4) {
                                absText.maxLines = 100
                                collapse_text.text = "收缩"
                            } else {
                                absText.maxLines = 4
                                collapse_text.text = "展开"
                            }
                        }
                    })
                } else {
                    collapse_text.visibility = View.GONE
                    // The cap is removed because a recycled view may still be folded at 4 lines
                    // from an earlier item.
                    absText.maxLines = Int.MAX_VALUE
                }
            } else {
                absText.visibility = View.VISIBLE
                collapse_text.visibility = View.GONE
                absText.maxLines = Int.MAX_VALUE
                absText.text = itemData.topicTitle + "\n" + itemData.topicAbstract
            }
        }

        // The price is hidden again on every bind; only topicType 2 shows it.
        flower_price_text.visibility = View.GONE
        if (itemData.topicType != 20) {
            if (itemData.topicType == 2) {
                flower_price_text.visibility = View.VISIBLE
                flower_price_text.text = "${itemData.price}"
            }
        }
        // Old chips are removed first; otherwise recycled rows would pile up tags from earlier
        // items.
        labelContainer.removeAllViews()
        itemData.tags?.forEach {
            // removeSurrounding strips one "#" from each end only when both ends have one. For
            // example, "#cats#" becomes "cats", but "#cats" stays as it is.
            val view = HashTagView(itemView.context, it.name?.removeSurrounding("#", "#"))
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tags with type 1 and parentType 1 open the hash tag page with both id and
                    // type. All other tags open the theme detail page with the id alone. A missing
                    // id or type is sent as 0.
                    if (it.type == 1 && it.parentType == 1) {
                        ARouterAgent.build("/app/hash_tag").withInt("id", it.getId() ?: 0).withInt("type", it.type ?: 0).navigation()
                    } else {
                        ARouterAgent.build("/app/theme_detail").withInt("id", it.getId() ?: 0).navigation()
                    }
                    StatAgent.logEvent("app_hashtag_page", commonStat().put("click_hashtag_id", it.getId()).put("click_hashtag_name", it.name).build())
                }
            })

            labelContainer.addView(view)
        }

        // Tapping the row opens the dynamic detail page, except for topicType 4, which opens the
        // topic detail page. Both cases log the same event name used for tag taps.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (itemData.topicType != 4) {
                    FlutterRouter.dynamicDetailPostcard(itemData.topicId)?.navigation()
                } else {
                    FlutterRouter.topicDetailPostcard(itemData.topicId).navigation()
                }
                StatAgent.logEvent("app_hashtag_page", commonStat().build())
            }
        })

        // Images come from topicPic. Video cover URLs come from videoPic, but they are read only
        // when topicVideo is not empty. A list stays null when its field is empty, and a value
        // like "a,b,c" gives three entries.
        var images: ArrayList<String>? = null
        if (!TextUtils.isEmpty(itemData.topicPic)) {
            images = ArrayList()
            images.addAll(itemData.topicPic?.split(",") ?: ArrayList())
        }
        var videoPic: ArrayList<String>? = null
        if (!TextUtils.isEmpty(itemData.topicVideo)) {
            videoPic = ArrayList()
            videoPic.addAll(itemData.videoPic?.split(",") ?: ArrayList())
        }
        // The adapter is created once per holder and reused on later binds; updateData replaces
        // its contents.
        val adapter = if (imageRecyclerView.adapter == null) {
            val adapter = ImageAdapter(itemView.context)
            imageRecyclerView.adapter = adapter
            adapter
        } else {
            imageRecyclerView.adapter as ImageAdapter
        }

        //图片和视频之和为4个就填1个，保证不是田字格
        var imageRecyclerviewWidth = imageRecyclerviewWidth
        // count is taken before any blank entry is inserted, so it counts only real media.
        val count = (images?.size ?: 0) + (videoPic?.size ?: 0)
        when {
            count == 4 -> {
                // With four items, a blank entry goes into the image list so it lands at combined
                // position 2. The 3-column grid then shows two items, a gap, then two items,
                // instead of a 2x2 block. With three videos no blank fits there, so none is added.
                // The click handler skips this blank entry.
                if ((videoPic?.size ?: 0) <= 2) images?.add(2-(videoPic?.size?:0), "")
                imageRecyclerView.visibility = View.VISIBLE
                imageRecyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
                // Example: with a 1060 px base, each of the three columns gets 1060/3 - 10 = 343
                // px. Adding 5 px of margin on each side brings it to 353 px, one third of the
                // row.
                imageRecyclerviewWidth = this.imageRecyclerviewWidth / 3 - 10
            }
            // With no media the grid is hidden. The adapter is still updated below, which clears
            // its old lists.
            count == 0 -> {
                imageRecyclerView.visibility = View.GONE
            }
            count == 1 -> {
                imageRecyclerView.visibility = View.VISIBLE
                imageRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
                // A single item is shown as one square at 60% of the base width; for example, 1060
                // px gives 636 px.
                imageRecyclerviewWidth = (this.imageRecyclerviewWidth * 0.6f).toInt()
            }
            count == 2 -> {
                imageRecyclerView.visibility = View.VISIBLE
                imageRecyclerView.layoutManager = GridLayoutManager(itemView.context, 2)
                // Two items share two columns; for example, 1060/2 - 10 = 520 px per cell.
                imageRecyclerviewWidth = this.imageRecyclerviewWidth / 2 - 10
            }
            else -> {
                // Three items, and five or more, use three columns; the adapter shows at most nine
                // cells.
                imageRecyclerView.visibility = View.VISIBLE
                imageRecyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
                imageRecyclerviewWidth = this.imageRecyclerviewWidth / 3 - 10
            }
        }
        // The computed width becomes the side length of every square cell in the adapter.
        adapter.updateData(videoPic, images, imageRecyclerviewWidth, itemData, gardenId)


        // The preview needs both a non-empty comments list and a positive topicCommentCount;
        // otherwise the container is hidden. Only the first comment is shown, and the size check
        // makes the !! below safe.
        if (itemData.comments?.size ?: 0 > 0) {
            if (itemData.topicCommentCount ?: 0 > 0) {
                commentContainer.visibility = View.VISIBLE
                val comment = itemData.comments!!.get(0)
                val s = comment.userName + ": "
                val builder = SpannableStringBuilder(s)
                // Only the "name: " prefix is grey; the appended comment text keeps the view's
                // default colour.
                builder.setSpan(ForegroundColorSpan(Color.GRAY),0,s.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                commentUserContent.text = builder
                commentUserContent.append(comment.getCommentAbs())

                GlideApp.with(itemView)
                        .load(comment.userAvatar)
                        .placeholder(R.drawable.default_user_avatar)
                        .override(50, 50)
                        .into(comment_avatar)
                // With a count of exactly 1, the link is hidden. Any larger count shows the link
                // with the number, and tapping it opens the comment list for this topicId.
                if (itemData.topicCommentCount ?: 0 == 1) {
                    reviewText.visibility = View.GONE
                } else {
                    reviewText.visibility = View.VISIBLE
                    reviewText.text = "查看全部${itemData.topicCommentCount}评论"
                    reviewText.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ARouterAgent.build("/app/comment_list").withString("topicID", itemData.topicId).navigation()
                        }
                    })
                }
            } else {
                commentContainer.visibility = View.GONE
            }
        } else {
            commentContainer.visibility = View.GONE
        }

        // The count text uses sponsorUserCount, while the avatars come from sponsorUserList. All
        // three avatars are hidden first, then one is shown for each of the first three entries.
        // For example, a list of five shows avatars 1 to 3, and a list of one shows only avatar 1.
        if (itemData.sponsorUserCount ?: 0 > 0) {
            favor_group.visibility = View.VISIBLE
            favorCount.text = itemData.sponsorUserCount.toString() + "人打赏"
            favorAvatar1.visibility = View.GONE
            favorAvatar2.visibility = View.GONE
            favorAvatar3.visibility = View.GONE
            itemData.sponsorUserList?.forEachIndexed { index, item ->
                when (index) {
                    0 -> {
                        favorAvatar1.visibility = View.VISIBLE
                        GlideApp.with(itemView)
                                .load(item.userAvatar)
                                .placeholder(R.drawable.default_user_avatar)
                                .override(50, 50)
                                .into(favorAvatar1)
                    }
                    1 -> {
                        favorAvatar2.visibility = View.VISIBLE
                        GlideApp.with(itemView)
                                .load(item.userAvatar)
                                .placeholder(R.drawable.default_user_avatar)
                                .override(50, 50)
                                .into(favorAvatar2)
                    }
                    2 -> {
                        favorAvatar3.visibility = View.VISIBLE
                        GlideApp.with(itemView)
                                .load(item.userAvatar)
                                .placeholder(R.drawable.default_user_avatar)
                                .override(50, 50)
                                .into(favorAvatar3)
                    }
                }
            }
        } else {
            favor_group.visibility = View.GONE
        }
    }

    /**
     * Lays out content with the view's own paint at the given width, with no extra line spacing
     * and no font padding. It returns true when the layout needs more than maxLine lines and
     * leaves the view unchanged. width must match the text's real drawing width, or the fold
     * decision will not match what is drawn.
     */
    private fun getLastIndexForLimit(tv: TextView, maxLine: Int, content: String, width: Int): Boolean {
        val paint = tv.paint
        val sl = StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
        if (sl.lineCount > maxLine) {
            return true
        } else {
            return false
        }
    }

    /**
     * Shows video covers first and images after them, in one position range. Positions below
     * mVideoPic.size are videos; higher positions index into mImages after that size is
     * subtracted. All state is replaced together by updateData.
     */
    class ImageAdapter(val context: Context) : RecyclerView.Adapter<ImageHolder>() {

        /**
         * The lists are never reassigned, only cleared and refilled, so the adapter always works
         * on its own copies.
         */
        val mVideoPic by lazy { ArrayList<String>() }
        val mImages by lazy { ArrayList<String>() }
        /**
         * imageScale is the side length of each square cell in pixels, not a ratio.
         */
        var imageScale = 0
        var itemData: ThemeItem? = null
        var gardenId:String? = null

        /**
         * Copies the given lists instead of keeping them, and a null list leaves that part empty.
         * notifyDataSetChanged rebinds every cell, because the cell size and the contents may both
         * change.
         */
        fun updateData(videoPic: ArrayList<String>?, images: ArrayList<String>?, imageScale: Int, itemData: ThemeItem, gardenId:String) {
            this.mVideoPic.clear()
            this.mImages.clear()
            videoPic?.let { this.mVideoPic.addAll(it) }
            images?.let { this.mImages.addAll(it) }
            this.imageScale = imageScale
            this.itemData = itemData
            this.gardenId = gardenId
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            return ImageHolder(LayoutInflater.from(context).inflate(R.layout.list_item_feed_image_item, parent, false))
        }

        override fun getItemCount(): Int {
            // The grid is capped at nine cells; for example, 2 videos and 8 images show 9 cells,
            // and the last image is dropped.
            return min(9,mVideoPic.size + mImages.size)
        }

        /**
         * Example: with 2 videos, position 3 maps to mImages[1].
         */
        private fun getItemByPosition(position: Int) = if (position < mVideoPic.size) mVideoPic[position] else mImages[position - mVideoPic.size]

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val params = holder.imageView.layoutParams
            // Width and height are both set to imageScale, so every cell is square whatever the
            // source image's shape.
            params.height = imageScale
            params.width = imageScale
            holder.imageView.layoutParams = params
            GlideApp.with(context)
                    .load(getItemByPosition(position))
                    .into(holder.imageView)
            if (position < mVideoPic.size) {
                holder.videoFlag.visibility = View.VISIBLE
            } else {
                holder.videoFlag.visibility = View.GONE
            }
            // Blank filler cells ignore taps. Any other cell calls onImageClicked with the
            // position it was bound at.
            holder.itemView.setOnClickListener {
                if (!TextUtils.isEmpty(getItemByPosition(position))) {
                    onImageClicked(position, itemData,gardenId?:"")
                }
            }
        }

        /**
         * 图片更多点击
         * @param position position
         */
        private fun onImageClicked(position: Int, itemData: ThemeItem?, gardenId:String) {
            // Re-splits the item's own fields instead of using the adapter's lists: topicVideo
            // gives the video count, and topicBigPic gives the viewer's image list.
            var videoList: ArrayList<String>? = null
            if (!TextUtils.isEmpty(itemData?.topicVideo)) {
                videoList = ArrayList()
                itemData?.topicVideo?.split(",")?.apply {
                    if (this.isNotEmpty()) {
                        videoList.addAll(this)
                    }
                }
            }
            if (!TextUtils.isEmpty(itemData?.videoPic)) {
                val vPics = ArrayList<String>()
                itemData?.videoPic?.split(",")?.apply {
                    if (this.isNotEmpty()) {
                        vPics.addAll(this)
                    }
                }
            }
            var adapterImages: ArrayList<String>? = null
            if (!TextUtils.isEmpty(itemData?.topicBigPic)) {
                adapterImages = ArrayList()
                itemData?.topicBigPic?.split(",")?.apply {
                    if (this.isNotEmpty()) {
                        adapterImages.addAll(this)
                    }
                }
            }
            // Positions inside the video range open the video feed page for this topic, with
            // gardenId sent as hashTagId; all other positions open the scale image viewer.
            // Example: with 1 video and mImages ["a","","b","c"], tapping position 4 ("c") gives 4
            // - 1 - 1 blank = 2, which is c's index in the three big images.
            if (position < (videoList?.size ?: 0)) {
                ARouterAgent.build("/social/feedvideo")
                        .withString("id", itemData?.topicId)
                        .withString("hashTagId", gardenId)
                        .withString("topic_id", itemData?.topicId).navigation()
            } else {
                // The viewer index is the grid position minus the number of videos and any blank cells before it.
                ARouterAgent.build("/app/scale_image").withStringArrayList("images", adapterImages).withString("type", "scale")
                        .withInt("position", position - (videoList?.size ?: 0) - mImages.take((position - mVideoPic.size).coerceAtLeast(0)).count { it.isEmpty() }).navigation()
            }
        }
    }

    /**
     * Holds the square image and the marker that is shown only on video cells.
     */
    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.image)
        val videoFlag = itemView.findViewById<ImageView>(R.id.videoFlag)
    }
}
