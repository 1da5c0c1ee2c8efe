/*
 * Shows a page where the signed-in user helps an inviter cut the flower price of one topic, with a
 * grid of further topics below. findViews sets up the grid and the refresh layout and starts a
 * refresh. Each refresh calls fetchData for the bargain record and loadMore for page 1 of the
 * grid. fetchData stores its response in data and draws it with setViewsValue, and a bargain made
 * in doBargain fetches the page again. mPageNum is shared by refresh and load-more, and
 * imInBargainList is worked out again on each render and decides what the main button does.
 */
package com.rendator.android.modules.flower

import android.annotation.SuppressLint
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.flower.DoReducePriceResp
import com.rendator.android.netdata.flower.FlowerBargainPage
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.ui.CircleImageView
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.data.model.info.PageInfo
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.trade.data.TopicApi
import com.rendator.trade.data.waterfall.WaterFallFactory
import com.rendator.trade.data.waterfall.WaterFallInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_flower_bargain.*

import timber.log.Timber

@Route(path = "/app/flower_bargain")
/**
 * 帮TA砍花
 */
class FlowerBargainActivity : BaseActivity() {
    @Autowired(name = "topic_id")
    @JvmField
    var topic_id: String = ""

    @Autowired(name = "invite_user_id")
    @JvmField
    var invite_user_id: String = ""

    /**
     * Next grid page to request. Refresh sets it to 1, and showTopicList raises it after each page
     * arrives, so after page 1 a load-more asks for page 2.
     */
    private var mPageNum = 1

    /**
     * All grid items loaded so far, across pages. It is cleared only when page 1 arrives.
     */
    private var mList = mutableListOf<WaterFallInfo<Any>>()
    private var mAdapter: NewTopicAdapter? = null
    /**
     * Last bargain page response. It is null until the first fetch succeeds, and setViewsValue
     * draws nothing while it is null.
     */
    private var data: FlowerBargainPage? = null
    /**
     * True when the signed-in user's id is in the bargain records. The button then goes to the
     * home screen instead of bargaining.
     */
    private var imInBargainList : Boolean  = false
    override fun code(): String? {
        return "103"
    }

    override fun getContentViewId(): Int  = R.layout.activity_flower_bargain

    override fun initData() {
    }

    override fun initTitleBar() {
        StatusBarUtil.setColor(this, R.drawable.support_bg_main_index)
        setToolbar(R.layout.custom_mobile_login_toolbar, object :ICustomToolbarOnClick{
            override fun customToolbarOnClick(id: Int) {
                if (id == R.id.back) {
                    finish()
                }
            }

        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.findViewById<TextView>(R.id.title)?.setText("帮TA砍花")


    }

    override fun findViews() {
        // Starts with an empty adapter so the grid has one before the first page. showTopicList
        // replaces it.
        mAdapter = NewTopicAdapter(this,ArrayList<WaterFallInfo<Any>>())
        recyclerView.adapter= mAdapter
        // Because the grid cannot scroll, its height must be set by hand in showTopicList, or
        // items past the first screen would be cut off.
        val gridLayoutManager = object :GridLayoutManager(this, 2){
            override fun canScrollVertically(): Boolean {
                //禁止RecyclerView的滚动
                return false
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        //瀑布流间距
        recyclerView.addItemDecoration(TopicItemSpaceDecoration())
        // mPageNum is reset before loadMore runs, so the page that comes back replaces mList
        // instead of being added to it.
        mRefreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNum = 1
                fetchData()
                loadMore()
            }

        })
        // Asks for mPageNum, which showTopicList has already moved past the last page loaded.
        mRefreshLayout.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })
        mRefreshLayout.autoRefresh(200)
    }

    @SuppressLint("SetTextI18n")
    override fun setViewsValue() {
        val data = this.data ?: return
        Glide.with(this)
                .load(data.user?.userAvatar)
                .into(findViewById<CircleImageView>(R.id.mSmallTopicImage))
        name_title_text.text = "${data.user?.userName}" +"想要这件宝贝，快来帮TA砍花"

        Glide.with(this)
                .load(data.info?.firstpic)
                .into(findViewById<ImageView>(R.id.image_view))
        order_title.text = data.info?.topicTitle
        order_desc.text = data.info?.topicAbstract
        flower_count_tv.text = "${data.info?.price}"
        // The click listener is set again on each render. Merchant topics open the merchant detail
        // page and all others open the normal one.
        findViewById<RelativeLayout>(R.id.topic_container).setOnClickListener {
            if (data.info?.isMerchant == true){
                FlutterRouter.merchantTopicDetailPostcard(data.info?.topicId).navigation()
            }else{
                FlutterRouter.topicDetailPostcard(data.info?.topicId).navigation()
            }

        }
        // The friend count is the number of records, and the flower total comes from the server.
        // For example, 3 records and totalFlower 12 give "已有3位好友帮TA砍掉12朵".
        record_title_text.text ="已有${data.list?.size ?: 0}位好友帮TA砍掉${data.totalFlower}朵"

        bargain_text.setOnClickListener {
            if (imInBargainList){
                ARouterAgent.build("/app/main").navigation()
                finish()
            }else{
                doBargain(it)

            }
        }
        // A null list counts as empty, so the empty view shows.
        if (data.list?.isNotEmpty() == true) {
            empty_view.visibility = View.GONE
        } else {
            empty_view.visibility = View.VISIBLE
        }
        // Removes the rows added by the last render and keeps the first three children. Without
        // this, each refetch after a bargain would add the records a second time.
        while(record_list.childCount > 3){
            record_list.removeViewAt(3)
        }
        // Reset before the loop, so a record removed by the server no longer counts.
        imInBargainList = false
        data.list?.forEach {
            var view = LayoutInflater.from(this).inflate(R.layout.topic_detail_user_item,record_list,false)
            Glide.with(this)
                    .load(it.userAvatar)
                    .into(view.findViewById<ImageView>(R.id.mUserAvatar))

            view.findViewById<TextView>(R.id.nickname).text = it.userName

            view.findViewById<TextView>(R.id.time).text = it.reduceTime

            view.findViewById<TextView>(R.id.flowerDetail).text =   "砍" +it.reduceFlower +"朵"



            record_list.addView(view)

            // Marks the user as already in the list when any record's userId matches the signed-in
            // user.
            if (it.userId == DataCenter.getUserId()) imInBargainList = true

        }
        if (imInBargainList){
            bargain_text.text ="去首页看看"
        }else{
            bargain_text.text = "帮TA砍花花"
        }


    }

    /**
     * Ends both the refresh and the load-more states, because one callback path serves both.
     */
    private fun finishReFresh(){
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

    private fun noList(){

        empty_view.visibility = View.VISIBLE

    }

    /**
     * A signed-in user sends the bargain request, and anyone else is sent to the login screen. The
     * button is disabled when the request is subscribed and enabled again on success, error or
     * completion, so it cannot be tapped twice while the request runs. On success the page is
     * fetched again, which redraws the records and the button text.
     */
    private fun doBargain(button: View){
        if (DataCenter.isLogin()){
           addDisposable(ShareRequestManager.flowerBargain(topic_id,invite_user_id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<DoReducePriceResp> {
                        button.isEnabled = true
                        fetchData()
                        Log.e(mRequestTag,"on next")
                    }, Consumer<Throwable> {
                        button.isEnabled = true
                        Toast.makeText(this,it.message ?: "",Toast.LENGTH_SHORT).show()

                        Log.e(mRequestTag,"on error ")
                    },   Action {
                        button.isEnabled = true
                        Log.e(mRequestTag,"on complete  ")
                    }, Consumer<Disposable> {
                button.isEnabled = false
                        Log.e(mRequestTag,"on subscribe  ")

                    }))

        }else{
            ARouterAgent.build("/support/login").navigation()

        }



    }

    /**
     * Fetches the bargain page for topic_id and invite_user_id, doing the network work on the io
     * scheduler and handling the result on the main thread. It does not end the refresh state:
     * that is left to the loadMore path, which runs with it during a refresh.
     */
    private fun fetchData(){
        addDisposable(ShareRequestManager.bargainPage(topic_id, invite_user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<FlowerBargainPage> {
                    data = it
                    setViewsValue()

                }, Consumer<Throwable> {
                    Toast.makeText(this,it.message ?: "",Toast.LENGTH_SHORT).show()

                    Log.e(mRequestTag,"onerror ")
                },   Action {
                }, Consumer<Disposable> {
            Log.e(mRequestTag,"on subscribe  ")

        }))
    }

    private fun loadMore(){
        // Requests grid page mPageNum of the "reducePrice" waterfall. The JsonArray is turned into
        // items by WaterFallFactory, and a failure goes to netError, which also ends the refresh
        // state.
        addDisposable(ApiClient.call(ApiClient.getService(TopicApi::class.java)
                .getWaterFall(mPageNum, "reducePrice"),
                ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
                    override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                        val pageInfo = WaterFallFactory().convert(data.data.data)

                        // Cast to the element type of mList so the items can be added to it.
                        showTopicList(pageInfo as List<WaterFallInfo<Any>>)
                        Timber.d(pageInfo.toString())
                    }

                    override fun onFailure(error: ResponseError) {
                        netError(error.message)
                    }
                })))
    }
    private fun showTopicList(topicList: List<WaterFallInfo<Any>>) {
        finishReFresh()
        // Page 1 means a refresh, so the old items are dropped. Later pages are added to the end.
        if (mPageNum == 1){
            mList.clear()
        }

        mList.addAll(topicList)
        // Raised only after a page arrives, so a failed request asks for the same page again next
        // time.
        mPageNum++

        mAdapter = NewTopicAdapter(this, mList)
        recyclerView.adapter = mAdapter

        val layoutParams = recyclerView.layoutParams
        // The grid cannot scroll by itself, so its height is set to fit every item. For 10 items
        // with dip2px(225) = 450, this gives 450 * 5 + 10 * 15 = 2400. An odd count rounds the
        // rows up, so 9 items give 450 * 5 + 135.
        val heightPx = (Utils.dip2px(this, 225f) * (((mAdapter?.itemCount?:0) + 1) / 2)) +
                (mAdapter?.itemCount?:0) * 15
        layoutParams.height = heightPx
    }

    /**
     * Ends the refresh state and shows the error text as a toast, or an empty toast when the text
     * is null.
     */
    fun netError(errorString: String?) {
        finishReFresh()
        Toast.makeText(this, errorString ?: "", Toast.LENGTH_SHORT).show()
    }

}
