/*
 * Lets the user edit a personal introduction and save it to the server. initData reads the current
 * text from the "introduction" intent extra, and setViewsValue uses it to prefill and select the
 * input, so the prefill only happens if initData has already run. The save button rejects an empty
 * string; otherwise a progress dialog stays up while UserModel.setUserProfile runs. On success the
 * activity broadcasts an UpdateUserInfoEvent, hands the new text back to its caller and finishes.
 * On failure it dismisses the dialog and shows the error message.
 */
package com.rendator.android.modules.mine

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.network.model.UserModel
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.support.thirdparty.eventbus.event.UpdateUserInfoEvent

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_edit_introduce.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/app/introduce_index")
class EditIntroduceActivity: BaseActivity(){
    var originIntroduction : String? = null
    override fun findViews() {
    }

    override fun setViewsValue() {
        if (originIntroduction != null){
            mInputEv.setText(originIntroduction)
            mInputEv.selectAll()
        }
        mSaveTv.setOnClickListener(View.OnClickListener {
            val introduction = mInputEv.text.toString()
            var dialog: ProgressDialog
            // Only the exact empty string is rejected, so input made only of spaces is still sent.
            if (introduction == ""){
                Toast.makeText(this@EditIntroduceActivity,"请输入介绍",Toast.LENGTH_SHORT).show()
            }else{
                dialog = ProgressDialogUtil.create(this@EditIntroduceActivity)
                dialog.show()
                UserModel.setUserProfile(introduction).subscribe(Consumer {
                    dialog.dismiss()
                    // Subscribers elsewhere can reload user info without waiting for this screen's
                    // result.
                    EventBus.getDefault().post(UpdateUserInfoEvent())
                    Toast.makeText(this@EditIntroduceActivity,"保存成功",Toast.LENGTH_SHORT).show()
                    // A caller that started this screen for a result gets the saved text under the
                    // same "introduction" key it passed in.
                    setResult(Activity.RESULT_OK, Intent().putExtra("introduction", introduction))
                    finish()
                },Consumer {
                    dialog.dismiss()
                    Toast.makeText(this@EditIntroduceActivity,it.message ?: "保存失败",Toast.LENGTH_SHORT).show()
                })
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId(): Int = R.layout.activity_edit_introduce


    override fun initTitleBar() {
        setCommonWhiteToolbar("编辑个人介绍")
    }


    override fun initData() {
        originIntroduction = intent.getStringExtra("introduction")
    }
}
