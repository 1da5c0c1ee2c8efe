/*
 * Shows the user's address list in a pull-to-refresh list and, when opened with type TYPE_RESULT,
 * returns a tapped address to the caller as a result. The BaseActivity hooks findViews,
 * setViewsValue and initData wire the list, create the adapter with the preselected id and
 * address, and then load data. A pull-down, the adapter's delete and reload callbacks, and a
 * qualifying return from the edit screen all end in initData, which re-fetches the whole list.
 * Loaded items go to the adapter, and when it ends up empty, empty_view is shown instead.
 */
package com.rendator.android.modules.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.mine.adapter.AddressIndexAdapter
import com.rendator.android.modules.mine.adapter.BaseAddressAdapter
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.network.model.UserModel
import com.rendator.android.ui.SwipeItemLayout
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_address_index.*

/**
 * 地址管理，支持选择地址
 */
@Route(path = "/app/address_index")
class AddressIndexActivity : BaseActivity(), AddressIndexAdapter.ClickForResultListener
        , BaseAddressAdapter.OnDataReLoadListener {
    // Re-fetches the full list after a deletion instead of removing the item locally.
    override fun onDeleteItem() {
        initData()
    }

    // Filled from the "type" extra by the ARouter injector. TYPE_RESULT turns on selection mode,
    // and any other value, including TYPE_FIX and the default 0, only lists addresses.
    @Autowired(name = TYPE)
    @JvmField
    var type = 0
    // Handed to the adapter to mark the current choice; it stays -1 when the caller sends none.
    @Autowired(name = SELECTED_ID)
    @JvmField
    var selected_id: Int = -1
    @Autowired(name = ADDRESS)
    @JvmField
    var address: String = ""

    // The adapter asks this, and it is true only in result mode.
    override fun isSelectable(): Boolean {
        return type == TYPE_RESULT
    }

    // In any other mode a tap does nothing here.
    override fun onClick(address: AddressBean) {
        if (type == TYPE_RESULT) {
            returnWithData(address)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Sends the chosen bean under the ADDRESS key with RESULT_OK and closes the screen. Callers
    // read it back with getAddress.
    private fun returnWithData(address: AddressBean) {
        val data = Intent()
        data.putExtra(ADDRESS, address)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    // autoRefresh fires the listener set in findViews, which resets mPageNum and calls initData.
    override fun onReLoad() {
        mRefreshLayout.autoRefresh()
    }

    lateinit var mAdapter: AddressIndexAdapter
    var mPageNum = 1
    override fun getContentViewId(): Int {
        return R.layout.activity_address_index
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("我的地址")
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(Color.WHITE))
                .statusDark(true)
                .create().drawableBar()
    }

    override fun findViews() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.common_divider)?.let {
            itemDecoration.setDrawable(it)
        }
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        // A pull-down resets mPageNum to 1 and reloads the whole list.
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNum = 1
                initData()
            }
        })
    }

    override fun setViewsValue() {
        // Starts with an empty list, which initData later fills.
        mAdapter = AddressIndexAdapter(this, ArrayList(), selected_id, address, this)
        mRecyclerView.adapter = mAdapter
        // Opens the edit screen with request code 101; onActivityResult reloads only if it answers
        // with result code 101.
        mAddAddress.setOnClickListener {
            ARouterAgent.build("/app/address_edit")
                    .navigation(this, 101)
        }
    }

    override fun initData() {
        mRefreshLayout.getDrawingTime()
        // Both branches end the refresh state, so the spinner stops on success and on failure.
        val disposable = UserModel.userAddress().subscribe(Consumer {
            finishRefresh()
            mAdapter.setList(it.list)
            // Decides on the empty view from the adapter's count after setList, not from the
            // response directly.
            if (mAdapter.itemCount == 0) {
                empty_view.visibility = View.VISIBLE
            } else {
                empty_view.visibility = View.GONE
            }
        }, Consumer {
            finishRefresh()
            // Falls back to a generic network-error text when the throwable has no message.
            Toast.makeText(this, it.message
                            ?: "网络错误", Toast.LENGTH_SHORT).show()
        })
        disposables?.add(disposable)
    }

    private var editDefault = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes must be 101. A plain RESULT_OK (-1) from the edit screen does not trigger a
        // reload.
        if (requestCode == 101 && resultCode == 101) {
            mPageNum = 1
            mRefreshLayout.autoRefresh()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Ends both the refresh and the load-more state, whichever one was active.
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

    companion object {
        const val TYPE_FIX = 1
        const val TYPE_RESULT = 2
        private const val TYPE = "type"
        private const val SELECTED_ID = "selected_id"
        private const val ADDRESS = "address"
        private const val ADDRESS_DATA_BEAN = "address_data_bean"

        /**
         * Reads the bean that returnWithData stored under ADDRESS, and gives null for a null
         * intent or a missing extra.
         */
        fun getAddress(intent: Intent?): AddressBean? {
            return intent?.getParcelableExtra(ADDRESS)
        }
    }

    fun editDefault() {
        editDefault = true
    }

}
