/*
 * Shows the user's coupons in a list and hands the chosen coupon id back by posting a
 * SelectCouponEvent on the EventBus, then closes. initData reads the current id from the intent
 * and builds the adapter. findViews attaches that adapter to the list, and setViewsValue fetches
 * the coupons and fills it. Because findViews reads the adapter that initData creates, initData
 * must run before findViews. Picking an item or tapping the "no coupon" view both close the
 * screen, and an id of 0 means no coupon.
 */
package com.rendator.android.activity

import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.coupon.CouponSelectAdapter
import com.rendator.android.event.SelectCouponEvent
import com.rendator.android.netdata.coupon.CouponListResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.SpaceItemDecorationUtil

import kotlinx.android.synthetic.main.activity_coupon_select.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/app/select_coupon")
class CouponSelectActivity : BaseActivity(), CouponSelectAdapter.ClickListener {
    lateinit var mAdapter: CouponSelectAdapter

    /**
     * Currently selected coupon id, where 0 means none; it starts from the intent and is
     * overwritten just before each event is posted.
     */
    var mCouponId = 0

    override fun findViews() {
        mIvHelp.setOnClickListener {

        }

        mTvNo.setOnClickListener {
            // Resetting to 0 tells whoever receives the event that no coupon applies. This is the
            // same value initData falls back to when the intent has no CouponId.
            mCouponId = 0
            EventBus.getDefault().post(SelectCouponEvent(mCouponId))
            finish()
        }

        mRv.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        mRv.addItemDecoration(
            SpaceItemDecorationUtil.getSpaceItemDecoration(
                0,
                0,
                0,
                60
            )
        )
        mRv.adapter = mAdapter
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_coupon_select
    }

    override fun initData() {
        mCouponId = intent.getIntExtra("CouponId", 0)
        mAdapter = CouponSelectAdapter(
            this,
            mCouponId,
            this,
            ArrayList()
        )
    }


    override fun initTitleBar() {
        setCommonWhiteLineToolbar("我的代金券")
    }

    override fun itemClick(couponId: Int) {
        mCouponId = couponId
        EventBus.getDefault().post(SelectCouponEvent(mCouponId))
        finish()
    }


    override fun setViewsValue() {
        ShareRequestManager.couponList(mRequestTag, 1, object : JsonResponseCallback() {
            // A network failure shows the server's message, or the status code when there is none,
            // and leaves the list unchanged.
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(
                    this@CouponSelectActivity,
                    error_msg ?: "服务器 code：$statusCode",
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val model = GsonManager.getModel(response, CouponListResp::class.java)
                if (model != null) {
                    if (model.isSuccess) {
                        // Existing rows are removed first, so a repeated load replaces the list
                        // instead of appending to it.
                        mAdapter.mData.clear()
                        mAdapter.setList(model.data.list)
                    } else {
                        Toast.makeText(
                            this@CouponSelectActivity,
                            model.err.em,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        this@CouponSelectActivity,
                        R.string.data_error_parse,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }
}
