/*
 * Runs the search screen, which has three panels, and exactly one is shown at a time: the tag
 * panel (hot words and local history), the live suggestion list, or the results. Typing asks the
 * server for suggestions. Submitting a keyword runs one of three searches (topic, user or
 * hashtag), picked by the route's index and then by the tab the user taps; an empty first page
 * swaps in a paged no-result recommendation grid. All searches, history entries and stats read the
 * shared currentKw, and each list keeps its own page counter, backing list and adapter. History is
 * read from private preferences in initData and written back as JSON in onDestroy.
 */
package com.rendator.android.modules.support

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.adapter.listener.OnItemClickListener
import com.rendator.android.modules.home.transfer.HomeInfoTransfer
import com.rendator.android.modules.support.adapter.AssociateAdapter
import com.rendator.android.modules.support.adapter.HashtagAdapter
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.modules.support.adapter.UserAdapter
import com.rendator.android.netdata.publish.TagSearchResp
import com.rendator.android.netdata.search.AssociateKwResp
import com.rendator.android.netdata.search.NoResultRecommendResp
import com.rendator.android.netdata.search.RecommendKwResp
import com.rendator.android.netdata.search.SearchTopicResp
import com.rendator.android.netdata.search.SearchUserResp
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.NoResultRecommendReq
import com.rendator.android.network.req.SearchTopicReq
import com.rendator.android.network.req.SearchUserReq
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.util.ToastManager
import com.rendator.common.basic.util.sp.SpUtil
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.fabric.FabricAgent
import com.rendator.trade.data.waterfall.WaterFallInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_search_index.*
import org.jetbrains.anko.textColorResource

/**
 * Reached through ARouter by this path; the optional index extra picks the result tab opened by a
 * submitted search.
 */
@Route(path = "/app/search_index")
class SearchIndexActivity : BaseActivity() {

    companion object {
        private const val INDEX = "index"
    }

    /**
     * Kept so removeAllResult can dispose an in-flight hashtag search before another search or tab
     * switch starts, leaving only one request able to update the result views.
     */
    private var hashtagDisposable: Disposable? = null
    /**
     * Disposed on every text change and at the start of every search, so a late suggestion
     * response cannot call setVisibility(rv_associate) and hide a result panel that is already
     * showing.
     */
    private var associateDisposable: Disposable? = null
    /**
     * Filled by ARouter field injection from the route extras; startSearch copies it into
     * resultPosition each time, with 1 meaning users, 2 hashtags and any other value topics.
     */
    @Autowired
    @JvmField
    var index = 0

    private var keyboardActive = false
    /**
     * Selected result tab: 0 topic, 1 user, 2 hashtag; switchResultPage and the tab click guards
     * rely on these same values.
     */
    private var resultPosition = 0
    private var topicDisposable: Disposable? = null
    private var userDisposable: Disposable? = null
    /**
     * Page counters are 1-based. Load-more listeners bump them before requesting, and failures
     * step them back, so a failed page is asked for again: topicPage 3 fails, drops to 2, and the
     * next load-more requests 3 again.
     */
    private var recommendPage = 1
    private var topicPage = 1
    private var hashtagPage = 1
    private var userPage = 1
    private var userId = ""
    /**
     * The keyword every search and history entry uses (hot-word stats log the tapped word).
     * Click handlers set it before the input text changes.
     */
    var currentKw: String = ""
    /**
     * Private preferences file whose "history" key holds the JSON array of past keywords.
     */
    private val sp: SharedPreferences by lazy {
        getSharedPreferences("search", Context.MODE_PRIVATE)
    }
    private val gson: Gson by lazy {
        Gson()
    }
    /**
     * Most recent keyword first; addHistory removes duplicates, and updateHistory redraws the
     * history chips from this list.
     */
    private var historyList: MutableList<String> = ArrayList()

    /**
     * Pan mode shifts the window above the keyboard instead of resizing the layout under it.
     */
    override fun adjustSoftInput() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Restores history from the stored JSON; a missing or empty string leaves historyList as the
     * empty list it starts as.
     */
    override fun initData() {
        this.userId = DataCenter.getUserId()


        if (this.userId == "") {
            this.userId = ""
        }
        val historyStr = SpUtil.getString(sp, "history")
        if (!TextUtils.isEmpty(historyStr)) {
            // The anonymous TypeToken subclass keeps the generic type MutableList<String>, so Gson
            // builds a list of strings rather than an untyped list.
            val type = object : TypeToken<MutableList<String>>() {}.type
            historyList = gson.fromJson<MutableList<String>>(historyStr, type)
        }
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("搜索")
    }

    /**
     * Focus is requested before openKeyboard because showSoftInput only shows the keyboard for a
     * view that has focus; the timer result runs on the main thread and is registered with the
     * shared disposables.
     */
    override fun findViews() {
        //延迟显示软键盘
        val disposable = Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mInputText.requestFocus()
                    openKeyboard()
                })
        disposables?.add(disposable)
    }

    /**
     * Wires every listener, configures the suggestion, recommendation and result lists, then loads
     * hot words, history chips and the first recommendation page.
     */
    override fun setViewsValue() {

        tv_cancel.setOnClickListener {
            finish()
        }

        iv_search_delete.setOnClickListener {
            mInputText.text = null
        }
        mInputText.addTextChangedListener(object : TextWatcher {
            // Each edit first cancels the previous suggestion request. Empty text returns to the
            // tag panel; otherwise one request is made for the new text.
            override fun afterTextChanged(s: Editable?) {
                val key = s?.toString()
                removeDisposable(associateDisposable)
                if (TextUtils.isEmpty(key)) {
                    setVisibility(ll_tag)
                    return
                }
                associateDisposable = Observable.just(key)
                        .filter {
                            mInputText.hasFocus()
                        }
                        .switchMap {
                            SCommonModel.associateKw(it!!)
                        }
                        .subscribe({
                            setVisibility(rv_associate)
                            updateAssociateAdapter(it)
                        }, {
                        })
                addDisposable(associateDisposable)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        setAssociateViewsValue()
        setRecommendViewsValue()
        setResultViewsValue()

        // Only the keyboard's search action is handled, and it returns true to consume the event;
        // empty input is consumed without searching. The keyword is read into currentKw before
        // startSearch, because every search reads that field.
        mInputText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentKw = mInputText.text.toString()
                if (TextUtils.isEmpty(currentKw)) return@setOnEditorActionListener true
                closeKeyboard()
                startSearch()
                return@setOnEditorActionListener true
            }
            false
        }


        // Each recommended word from the response is emitted on its own and inflated as a chip
        // into flow_hot, in response order.
        val disposable = SCommonModel.recommendKw()
                .flatMap {
                    Observable.fromIterable(it)
                }
                .subscribe({ recommend: RecommendKwResp? ->
                    val item = LayoutInflater.from(this@SearchIndexActivity).inflate(R.layout.item_index_search_flow, flow_hot, false) as TextView
                    // Type 2 words get the hot icon on their left and are wrapped as #text#; every
                    // other type shows the raw recommendText.
                    var text = when (recommend!!.recommendType) {
                        2 -> {
                            item.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_hot_search), null, null, null)
                            "#${recommend.recommendText}#"
                        }
                        else -> {
                            recommend.recommendText
                        }
                    }
                    item.text = text
                    item.setOnClickListener {
                        // Type 2 opens the hashtag page only when tagConfig has type 1 and
                        // parentType 1, and the theme detail page otherwise, with id 0 when
                        // hashTagId is missing. Type 3 navigates only if androidUrl is present,
                        // and type 4 opens the user's profile.
                        when (recommend.recommendType) {
                            2 -> {
                                if (recommend.tagConfig?.type == 1 && recommend.tagConfig?.parentType == 1) ARouterAgent.build("/app/hash_tag").withInt("id", recommend.tagConfig?.hashTagId
                                        ?: 0).withInt("type", recommend.tagConfig?.type
                                        ?: 1).navigation()
                                else ARouterAgent.build("/app/theme_detail").withInt("id", recommend.tagConfig?.hashTagId
                                        ?: 0).navigation()
                            }
                            3 -> {
                                recommend.urlConfig?.androidUrl?.let { pathCode -> ARouterAgent.navigateByPathCode(pathCode) }
                            }
                            4 -> {
                                FlutterRouter.userCenterPostcard(recommend.userConfig?.userId).navigation()
                            }
                            else -> {
                                // Other types do not search: they put the word in the input after
                                // a 100 ms timer and move the caret to the end. The field has
                                // focus, so the text watcher then fetches suggestions for that
                                // word.
                                currentKw = recommend.recommendText
                                openKeyboard()
                                mInputText.requestFocus()
                                val disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            mInputText.setText(currentKw)
                                            mInputText.setSelection(currentKw.length)
                                        })
                                disposables?.add(disposable)
                            }
                        }
                        // Logged for every word type with the shown recommendText (without the #
                        // wrapping) and this branch's own search_type label.
                        StatAgent.search(BundleBuilder.newBuilder()
                                .put("key_word", recommend.recommendText)
                                .put("search_type", "推荐词")
                                .build())
                    }
                    flow_hot.addView(item)
                }, { _: Throwable? ->
                })
        disposables?.add(disposable)




        updateHistory()
        // Clears memory, chips and the stored key; onDestroy still writes the now-empty list back
        // as JSON.
        iv_delete_history.setOnClickListener {
            historyList.clear()
            updateHistory()
            SpUtil.remove(sp, "history")
        }

        loadNoResultRecommend()

    }

    /**
     * keyboardActive records whether the input manager reported showing the keyboard.
     */
    fun openKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboardActive = imm.showSoftInput(mInputText, 0)
    }

    /**
     * hideSoftInputFromWindow returns true when it actually hid the keyboard, so keyboardActive
     * becomes false after a successful hide.
     */
    private fun closeKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboardActive = !imm.hideSoftInputFromWindow(mInputText.windowToken, 0)
    }

    /**
     * Rebuilds every chip from historyList on each call and hides both the history header and the
     * flow when the list is empty. A chip fills the input the same way a plain hot word does, but
     * logs under its own search_type label.
     */
    private fun updateHistory() {
        setHistoryVisibility(if (historyList.isEmpty()) View.GONE else View.VISIBLE)
        flow_history.removeAllViews()
        for (s in historyList) {
            val item = LayoutInflater.from(this@SearchIndexActivity).inflate(R.layout.item_index_search_flow, flow_hot, false) as TextView
            item.text = s
            item.setOnClickListener {
                currentKw = s
                openKeyboard()
                mInputText.requestFocus()
                val disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mInputText.setText(currentKw)
                            mInputText.setSelection(currentKw.length)
                        })
                disposables?.add(disposable)
                StatAgent.search(BundleBuilder.newBuilder()
                        .put("key_word", currentKw)
                        .put("search_type", "历史词")
                        .build())
            }
            flow_history.addView(item)
        }
    }

    private fun setHistoryVisibility(visibility: Int) {
        rl_history.visibility = visibility
        flow_history.visibility = visibility
    }

    /**
     * Saves the in-memory history, replacing whatever was stored at load, so deletes and new
     * searches from this session are persisted together.
     */
    override fun onDestroy() {
        super.onDestroy()
        val historyStr = gson.toJson(historyList)
        SpUtil.save(sp, "history", historyStr)
    }

    /**
     * Each submit resets resultPosition to index rather than keeping the tab the user chose. For
     * example, opened with index 1, switched to the topic tab, then a new keyword is submitted:
     * the user tab is selected again and searchUser runs. The Fabric and stat events are sent once
     * per submit, not per page.
     */
    private fun startSearch() {
        removeDisposable(associateDisposable)
        setVisibility(ll_result)
        resultPosition = index
        switchResultPage()
        topicPage = 1
        userPage = 1
        when (index) {
            1 -> {
                searchUser()
            }
            2 -> {
                searchHashtag()
            }
            else -> {
                searchTopic()
            }
        }
        FabricAgent.searchEvent(currentKw)
        StatAgent.search(BundleBuilder.newBuilder()
                .put("key_word", currentKw)
                .put("search_type", "输入词")
                .build())
    }

    /**
     * Uses recommendPage and userId. On failure it stops the load-more spinner and steps the page
     * back; on success updateRecommendAdapter clears the list when this was page 1.
     */
    private fun loadNoResultRecommend() {
        val req = NoResultRecommendReq(recommendPage, userId)
        val disposable = SCommonModel.noResultRecommend(req)
                .subscribe({
                    srl_recommend.finishLoadMore()
                    updateRecommendAdapter(it)
                }, {
                    srl_recommend.finishLoadMore()
                    if (recommendPage > 1) recommendPage--
                })
        disposables?.add(disposable)
    }

    /**
     * A suggestion tap searches at once with the tapped word. The search reads currentKw, so it
     * does not wait for the 100 ms setText, and the cleared focus keeps that setText from fetching
     * suggestions again.
     */
    private fun setAssociateViewsValue() {
        rv_associate.layoutManager = LinearLayoutManager(this)
        rv_associate.adapter = associateAdapter
        associateAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                closeKeyboard()
                currentKw = associates[position]
                mInputText.clearFocus()
                val disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mInputText.setText(currentKw)
                        })
                disposables?.add(disposable)
                startSearch()
            }
        })
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.common_divider)
        // Without the drawable, the divider keeps its default look.
        drawable?.let { dividerItemDecoration.setDrawable(it) }
        rv_associate.addItemDecoration(dividerItemDecoration)
    }

    /**
     * The recommendation grid only pages forward; each load-more raises recommendPage and fetches
     * that page, which appends because the page is above 1.
     */
    private fun setRecommendViewsValue() {
        srl_recommend.setEnableRefresh(false)
        srl_recommend.isNestedScrollingEnabled = false
        srl_recommend.setOnLoadMoreListener {
            recommendPage++
            loadNoResultRecommend()
        }
        rv_recommend.layoutManager = GridLayoutManager(this, 2)
        rv_recommend.adapter = recommendAdapter
        rv_recommend.addItemDecoration(TopicItemDecoration())
        rv_recommend.isNestedScrollingEnabled = false
    }

    private fun setResultViewsValue() {
        srl_result_topic.setEnableRefresh(false)
        srl_result_hashtag.setEnableRefresh(false)
        srl_result_user.setEnableRefresh(false)
        srl_result_topic.setOnLoadMoreListener {
            topicPage++
            searchTopic()
        }
        // Hashtag results have no load-more: tagSearch is called with the keyword only, so one
        // response holds the whole list.
        srl_result_hashtag.setEnableLoadMore(false)
        srl_result_user.setOnLoadMoreListener {
            userPage++
            searchUser()
        }
        rv_result_topic.layoutManager = GridLayoutManager(this, 2)
        rv_result_topic.addItemDecoration(TopicItemDecoration())
        rv_result_topic.adapter = topicAdapter
        rv_result_hashtag.layoutManager = LinearLayoutManager(this)
        rv_result_hashtag.adapter = hashtagAdapter

        // A hashtag result does not carry the target page type, so one theme-list item is fetched
        // by resp.id to read its header. Type 1 with parentType 1 opens the hashtag page; anything
        // else opens theme detail, with id 0 when the header id is absent. The progress dialog
        // covers the request and is dismissed on both outcomes. The stat uses hashTagId, whereas
        // the request uses id.
        hashtagAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val resp = hashtags[position]
                val progressDialog = ProgressDialogUtil.create(this@SearchIndexActivity)
                progressDialog.show()
                val disposable = SCommonModel.getThemeList(resp.id.toString(), 1, 1, 0)
                        .subscribe({
                            if (it.header?.type == 1 && it.header?.parentType == 1)
                                ARouterAgent.build("/app/hash_tag").withInt("id", it.header?.id?.toInt()
                                        ?: 0).navigation()
                            else ARouterAgent.build("/app/theme_detail").withInt("id", it.header?.id?.toInt()
                                    ?: 0).navigation()
                            progressDialog.dismiss()
                        }, {
                            ToastManager.showToast(this@SearchIndexActivity, "网络错误")
                            progressDialog.dismiss()
                        })
                disposables?.add(disposable)
                StatAgent.searchResult(BundleBuilder.newBuilder()
                        .put("module_id", 3)
                        .put("module_name", "话题")
                        .put("hashtag_name", resp.name)
                        .put("hashtag_id", resp.hashTagId)
                        .build())
            }
        })

        rv_result_user.layoutManager = LinearLayoutManager(this)
        rv_result_user.adapter = userAdapter
        userAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // The user id is read from users at the clicked position, which is the list the
                // adapter was built on.
                FlutterRouter.userCenterPostcard(users[position].userId).navigation()
                StatAgent.searchResult(BundleBuilder.newBuilder()
                        .put("module_id", 2)
                        .put("module_name", "用户")
                        .put("click_userId", users[position].userId)
                        .build())
            }
        })

        // One decoration instance is shared by the user and hashtag lists.
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.common_divider)
        drawable?.let { dividerItemDecoration.setDrawable(it) }
        rv_result_user.addItemDecoration(dividerItemDecoration)
        rv_result_hashtag.addItemDecoration(dividerItemDecoration)
        // Tapping the current tab does nothing. Any other tab resets its own page to 1 and
        // searches it with currentKw, leaving the other tabs' counters alone.
        tab_result_topic.setOnClickListener {
            if (resultPosition == 0) return@setOnClickListener
            resultPosition = 0
            switchResultPage()
            topicPage = 1
            searchTopic()
        }
        tab_result_hashtag.setOnClickListener {
            if (resultPosition == 2) return@setOnClickListener
            resultPosition = 2
            switchResultPage()
            hashtagPage = 1
            searchHashtag()
        }
        tab_result_user.setOnClickListener {
            if (resultPosition == 1) return@setOnClickListener
            resultPosition = 1
            switchResultPage()
            userPage = 1
            searchUser()
        }

    }

    /**
     * Cancels every search first, so only this request can touch the result views. doOnError stops
     * the spinner and steps the page back before the error reaches ToastConsumer. An empty page 1
     * swaps in the recommendation grid, and has_result is only logged for page 1. addHistory also
     * runs on load-more pages, but the deduplication leaves the order unchanged.
     */
    private fun searchTopic() {
        removeAllResult()
        topicDisposable = Observable.just(SearchTopicReq(topicPage, currentKw, userId))
                .switchMap { SCommonModel.searchTopic(it) }
                .doOnError {
                    srl_result_topic.finishLoadMore()
                    if (topicPage > 1) topicPage--
                }
                .subscribe({
                    if (topicPage == 1 && it.list.isEmpty()) {
                        srl_result_topic.visibility = View.GONE
                        srl_recommend.visibility = View.VISIBLE
                    } else {
                        srl_result_topic.visibility = View.VISIBLE
                        srl_recommend.visibility = View.GONE
                        updateTopicAdapter(it)
                        srl_result_topic.finishLoadMore()
                    }
                    if (topicPage == 1) {
                        StatAgent.search(BundleBuilder.newBuilder()
                                .put("has_result", !it.list.isEmpty())
                                .build())
                    }
                }, ToastConsumer())
        addDisposable(topicDisposable)
        addHistory()

    }

    /**
     * Follows the same flow as searchTopic for the hashtag list, but has no doOnError step,
     * because it has no paging.
     */
    private fun searchHashtag() {
        removeAllResult()
        hashtagDisposable = Observable.just(currentKw)
                .switchMap { SCommonModel.tagSearch(it) }
                .subscribe({
                    if (hashtagPage == 1 && it.isEmpty()) {
                        srl_result_hashtag.visibility = View.GONE
                        srl_recommend.visibility = View.VISIBLE
                    } else {
                        srl_result_hashtag.visibility = View.VISIBLE
                        srl_recommend.visibility = View.GONE
                        updateHashtagAdapter(it)
                    }
                    if (hashtagPage == 1) {
                        StatAgent.search(BundleBuilder.newBuilder()
                                .put("has_result", !it.isEmpty())
                                .build())
                    }
                }, ToastConsumer())
        addDisposable(hashtagDisposable)
        addHistory()
    }

    /**
     * Follows the same flow as searchTopic for users; updateUserAdapter stops the load-more
     * spinner when data arrives.
     */
    private fun searchUser() {
        removeAllResult()
        userDisposable = Observable.just(SearchUserReq(currentKw, userId, userPage))
                .switchMap { SCommonModel.searchUser(it) }
                .doOnError {
                    srl_result_user.finishLoadMore()
                    if (userPage > 1) userPage--
                }
                .subscribe({
                    if (userPage == 1 && it.list.isEmpty()) {
                        srl_result_user.visibility = View.GONE
                        srl_recommend.visibility = View.VISIBLE
                    } else {
                        srl_result_user.visibility = View.VISIBLE
                        srl_recommend.visibility = View.GONE

                        updateUserAdapter(it)
                    }
                    if (userPage == 1) {
                        StatAgent.search(BundleBuilder.newBuilder()
                                .put("has_result", !it.list.isEmpty())
                                .build())
                    }
                }, ToastConsumer())
        addDisposable(userDisposable)
        addHistory()

    }

    /**
     * Puts currentKw first, then a LinkedHashSet keeps the first copy of each word: ["b","a"] plus
     * "a" becomes ["a","b","a"] and then ["a","b"].
     */
    private fun addHistory() {
        historyList.add(0, currentKw)
        historyList = ArrayList(LinkedHashSet(historyList))
        updateHistory()
    }

    /**
     * Disposing all three search requests stops any of them from later changing its list or the
     * recommendation grid's visibility.
     */
    private fun removeAllResult() {
        removeDisposable(topicDisposable)
        removeDisposable(hashtagDisposable)
        removeDisposable(userDisposable)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_search_index
    }

    /**
     * Backing list for the no-result grid; the adapter appends to it and clears it through its own
     * methods.
     */
    private val recommends: MutableList<WaterFallInfo<Any>> = mutableListOf()

    private val recommendAdapter by lazy {
        NewTopicAdapter(this, recommends, "noResult")
    }

    /**
     * Page 1 replaces the grid; later pages append after the response is converted to topic infos
     * and then to waterfall items.
     */
    private fun updateRecommendAdapter(noResultRecommendResp: NoResultRecommendResp) {
        if (recommendPage == 1) {
            recommendAdapter.clearListData()
        }
        val list = HomeInfoTransfer.transfer2TopicInfos(noResultRecommendResp.recommends)
        recommendAdapter.addMoreData(HomeInfoTransfer.transferTopic2WaterFalls(list))
    }

    private val associates = mutableListOf<String>()

    private val associateAdapter: AssociateAdapter by lazy {
        AssociateAdapter(this, associates)
    }

    /**
     * Each response replaces all suggestions, and the adapter receives the input text that the
     * response was produced for.
     */
    private fun updateAssociateAdapter(associateKwResp: AssociateKwResp) {
        associates.clear()
        associates.addAll(associateKwResp.output.kwRes)
        associateAdapter.input = associateKwResp.input
        associateAdapter.notifyDataSetChanged()
    }

    /**
     * Backing list for the topic results, converted the same way as the recommendation grid.
     */
    private val topics: MutableList<WaterFallInfo<Any>> = mutableListOf()

    private val topicAdapter: NewTopicAdapter by lazy {
        NewTopicAdapter(this, topics, "search")
    }

    private fun updateTopicAdapter(searchTopicResp: SearchTopicResp) {
        if (topicPage == 1) {
            topicAdapter.clearListData()
        }
        val list = HomeInfoTransfer.transfer2TopicInfos(searchTopicResp.list)
        topicAdapter.addMoreData(HomeInfoTransfer.transferTopic2WaterFalls(list))
    }

    private val hashtags: MutableList<TagSearchResp> = mutableListOf()

    private val hashtagAdapter by lazy {
        HashtagAdapter(this, hashtags)
    }

    /**
     * The parameter shadows the field, so this. picks the adapter's backing list. hashtagPage
     * stays 1, so every response replaces the list.
     */
    private fun updateHashtagAdapter(hashtags: List<TagSearchResp>) {
        if (hashtagPage == 1) {
            this.hashtags.clear()
        }
        this.hashtags.addAll(hashtags)
        hashtagAdapter.notifyDataSetChanged()
    }

    private val users: MutableList<SearchUserResp.User> = mutableListOf()

    private val userAdapter: UserAdapter by lazy {
        UserAdapter(this, users, disposables)
    }

    /**
     * Page 1 replaces the users; later pages append. The spinner is stopped only after the new
     * rows are applied.
     */
    private fun updateUserAdapter(searchUserResp: SearchUserResp) {
        if (userPage == 1) {
            users.clear()
        }
        users.addAll(searchUserResp.list)
        userAdapter.notifyDataSetChanged()
        srl_result_user.finishLoadMore()
    }

    /**
     * Hides all three top-level panels and then shows the given one, so exactly one is visible
     * afterwards.
     */
    private fun setVisibility(view: View) {
        ll_tag.visibility = View.GONE
        rv_associate.visibility = View.GONE
        ll_result.visibility = View.GONE
        view.visibility = View.VISIBLE
    }

    /**
     * Resets every tab to grey with its cursor hidden, and hides all four lists (the
     * recommendation grid too), before highlighting the tab and list for resultPosition. A later
     * empty page 1 can still swap in the recommendation grid.
     */
    private fun switchResultPage() {
        tab_topic_title.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        tab_topic_cursor.visibility = View.INVISIBLE
        tab_hashtag_title.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        tab_hashtag_cursor.visibility = View.INVISIBLE
        tab_user_title.setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        tab_user_cursor.visibility = View.INVISIBLE
        srl_result_user.visibility = View.GONE
        srl_result_topic.visibility = View.GONE
        srl_recommend.visibility = View.GONE
        srl_result_hashtag.visibility = View.GONE
        when (resultPosition) {
            0 -> {
                tab_topic_title.textColorResource = R.color.colorTheme
                tab_topic_cursor.visibility = View.VISIBLE
                srl_result_topic.visibility = View.VISIBLE
            }
            1 -> {
                tab_user_title.textColorResource = R.color.colorTheme
                tab_user_cursor.visibility = View.VISIBLE
                srl_result_user.visibility = View.VISIBLE
            }
            2 -> {
                tab_hashtag_title.textColorResource = R.color.colorTheme
                tab_hashtag_cursor.visibility = View.VISIBLE
                srl_result_hashtag.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Spaces a two-column grid by the parity of each item's layout position. Even items (left
     * column) get left 30 and right 15; odd items get 15 and 30. The gap between the columns is
     * then 15 + 15 = 30, the same as each outer edge. Rows sit 30 + 15 = 45 apart, and all values
     * are pixels.
     */
    class TopicItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            val position = parent?.getChildLayoutPosition(view)
            // position!! throws when no parent is passed; otherwise an even layout position means
            // the left column.
            if (position!! % 2 == 0) {
                outRect?.top = 15
                outRect?.left = 30
                outRect?.right = 15
                outRect?.bottom = 30
            } else {
                outRect?.top = 15
                outRect?.left = 15
                outRect?.right = 30
                outRect?.bottom = 30
            }
        }
    }

}
