/*
 * Creates a new address or edits an existing one, covering name, phone, detail and
 * province/city/district. The router-injected JSON in mData picks the mode: when it is present the
 * form is filled from it, otherwise from the located address. The area picker reports back through
 * onActivityResult, which sets the three area ids. Saving validates the form, looks up any missing
 * ids from the location in create mode, then calls saveAddress. In edit mode with the default box
 * checked, setDefaultManual follows. Every successful path ends with result 101 and finish.
 */
package com.rendator.android.modules.mine

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.network.NetWorkInitiator
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.utils.showToast
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.Utils
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_address_edit.*
import org.jetbrains.anko.alert
import org.json.JSONObject

@Route(path = "/app/address_edit")
class AddressEditActivity : BaseActivity() {

    /**
     * JSON of an AddressBean. Null or empty means create mode; the title, findViews, the save
     * click and saveAddress each branch on it.
     */
    @Autowired(name = "data")
    @JvmField
    var mData: String? = null

    /**
     * Stays -100 for a new address unless the default box is checked at save time, when the click
     * handler sets it to -1. In edit mode it holds the bean's id.
     */
    private var mAddressId = -100
    /**
     * -1 means no area chosen. These three ids are filled from the bean, from the picker result or
     * from the areaCodeByAddress lookup.
     */
    private var mProvinceId = -1
    private var mCityId = -1
    private var mDistrictId = -1

    override fun getContentViewId(): Int {
        return R.layout.activity_address_edit
    }

    override fun initTitleBar() {
        if (mData == null || mData == ""){
            setCommonWhiteLineToolbar("新增地址")
        }else {
            setCommonWhiteLineToolbar("修改地址")
        }
    }

    override fun initData() {
    }



    override fun findViews() {
        if (!TextUtils.isEmpty(mData)){
            // A null parse result leaves the form empty, but mData is still non-empty, so the save
            // path still treats this as an edit.
            val address = GsonManager.getModel(mData, AddressBean::class.java)
            if (address != null){
                mAddressMobile.setText(address.tel.toString())
                mAddressName.setText(address.name.toString())
                mAddressDetail.setText(address.address.toString())
                mAreaAddressTv.text = address.provinceName + address.cityName + address.districtName
                mAddressId = address.id
                mProvinceId = address.provinceId
                mCityId = address.cityId
                mDistrictId = address.districtId
                // Only status 2 checks the default box; any other status clears it.
                if (address.status != 2){
                    mCheckbox.isChecked = false
                }else{
                    mCheckbox.isChecked = true
                }
            }
        }else{
            // In create mode the located names are shown joined by commas, for example
            // "A,B,C,(当前定位)". The ids stay -1 so that saving resolves them from the location.
            if (NetWorkInitiator.locatedAddress != null){
                var locationText = ""
                locationText += NetWorkInitiator.locatedAddress?.province + ","
                locationText += NetWorkInitiator.locatedAddress?.city + ","
                locationText += NetWorkInitiator.locatedAddress?.district + ","
                autoLocation = locationText
                mAreaAddressTv.text = autoLocation
                mAreaAddressTv.append("(当前定位)")
            }

        }

        // Request code 200 is the code onActivityResult checks for.
        mChoiceAddressView.setOnClickListener {
            ARouterAgent.build("/app/address_choice_area")
                    .withInt("id", -1)
                    .withString("address", "").navigation(this, 200)
        }

        defaultAddress.setOnClickListener {
            mCheckbox.isChecked = !mCheckbox.isChecked
        }
    }

    /**
     * Holds the located-area text; only findViews writes and reads it.
     */
    private var autoLocation = ""

    override fun setViewsValue() {
        mSaveBt.setOnClickListener {
            val name = mAddressName.text.toString().trim()
            val mobile = mAddressMobile.text.toString().trim()
            val detail = mAddressDetail.text.toString().trim()
            // Checks run in order and the first failure shows its toast and returns, so only one
            // message appears.
            if (name.length == 0) {
                Toast.makeText(this@AddressEditActivity, "姓名不可为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mobile.length == 0) {
                Toast.makeText(this@AddressEditActivity, "电话号吗不可为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (detail.length == 0) {
                Toast.makeText(this@AddressEditActivity, "详细地址不可为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!Utils.isMobile(mobile)) {
                Toast.makeText(this@AddressEditActivity, "请输入正确手机号码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(mData)){
                if (mCheckbox.isChecked) {
                    // In create mode the default choice is carried only by this id change; no
                    // setDefaultAddress call follows later.
                    mAddressId = -1
                }

                // If any id is missing, a located address lets a server lookup turn its names into
                // ids before saving. Without a location the user must pick an area.
                if (mProvinceId == -1 || mCityId == -1 || mDistrictId == -1) {
                    if (NetWorkInitiator.locatedAddress != null){
                        showProgressDialog()
                        val locationAddress = NetWorkInitiator.locatedAddress
                        SCommonModel.areaCodeByAddress(locationAddress!!.province, locationAddress.city,
                                locationAddress.district)
                                .subscribe({ resp ->
                                    mProvinceId = resp.provinceId
                                    mCityId = resp.cityId
                                    mDistrictId = resp.districtId
                                    saveAddress(name, mobile, detail)
                                },{e ->
                                    dismissProgressDialog()
                                    this@AddressEditActivity.showToast("保存失败")
                                }).let {
                                    // Kept in disposables alongside the activity's other
                                    // subscriptions.
                                    disposables?.add(it)
                                }

                    }else{
                        Toast.makeText(this@AddressEditActivity, "请选择地址", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    showProgressDialog()
                    saveAddress(name, mobile, detail)
                }
            }else{
                // Edit mode saves directly with the ids loaded from the bean or changed through
                // the picker.
                showProgressDialog()
                saveAddress(name, mobile, detail)
            }
        }
    }

    /**
     * Callers show the progress dialog first, and every branch below dismisses it or hands off to
     * setDefaultManual, which does.
     */
    private fun saveAddress(name: String, mobile: String, detail: String) {
        ShareRequestManager.saveAddress(mRequestTag, mAddressId, name, mobile,
                detail, mProvinceId, mCityId, mDistrictId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // A reply whose "success" flag is false or absent is reported as a failure and the
                // screen stays open.
                if (response!!.optBoolean("success")) {
                    // In edit mode a checked box needs a second request, and that request finishes
                    // the screen itself.
                    if (mData != null && mData != "") {
                        if (mCheckbox.isChecked){
                            setDefaultManual()
                        }else{
                            dismissProgressDialog()
                            setResult(101)
                            Toast.makeText(this@AddressEditActivity, "保存成功", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }else {
                        dismissProgressDialog()
                        setResult(101)
                        Toast.makeText(this@AddressEditActivity, "保存成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } else {
                    dismissProgressDialog()
                    this@AddressEditActivity.showToast("保存失败")
                }
            }

            // Shows the server message, or the status code when there is none. The screen stays
            // open so the user can retry.
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(
                    this@AddressEditActivity,
                    error_msg ?: "服务器 code：$statusCode",
                    Toast.LENGTH_SHORT
                )
                    .show()

                dismissProgressDialog()
            }
        })
    }

    /**
     * Marks mAddressId as default once the edit has been saved. Only a successful reply sets
     * result 101 and finishes; any failure just shows a toast.
     */
    private fun setDefaultManual() {
        ShareRequestManager.setDefaultAddress(mRequestTag, mAddressId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                dismissProgressDialog()
                if (response!!.optBoolean("success")) {
                    //更新默认地地址
                    setResult(101)
                    Toast.makeText(this@AddressEditActivity, "保存成功", Toast.LENGTH_SHORT).show()
                    finish()
                }else {
                    this@AddressEditActivity.showToast("保存失败")
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                dismissProgressDialog()
                this@AddressEditActivity.showToast("保存失败")
            }
        })
    }

    override fun onBackPressed() {
        // Back only leaves through the confirm button, which calls super; the other button just
        // closes the dialog.
        alert{
            title = "提醒"
            message = "是否放弃当前编辑的地址？"
            positiveButton("放弃编辑"){
                super.onBackPressed()
            }
            negativeButton("继续编辑"){
                it.dismiss()
            }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes must be 200; anything else leaves the area untouched.
        if (requestCode == 200 && resultCode == 200){
            data?.let {
                val areaStr = data.getStringExtra("address")
                // The extra holds "name#id" parts joined by "&". For example "P#11&C#22&D#33"
                // shows "PCD" and sets the ids to 11, 22 and 33. A fourth or later part only adds
                // its name to the text.
                val arr = areaStr!!.split("&")
                var str = ""
                for (j in arr.indices){
                    val nameAndId = arr[j].split("#")
                    str += nameAndId[0]
                    when(j) {
                        0 -> mProvinceId = nameAndId[1].toInt()
                        1 -> mCityId = nameAndId[1].toInt()
                        2 -> mDistrictId = nameAndId[1].toInt()
                    }

                }
                mAreaAddressTv.text = str
            }
        }
        // Runs for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
