/*
 * Shows a list of address areas for the area id mId and returns the picked address to its caller.
 * findViews builds the list and its adapter, and setViewsValue then requests the areas for mId and
 * appends them to the adapter. Once saveAddress has made the right toolbar item visible, tapping
 * it returns mAddress joined with the adapter's current address and id, using result code 200.
 * When a screen this activity opened with request code 200 answers with code 200, the activity
 * passes that Intent unchanged to its own caller, so a chain of these screens hands the final pick
 * back to the first caller.
 */
package com.rendator.android.modules.support

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.support.adapter.AddressAreaAdapter
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.AddressAreaReq
import com.rendator.common.basic.ui.ICustomToolbarOnClick

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_choice_area.*

@Route(path = "/app/address_choice_area")
class ChoiceAreaActivity : BaseActivity(), ICustomToolbarOnClick {

    // Null until findViews runs, which is why every use is null-safe.
    var mAdapter: AddressAreaAdapter? = null

    // Sent as the parent area id in AddressAreaReq, and it stays -1 when no "id" extra was given.
    @Autowired(name = "id")
    @JvmField var mId: Int = -1

    // Address text gathered so far, which becomes the prefix of the returned address.
    @Autowired(name = "address")
    @JvmField var mAddress: String = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_choice_area
    }

    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.back -> finish()
            R.id.title_right1 -> {
                val intent = Intent()
                // For example, mAddress "A", a current address of "B" and a current id of 7 give
                // "AB#7".
                intent.putExtra("address", "$mAddress${mAdapter?.mCurrentAddress}#${mAdapter?.mCurrentId}")
                // Code 200 is the result code that onActivityResult checks, so a parent instance
                // of this screen passes this result on.
                setResult(200, intent)
                finish()
            }
        }
    }

    override fun initTitleBar() {
        setToolbar(R.layout.custom_address_area_toolbar, this)
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setItemOnClick(R.id.title_right1)
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes on only a result from a child started with request code 200 that carries data,
        // and finishes this screen as well.
        if (requestCode == 200 && resultCode == 200 && data != null) {
            setResult(200, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun findViews() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The custom divider is used only if the drawable resolves, and otherwise the decoration
        // keeps its default.
        ContextCompat.getDrawable(this, R.drawable.common_divider)?.let { decoration.setDrawable(it) }
        mRecyclerView.addItemDecoration(decoration)
        mAdapter = AddressAreaAdapter(this, arrayListOf())
        mRecyclerView.adapter = mAdapter
    }

    override fun setViewsValue() {
        getData()
    }

    private fun getData() {
        showProgressDialog()
        // Results are added to the existing data and never cleared, and the progress dialog is
        // dismissed on both success and failure.
        val disposable = SCommonModel.getAddressArea(AddressAreaReq(mId))
            .subscribe({ result ->
                result?.let {
                    mAdapter?.mData?.addAll(result.list)
                    mAdapter?.notifyDataSetChanged()
                }
                dismissProgressDialog()
            }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                    Toast.makeText(this@ChoiceAreaActivity, msg, Toast.LENGTH_SHORT).show()
                    dismissProgressDialog()
                }
            })
        // Keeps the subscription with the activity's other disposables.
        disposables?.add(disposable)
    }

    fun saveAddress() {
        // Called when a choice is ready to confirm, and shows the toolbar item that returns the
        // result.
        mCustomToolbar?.setItemVisible(R.id.title_right1, true)
    }
}
