/*
 * A screen where the user picks one hashtag, either from recommended categories shown as tabs over
 * a ViewPager or from server search results, and hands it back to the caller. initData loads the
 * recommended lists for sourceType and builds the pager. Each edit of the search field stores the
 * text in searchKey, cancels any pending or running search, and schedules a lookup 500 ms later;
 * results switch the screen to the search list, and empty text switches it back. Taps from the
 * recommended lists reach onTagClick through SearchHashTagAdapter.Callback, which rejects names
 * already listed in the launching Intent and otherwise finishes with the tag.
 */
package com.rendator.android.modules.compose

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.compose.adapter.SearchHashTagAdapter
import com.rendator.android.netdata.index.Hashtag
import com.rendator.android.netdata.index.RecommendHashTagListResp
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.netdata.publish.TagSearchResp
import com.rendator.android.network.model.SCommonModel

import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_select_hashtag.*

import org.jetbrains.anko.sp

@Route(path = "/app/publish_add_hashtag")
class SelectHashTagActivity  : BaseActivity(), SearchHashTagAdapter.Callback {

    /**
     * Marked for ARouter injection and passed to hashtagList in initData; it stays 1 when nothing
     * is injected.
     */
    @JvmField @Autowired
    var sourceType: Int = 1

    //选中的话题
    var selectedTags: ArrayList<HashTag>? = null

    /**
     * Names already chosen, read from the "tag_titles" extra and compared by plain string equality
     * in onTagClick; null when the extra is absent.
     */
    var mHashTagList: ArrayList<String>? = null

    /**
     * Values for switchViewMode; any other value leaves visibility unchanged.
     */
    private val SEARCH_MODE = 1
    private val RECOMMEND_MODE = 2

    /**
     * Created with the activity, so the debounced runnable is posted to the thread that built it.
     */
    private val searchHandler = Handler()
    private var searchKey: String ?= null
    /**
     * The latest search subscription, kept so the next edit can dispose it before a stale response
     * replaces newer results.
     */
    private var currentDisposable: Disposable ?= null
    private val searchAdapter by lazy {
        SearchHashTagAdapter(this, mutableListOf<TagSearchResp>(), this)
    }

    /**
     * Reads searchKey when it runs, not when it is posted, so it searches the text as it stands
     * 500 ms after the last edit.
     */
    private val runnable = Runnable {
        searchKey?.let { key ->
            currentDisposable = SCommonModel.tagSearch(key)
                    .subscribe({
                        switchViewMode(SEARCH_MODE)
                        searchAdapter.setData(it)
                    }, {
                        Toast.makeText(this, it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                    })
            currentDisposable?.let { disposables?.add(it) }
        }
    }

    /**
     * The recommended view is only shown if the search text is still empty, so a late response
     * does not hide search results already on screen.
     */
    override fun initData() {
        val disposable = SCommonModel.hashtagList(sourceType)
                .subscribe({
                    setupRecommendViewPager(it)
                    if (TextUtils.isEmpty(searchKey))
                        switchViewMode(RECOMMEND_MODE)
                }, {
                    Toast.makeText(this, it.message ?: "网络错误", Toast.LENGTH_SHORT).show()
                })
        disposables?.add(disposable)
    }

    /**
     * Both lists from the Intent are checked by name, and the first match shows a toast and
     * returns without finishing. For example, if "tag_titles_2" holds a tag named "x", tapping "x"
     * leaves the screen open.
     */
    override fun onTagClick(tag: HashTag) {
        if (selectedTags != null) {
            selectedTags?.let {
                it.forEach {
                    if (tag.name == it.name) {
                        Toast.makeText(this, "已经选择了这个花园哦", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }
        }
        if (mHashTagList != null) {
            mHashTagList?.let {
                it.forEach {
                    if (tag.name == it) {
                        Toast.makeText(this, "已经选择了这个花园哦", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }
        }
        val data = Intent()
        // The cast selects the Parcelable overload of putExtra; the caller reads the chosen tag
        // under "tag_title".
        data.putExtra("tag_title", tag as Parcelable)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Builds one tab per category and styles the selected tab with a bold title and a visible
     * indicator.
     */
    private fun setupRecommendViewPager(hashtagList: RecommendHashTagListResp) {
        val tagAdapter = MPagerAdapter(this, hashtagList, this)
        viewPager.adapter = tagAdapter
        tabLayout.setupWithViewPager(viewPager)
        for (index in 0 until tabLayout.tabCount) {
            // Each tab gets a custom view whose title is copied from the adapter's page title.
            tabLayout.getTabAt(index)?.setCustomView(R.layout.common_tab_view)
            tabLayout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.titleText)?.setText(tagAdapter.getPageTitle(index))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) { }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.titleText)?.run {
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                tab?.customView?.findViewById<View>(R.id.indicator)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.titleText)?.run {
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                tab?.customView?.findViewById<View>(R.id.indicator)?.visibility = View.GONE
            }
        })
        // Resizes tab titles while the pager is dragged. With max 20sp and min 14sp, position 0 at
        // offset 0.25 gives tab 0 a size of 20 - 6 × 0.25 = 18.5sp and tab 1 a size of 14 + 6 ×
        // 0.25 = 15.5sp, both applied as pixels.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            var previousPosition = 0
            var currentSelectedPosition = 0
            override fun onPageScrollStateChanged(p0: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.titleText)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (maxTextSize - (maxTextSize - minTextSize) * positionOffset))
                // The last tab has no later neighbour, so the tab before it is resized instead.
                val nextPosition = if (position < tabLayout.tabCount - 1) position + 1 else position - 1
                tabLayout.getTabAt(nextPosition)?.customView?.findViewById<TextView>(R.id.titleText)?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        minTextSize + (maxTextSize - minTextSize) * positionOffset)
                // When the scroll moves to a different left-hand page, the page it left drops to
                // the minimum size unless it is the selected one.
                if (previousPosition != position) {
                    if (previousPosition != currentSelectedPosition)
                        tabLayout.getTabAt(previousPosition)?.customView?.findViewById<TextView>(R.id.titleText)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize.toFloat())
                }
                previousPosition = position
            }

            override fun onPageSelected(position: Int) {
                currentSelectedPosition = position
            }
        })
        // The listeners only react to later changes, so the tab that is current at setup is styled
        // here.
        tabLayout.getTabAt(viewPager.currentItem)?.customView?.findViewById<TextView>(R.id.titleText)?.run {
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        tabLayout.getTabAt(viewPager.currentItem)?.customView?.findViewById<View>(R.id.indicator)?.visibility = View.VISIBLE
    }

    /**
     * Sizes are pixel values from Anko's sp(), which need the activity's resources and so are
     * computed lazily.
     */
    private val maxTextSize by lazy {
        sp(20)
    }

    private val minTextSize by lazy {
        sp(14)
    }

    override fun findViews() {

    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("添加话题")
    }

    /**
     * Either list may be null if the launching Intent lacks the extra.
     */
    override fun setViewsValue() {
        selectedTags = intent.getParcelableArrayListExtra("tag_titles_2")
        mHashTagList = intent.getStringArrayListExtra("tag_titles")
        searchList.layoutManager = LinearLayoutManager(this)
        searchList.adapter = searchAdapter

        // onTextChanged stores the text before afterTextChanged reads it.
        searchEditor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                currentDisposable?.dispose()
                // Removing the pending runnable before reposting debounces typing. Typing "a" then
                // "b" within 500 ms triggers only one search, for "ab".
                searchHandler.removeCallbacks(runnable)
                if (!TextUtils.isEmpty(searchKey)) {
                    searchHandler.postDelayed(runnable, 500)
                } else {
                    switchViewMode(RECOMMEND_MODE)
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchKey = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        cancelBtn.setOnClickListener {
            finish()
        }
        clearIcon.setOnClickListener {
            searchEditor.setText("")
        }
    }

    override fun getContentViewId(): Int  = R.layout.activity_select_hashtag

    /**
     * The pending search is dropped so it cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        searchHandler.removeCallbacks(runnable)
        super.onDestroy()
    }

    /**
     * Each entry in data.list becomes one page, and each page is a new RecyclerView built when the
     * pager asks for it.
     */
    class MPagerAdapter (val context: Context, val data: RecommendHashTagListResp, val callback: SearchHashTagAdapter.Callback) : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == obj
        }

        override fun getCount(): Int {
            return data.list.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val recyclerView = RecyclerView(context)
            recyclerView.adapter = RecommendListAdapter(context, data.list[position].hashtagList, callback)
            recyclerView.layoutManager = LinearLayoutManager(context)
            container.addView(recyclerView)
            return recyclerView
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return data.list[position].name
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (`object` as? View)?.let { container.removeView(it) }
        }
    }

    /**
     * Shows one category's tags and turns a tapped row into a HashTag from its id and name for the
     * callback.
     */
    class RecommendListAdapter(val context: Context, val hashtagList: List<Hashtag>, val callback: SearchHashTagAdapter.Callback) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The listener is set once per holder and looks up the row through adapterPosition at
            // click time, so a recycled holder reports the row it currently shows.
            return object : ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_recommend_hash_tag, parent, false)) {
                init {
                    itemView.setOnClickListener {
                        val item = hashtagList[adapterPosition]
                        callback.onTagClick(HashTag(item.id, item.name))
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return hashtagList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val hashtag = hashtagList[position]
            holder.itemView.findViewById<TextView>(R.id.hashtagName).text = hashtag.name
            // The subtitle joins the follow count and the comment count with fixed Chinese labels.
            holder.itemView.findViewById<TextView>(R.id.hashtagAbs).text = hashtag.followAmount.toString() + "人关注  " + hashtag.amount + "人评论"
        }
    }

    /**
     * Search mode shows only the result list. Recommend mode shows the tabs and the pager.
     */
    private fun switchViewMode(viewMode: Int) {
        when(viewMode) {
            SEARCH_MODE -> {
                searchList.visibility = View.VISIBLE
                tabLayout.visibility = View.GONE
                viewPager.visibility = View.GONE
            }
            RECOMMEND_MODE -> {
                searchList.visibility = View.GONE
                tabLayout.visibility = View.VISIBLE
                viewPager.visibility = View.VISIBLE
            }
        }
    }

}
