/*
 * Lists the user's saved addresses in a pull-to-refresh RecyclerView, in one of two modes chosen
 * by type. TYPE_FIX uses FixAddressAdapter; any other value uses ResultAddressAdapter, which
 * reports a picked address through onResult so it is returned to the caller. The data comes either
 * from a DataBean passed in through the route or from ShareRequestManager.addressList, which each
 * refresh calls through getData. The add button opens the edit screen with request code 101, and a
 * successful save there (result 101) starts a new refresh.
 */
package com.rendator.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.adapter.address.BaseAddressAdapter
import com.rendator.android.adapter.address.FixAddressAdapter
import com.rendator.android.adapter.address.ResultAddressAdapter
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.netdata.address.AddressIndexResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.ui.SwipeItemLayout
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * @param type [AddressIndexActivity.TYPE_FIX] [AddressIndexActivity.TYPE_RESULT]
 * @param address_data_bean 页面赋值意图全局变量
 */
@Route(path = "/app/address_index")
class AddressIndexActivity : BaseActivity(), BaseAddressAdapter.OnDataReLoadListener, ResultAddressAdapter.OnResultListener {

    /**
     * Read from the "type" extra; the default of 0 selects the result adapter.
     */
    @Autowired
    @JvmField
    var type: Int = 0

    /**
     * When present, setViewsValue shows its list without a request; each successful load replaces
     * it with the server's data.
     */
    @Autowired
    @JvmField
    var address_data_bean: AddressIndexResp.DataBean? = null

    companion object {
        private const val TYPE = "type"
        const val TYPE_FIX = 1
        const val TYPE_RESULT = 2
        private const val ADDRESS_DATA_BEAN = "address_data_bean"
        /**
         * Builds the route for this screen, and the caller starts the navigation. The key names
         * must match the fields that are filled from the intent.
         */
        fun newPostcard(type: Int, addressDataBean: AddressIndexResp.DataBean? = null): Postcard {
            return ARouter.getInstance().build("/app/address_index").withInt(TYPE, type)
                    .withParcelable(ADDRESS_DATA_BEAN, addressDataBean)
        }


        private const val ADDRESS = "address"
        /**
         * Reads the address that onResult stored under the same key; returns null for a null
         * intent or a missing extra.
         */
        fun getAddress(intent: Intent?): AddressBean? {
            return intent?.getParcelableExtra<AddressBean>(ADDRESS)
        }
    }

    lateinit var mAdapter: BaseAddressAdapter

    /**
     * Page number sent to addressList; on page 1 the adapter is cleared before the new list is
     * set.
     */
    var mPageNum = 1

    override fun getContentViewId(): Int {
        return R.layout.activity_address_index
    }

    override fun initData() {
    }

    override fun findViews() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = linearLayoutManager

        // 添加分割线
        val decoration = DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL)
        // The custom divider is applied only if the drawable resolves; otherwise the decoration
        // keeps its default.
        val drawable = ContextCompat.getDrawable(this, R.drawable.common_divider)
        if (drawable != null) decoration.setDrawable(drawable)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.mRecyclerView).addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(
                object : OnRefreshListener {

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        // A pull resets to page 1 so the reload replaces the list instead of
                        // appending to it.
                        mPageNum = 1
                        getData()
                    }
                })
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("我的地址")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onReLoad() {
        // autoRefresh runs the refresh listener, so a reload request from an adapter goes through
        // the same page-1 fetch.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    override fun onResult(address: AddressBean) {
        val intent = Intent()
        intent.putExtra(ADDRESS, address)
        // Callers read the returned address with getAddress.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun setViewsValue() {
        // Both adapters get this activity as their reload listener; only the result adapter also
        // gets it as its result listener.
        mAdapter = if (type == TYPE_FIX) FixAddressAdapter(this, ArrayList(), this) else ResultAddressAdapter(this, ArrayList(), this, this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        findViewById<TextView>(R.id.mAddAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/address_edit").navigation(this@AddressIndexActivity, 101)
            }
        })
        // Without preloaded data the list is fetched at once; otherwise the passed list is shown
        // without a request.
        if (address_data_bean == null) {
            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
        } else {
            address_data_bean?.let {
                mAdapter.mData.clear()
                mAdapter.setList(it.list)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes must be 101: the request code used by the add button and the result code the
        // edit screen sets after a successful save.
        if (requestCode == 101 && resultCode == 101) {
            mPageNum = 1
            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun getData() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).drawingTime
        ShareRequestManager.addressList(mRequestTag, mPageNum, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                // The refresh indicator is stopped first in both callbacks, so it stops whatever
                // the outcome.
                finishRefresh()
                Toast.makeText(this@AddressIndexActivity, error_msg ?: "", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                // A null from getModel leads to the parse-error toast; a parsed reply with
                // isSuccess false shows its err.em message.
                val bean = GsonManager.getModel(response, AddressIndexResp::class.java)
                if (bean != null) {
                    if (bean.isSuccess) {
                        if (mPageNum == 1) {
                            mAdapter.mData.clear()
                        }
                        address_data_bean = bean.data
                        mAdapter.setList(bean.data.list)
                        return
                    } else {
                        Toast.makeText(this@AddressIndexActivity, bean.err.em, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@AddressIndexActivity, resources.getString(R.string.data_error_parse), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun finishRefresh() {
        // Ends both the pull-to-refresh and the load-more states.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore()
    }
}
