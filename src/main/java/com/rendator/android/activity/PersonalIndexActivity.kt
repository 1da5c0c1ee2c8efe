/*
 * Shows a user's personal page as a two-column grid with header rows from the adapter and two
 * paged lists, share and thanks, chosen by tab. The pull-to-refresh layout drives loading. A
 * refresh reloads the profile through the presenter and restarts the selected tab's list at page
 * 1. A load-more bumps that tab's page counter, which lives on the presenter, before fetching.
 * Presenter callbacks stop the spinner and pass data to the adapter, clearing the stored list
 * first when page 1 arrives. A user-info update event only sets a flag, which the next onResume
 * turns into a refresh.
 */
package com.rendator.android.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.adapter.personal.PersonalIndexAdapter
import com.rendator.android.event.UpdateUserInfoEvent
import com.rendator.android.mvp.constract.PersonalIndexContract
import com.rendator.android.mvp.presenter.PersonalIndexPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.VideoItemBean
import com.rendator.android.netdata.personal.PersonalInfoResp

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_personal.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/app/personal_index")
class PersonalIndexActivity: BaseActivity(), PersonalIndexAdapter.OnTabSelectCallback, PersonalIndexContract.View {
  /**
   * 0 is the share tab and 1 the thanks tab; it decides which list refresh and load-more act on.
   */
  private var mSelectionTabPosition = 0
  private lateinit var mAdapter: PersonalIndexAdapter
  private lateinit var mPresenter: PersonalIndexPresenter
  /**
   * Set by updateUserInfo and cleared in onResume, so an update made on another screen refreshes
   * this page once when it comes back.
   */
  private var mIsUpdateUserInfo = false

  @JvmField
  @Autowired(name = "user_id")
  var mUserId = -1

  override fun initTitleBar() {
    setCommonWhiteToolbar("")
  }

  override fun dismissLoading() {

  }

  override fun setViewsValue() {
    // Starts with an immediate refresh, which runs the refresh listener set in findViews to load
    // the first data.
    mRefreshLayout.autoRefresh(0)
  }

  override fun showPersonalIndexResp(personalInfoResp: PersonalInfoResp) {
    finishRefresh()
    mAdapter.setPersonalInfoResp(personalInfoResp)
  }

  override fun showThanksVideosList(videoList: List<VideoItemBean>) {
    finishRefresh()
    // Page 1 means a fresh refresh, so the old videos are dropped instead of being appended to.
    if (mPresenter.mThanksPage == 1) {
      mAdapter.mVideoList?.clear()
    }
    mAdapter.setVideoList(videoList)
  }

  override fun showShareTopicList(shareTopicList: List<TopicBean>) {
    finishRefresh()
    if (mPresenter.mSharePage == 1) {
      mAdapter.mTopicList?.clear()
    }
    mAdapter.setTopicList(shareTopicList)
  }

  override fun showLoading() {

  }

  override fun netError(error_string: String?) {
    finishRefresh()
    // A null message is shown as an empty toast.
    Toast.makeText(this, error_string ?: "", Toast.LENGTH_SHORT).show()
  }

  override fun getContentViewId(): Int {
    return R.layout.activity_personal
  }

  override fun findViews() {
    initRecyclerView()

    mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
      }

      override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = mRecyclerView.layoutManager as GridLayoutManager
        // Once position 0 has scrolled away (first visible position 1 or more) mTabView is shown;
        // while position 0 is visible it is gone.
        if (layoutManager.findFirstVisibleItemPosition() >= 1) {
          mTabView.visibility = View.VISIBLE
        } else {
          mTabView.visibility = View.GONE
        }
      }
    })

    mRefreshLayout.setOnLoadmoreListener {
      // The page counter is advanced before the request, so the presenter fetches the next page;
      // tab 0 is share.
      if (mSelectionTabPosition == 0) {
        mPresenter.mSharePage++
        mPresenter.loadMoreShareData()
      } else {
        mPresenter.mThanksPage++
        mPresenter.loadMoreThanksData()
      }
    }

    mRefreshLayout.setOnRefreshListener {
      // The profile and the current tab's first page load together; the other tab's list is left
      // as it is.
      mPresenter.loadData(mUserId)
      if (mSelectionTabPosition == 0) {
        mPresenter.mSharePage = 1
        mPresenter.loadMoreShareData()
      } else {
        mPresenter.mThanksPage = 1
        mPresenter.loadMoreThanksData()
      }
    }

    dealTabView()
  }

  private fun dealTabView() {
    mShareTabView.setOnClickListener {
      mShareTv.setTextColor(ContextCompat.getColor(this, R.color.colorThemeDeep))
      mShareSelectedLine.visibility = View.VISIBLE
      mThanksTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
      mThanksSelectedLine.visibility = View.GONE
      mAdapter.setSelectedPosition(0)
      mSelectionTabPosition = 0
    }

    mThanksView.setOnClickListener {
      mShareTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
      mShareSelectedLine.visibility = View.GONE
      mThanksTv.setTextColor(ContextCompat.getColor(this, R.color.colorThemeDeep))
      mThanksSelectedLine.visibility = View.VISIBLE
      mAdapter.setSelectedPosition(1)
      mSelectionTabPosition = 1

      // Switching to thanks fetches only when no videos are loaded yet; the share tab click has no
      // such check.
      if (mAdapter.mVideoList == null || mAdapter.mVideoList!!.size == 0) {
        mRefreshLayout.autoRefresh(0)
      }
    }
  }

  /**
   * Both are ended because a response may answer either a refresh or a load-more.
   */
  private fun finishRefresh() {
    mRefreshLayout.finishLoadmore()
    mRefreshLayout.finishRefresh()
  }

  private fun initRecyclerView(): Unit {
    val layoutManager = GridLayoutManager(this, 2)
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        // Header positions span both columns and every other item takes one span, giving two items
        // per row.
        if (mAdapter.isHeadView(position)) {
          return layoutManager.spanCount
        }
        return 1
      }
    }

    mRecyclerView.layoutManager = layoutManager
    mRecyclerView.addItemDecoration(SpaceItemDecoration())
    // Reads mAdapter, so initData must have run first or the lateinit access throws.
    mRecyclerView.adapter = mAdapter
  }

  override fun initData() {
    mPresenter = PersonalIndexPresenter()
    mAdapter = PersonalIndexAdapter(this, this)
    mPresenter.attachView(this)
    mPresenter.mRequestTag = mRequestTag
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Stays registered until onDestroy, so events that arrive while the page is paused still set
    // the flag.
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    if (mIsUpdateUserInfo) {
      mRefreshLayout.autoRefresh()
      mIsUpdateUserInfo = false
    }
  }

  @Subscribe
  fun updateUserInfo(event: UpdateUserInfoEvent) {
    mIsUpdateUserInfo = true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only the pair 200/200 closes this page; every result still reaches the superclass.
    if (requestCode == 200 && resultCode == 200) {
      finish()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onSelectPosition(position: Int) {
    if (position == 0) {
      mSelectionTabPosition = 0
      // Goes through the click handler so styling, adapter selection and the empty-list refresh
      // match a direct tap.
      mShareTabView.performClick()
    } else {
      mSelectionTabPosition = 1
      mThanksView.performClick()
      if (mAdapter.mVideoList == null || mAdapter.mVideoList!!.size == 0) {
        mRefreshLayout.autoRefresh(0)
      }
    }
  }

  class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
      // Positions 0 and 1 get no spacing, 2 and 3 get an extra top of 45 px, and every later item
      // gets a bottom of 60 and a left of 30.
      if (parent?.getChildLayoutPosition(view) != 0 && parent?.getChildLayoutPosition(view) != 1) {
        if (parent?.getChildLayoutPosition(view) == 2 || parent?.getChildLayoutPosition(view) == 3) {
          outRect?.top = 45
        }
        outRect?.bottom = 60
        outRect?.left = 30
        if (parent?.getChildLayoutPosition(view)?.rem(1) == 0) {
          outRect?.right = 30
        }
      }

    }
  }
}
