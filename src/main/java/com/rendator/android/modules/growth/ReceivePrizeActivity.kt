/*
 * Lets a user claim a prize for a topic. The header shows a title and an image picked from the
 * injected topic id. Tapping the receiver row opens the address list for a result, and the
 * returned address fills the name, phone and address strings. Those three strings are shared by
 * onActivityResult, refreshAddUi and the submit handler. Submitting sends a SharingGoReceiveReq,
 * built from them and the routed topic, time and id values, to the presenter only when all three
 * are non-empty; the success callback then moves on to the sharing route.
 */
package com.rendator.android.modules.growth

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.growth.contract.ReceivePrizeContract
import com.rendator.android.modules.growth.presenter.ReceivePrizePresenter
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.network.req.SharingGoReceiveReq
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlinx.android.synthetic.main.activity_receive_prize.*

@Route(path = "/app/receive_prize")
class ReceivePrizeActivity : MVPActivity<ReceivePrizePresenter>(), ReceivePrizeContract.View,
    ICustomToolbarOnClick {
    // Route extras filled in by the generated syringe; the int defaults stay when their extra is
    // absent.
    @Autowired(name = "topicId")
    @JvmField
    var mTopicId: String = ""
    @Autowired(name = "ymdTime")
    @JvmField
    var mYmdTime: Int = 0
    @Autowired(name = "id")
    @JvmField
    var mId: Int = 0

    // The receiver fields start empty, so submitting is refused until an address has been picked.
    var mUserName: String = ""
    var mUserCell: String = ""
    var mUserAdd: String = ""
    // Kept so the address screen can preselect the previous choice.
    private var selectedAdd: AddressBean? = null
    private var addressId: Int? = null
    override fun sharingGoReceiveSuccess() {
        ARouterAgent.build("/app/sharing_go").navigation()
    }

    override fun initTitleBar() {
        setToolbar(R.layout.toolbar_green, this)
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("领取奖品", R.id.title)
        StatusBarUtil.setColor(this, R.drawable.support_bg_main_index)
    }

    override fun findViews() {
        mLlReceiver.setOnClickListener {
            // Request code 100 must match the check in onActivityResult; with no selection yet,
            // the picker gets -1 as the selected id.
            ARouterAgent.build("/app/address_index")
                .withInt("type", AddressIndexActivity.TYPE_RESULT)
                .withInt("selected_id", addressId ?: -1)
                .withString("address",selectedAdd?.addressIntegrated)
                .navigation(this, 100)
        }
        mTvReceive.setOnClickListener {
            // Checks stop at the first empty field, so each tap shows one toast, checking name,
            // then phone, then address.
            if (TextUtils.isEmpty(mUserName)) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show()

            } else if (TextUtils.isEmpty(mUserCell)) {
                Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(mUserAdd)) {
                Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show()
            } else {
                presenter.sharingGoReceive(
                    SharingGoReceiveReq(
                        mTopicId,
                        mUserName,
                        mUserAdd,
                        mUserCell, mYmdTime, mId
                    )
                )
            }

        }

        setHeadView()
        // Passing false keeps the first render silent: only the placeholder label shows, with no
        // toasts.
        refreshAddUi(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A null result becomes a blank AddressBean, so the fields below are still overwritten
            // instead of the update being skipped.
            var address = AddressIndexActivity.getAddress(data)
            if (address == null) {
                address = AddressBean()
            }
            mUserName = address.name
            mUserCell = "${address.tel}"
            selectedAdd = address
            // Province, city, district and street are joined with no separators.
            mUserAdd =
                "${address.provinceName}${address.cityName}${address.districtName}${address.address}"
            addressId = address.id
            refreshAddUi(true)
        }

    }

    private fun refreshAddUi(isClick: Boolean) {
        // The product of the three lengths is zero when any field is empty; for example, name
        // length 2, phone 0 and address 10 give 0, which takes the placeholder branch.
        if ((mUserAdd.length * mUserCell.length * mUserName.length) == 0) {
            mTvState.text = "收件地址？"
            // Toasts appear only after a returned pick and name the first empty field, in the same
            // order as submit.
            if (isClick) {
                if (TextUtils.isEmpty(mUserName)) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show()

                } else if (TextUtils.isEmpty(mUserCell)) {
                    Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show()
                } else if (TextUtils.isEmpty(mUserAdd)) {
                    Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            mTvState.text = "收件人:"
            mTvName.text = mUserName
            mTvPhone.text = mUserCell
            mTvAddress.text = mUserAdd
        }
    }

    override fun setViewsValue() {

    }

    private fun setHeadView() {
        var title = ""
        var imageRes = 0
        // A topic id outside these four leaves the title empty and imageRes at 0.
        when (mTopicId) {
            "673027" -> {
                title = "小米手环3（黑色）"
                imageRes = R.drawable.sharing_go_reward_receive_topic673027
            }
            "673024" -> {
                title = "小熊加湿器"
                imageRes = R.drawable.sharing_go_reward_receive_topic673024
            }
            "673016" -> {
                title = "苏泊尔电炖锅"
                imageRes = R.drawable.sharing_go_reward_receive_topic673016
            }
            "673012" -> {
                title = "MAC/魅可子弹头唇膏"
                imageRes = R.drawable.sharing_go_reward_receive_topic673012
            }
        }
        mTvTitle.text = title
        mIv.setImageResource(imageRes)


    }

    override fun createPresenter(): ReceivePrizePresenter {
        return ReceivePrizePresenter(this, disposables)
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_receive_prize
    }


    // Every registered toolbar item closes the screen, and only the back item is registered.
    override fun customToolbarOnClick(itemId: Int) {
        finish()
    }

}
