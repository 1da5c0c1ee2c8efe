/*
 * Shows the home screen's topic list and its filter bar, acting as the view for
 * MainIndexPresenter. Pull-to-refresh resets the presenter to page 1 and reloads the whole index,
 * while load-more raises the page and fetches only topics; results arrive in setIndexRespData or
 * setTopicListData, which replace or append rows in IndexAdapter. Each of the three filter buttons
 * builds its PopupWindow on first click, and picking an option writes into presenter fields and
 * reloads from page 1. The adapter's in-list filter header calls onClickTextView, which scrolls
 * the list and sets a flag that the scroll listener turns into a click on the pinned button. A
 * login event sets a flag that triggers one refresh the next time the fragment is shown or
 * resumed.
 */
package com.rendator.android.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.example.lib_basic.util.Utils
import com.rendator.android.R
import com.rendator.android.activity.MainActivity
import com.rendator.android.adapter.main.FilterTextAdapter
import com.rendator.android.adapter.main.IndexAdapter
import com.rendator.android.event.LoginMessageEvent
import com.rendator.android.mvp.constract.MainIndexContract
import com.rendator.android.mvp.presenter.MainIndexPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.index.IndexRespDataBean
import com.rendator.android.uitl.StatusBarUtil

import kotlinx.android.synthetic.main.fragment_index.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe


/**
 * Serves as the adapter's filter callback and as the presenter's view, so both the list rows and
 * the network layer call back into this one instance.
 */
class IndexFragment : BaseFragment(), IndexAdapter.OnFilterCallback, MainIndexContract.View {
    var mAdapter: IndexAdapter? = null
    private var mAllPop: PopupWindow? = null
    private var mRangePop: PopupWindow? = null
    private var mSelectPop: PopupWindow? = null
    private var mFilterAdapter: FilterTextAdapter? = null
    /**
     * The three click flags are set by onClickTextView and each is cleared by the scroll listener
     * right after it forwards the click.
     */
    private var mFilterAllClick = false
    private var mFilterRangeClick = false
    private var mFilterSelectClick = false
    /**
     * Set by onLoginEvent; cleared by whichever of onHiddenChanged or onResume runs the reload
     * first, so one login causes one refresh.
     */
    private var mLoginStatusChange = false
    /**
     * Holds the paging and filter state (mPage, mTopicCate, orderByIndex, mTopicStatus,
     * mTopicIsNew, mTopicIsLocal) that the popups write before asking it to load.
     */
    private var mPresenter = MainIndexPresenter()

    /**
     * Used only by the category popup's list; the range popup creates its own manager instead.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Category options; the chosen string itself is stored as the presenter's category, with no
     * mapping to ids.
     */
    private val mFilterAll = arrayListOf("全部品类", "时尚", "美妆",
            "母婴", "书籍", "居家", "数码", "其他")

    /**
     * Sort options; the chosen string itself is stored as the presenter's orderByIndex.
     */
    private val mFilterRange = arrayListOf("默认排序", "最新发布",
            "点赞最多", "按红花数从高到低", "按红花数从低到高")

    /**
     * Labels mirrored into the adapter's filter header: slot 0 is the category and slot 1 the sort
     * order, and both start as the first entries of the two option lists; slot 2 is never changed
     * here.
     */
    private var mFilterIndex = arrayListOf("全部品类", "默认排序", "筛选")


    companion object {
        fun newInstance()= IndexFragment()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_index
    }

    override fun getUserVisibleHint(): Boolean {
        return super.getUserVisibleHint()
    }

    /**
     * The presenter is attached before any listener can fire, so its callbacks always have a view
     * to report to.
     */
    override fun initView() {
        mPresenter.attachView(this)

        mPresenter.mRequestTag = getMRequestTag()

        mRefreshLayout.setOnRefreshListener {
            mPresenter.mPage = 1
            mPresenter.loadData()
        }

        // Load-more does not reset the page, so setTopicListData appends these results instead of
        // clearing the list.
        mRefreshLayout.setOnLoadmoreListener {
            mPresenter.mPage++
            mPresenter.loadTopicList()
        }

        initRecyclerView()

        // Each filter button shows its popup under the pinned bar and switches to the highlighted
        // arrow and theme color; the popup's dismiss listener restores the grey look.
        filterAll.setOnClickListener() {
            if (mAllPop == null) {
                initAllPop()
            }
            mAllPop?.showAsDropDown(indexFilterView, 0, 0)

            var drawableRight: Drawable? = activity?.let { ContextCompat.getDrawable(it, R.mipmap.main_filter_arrow_p) }
            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so the
            // bounds are taken from its intrinsic minimum size.
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            filterAll.setCompoundDrawables(null, null, drawableRight, null)

            activity?.let { filterAll.setTextColor(ContextCompat.getColor(it, R.color.colorTheme)) }
        }

        filterRange.setOnClickListener() {
            if (mRangePop == null) {
                initRangePop()
            }

            mRangePop?.showAsDropDown(indexFilterView, 0, 0)
            var drawableRight: Drawable? = activity?.let { ContextCompat.getDrawable(it, R.mipmap.main_filter_arrow_p) }
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            filterRange.setCompoundDrawables(null, null, drawableRight, null)

            activity?.let { filterRange.setTextColor(ContextCompat.getColor(it, R.color.colorTheme)) }
        }

        filterSelect.setOnClickListener() {
            if (mSelectPop == null) {
                initSelectPop()
            }

            mSelectPop?.showAsDropDown(indexFilterView, 0, 0)
            var drawableRight: Drawable? = activity?.let { ContextCompat.getDrawable(it, R.mipmap.main_filter_select_p) }
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            filterSelect.setCompoundDrawables(null, null, drawableRight, null)

            activity?.let { filterSelect.setTextColor(ContextCompat.getColor(it, R.color.colorTheme)) }

        }

        mRefreshLayout.setEnableScrollContentWhenLoaded(true)
    }

    private fun initRecyclerView() {
        mAdapter = IndexAdapter(activity, null, this)
        // The scroll listener and onClickTextView both cast this manager to LinearLayoutManager,
        // so it must stay one.
        mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = mAdapter

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Position 0 holds the header that contains its own filter row; once it scrolls
                // off, the pinned bar is shown, otherwise it is moved up by its full height, for
                // example -120f for a 120 px bar.
                val firstPosition: Int = (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstPosition >= 1) {
                    indexFilterView.translationY = 0f
                    // Only one pending click is forwarded per scroll callback, because each branch
                    // returns after clearing its flag.
                    if (mFilterAllClick) {
                        filterAll.performClick()
                        mFilterAllClick = false
                        return
                    }

                    if (mFilterRangeClick) {
                        filterRange.performClick()
                        mFilterRangeClick = false
                        return
                    }

                    if (mFilterSelectClick) {
                        filterSelect.performClick()
                        mFilterSelectClick = false
                        return
                    }
                } else {
                    indexFilterView.translationY = -indexFilterView.measuredHeight.toFloat()
                }
            }
        })
    }

    /**
     * Builds the category popup once; any later click only shows it again.
     */
    private fun initAllPop() {
        mAllPop = getCommonPop()
        val inflater = LayoutInflater.from(activity)
        val popView = inflater.inflate(R.layout.filter_all_pop, null)

        mAllPop?.contentView = popView
        val filterRecyclerView: RecyclerView = popView.findViewById(R.id.filterRecyclerView)
        val frameLayout: FrameLayout = popView.findViewById(R.id.popFrameLayout)
        filterRecyclerView.layoutManager = linearLayoutManager

        // mFilterAdapter is reassigned by each list popup, but each select listener is attached to
        // the instance created in its own builder.
        mFilterAdapter = activity?.let { FilterTextAdapter(it, mFilterAll) }

        // Highlights the option that matches the button's current label.
        mFilterAdapter?.setCurrentSelect(filterAll.text.toString())
        mFilterAdapter?.addOnSelectListener(object : FilterTextAdapter.OnSelectListener {
            override fun select(string: String) {
                // Choosing the option already shown only closes the popup; a new choice updates
                // the label, the presenter and the header labels, then reloads from page 1 so the
                // old rows are cleared.
                if (filterAll.text != string) {
                    filterAll.text = string
                    mPresenter.mTopicCate = string
                    mPresenter.mPage = 1
                    mFilterIndex[0] = string
                    mAdapter!!.setFilterString(mFilterIndex)
                    mPresenter.loadTopicList()
                }

                if (mAllPop?.isShowing!!) {
                    mAllPop?.dismiss()
                }
            }
        })


        filterRecyclerView.adapter = mFilterAdapter

        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)

        activity?.apply {
            val drawable = ContextCompat.getDrawable(this, R.drawable.common_divider)
            if (drawable != null) {
                divider.setDrawable(drawable)
            }
        }

        filterRecyclerView.addItemDecoration(divider)

        // The frame around the list acts as a backdrop, and tapping it closes the popup.
        frameLayout.setOnClickListener {
            if (mAllPop?.isShowing!!) {
                mAllPop?.dismiss()
            }
        }

        // The dismiss listener runs however the popup closes, so the highlight is always undone.
        mAllPop?.setOnDismissListener {
            activity?.apply {
                filterAll.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
            }
            var drawableRight: Drawable? = activity?.let { ContextCompat.getDrawable(it, R.mipmap.main_filter_arrow_n) }
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            filterAll.setCompoundDrawables(null, null, drawableRight, null)
        }
    }

    /**
     * Mirrors initAllPop for the sort order, writing mFilterIndex[1] and orderByIndex instead of
     * the category.
     */
    private fun initRangePop() {
        mRangePop = getCommonPop()
        val inflater = LayoutInflater.from(activity)
        val popView = inflater.inflate(R.layout.filter_all_pop, null)

        mRangePop?.contentView = (popView)
        val filterRecyclerView: RecyclerView = popView.findViewById(R.id.filterRecyclerView)
        filterRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val frameLayout: FrameLayout = popView.findViewById(R.id.popFrameLayout)


        mFilterAdapter = activity?.let { FilterTextAdapter(it, mFilterRange) }

        mFilterAdapter?.setCurrentSelect(filterRange.text.toString())
        mFilterAdapter?.addOnSelectListener(object : FilterTextAdapter.OnSelectListener {
            override fun select(string: String) {
                if (filterRange.text != string) {
                    filterRange.text = string
                    mFilterIndex[1] = string
                    mPresenter.mPage = 1
                    mPresenter.orderByIndex = string
                    mAdapter!!.setFilterString(mFilterIndex)
                    mPresenter.loadTopicList()
                }

                if (mRangePop?.isShowing!!) {
                    mRangePop?.dismiss()
                }
            }
        })


        filterRecyclerView.adapter = mFilterAdapter

        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)

        activity?.apply {
            val drawable = ContextCompat.getDrawable(this, R.drawable.common_divider)
            if (drawable != null) {
                divider.setDrawable(drawable)
            }
        }
        filterRecyclerView.addItemDecoration(divider)

        frameLayout.setOnClickListener {
            if (mRangePop?.isShowing!!) {
                mRangePop?.dismiss()
            }
        }

        mRangePop!!.setOnDismissListener() {
            activity?.apply {
                filterRange.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
            }
            var drawableRight: Drawable? = activity?.let { ContextCompat.getDrawable(it, R.mipmap.main_filter_arrow_n) }
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            filterRange.setCompoundDrawables(null, null, drawableRight, null)
        }
    }

    /**
     * Builds the multi-option filter popup. Toggles only change presenter fields; nothing is
     * requested until confirm is tapped.
     */
    @SuppressLint("InflateParams")
    private fun initSelectPop() {
        mSelectPop = getCommonPop()
        val inflater = LayoutInflater.from(activity)
        val popView = inflater.inflate(R.layout.filter_selection_pop, null)

        mSelectPop?.contentView = popView
        val giving_tv: TextView = popView.findViewById(R.id.giving_tv)
        val finish_tv: TextView = popView.findViewById(R.id.finish_tv)
        val new_tv: TextView = popView.findViewById(R.id.new_tv)
        val local_tv: TextView = popView.findViewById(R.id.local_tv)
        val reset_tv: TextView = popView.findViewById(R.id.reset_tv)
        val confirm_tv: TextView = popView.findViewById(R.id.confirm_tv)

        // The two status options cannot both be on: the presenter's status is 2 for this one, 3
        // for the other, and 0 when neither is selected.
        giving_tv.setOnClickListener() {
            // The view's isSelected flag holds the toggle state, and only setSelectionTv and
            // resetSelectionTv change it.
            if (giving_tv.isSelected) {
                mPresenter.mTopicStatus = 0
                resetSelectionTv(giving_tv)

            } else {
                mPresenter.mTopicStatus = 2
                setSelectionTv(giving_tv)
                resetSelectionTv(finish_tv)
            }
        }

        finish_tv.setOnClickListener() {
            if (finish_tv.isSelected) {
                mPresenter.mTopicStatus = 0
                resetSelectionTv(finish_tv)

            } else {
                mPresenter.mTopicStatus = 3
                setSelectionTv(finish_tv)
                resetSelectionTv(giving_tv)
            }
        }

        // The new and local flags are independent toggles between 0 and 1.
        new_tv.setOnClickListener() {
            if (new_tv.isSelected) {
                mPresenter.mTopicIsNew = 0
                resetSelectionTv(new_tv)
            } else {
                mPresenter.mTopicIsNew = 1
                setSelectionTv(new_tv)
            }
        }

        local_tv.setOnClickListener() {
            if (local_tv.isSelected) {
                mPresenter.mTopicIsLocal = 0
                resetSelectionTv(local_tv)
            } else {
                mPresenter.mTopicIsLocal = 1
                setSelectionTv(local_tv)
            }
        }

        // Clears all four options and their presenter fields without reloading; confirm is still
        // needed to apply the change.
        reset_tv.setOnClickListener() {
            mPresenter.mTopicIsLocal = 0
            mPresenter.mTopicIsNew = 0
            mPresenter.mTopicStatus = 0
            resetSelectionTv(giving_tv)
            resetSelectionTv(finish_tv)
            resetSelectionTv(new_tv)
            resetSelectionTv(local_tv)
        }

        // Closes the popup, then reloads from page 1 using whatever option fields are set now.
        confirm_tv.setOnClickListener() {
            if (mSelectPop!=null){
                mSelectPop?.dismiss()
            }
            mPresenter.mPage = 1
            mPresenter.loadTopicList()
        }

        // Taps on the popup's root view that no child handles close it. Closing without confirm
        // still leaves the toggled fields in the presenter for the next load.
        popView.setOnClickListener() {
            if (mSelectPop!=null){
                mSelectPop?.dismiss()
            }
        }

        mSelectPop?.setOnDismissListener() {
            activity?.apply {
                filterSelect.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
            }
            var drawableRight: Drawable? = activity?.let { ContextCompat.getDrawable(it, R.mipmap.main_filter_select_n) }
            drawableRight?.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            filterSelect.setCompoundDrawables(null, null, drawableRight, null)
        }
    }

    /**
     * Unselected look: normal background, slate text and isSelected false.
     */
    private fun resetSelectionTv(tv: TextView) {
        tv.setBackgroundResource(R.drawable.filter_selection_item_bg_n)
        activity?.let { tv.setTextColor(ContextCompat.getColor(it, R.color.colorSlateGrey)) }
        tv.isSelected = false
    }

    /**
     * Selected look: pressed background, deep theme text and isSelected true.
     */
    private fun setSelectionTv(tv: TextView) {
        tv.setBackgroundResource(R.drawable.filter_selection_item_bg_p)
        activity?.let { tv.setTextColor(ContextCompat.getColor(it, R.color.colorThemeDeep)) }
        tv.isSelected = true
    }

    /**
     * Creates a full-width popup sized to fill the window below the filter bar.
     */
    private fun getCommonPop(): PopupWindow {
        val commFilterPop = PopupWindow(activity)

        commFilterPop.width = ViewGroup.LayoutParams.MATCH_PARENT
        val topbarHeight = (activity!! as MainActivity).supportActionBar!!.height
        // Height is the window height minus the filter bar, the status bar and the action bar, for
        // example 1920 - 120 - 72 - 168 = 1560 px. This needs the host to be MainActivity with a
        // support action bar, and the bar must already be laid out.
        commFilterPop.height = Utils.getWindowHeight(activity) - indexFilterView.height -
                StatusBarUtil.getStatusBarHeight(activity!!) - topbarHeight

        commFilterPop.setBackgroundDrawable(null)
        // Outside touches are enabled so that tapping beyond the popup closes it.
        commFilterPop.isOutsideTouchable = true
        commFilterPop.isTouchable = true
        return commFilterPop
    }


    override fun onDestroy() {
        // Unregisters the subscriber that onCreate registered, then detaches the view so later
        // presenter callbacks cannot reach a destroyed fragment.
        EventBus.getDefault().unregister(this)
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than in onResume, so login events are recorded even while
        // the fragment is hidden.
        EventBus.getDefault().register(this)
    }

    override fun lazyLoad() {
        // Starts the refresh animation right away, which fires the refresh listener: page 1 and a
        // full loadData.
        mRefreshLayout.autoRefresh(0)
    }

    override fun dismissLoading() {
    }

    /**
     * Stops both the refresh and load-more indicators; a null message shows an empty toast.
     */
    override fun netError(error_string: String?) {
        finishReFresh()
        Toast.makeText(activity, error_string ?: "", Toast.LENGTH_SHORT).show()
    }

    private fun finishReFresh() {
        mRefreshLayout.finishLoadmore()
        mRefreshLayout.finishRefresh()
    }

    /**
     * Covers switching back to this fragment by show and hide: reloads once if a login happened
     * while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && mLoginStatusChange) {
            lazyLoad()
            mLoginStatusChange = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers coming back to the activity while the fragment is visible, and also scrolls to
        // the top before reloading.
        if (mLoginStatusChange && isVisible) {
            mRecyclerView.smoothScrollToPosition(0)
            lazyLoad()
            mLoginStatusChange = false
        }
    }

    /**
     * Only records the change; the reload waits until the fragment is visible.
     */
    @Subscribe
    fun onLoginEvent(event: LoginMessageEvent) {
        mLoginStatusChange = true
    }

    /**
     * Page 1 results replace the list and later pages are appended; for example, mPage 3 adds to
     * the rows already shown. A null list leaves the rows as they are, but the indicators still
     * stop.
     */
    override fun setTopicListData(list: ArrayList<TopicBean>?) {
        finishReFresh()
        if (list != null) {
            if (mPresenter.mPage == 1) {
                mAdapter?.mTopicList?.clear()
            }
            mAdapter?.addTopicList(list)
        }
    }

    /**
     * Full index data always replaces the topic rows, because this path follows a refresh that
     * reset the page to 1.
     */
    override fun setIndexRespData(indexRespDataBean: IndexRespDataBean?) {
        finishReFresh()
        if (indexRespDataBean != null) {
            mAdapter?.setIndexRespDataBean(indexRespDataBean)
            mAdapter?.mTopicList?.clear()
            if (indexRespDataBean.topics != null && indexRespDataBean.topics.list != null) {
                mAdapter?.addTopicList(indexRespDataBean.topics.list)
            }
        }
    }

    /**
     * Scrolling to item 1 at offset 0 pushes the header off screen, so the next onScrolled sees
     * position 1 or more, shows the pinned bar and clicks the button whose flag is set here.
     * Unknown tags still scroll but set no flag.
     */
    override fun onClickTextView(tag: String?) {
        (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, 0)
        when (tag) {
            "select" -> mFilterSelectClick = true
            "all" -> mFilterAllClick = true
            "range" -> mFilterRangeClick = true
        }
    }

}
