/*
 * Lets the user edit a personal introduction and save it to the server. The save button checks
 * that the input is not empty, then shows a progress dialog for the request and dismisses it in
 * both callbacks. After a confirmed save it posts UpdateUserInfoEvent so other screens can refresh
 * user data, shows a short confirmation and closes.
 */
package com.rendator.android.activity

import android.os.Bundle
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.event.UpdateUserInfoEvent
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.ProgressDialogUtil

import kotlinx.android.synthetic.main.activity_edit_introduce.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/app/introduce_index")
class EditIntroduceActivity : BaseActivity() {
    override fun findViews() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_edit_introduce
    }

    override fun initData() {
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("编辑个人介绍")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun setViewsValue() {
        mSaveTv.setOnClickListener {
            val  intro= mInputEv.text.toString()
            // An empty field is rejected locally without sending a request. The text is not
            // trimmed, so input made only of spaces still passes.
            if (intro!=""){
                var progressDialog = ProgressDialogUtil.create(this)
                progressDialog.show()
                ShareRequestManager.saveProfile(mRequestTag, intro, object : JsonResponseCallback() {
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        progressDialog.dismiss()
                        Toast.makeText(this@EditIntroduceActivity, error_msg
                                ?: "保存失败", Toast.LENGTH_SHORT).show()
                    }
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        progressDialog.dismiss()
                        if (response != null) {
                            // optBoolean returns false when the key is missing, so only an
                            // explicit true counts as a save and closes the screen.
                            if (response.optBoolean("success")) {
                                EventBus.getDefault().post(UpdateUserInfoEvent())
                                Toast.makeText(this@EditIntroduceActivity,"保存成功",Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        } else {
                            // A null body is treated as a failed save.
                            Toast.makeText(this@EditIntroduceActivity, "保存失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }else{
                Toast.makeText(this,"请输入介绍",Toast.LENGTH_SHORT).show()
            }
        }
    }
}
