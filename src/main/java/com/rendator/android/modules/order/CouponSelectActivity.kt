/*
 * Lets the user pick a coupon for an order and returns the choice to the calling screen as an
 * activity result. Router injection fills mCouponId and mOrderId from the intent. mCouponId seeds
 * the adapter, and mOrderId goes with every page request. Paging works like the plain coupon list:
 * refresh resets mPageNum to 1, load-more reuses it, and each successful reply sets it to the
 * server's page number plus one. Tapping a row or the mTvNo view stores an id, returns it under
 * "CouponId" with result code 200, and closes the screen.
 */
package com.rendator.android.modules.order

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.adapter.CouponSelectAdapter
import com.rendator.android.modules.order.dialog.ExpressExplainDialog
import com.rendator.android.netdata.coupon.CouponListResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil

import java.util.ArrayList

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_coupon_select.*

import org.json.JSONObject

@Route(path = "/app/select_coupon")
class CouponSelectActivity : BaseActivity(),CouponSelectAdapter.ClickListener {
    /**
     * The adapter calls this when a coupon row is tapped. The caller has to check for result code
     * 200, not RESULT_OK, to read the "CouponId" extra.
     */
    override fun itemClick(couponId: Int) {
        mCouponId = couponId
        val intent = Intent();
        intent.putExtra("CouponId", mCouponId);
        setResult(200, intent);
        finish()
    }

    var mPageNum =1
    lateinit var mAdapter: CouponSelectAdapter


    /**
     * Router injection fills this from the "CouponId" extra and leaves it at 0 when the extra is
     * absent. initData passes it to the adapter.
     */
    @Autowired(name = "CouponId")
    @JvmField
    var mCouponId = 0

    /**
     * Passed with every couponList request made by getData.
     */
    @Autowired(name = "orderId")
    @JvmField
    var mOrderId = ""
    override fun initData() {
        mAdapter = CouponSelectAdapter(this,mCouponId,this,ArrayList())
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("我的运费券")
    }

    override fun findViews() {

        mExplainView.setOnClickListener {
            ExpressExplainDialog.newInstance().show(supportFragmentManager,"explain")
        }

        // Returns -1 in place of a coupon id, through the same result path as itemClick.
        mTvNo.setOnClickListener {
            mCouponId = -1
            val intent = Intent();
            intent.putExtra("CouponId", mCouponId);
            setResult(200, intent);
            finish()
        }

        mRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRv.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 0, 0, 60))
        mRv.adapter = mAdapter
        mSmartRefreshLayout.setOnLoadMoreListener {
            getData();
        }
        // Page 1 makes the reply clear the old rows before the new ones are added.
        mSmartRefreshLayout.setOnRefreshListener {
            mPageNum =1;
            getData()
        }
    }

    override fun setViewsValue() {
        getData()
    }

    override fun getContentViewId() = R.layout.activity_coupon_select


    fun getData(){
        ShareRequestManager.couponList(mRequestTag,mPageNum,mOrderId,object : JsonResponseCallback(){
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(this@CouponSelectActivity, error_msg?:"服务器 code："+statusCode.toString(),Toast.LENGTH_SHORT).show()
                finishRefresh()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val couponList =GsonManager.getModel(response,CouponListResp::class.java)
                if(couponList!=null){
                    if(couponList.isSuccess){
                        // A reply for page 1 clears the rows, adds the new ones and leaves
                        // mPageNum at 2. A reply for page 3 adds its rows and sets it to 4.
                        mPageNum = couponList.data.pagenum
                        if(mPageNum<=1){
                            mAdapter.mData.clear()
                        }
                        mAdapter.setList(couponList.data.list)
                        mPageNum++
                        mSmartRefreshLayout.isEnableLoadMore = couponList.data.isNext_page
                    }else{
                        Toast.makeText(this@CouponSelectActivity,couponList.err.em,Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this@CouponSelectActivity,R.string.data_error_parse,Toast.LENGTH_SHORT).show()
                }
                // Stops both indicators, because this callback serves refresh and load-more alike.
                finishRefresh()
            }
        })
    }

    private fun finishRefresh(){
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
    }
}
