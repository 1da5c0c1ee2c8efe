/*
 * Shows the screen for opening the sign-in red packet. The open button shows a progress dialog and
 * asks the presenter to sign in. A true result opens the red packet screen's route and closes this
 * screen. A false result only removes the progress dialog, and an error also shows its message as
 * a toast.
 */
package com.rendator.android.modules.growth

import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.growth.contract.RedPacketGetContract
import com.rendator.android.modules.growth.dialog.RedPacketRuleDialog
import com.rendator.android.modules.growth.presenter.RedPacketGetPresenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import org.jetbrains.anko.toast

@Route(path = "/app/sign_in_red_packet_get")
class RedPacketGetActivity : MVPActivity<RedPacketGetPresenter>(), RedPacketGetContract.View {

    override fun signInSuccess(res: Boolean) {
        dismissProgressDialog()
        // On false the user stays on this screen and can tap open again.
        if(res){
            ARouterAgent.build("/app/sign_in_red_packet").navigation()
            finish()
        }
    }

    override fun netError(errorString: String?) {
        dismissProgressDialog()
        errorString?.let { toast(it) }
    }

    override fun createPresenter(): RedPacketGetPresenter {
        return RedPacketGetPresenter(this, disposables)
    }

    override fun getContentViewId(): Int = R.layout.activity_red_packet_get

    override fun initTitleBar() {
        setCommonWhiteToolbar("签到红包")
    }

    override fun findViews() {
        findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.mTvRule).setOnClickListener {
            RedPacketRuleDialog().show(supportFragmentManager,"help")
        }
        findViewById<ImageView>(R.id.mIvOpen).setOnClickListener {
            showProgressDialog()
            presenter.signInMoney()
        }
    }

    /**
     * Nothing is loaded up front; every request starts from the open button.
     */
    override fun setViewsValue()
    {

    }


}
