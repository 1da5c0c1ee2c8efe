/*
 * Shows the detail page of one topic: the author header, tags, video covers and pictures,
 * sponsors, comments, and a paged two-column grid of recommended topics. setViewsValue wires every
 * click handler and then calls initNetworkData. That method sends the article request and the
 * first recommend page in parallel, and finishRequest stops the loading indicator once both have
 * answered. The article response fills the author id, follow state and like state, which the
 * follow and like handlers later read and replace. Every subscription goes into the inherited
 * disposables, and TopicDetailEvent with what 4 re-fetches the article to refresh only the comment
 * section.
 */
package com.rendator.android.modules.garden

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.garden.adapter.DetailCommentAdapter
import com.rendator.android.modules.garden.adapter.DetailRecommendAdapter
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.detail.SponsorResp
import com.rendator.android.netdata.hashtag.DetailRecommendResp
import com.rendator.android.netdata.hashtag.TopicArticleResp
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowedReq
import com.rendator.android.network.req.HashtagDetailRecommendReq
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.android.network.req.SponsorReq
import com.rendator.android.network.req.TopicArticleReq
import com.rendator.android.ui.widgt.HashTagView
import com.rendator.android.ui.widgt.SquareImageView
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.TopicDetailEvent

import kotlinx.android.synthetic.main.activity_hashtag_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.topPadding

/**
 * Implements ICustomToolbarOnClick so that clicks on the custom toolbar items reach
 * customToolbarOnClick.
 */
class DynamicDetailActivity : BaseActivity(), ICustomToolbarOnClick {

    /**
     * Injected by ARouter under the TOPIC_ID key, and every request and most navigations use it.
     * When it is null, initNetworkData sends nothing and the click handlers return early.
     */
    @Autowired(name = TOPIC_ID)
    @JvmField
    var topicId: String? = ""


    /**
     * Injected by ARouter. When true, updateUI opens the comment dialog after the article has been
     * rendered.
     */
    @Autowired
    @JvmField
    var comment: Boolean = false


    /**
     * Starts from the article's isFollowedTopicUser and is then replaced by each follow response's
     * status.
     */
    private var hasFollowed: Boolean = false
    /**
     * Like state is kept locally. The count is moved by one on each like response instead of being
     * fetched again.
     */
    private var likeStatus: Boolean = false
    private var likeCount: Int = 0
    /**
     * This flag and recommendFinish are set by success or failure of the two initial requests.
     * finishRequest waits for both.
     */
    private var topicFinish: Boolean = false
    private var recommendFinish: Boolean = false

    /**
     * Page of the recommend grid last requested. initNetworkData always loads page 1.
     */
    private var pageNum = 1
    private val recommends = ArrayList<DetailRecommendResp.Topic>()
    /**
     * Created on first use, in setViewsValue. It shares the recommends list, so every change to
     * that list is followed by notifyDataSetChanged.
     */
    private val recommendsAdapter by lazy { DetailRecommendAdapter(this, recommends,disposables) }
    /**
     * Id of the topic's author, set in updateUI and used by the follow request and the avatar
     * click. It stays empty until the article has loaded.
     */
    private var userId: String = ""

    override fun code(): String? = "304"

    /**
     * Registration is needed for onEvent to receive TopicDetailEvent. It is paired with unregister
     * in onDestroy.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
    }


    override fun initTitleBar() {

        setCommonWhiteLineToolbar("动态详情")


        // Replaces the toolbar layout with the custom one and makes this activity the receiver of
        // its item clicks.
        setToolbar(R.layout.custom_webview_toolbar, this)


        // Shows the share item and routes its clicks to customToolbarOnClick.
        mCustomToolbar?.setItemVisible(R.id.share, true)
        mCustomToolbar?.setItemOnClick(R.id.share)
    }

    override fun customToolbarOnClick(itemId: Int) {
        if (itemId == R.id.share) {
            // The postcard may be null, so navigation only happens when one is returned.
            FlutterRouter.dynamicDetailPostcard(topicId)?.navigation()
        }
    }


    override fun findViews() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hashtag_detail
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setViewsValue() {

        (findViewById<CustomToolbar>(R.id.toolbar)).setBackgroundColor(Color.WHITE)

        //关注
        iv_follow.setOnClickListener {
            // Following needs a logged-in user. Otherwise the login route opens and no request is
            // sent.
            if (!DataCenter.isLogin()) {
                ARouterAgent.build("/support/login").navigation()
                return@setOnClickListener
            }
            // Sends -1 when already following and 1 otherwise, and status 1 in the response means
            // followed. Example: hasFollowed true sends -1, a reply status of 0 sets hasFollowed
            // false, and updateFollow shows the plain attention icon.
            disposables?.add(SCommonModel.followedUser(FollowedReq(userId, if (hasFollowed) -1 else 1))
                    .subscribe({
                        hasFollowed = it.status == 1
                        updateFollow()
                    }, ToastConsumer()))
        }

        //赞赏
        tv_sponsor.setOnClickListener {
            // The response is a SponsorResp, so the sponsor row is redrawn through the SponsorResp
            // overload of updateSponsor.
            if (topicId == null)
                return@setOnClickListener
            val req = SponsorReq(topicId!!)
            disposables?.add(SCommonModel.sponsorFlower(req).subscribe({
                updateSponsor(it)
            }, ToastConsumer()))
        }

        //头像
        civ_head.setOnClickListener {
            FlutterRouter.userCenterPostcard(userId).navigation()
        }


        //全部评论
        ll_allcomment.setOnClickListener {
            if (topicId == null)
                return@setOnClickListener
            // This route takes the key "topicID", while the sponsor list route below takes
            // "topic_id".
            ARouterAgent.build("/app/comment_list")
                    .withString("topicID", topicId!!)
                    .navigation()
        }


        // Pull-to-refresh is off, so the layout is used only for load-more of the recommend grid.
        refresh_layout.setEnableRefresh(false)

        refresh_layout.setNestedScrollingEnabled(false)

        tv_comment.setOnClickListener {
            if (topicId == null)
                return@setOnClickListener
            CommentDialog.newInstance("", -1, topicId!!, false).show(supportFragmentManager, "comment")
        }
        // Nested scrolling is off on both lists so they scroll with the outer layout instead of on
        // their own.
        rv_comment.setNestedScrollingEnabled(false)
        rv_comment.layoutManager = LinearLayoutManager(this)

        rv_recommend.setNestedScrollingEnabled(false)
        rv_recommend.layoutManager = GridLayoutManager(this, 2)


        rv_recommend.adapter = recommendsAdapter


        // Draws a vertical divider in colorCommonLine between comment rows.
        val decoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        decoration.setDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorCommonLine)))
        rv_comment.addItemDecoration(decoration)


        //推荐列表
        refresh_layout.setOnLoadMoreListener({
            // pageNum is raised before the request is sent. initNetworkData loads page 1, so the
            // first load-more asks for page 2. On failure pageNum is lowered again and
            // finishLoadMore is called.
            pageNum++
            topicId?.let {
                // This local userId is the logged-in user's id. It shadows the author id held in
                // the field.
                val userId = DataCenter.getUserId()
                val req = HashtagDetailRecommendReq(userId, it, pageNum)
                disposables?.add(SCommonModel.hashtagDetailRecommend(req).subscribe({
                    refresh_layout.finishLoadMore()
                    recommends.addAll(it.list)
                    recommendsAdapter.notifyDataSetChanged()
                    // Load-more stays enabled only while the response reports a next page.
                    refresh_layout.setEnableLoadMore(it.nextPage)
                }, {
                    pageNum--
                    refresh_layout.finishLoadMore()
                    ToastConsumer().accept(it)
                }))
            }
        })

        // Opens the same comment dialog, with the same "comment" tag, as tv_comment and
        // tv_bottom_comment_count.
        tv_bottom_comment.setOnClickListener {
            if (topicId == null)
                return@setOnClickListener
            CommentDialog.newInstance("", -1, topicId!!, false).show(supportFragmentManager, "comment")
        }

        tv_bottom_like.setOnClickListener {
            if (topicId == null)
                return@setOnClickListener
            // The action is chosen from the current likeStatus, and the response status becomes
            // the new state. Example: likeCount 10 and not liked sends "like", and a status of
            // true makes the count 11.
            val req = LikeTopicReq(topicId!!, if (likeStatus) "unlike" else "like")
            disposables?.add(SCommonModel.likeTopic(req).subscribe({
                likeStatus = it.status
                if (likeStatus)
                    ++likeCount
                else
                    --likeCount
                updateLikeStatus()
            }, ToastConsumer()))
        }

        tv_bottom_comment_count.setOnClickListener {
            if (topicId == null)
                return@setOnClickListener
            CommentDialog.newInstance("", -1, topicId!!, false).show(supportFragmentManager, "comment")
        }
        iv_sponsor_more.setOnClickListener {
            if (topicId == null)
                return@setOnClickListener
            ARouterAgent.build("/app/sponsor_list")
                    .withString("topic_id", topicId!!)
                    .navigation()
        }


        // Runs last, so the click handlers and the recommend adapter are in place before any
        // response arrives.
        initNetworkData()
    }

    private fun initNetworkData() {
        // With a null topicId no loading is started and no request is sent.
        topicId?.let {
            startLoading()
            // Each branch sets topicFinish before finishRequest. On success the page is filled by
            // updateUI afterwards.
            disposables?.add(SCommonModel.topicArticle(TopicArticleReq(it)).subscribe({
                topicFinish = true
                finishRequest()
                updateUI(it.item)
            }, {
                topicFinish = true
                finishRequest()
                ToastConsumer().accept(it)
            }))

            val userId = DataCenter.getUserId()
            // Page 1 clears the list and replaces it. Load-more appends to it instead.
            val req = HashtagDetailRecommendReq(userId, it, 1)
            disposables?.add(SCommonModel.hashtagDetailRecommend(req).subscribe({
                recommendFinish = true
                finishRequest()
                recommends.clear()
                recommends.addAll(it.list)
                recommendsAdapter.notifyDataSetChanged()
                refresh_layout.setEnableLoadMore(it.nextPage)
            }, {
                recommendFinish = true
                finishRequest()
                ToastConsumer().accept(it)
            }))
        }
    }

    /**
     * The loading indicator stops only after both the article and the first recommend page have
     * finished. A failed request also sets its flag, so a failure still lets this stop loading.
     */
    private fun finishRequest() {
        if (topicFinish && recommendFinish)
            stopLoading()
    }

    private fun updateFollow() {
        iv_follow.setImageResource(if (hasFollowed) R.drawable.hashtag_detail_has_attention else R.drawable.hashtag_detail_attention)
    }

    /**
     * Copies the author, follow and like state into the fields first, so later clicks act on the
     * loaded values. Then it renders the header, tags, images, sponsors and comments.
     */
    private fun updateUI(item: TopicArticleResp.Item) {
        userId = item.userId
        hasFollowed = item.isFollowedTopicUser
        likeCount = item.topicLikeCount
        likeStatus = item.likeStatus
        GlideApp.with(this).load(item.userAvatar).into(civ_head)
        civ_v.visibility = if (item.kol != 1) View.GONE else View.VISIBLE
        tv_name.text = item.userName
        tv_city.text = item.homeCity
        tv_time.text = item.topicCtimeStr
        tv_desc.text = item.topicAbstract
        tv_bottom_eye.text = item.topicViewCount.toString()
        updateLikeStatus()

        updateFollow()

        // Old tag views are removed first, so running this again does not duplicate them.
        fl_hash_tag.removeAllViews()
        item.tags?.forEach { tag ->
            val hashTagView = HashTagView(this, tag.name)
            hashTagView.setOnClickListener {
                // A tag whose type and parentType are both 1 opens the hash tag page with id and
                // type. Any other tag opens the theme detail page with only its id.
                if (tag.type == 1 && tag.parentType == 1) {
                    ARouterAgent.build("/app/hash_tag")
                            .withInt("id", tag.id)
                            .withInt("type", tag.type)
                            .navigation()
                } else {
                    ARouterAgent.build("/app/theme_detail")
                            .withInt("id", tag.id)
                            .navigation()
                }

            }
            fl_hash_tag.addView(hashTagView)
        }

        // video cover pictures come first, followed by the topic pictures
        val images: ArrayList<String> = arrayListOf()
        if (!TextUtils.isEmpty(item.topicVideo)) {
            // Cover URLs are split on commas only when topicVideo is non-empty. size records how
            // many leading entries are covers.
            images.addAll(item.videoPic.split(","))
        }
        val size = images.size
        if (!item.piclst.isNullOrEmpty()) {
            images.addAll(item.piclst as ArrayList<String>)
        }
        // Indexes below size use the inflated video item layout, and the rest use square images.
        // Example: videoPic "a,b" and piclst [c] give images [a,b,c] with size 2, so indexes 0 and
        // 1 are video items and index 2 is a SquareImageView.
        for (i in 0 until images.size) {
            val imageView: ImageView?
            if (i < size) {
                val videoItem = LayoutInflater.from(this).inflate(R.layout.hash_tag_video_item, null)
                imageView = videoItem.findViewById(com.rendator.eshop.R.id.image_view)
                ll_image_container.addView(videoItem)
            } else {
                val squareImage = SquareImageView(this)
                // Each picture is full width, 1500 px high, center-cropped and padded 12 dp at the
                // top.
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1500)
                squareImage.layoutParams = params
                squareImage.scaleType = ImageView.ScaleType.CENTER_CROP
                squareImage.topPadding = Utils.dip2px(this, 12f)
                ll_image_container.addView(squareImage)
                imageView = squareImage
            }
            GlideApp.with(this)
                    .load(images[i])
                    .into(imageView)
            // The click passes the picture list, the index i in the combined list, and the
            // comma-split video and cover lists. A list is null when its source string is empty.
            imageView?.setOnClickListener {
                val videos = if (TextUtils.isEmpty(item.topicVideo)) null else ArrayList<String>().apply {
                    item.topicVideo?.split(",")?.let { parts -> if (parts.isNotEmpty()) addAll(parts) }
                }
                val videoPics = if (TextUtils.isEmpty(item.videoPic)) null else ArrayList<String>().apply {
                    item.videoPic?.split(",")?.let { parts -> if (parts.isNotEmpty()) addAll(parts) }
                }
                ARouterAgent.build("/app/scale_image")
                        .withStringArrayList("images", item.piclst?.let { ArrayList<String>(it) })
                        .withString("type", "scale")
                        .withInt("position", i)
                        .withStringArrayList("videoPic", videoPics)
                        .withStringArrayList("videos", videos)
                        .navigation()
            }
        }

        // Sponsors and comments are drawn from the same article item as the header.
        updateSponsor(item.sponsors)
        updateCommit(item)
        // Runs each time updateUI runs, so a page opened with comment true shows the dialog once
        // the article arrives.
        if (comment && topicId != null) {
            CommentDialog.newInstance("", -1, topicId!!, false).show(supportFragmentManager, "comment")
        }
    }

    @Subscribe
    fun onEvent(event: TopicDetailEvent) {
        // Only events with what 4 are handled. They fetch the article again and redraw only the
        // comment section.
        if (event.what == 4) {
            disposables?.add(SCommonModel.topicArticle(TopicArticleReq(topicId!!)).subscribe({
                updateCommit(it.item)
            }, ToastConsumer()))
        }
    }


    /**
     * The count text, the text color and the left drawable all follow likeStatus.
     */
    private fun updateLikeStatus() {
        tv_bottom_like.text = likeCount.toString()

        tv_bottom_like.textColorResource = if (likeStatus) R.color.colorTheme else R.color.mediumGrey
        tv_bottom_like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, if (likeStatus) R.drawable.ic_hashtag_detail_bottom_like_p else R.drawable.ic_hashtag_detail_bottom_like_n), null, null, null)
    }

    /**
     * Fills up to seven fixed avatar slots in list order, each cropped to a circle. Clearing all
     * slots first means fewer entries leave the later slots empty. Example: three sponsors fill
     * slots 1 to 3 and leave 4 to 7 blank.
     */
    private fun updateSponsor(sponsor: TopicArticleResp.Sponsors?) {
        cleanSponsorsImg()

        tv_sponsor_count.text = String.format("%d个赞赏", sponsor?.total)

        val sponsorLst = sponsor?.list
        // With no entries the row is hidden, and the method returns before the more button is
        // touched.
        if (sponsorLst.isNullOrEmpty()) {
            ll_sponsor_list.visibility = View.GONE
            return
        }

        ll_sponsor_list.visibility = View.VISIBLE

        if (sponsorLst.size >= 1) {
            GlideApp.with(this)
                    .load(sponsorLst[0].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_1)
        }
        if (sponsorLst.size >= 2) {
            GlideApp.with(this)
                    .load(sponsorLst[1].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_2)
        }
        if (sponsorLst.size >= 3) {
            GlideApp.with(this)
                    .load(sponsorLst[2].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_3)
        }
        if (sponsorLst.size >= 4) {
            GlideApp.with(this)
                    .load(sponsorLst[3].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_4)
        }
        if (sponsorLst.size >= 5) {
            GlideApp.with(this)
                    .load(sponsorLst[4].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_5)
        }
        if (sponsorLst.size >= 6) {
            GlideApp.with(this)
                    .load(sponsorLst[5].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_6)
        }
        if (sponsorLst.size >= 7) {
            GlideApp.with(this)
                    .load(sponsorLst[6].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_7)
        }
        // The more button shows only when the total is at least 8. Otherwise it is INVISIBLE, so
        // it still keeps its space in the layout.
        iv_sponsor_more.visibility = if ((sponsor?.total ?: 0) >= 8) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Same rendering for the SponsorResp returned by the sponsor click, read from sponsor_count
     * and sponsor_lst.
     */
    private fun updateSponsor(sponsor: SponsorResp) {
        cleanSponsorsImg()

        tv_sponsor_count.text = String.format("%d个赞赏", sponsor.sponsor_count)

        val sponsorLst = sponsor.sponsor_lst
        if (sponsorLst.isNullOrEmpty()) {
            ll_sponsor_list.visibility = View.GONE
            return
        }

        ll_sponsor_list.visibility = View.VISIBLE

        if (sponsorLst.size >= 1) {
            GlideApp.with(this)
                    .load(sponsorLst[0].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_1)
        }
        if (sponsorLst.size >= 2) {
            GlideApp.with(this)
                    .load(sponsorLst[1].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_2)
        }
        if (sponsorLst.size >= 3) {
            GlideApp.with(this)
                    .load(sponsorLst[2].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_3)
        }
        if (sponsorLst.size >= 4) {
            GlideApp.with(this)
                    .load(sponsorLst[3].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_4)
        }
        if (sponsorLst.size >= 5) {
            GlideApp.with(this)
                    .load(sponsorLst[4].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_5)
        }
        if (sponsorLst.size >= 6) {
            GlideApp.with(this)
                    .load(sponsorLst[5].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_6)
        }
        if (sponsorLst.size >= 7) {
            GlideApp.with(this)
                    .load(sponsorLst[6].userAvatar)
                    .circleCrop()
                    .into(iv_sponsor_7)
        }
        iv_sponsor_more.visibility = if (sponsor.sponsor_count >= 8) View.VISIBLE else View.INVISIBLE
    }


    /**
     * Empties all seven avatar slots before the updateSponsor overloads refill them.
     */
    private fun cleanSponsorsImg() {
        iv_sponsor_1.setImageDrawable(null)
        iv_sponsor_2.setImageDrawable(null)
        iv_sponsor_3.setImageDrawable(null)
        iv_sponsor_4.setImageDrawable(null)
        iv_sponsor_5.setImageDrawable(null)
        iv_sponsor_6.setImageDrawable(null)
        iv_sponsor_7.setImageDrawable(null)
    }

    /**
     * Sets the comment header count, the bottom comment count and the login user's avatar from the
     * item. A new DetailCommentAdapter is built on every call.
     */
    private fun updateCommit(item: TopicArticleResp.Item?) {
        val comments = item?.comments
        tv_comment_title.text = String.format("评论(%d)", comments?.total)
        tv_bottom_comment_count.text = item?.topicCommentCount.toString()
        GlideApp.with(this)
                .load(comments?.loginUser?.userAvatar)
                .into(civ_comment__login_head)
        val commentList = comments?.list

        // A non-empty list with a topicId shows the comments and the "view all" link and hides the
        // empty view. An empty list hides the link and shows the empty view.
        if (!commentList.isNullOrEmpty()) {
            if (topicId != null) {
                rv_comment.adapter = DetailCommentAdapter(this, commentList, topicId!!, disposables)
                ll_allcomment.visibility = View.VISIBLE
                tv_allcomment.text = String.format("查看全部%d条评论", comments?.total)
                ll_comment_empyt.visibility = View.GONE
            }
        } else {
            ll_allcomment.visibility = View.GONE
            ll_comment_empyt.visibility = View.VISIBLE
        }
    }


    companion object {
        /**
         * Key under which ARouter injects topicId.
         */
        private const val TOPIC_ID = "topic_id"
    }
}
