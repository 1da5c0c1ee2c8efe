/*
 * Lets the user add a delivery address or edit an existing one, then saves it to the server. When
 * the route supplies an address as JSON in mData, findViews parses it into the form and keeps its
 * id in mAddressId; otherwise the form starts empty and the id stays -1. Pressing save checks that
 * no field is empty, that the phone number passes Utils.isMobile and that the detail names at
 * least two administrative units. Only then does it call ShareRequestManager.saveAddress. A
 * successful reply sets result code 101 and closes the screen.
 */
package com.rendator.android.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.example.lib_basic.util.Utils
import com.rendator.android.R
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.showToast
import org.jetbrains.anko.alert
import org.json.JSONObject
import kotlin.jvm.JvmField

@Route(path = "/app/address_edit")
class AddressEditActivity : BaseActivity() {

    /**
     * Holds an AddressBean as JSON, filled from the route's "data" string extra.
     */
    @Autowired(name = "data")
    @JvmField
    var mData: String? = null
    var mAddressId = -1

    override fun getContentViewId(): Int {
        return R.layout.activity_address_edit
    }

    override fun initData() {
    }

    override fun findViews() {
        mData?.let {
            // If parsing yields null, the fields and mAddressId are left unchanged.
            val bean = GsonManager.getModel(it, AddressBean::class.java)
            if (bean != null) {
                findViewById<EditText>(R.id.mAddressMobile).setText((bean.tel).toString())
                findViewById<EditText>(R.id.mAddressName).setText(bean.name.toString())
                findViewById<EditText>(R.id.mAddressDetail).setText(bean.address.toString())
                mAddressId = bean.id
            }
        }
    }

    override fun initTitleBar() {
        // The add-address caption is used when no data or an empty string was passed; otherwise
        // the edit caption is used.
        setCommonWhiteLineToolbar(if (mData == null || "" == mData) "新增地址" else "修改地址")
    }

    override fun setViewsValue() {
        findViewById<TextView>(R.id.mSaveBt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                val name: String = findViewById<EditText>(R.id.mAddressName).text.toString()
                val phone: String = findViewById<EditText>(R.id.mAddressMobile).text.toString()
                val detail: String = findViewById<EditText>(R.id.mAddressDetail).text.toString()

                if (name.isEmpty() || phone.isEmpty() || detail.isEmpty()) {
                    Toast.makeText(this@AddressEditActivity, "项目不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    if (!Utils.isMobile(phone)) {
                        showToast(this@AddressEditActivity, "请填写正确的手机号")
                        return
                    }
                    val categoryList = ArrayList<String>()
                    categoryList.add("省")
                    categoryList.add("市")
                    categoryList.add("区")
                    categoryList.add("县")
                    categoryList.add("乡")
                    categoryList.add("镇")
                    categoryList.add("村")
                    // curDetail is a scratch copy used only for counting; the unchanged detail is
                    // what gets sent.
                    var curDetail = detail
                    // For each unit in list order, a comma is appended after every occurrence, and
                    // the loop stops once there are three comma-separated parts. For 广东省深圳市南山区 the
                    // 省 pass gives two parts, and the 市 pass gives three, so the loop breaks and
                    // the check passes. For 南山区1号 it ends with two parts and fails. Commas the
                    // user typed also count.
                    for (s in categoryList) {
                        if(curDetail.split(",").size>=3){
                            break
                        }
                        curDetail= curDetail.replace(s,s+",")
                    }
                    var tooFewUnits=false
                    if(curDetail.split(",").size<3){
                        tooFewUnits = true
                        this@AddressEditActivity.alert {
                            title = "提示"
                            message = "详细地址中至少需要包含两个如${categoryList}的行政区划单位"
                            positiveButton("确定") {
                                it.dismiss()
                            }
                        }.show()
                    }
                    if(tooFewUnits){
                        return
                    }

                    ShareRequestManager.saveAddress(mRequestTag, mAddressId, name, phone, detail,
                            object : JsonResponseCallback() {

                                override fun onFailure(statusCode: Int, error_msg: String?) {
                                    // When the server sends no message, the toast shows the status
                                    // code instead.
                                    Toast.makeText(this@AddressEditActivity, error_msg ?: "服务器 code：$statusCode", Toast.LENGTH_SHORT).show()
                                }

                                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                    // A null body throws here instead of being handled as a
                                    // failure.
                                    response ?: throw NullPointerException()
                                    if (response.optBoolean("success")) {
                                        // 101 is the resultCode AddressIndexActivity checks before
                                        // it refreshes; a reply whose success flag is not true
                                        // leaves the screen open.
                                        setResult(101)
                                        Toast.makeText(this@AddressEditActivity, "保存成功", Toast.LENGTH_SHORT).show()
                                        finish()
                                    }
                                }
                            })

                }
            }

        })
    }
}
