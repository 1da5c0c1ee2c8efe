/*
 * Lists the user's coupons and redeems a typed code. findViews connects the RecyclerView to the
 * adapter made in initData and wires the exchange button, and setViewsValue loads the list once. A
 * redeem shows a progress dialog, calls exchangeCoupon, and on success reloads the list through
 * getData. mPageNum is only read in this class, so every load requests page 1 and replaces what is
 * shown.
 */
package com.rendator.android.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.coupon.CouponAdapter
import com.rendator.android.netdata.coupon.CouponListResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.ProgressDialogUtil
import com.rendator.android.uitl.SpaceItemDecorationUtil
import kotlinx.android.synthetic.main.activity_coupon_list.*
import org.json.JSONObject

@Route(path = "/app/coupon_list")
class CouponListActivity : BaseActivity() {
    /**
     * mAdapter is lateinit, so this must run before initRecyclerView reads it; reading it earlier
     * throws.
     */
    override fun initData() {
        mAdapter = CouponAdapter(this, ArrayList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    lateinit var mAdapter: CouponAdapter

    /**
     * Nothing here changes it, so the list request always uses page 1.
     */
    var mPageNum:Int = 1

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("我的代金券")
    }

    /**
     * Sends the text currently in the input field. The progress dialog is dismissed in both
     * callbacks, and a reply with success false counts as a wrong code rather than a request
     * failure.
     */
    private fun exchange() {
        val dialog: ProgressDialog = ProgressDialogUtil.create(this@CouponListActivity,"","处理中",false)
        dialog.show()
        ShareRequestManager.exchangeCoupon(mRequestTag, mCouponCodeInput.text.toString(), object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(this@CouponListActivity, error_msg ?: ("服务器 code：" + statusCode.toString()), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                dialog.dismiss()
                // optBoolean returns false when the key is missing, so a body without "success" is
                // reported as an invalid code.
                if (response!!.optBoolean("success")){
                    Toast.makeText(this@CouponListActivity,"兑换成功", Toast.LENGTH_SHORT).show()
                    getData()
                }else{
                    Toast.makeText(this@CouponListActivity,"请输入正确的兑换码", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun getData() {
        ShareRequestManager.couponList(mRequestTag, mPageNum,object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(this@CouponListActivity, error_msg?: ("服务器 code：" + statusCode.toString()), Toast.LENGTH_SHORT).show()
            }
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // There are three outcomes: a null model shows the parse-error string, success
                // false shows the server's err.em, and success replaces the list.
                val model: CouponListResp? = GsonManager.getModel(response, CouponListResp::class.java)
                if (model != null) {
                    if (model.isSuccess()) {
                        // mData is emptied before setList receives the new items, so a reload
                        // after a redeem shows each coupon once instead of adding to the old rows.
                        mAdapter.mData.clear()
                        mAdapter.setList(model.data!!.getList()!!)
                    } else {
                        Toast.makeText(this@CouponListActivity, model.err!!.em, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@CouponListActivity, R.string.data_error_parse, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this@CouponListActivity, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 0, 0, 60))
        mRecyclerView.adapter = mAdapter
    }

    override fun setViewsValue() {
        getData()
    }

    override fun findViews() {
        initRecyclerView()

        // An empty field is rejected locally without a request. The text is not trimmed, so input
        // made only of spaces is still sent.
        mExChangeTv.setOnClickListener{
            if (mCouponCodeInput.text.toString().isEmpty()){
                Toast.makeText(this@CouponListActivity, "请输入兑换码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            exchange()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_coupon_list
    }
}
