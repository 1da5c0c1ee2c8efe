/*
 * Shows a topic detail page built from fragments placed in the layout's containers: header,
 * sponsors, hashtags, comments and recommendations. Each fragment reports back through a Callback
 * method, usually an onReload overload, and the activity then updates the bottom like and comment
 * counters, the follow button and the visibility of each section. setViewsValue wires every
 * listener and then calls initView, and pull-to-refresh runs initView again, which replaces all
 * the fragments. Like and follow actions subscribe to RxJava network calls and keep each
 * subscription in the base class's disposables. A scroll listener swaps between two top bars by
 * tracking where the header's info block sits on screen.
 */
package com.rendator.android.modules.garden

import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.flutter.FlutterManager
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.comment.CommentFragment
import com.rendator.android.modules.garden.dialog.FeatureNoticeDialog
import com.rendator.android.modules.garden.fragment.RecommendFragment
import com.rendator.android.modules.sponsors.SponsorsFragment
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.modules.taker.TakerFragment
import com.rendator.android.modules.topic_hashtag.TopicHashtagFragment
import com.rendator.android.netdata.ArticleDetailResp
import com.rendator.android.netdata.detail.HashtagResp
import com.rendator.android.netdata.detail.TakerResp
import com.rendator.android.netdata.groupbuy.CommentList
import com.rendator.android.netdata.hashtag.DetailRecommendResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.model.UserModel
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.BarUtils
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import com.rendator.android.modules.topic.dialog.ReportDialog

import kotlinx.android.synthetic.main.activity_new_dynamic_detail.*
import org.jetbrains.anko.topPadding

@Route(path = "/app/hashtag_detail")
class NewDynamicDetailActivity : BaseActivity(), CommentFragment.Callback, DynamicDetailFragment.Callback,
    RecommendFragment.Callback, TakerFragment.Callback, TopicHashtagFragment.Callback {
    /**
     * Together with actionBarHeight this forms the scroll threshold, and it is also the top offset
     * for the bars. Both are read lazily on first use.
     */
    private val stateBarHeight by lazy {
        BarUtils.getStatusBarHeight()
    }
    private val actionBarHeight by lazy {
        BarUtils.getActionBarHeight()
    }
    @JvmField
    @Autowired(name = "topic_id")
    var mTopicId: String? = null
    /**
     * Only 0 and 1 are ever assigned: 0 means rlTop is showing with a light status bar, and 1
     * means flTop is showing with a dark status bar.
     */
    private var topStatus: Int = 0

    /**
     * Stays null until the header fragment delivers the article through onReload, so every handler
     * reads it with safe calls.
     */
    private var mArticleDetail: ArticleDetailResp?=null
    private var  recommendFragment:RecommendFragment?=null
    private var  headerFragment:DynamicDetailFragment?=null
    /**
     * Makes the commodity-view statistic fire once per activity instance, even though
     * pull-to-refresh calls onReload again.
     */
    private var hasCommodity: Boolean = false
    /**
     * A reused buffer for getLocationOnScreen, holding x at index 0 and y at index 1.
     */
    private val infoLocation = IntArray(2)
    /**
     * Set by onLayout. When it is false the scroll listener returns early, because the top bar
     * stays fixed without a header image.
     */
    private var hasImage = true
    override fun onReload(takerResp: TakerResp) {

    }

    override fun findViews() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_new_dynamic_detail
    }

    override fun initData() {
    }

    override fun initTitleBar() {
        UltimateBar.with(this)
            .create()
            .immersionBar()
    }

    override fun setViewsValue() {
        // A refresh rebuilds every fragment. The spinner stops only in
        // onReload(ArticleDetailResp), once the new header fragment reports.
        refreshLayout.setOnRefreshListener { initView() }
        // The recommend fragment does the paging, and onLoadMore stops the indicator when it
        // answers.
        refreshLayout.setOnLoadMoreListener { recommendFragment?.loadMore() }
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if(!hasImage){
                return@setOnScrollChangeListener
            }
            headerFragment?.let {
                // Writes the on-screen position into infoLocation. If the header fragment, its
                // view or rlInfo is absent, the previous value stays, which starts as 0. The header
                // fragment's view may not exist yet, because the commit is asynchronous.
                it.view?.findViewById<RelativeLayout>(R.id.rlInfo)?.getLocationOnScreen(infoLocation)
            }
            // y is the screen-space top of the header's info block, so it falls as the user
            // scrolls down.
            val y = infoLocation[1]
            // The top bar switches as y crosses stateBarHeight + actionBarHeight. For example,
            // with 72 and 168 px the threshold is 240. In state 0, y = 230 shows flTop and moves
            // to state 1, and only y above 240 switches back. A y of exactly 240 changes nothing
            // in either state.
            when (topStatus) {
                0 -> {
                    if (y < stateBarHeight + actionBarHeight) {
                        flTop.visibility = View.VISIBLE
                        rlTop.visibility = View.GONE
                        UltimateBar.with(this)
                            .statusDark(true)
                            .create()
                            .immersionBar()
                        topStatus = 1
                    }
                }
                1 -> {
                    if (y > stateBarHeight + actionBarHeight) {
                        flTop.visibility = View.GONE
                        rlTop.visibility = View.VISIBLE
                        UltimateBar.with(this)
                            .statusDark(false)
                            .create()
                            .immersionBar()
                        topStatus = 0
                    }
                }
                else -> {

                }
            }
        }

        // stopLoading is called in onReload(ArticleDetailResp).
        startLoading()
        // The immersive bar draws content under the status bar, so both top bars are pushed down
        // by its height.
        flTop.topPadding = stateBarHeight
        val params = rlTop.layoutParams as FrameLayout.LayoutParams
        params.topMargin = stateBarHeight
        rlTop.layoutParams = params
        // The statistic is logged on click, before the like request returns.
        llRightLike.setOnClickListener {
            switchLike()
            StatAgent.appHashtagPage(
                BundleBuilder.newBuilder()
                    .put("path_code", ARouterAgent.getPathCode())
                    .put("hashtag_id", mTopicId)
                    .put("hashtag_name", mArticleDetail?.info?.topicTitle)
                    .put("click_topic_type", "tweet")
                    .put("hashtag_interactive", "收藏")
                    .build())
        }
        // Opens the same comment dialog as llRightComment, but without logging a statistic.
        tvChat.setOnClickListener {
            // 添加评论
            val commentDialog = CommentDialog.newInstance("请输入对物品的评论", -1,mTopicId,true)
            commentDialog.show(supportFragmentManager,"commentDialog")
        }


        ivBack.setOnClickListener { onBackPressed() }
        ivTopBack.setOnClickListener { onBackPressed() }
        ivShare.setOnClickListener { shareTopic() }
        // Returns at once if the topic id is missing. Otherwise it opens ReportDialog, and that
        // dialog's report action navigates to the dislike route with this topic id.
        ivReport.setOnClickListener {
            //举报
            val topicId = mTopicId?:return@setOnClickListener
            val callback = object : ReportDialog.Callback {
                override fun followStatus(status: Int) {
                }

                override fun success(msg: String) {
                    Toast.makeText(this@NewDynamicDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onReportClick() {

                   ARouterAgent.build("/app/dislike")
                        .withString("type", "topic")
                        .withString("topicId", topicId)
                        .navigation()
                }
            }
            val reportDialog = ReportDialog.newInstance(topicId, null, true, false,false)
            reportDialog.callback = callback
            reportDialog.show(supportFragmentManager, "report")
        }

        ivTopShare.setOnClickListener { shareTopic() }
        // Opens the author's user page. The id is null if the article has not loaded yet.
        ivTopAvatar.setOnClickListener {
            FlutterRouter.userCenterPostcard(mArticleDetail?.giver?.userId).navigation()
        }
        llRightComment.setOnClickListener {
           val  commentDialog = CommentDialog.newInstance("请输入对物品的评论", -1,mTopicId,true)
            commentDialog.show(supportFragmentManager,"commentDialog")
            StatAgent.appHashtagPage(
                BundleBuilder.newBuilder()
                    .put("path_code", ARouterAgent.getPathCode())
                    .put("hashtag_id", mTopicId)
                    .put("hashtag_name", mArticleDetail?.info?.topicTitle)
                    .put("click_topic_type", "tweet")
                    .put("hashtag_interactive", "评论")
                    .build())
        }
        // Acts only when the author id is known. Both branches call UserModel.doFollow with that
        // id, and the response decides the new state: a status of 1 marks the author followed, and
        // any other value unfollowed. The activity's button and the header fragment are then both
        // updated.
        tvTopAttention.setOnClickListener {
            if (!TextUtils.isEmpty(mArticleDetail?.giver?.userId)){
                if (mArticleDetail?.isFollowedTopicUser == true){
                    //取消关注
                    val disposable: Disposable = UserModel.doFollow(mArticleDetail?.giver?.userId !!)
                        .subscribe(
                            Consumer { followResult ->
                                updateFollowed(followResult.status == 1)
                                if (followResult.status == 1) {
                                    Toast.makeText(this@NewDynamicDetailActivity, "关注成功", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(this@NewDynamicDetailActivity, "取消关注", Toast.LENGTH_SHORT).show()
                                }
                                headerFragment?.updateFollowed(followResult.status == 1)
                            },
                            Consumer { throwable -> Toast.makeText(this@NewDynamicDetailActivity, ThrowableUtil.getMessage(throwable), Toast.LENGTH_SHORT).show() })
                    // disposables comes from BaseActivity. If it is null, the subscription is not
                    // tracked.
                    disposables?.add(disposable)
                }else{
                    //关注
                    val disposable: Disposable = UserModel.doFollow(mArticleDetail?.giver?.userId !!)
                        .subscribe(
                            Consumer { followResult ->
                                updateFollowed(followResult.status == 1)
                                if (followResult.status == 1) {
                                    Toast.makeText(this@NewDynamicDetailActivity, "关注成功", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(this@NewDynamicDetailActivity, "取消关注", Toast.LENGTH_SHORT).show()
                                }
                                headerFragment?.updateFollowed(followResult.status == 1)
                            },
                            Consumer { throwable -> Toast.makeText(this@NewDynamicDetailActivity, ThrowableUtil.getMessage(throwable), Toast.LENGTH_SHORT).show() })
                    disposables?.add(disposable)
                }
            }
        }

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the "from-edit" event to the Flutter side when an event sink is registered.
        FlutterManager.instance.eventSink?.success("from-edit")
    }

    /**
     * Builds new fragment instances for the topic on every call, so a refresh discards all earlier
     * fragment state.
     */
    private fun initView() {
        headerFragment = DynamicDetailFragment.newInstance(mTopicId)
        val takerFragment = TakerFragment.newInstance(mTopicId)
        val topicFragment = TopicHashtagFragment.newInstance(mTopicId)
        val sponsorsFragment = SponsorsFragment.newInstance(mTopicId)
        recommendFragment = RecommendFragment.newInstance(mTopicId)
        val commentFragment = CommentFragment.newInstance(mTopicId)
        // Callbacks are assigned before the transaction, so the fragments can report back as soon
        // as they load.
        headerFragment?.callback = this
        takerFragment.callback = this
        topicFragment.callback = this
        // The sponsors fragment reports only clicks, and the activity just logs them as a
        // statistic.
        sponsorsFragment.callback = object : SponsorsFragment.Callback {
            override fun onSponsorClick() {
                StatAgent.appHashtagPage(
                    BundleBuilder.newBuilder()
                        .put("path_code", ARouterAgent.getPathCode())
                        .put("hashtag_id", mTopicId)
                        .put("hashtag_name", mArticleDetail?.info?.topicTitle)
                        .put("click_topic_type", "tweet")
                        .put("hashtag_interactive", "赞赏")
                        .build())
            }

        }
        recommendFragment?.callback = this
        commentFragment.callback = this
        //添加到下面
       supportFragmentManager.beginTransaction()
            .replace(R.id.containerHeader, headerFragment!!)
           .replace(R.id.containerSponsors, sponsorsFragment)
           .replace(R.id.containerHashtag, topicFragment)
            .replace(R.id.containerComment, commentFragment)
            .replace(R.id.containerRecommend, recommendFragment!!)
            .commit()
    }

    private fun switchLike() {
        // The request type comes from the current like state. With no article loaded it sends
        // "like".
        val type =  if(mArticleDetail?.likeStatus == true) "unlike" else "like"
        val req = LikeTopicReq(mTopicId, type)
        val disposable: Disposable = SCommonModel.likeTopic(req)
            .subscribe(
                Consumer { likeTopicResp ->
                    var count = mArticleDetail?.info?.topicLikeCount?:0
                    if (likeTopicResp.status) {
                        count++
                        Toast.makeText(this@NewDynamicDetailActivity, "收藏成功", Toast.LENGTH_SHORT).show()
                    } else {
                        count--
                    }
                    updateLike(likeTopicResp.status, count)
                },
                Consumer { throwable -> Toast.makeText(this@NewDynamicDetailActivity, ThrowableUtil.getMessage(throwable), Toast.LENGTH_SHORT).show() })
        disposables?.add(disposable)
    }

    /**
     * Writes the like state and count back into mArticleDetail, so the next switchLike picks the
     * correct request type, and then updates the icon and label.
     */
    private fun updateLike(likeStatus: Boolean, likeCount: Int) {
        mArticleDetail?.likeStatus = likeStatus
        mArticleDetail?.info?.topicLikeCount= likeCount
        if (likeStatus) {
            ivRightLike.setImageResource(R.drawable.ic_topic_detail_like)
        } else {
            ivRightLike.setImageResource(R.drawable.ic_topic_detail_unlike)
        }
        // A count of 0 shows the text label instead of a number.
        if (likeCount != 0) {
            tvRightLike.text = "$likeCount"
        } else {
            tvRightLike.text = "喜欢"
        }
    }

    /**
     * 分享
     */
    private fun shareTopic() {
        // Title, description and mini-program path come from the loaded article, and the fields
        // are null if it has not loaded yet.
        val builder = ShareAgent.build()
            .setTitle(mArticleDetail?.info?.topicTitle)
            .setDescription(mArticleDetail?.info?.topicAbstract)
            .setPath("/pages/home/detail/index?topicId=${mTopicId}")
            .setLinkUrl("https://www.shareapp.example/download-app.html")
        // Uses the first image only when the image list exists and is not empty.
        if (mArticleDetail?.info?.images?.list?.isNotEmpty() == true ){
                builder.setImageUrl(mArticleDetail?.info?.images?.list?.get(0)?.url)
        }
        // The route and topicId parameters let the share target reopen this page.
        builder.share("/app/hashtag_detail", ShareAgent.buildParameter()
                .put("topicId",mTopicId)
                .build())
        StatAgent.appHashtagPage(BundleBuilder.newBuilder()
            .put("path_code",ARouterAgent.getPathCode())
            .put("hashtag_id",mTopicId)
            .put("hashtag_name",mArticleDetail?.info?.topicTitle)
            .put("click_topic_type", "tweet")
            .put("hashtag_interactive","转发")
            .build())
    }

    /**
     * The header fragment's result. It ends both the initial loading and any refresh, stores the
     * article, updates the top bar and like counter, and logs the commodity view with mTopicId as
     * the commodity id.
     */
    override fun onReload(articleDetail: ArticleDetailResp) {
        stopLoading()
        refreshLayout.finishRefresh()
        mArticleDetail = articleDetail
        updateView(articleDetail)
        if (!hasCommodity) {
            val commodityId = mTopicId
            val bundle = BundleBuilder.newBuilder()
                .put("commodity_id", commodityId)
                .put("commodity_name", articleDetail.info?.topicTitle)
                .put("user_store_id", articleDetail.giver?.userId)
                .put("view_type", "post")
                .build()
            StatAgent.appCommodityView(bundle)
            hasCommodity = true
        }
    }

    /**
     * Keeps the top bar's follow button in step when the header fragment changes the follow state.
     */
    override fun onUpdateFollow(follow: Boolean) {
        updateFollowed(follow)
    }

    /**
     * A null response or an empty list hides the hashtag section.
     */
    override fun onReload(hashtagResp: HashtagResp?) {
        if (hashtagResp == null || hashtagResp.list.isEmpty()){
            containerHashtag.visibility = View.GONE
        }else{
            containerHashtag.visibility = View.VISIBLE
        }
    }

    /**
     * An empty list hides the recommendation section and turns off load-more. Otherwise load-more
     * stays enabled only while nextPage is true.
     */
    override fun onReload(recommend: DetailRecommendResp) {
        if (recommend.list.isEmpty()){
            llRecommend.visibility = View.GONE
            refreshLayout.setEnableLoadMore(false)
        }else{
            llRecommend.visibility = View.VISIBLE
            refreshLayout.setEnableLoadMore(recommend.nextPage)
        }
    }

    /**
     * Stops the load-more indicator and allows another page only if the server reports one.
     */
    override fun onLoadMore(recommend: DetailRecommendResp) {
        refreshLayout.finishLoadMore()
        refreshLayout.setEnableLoadMore(recommend.nextPage)
    }
    /**
     * A total of 0 shows the text label instead of a number.
     */
    override fun onReload(commentList: CommentList) {
        if (commentList.total!=0){
            tvComment.text = "${commentList.total}"
        }else{
            tvComment.text = "评论"
        }
    }

    /**
     * With a header image, the list starts at the very top under the overlaid rlTop and the status
     * bar is light. Without one, the list is offset by both bar heights, for example 72 + 168 =
     * 240 px, below the fixed flTop, and the status bar is dark.
     */
    override fun onLayout(image:Boolean) {
        hasImage = image
        if(image){
            val params = refreshLayout.layoutParams as FrameLayout.LayoutParams
            params.topMargin = 0
            refreshLayout.layoutParams = params
            flTop.visibility = View.GONE
            rlTop.visibility = View.VISIBLE
            UltimateBar.with(this)
                .statusDark(false)
                .create()
                .immersionBar()
        }else{
            val params = refreshLayout.layoutParams as FrameLayout.LayoutParams
            params.topMargin = stateBarHeight +actionBarHeight
            refreshLayout.layoutParams = params
            flTop.visibility = View.VISIBLE
            rlTop.visibility = View.GONE
            UltimateBar.with(this)
                .statusDark(true)
                .create()
                .immersionBar()
        }
    }

    //刷新视图
    private fun updateView(articleDetail:ArticleDetailResp?) {

        val isMine =  articleDetail?.giver?.userId == DataCenter.getUserId()

        // Only the value 3 shows the featured icon, whose click opens FeatureNoticeDialog. Any
        // other value, including null, hides it.
        when(articleDetail?.info?.cullFlag){
            3-> {
                featuredIcon.visibility = View.VISIBLE
                featuredIcon.setOnClickListener {
                    FeatureNoticeDialog.newInstance().show(supportFragmentManager, "featured Dialog")
                }
            }
            else -> { featuredIcon.visibility = View.GONE }
        }

        // Loads the author avatar for the top bar. A null URL comes from a missing author.
        GlideApp.with(this).load(articleDetail?.giver?.userAvatar).into(ivTopAvatar)
        tvTopName.text = articleDetail?.giver?.userName
        // Falls back to not liked with a count of 0, and not followed, when the article or its
        // fields are missing.
        updateLike((articleDetail?.likeStatus == true),(articleDetail?.info?.topicLikeCount?:0))
        updateFollowed((articleDetail?.isFollowedTopicUser == true))

    }

    /**
     * Stores the follow state in mArticleDetail, so the top button's click picks the right branch,
     * and then restyles the button's text, colour, background and icon.
     */
    private fun updateFollowed(status:Boolean) {
        mArticleDetail?.isFollowedTopicUser = status

        if (status) {
            tvTopAttention?.let {
                it.text = "已关注"
                it.setTextColor(ContextCompat.getColor(this,R.color.mediumGrey))
                it.background = ContextCompat.getDrawable(this,R.drawable.topic_followed_bg)
                it.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.personal_followed_icon),null,null,null)
            }
        } else {
            tvTopAttention?.let {
                it.text = "关注"
                it.setTextColor(ContextCompat.getColor(this,R.color.white))
                it.background = ContextCompat.getDrawable(this,R.drawable.bg_topic_detail_share)
                it.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
            }
        }
    }
}
