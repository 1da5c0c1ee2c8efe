/*
 * Shows a paged two-column grid of topics tagged with one hash tag, under a header that describes
 * the tag. findViews connects the refresh and load-more listeners to the presenter's getHashTags,
 * and setViewsValue requests the first page. Results come back through getHashTagsSuccess, which
 * fills the header when asked, appends the converted topics to the adapter and advances pageNum.
 * The publish button sends the tag's id and trimmed name to the publish screen.
 */
package com.rendator.android.modules.garden

import android.view.View
import android.support.v7.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.garden.contract.HashTagContract
import com.rendator.android.modules.garden.presenter.HashTagPresenter
import com.rendator.android.modules.home.adapter.TopicAdapter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.hashtag.HashTagsResp
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlinx.android.synthetic.main.activity_hash_tag.*

/**
 * @description: 话题标签
 */
@Route(path = "/app/hash_tag")
class HashTagActivity : MVPActivity<HashTagContract.Presenter>(), HashTagContract.View {

    // Stays -1 unless router injection supplies an "id" extra.
    @JvmField
    @Autowired(name = "id")
    var mId = -1

    /**
     * type
     * 1 非精品标签
     * 2 精品标签
     */
    @JvmField
    @Autowired(name = "type")
    var mType = 2
    lateinit var mAdapter: TopicAdapter
    // The next page to request: reset to 1 on refresh and incremented after each successful
    // response.
    var pageNum = 1
    var mList = java.util.ArrayList<TopicBean>()
    // The tag name saved from the header response, read by the publish button.
    var mTitleStr = ""

    // needHeader is 1 for the first load and for refresh, and 0 for load-more, as the getHashTags
    // calls below show.
    override fun getHashTagsSuccess(resp: HashTagsResp?, needHeader: Int) {
        // Stops both the refresh and the load-more animation, whichever one triggered this call.
        finishRefresh()
        mTvPublish.visibility = View.VISIBLE
        //填充header
        if (needHeader == 1) {
            // Falls back to "" when the response or header is null, so the publish button still
            // has a string to trim.
            mTitleStr = resp?.header?.name ?: ""
            // A value of 2 fills the quality header views; any other value fills the normal
            // header.
            if (mType == 2) {
                mTvHeadTitle.text = resp?.header?.name
                mTvHeadDesc.text = resp?.header?.desc
                mTvHeadCounts.text = "${resp?.header?.amount ?: 0}件宝贝在这里"

                val avatarList = arrayListOf<String>()
                val recentUserList = resp?.header?.recentUserList ?: arrayListOf()
                for (user in recentUserList) {
                    avatarList.add(user.userAvatar)
                }
                mAvatarLayout.setAvatas(avatarList, 32)

                Glide.with(this)
                        .load(resp?.header?.pagecard)
                        .into(mIvHeadBg)
            } else {
                mTvTitleNormal.text = resp?.header?.name
                mTvCountsNormal.text = "${resp?.header?.amount ?: 0}件宝贝在这里"

                val avatarList = arrayListOf<String>()
                val recentUserList = resp?.header?.recentUserList ?: arrayListOf()
                for (user in recentUserList) {
                    avatarList.add(user.userAvatar)
                }
                mAvatarLayoutNormal.setAvatas(avatarList, 32)
            }
        }
        // pageNum is 1 only for the first load or a refresh, so old items are dropped first. For
        // example, after a refresh pageNum goes from 1 to 2 and the list holds only the new page.
        if (pageNum == 1) {
            mAdapter.mData.clear()
        }
        pageNum++

        val topicsList = arrayListOf<TopicBean>()

        // A null list appends nothing, but pageNum has already advanced.
        resp?.list?.let {
            for (topics in it) {
                // Copies each tag-list item field by field into the TopicBean shape that
                // TopicAdapter displays.
                val topicBean = TopicBean().apply {
                    pagecard = topics.pageCard
                    pic = topics.topicPic
                    topic_id = topics.topicId
                    topic_title = topics.topicTitle
                    topic_status = topics.topicStatus
                    topic_user_id = topics.topicUserId
                    userName = topics.userName
                    userAvatar = topics.userAvatar
                    homecity = topics.homeCity
                    likestatus = topics.likeStatus
                    price = topics.price
                    pricetype = topics.priceType
                    isBrand = topics.brand
                }
                topicsList.add(topicBean)
            }
        }

        mAdapter.addMoreData(topicsList)
        mAdapter.notifyDataSetChanged()
        // Load-more is disabled when nextPage is false or the response is null.
        mSmartRefreshLayout.setEnableLoadMore(resp?.nextPage ?: false)

    }

    private fun finishRefresh() {
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
    }

    override fun createPresenter(): HashTagContract.Presenter = HashTagPresenter(this, disposables)

    override fun initTitleBar() {
        setCommonWhiteToolbar("主题标签")
    }

    override fun findViews() {


        mType = 1
        when (mType) {
            1 -> {
                mRlHeadQuality.visibility = View.GONE
                mRlHeadNormal.visibility = View.VISIBLE
            }
            2 -> {
                mRlHeadQuality.visibility = View.VISIBLE
                mRlHeadNormal.visibility = View.GONE
            }
        }


        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting paging makes the success callback clear the adapter before adding the
                // new page.
                pageNum = 1
                presenter.getHashTags(1, mId, pageNum)
            }
        })

        mSmartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passing 0 skips the header refill, and pageNum already points past the last
                // loaded page.
                presenter.getHashTags(0, mId, pageNum)
            }
        })

        mTvPublish.setOnClickListener {
            // Strips one leading and one trailing '#', so "#cats#" becomes "cats". mTitleStr
            // itself is overwritten.
            if (mTitleStr.startsWith("#")) {
                mTitleStr = mTitleStr.substring(1)
            }
            if (mTitleStr.endsWith("#")) {
                mTitleStr = mTitleStr.substring(0, mTitleStr.length - 1)
            }
            ARouterAgent.build("/app/publish_treasure")
                    .withParcelable("hash_tag", HashTag(mId, mTitleStr))
                    .navigation()

        }

        mRv.layoutManager = GridLayoutManager(this, 2)
        // The adapter is created here, so any response must arrive after findViews has run.
        mAdapter = TopicAdapter(this, mList, "hashtag")
        mRv.addItemDecoration(TopicItemSpaceDecoration())
        mRv.adapter = mAdapter
    }

    override fun setViewsValue() {
        // The first load asks for the header (1) along with page 1.
        presenter.getHashTags(1, mId, pageNum)
    }

    override fun code(): String? = "302"

    override fun getContentViewId(): Int = R.layout.activity_hash_tag

}
