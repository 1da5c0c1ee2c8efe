/*
 * Shows the user's freight coupons in a paged RecyclerView backed by CouponAdapter, opened through
 * the /app/coupon_list route. getData runs once when the views are filled, again on
 * pull-to-refresh after mPageNum is reset to 1, and on load-more with the page number it already
 * holds. Its callback parses the reply into CouponListResp. It then clears or adds to the adapter
 * rows and enables load-more from the server's next-page flag. Last, it stops both refresh
 * indicators and shows or hides the empty view. mPageNum is the only paging state, and all three
 * triggers share it.
 */
package com.rendator.android.modules.order

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.adapter.CouponAdapter
import com.rendator.android.modules.order.dialog.ExpressExplainDialog
import com.rendator.android.netdata.coupon.CouponListResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_coupon_list.*

import org.json.JSONObject

@Route(path = "/app/coupon_list")
class CouponListActivity : BaseActivity() {

    /**
     * Next page to request. Refresh resets it to 1, and each successful reply sets it to the
     * server's page number plus one.
     */
    var mPageNum =1
    /**
     * Created in initData with an empty list. It is lateinit, so initData has to run before
     * findViews attaches it or getData fills it.
     */
    lateinit var mAdapter: CouponAdapter
    override fun initData() {
        mAdapter = CouponAdapter(this,ArrayList())
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("我的运费券")
    }

    override fun findViews() {
        initRecyclerView()
        mExplainView.setOnClickListener {
            ExpressExplainDialog.newInstance().show(supportFragmentManager,"explain")
        }
        // Reuses mPageNum as the last successful reply left it, so a failed load asks for the same
        // page again.
        mSmartRefreshLayout.setOnLoadMoreListener {
            getData();
        }
        // Resetting to page 1 first makes the reply clear the old rows instead of adding to them.
        mSmartRefreshLayout.setOnRefreshListener {
            mPageNum =1;
            getData()
        }
    }

    override fun setViewsValue() {
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId() = R.layout.activity_coupon_list

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 0, 0, 60))
        mRecyclerView.adapter = mAdapter
    }

    private fun getData(){
        ShareRequestManager.couponList(mRequestTag,mPageNum,object : JsonResponseCallback(){
            override fun onFailure(statusCode: Int, error_msg: String?) {
                // Falls back to text holding the status code when the server sends no error
                // message.
                Toast.makeText(this@CouponListActivity, error_msg?:"服务器 code："+statusCode.toString(),Toast.LENGTH_SHORT).show()
                finishRefresh()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val couponList =GsonManager.getModel(response,CouponListResp::class.java)
                if(couponList!=null){
                    if(couponList.isSuccess){
                        // Takes the page number from the server, not the one requested. A reply
                        // for page 1 clears the rows, adds the new ones and leaves mPageNum at 2
                        // for the next load-more.
                        mPageNum = couponList.data.pagenum
                        if(mPageNum<=1){
                            mAdapter.mData.clear()
                        }
                        mAdapter.setList(couponList.data.list)
                        mPageNum++
                        mSmartRefreshLayout.isEnableLoadMore = couponList.data.isNext_page
                    }else{
                        Toast.makeText(this@CouponListActivity,couponList.err.em,Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this@CouponListActivity,R.string.data_error_parse,Toast.LENGTH_SHORT).show()
                }
                // One callback serves both refresh and load-more, so this stops whichever
                // indicator started the request.
                finishRefresh()
                // Runs after every success reply, even one that showed an error toast, so the
                // empty view always follows the adapter's row count.
                if(mAdapter.itemCount==0){
                    empty_view.visibility = View.VISIBLE
                }else{
                    empty_view.visibility = View.GONE
                }
            }
        })
    }

    private fun finishRefresh(){
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
    }
}
