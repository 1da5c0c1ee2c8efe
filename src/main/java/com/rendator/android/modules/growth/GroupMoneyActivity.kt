/*
 * Shows the user's group red-packet balance and drives the withdrawal flow. setViewsValue calls
 * getData, which fetches user info for DataCenter's user id, fills avatar, name and balance,
 * stores the balance in mBalance and attaches the confirm click handler. On confirm, a positive
 * balance triggers a phone-verification check: getMoney opens GroupMoneyDialog when no code is
 * needed, otherwise VerifyPhoneDialog is shown. money sends the cash request for an integer amount
 * and, on success, reloads through getData. Each subscription is added to the base class's
 * disposables.
 */
package com.rendator.android.modules.growth

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.growth.dialog.GroupMoneyDialog
import com.rendator.android.modules.growth.dialog.VerifyPhoneDialog
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.tencent.WXApi
import kotlinx.android.synthetic.main.activity_group_money.*
import org.jetbrains.anko.alert

@Route(path = "/app/group_money_index")
class GroupMoneyActivity : BaseActivity() {
    /**
     * Holds the last balance string from getData; getMoney does nothing while it is still null.
     */
    private var mBalance: String? = null
    override fun initTitleBar() {
        setCommonWhiteToolbar("群红包提现")
        UltimateBar.with(this).statusDrawable(ColorDrawable(Color.WHITE)).statusDark(true).create().drawableBar()
    }

    override fun findViews() {
        banner.setOnClickListener {
            WXApi.openMiniProject("pages/extra/activity/redPacketWall/indexTwo/index")
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_group_money
    }

    override fun setViewsValue() {
        getData()
    }

    override fun initData() {

    }

    /**
     * Public so it can be called from outside; the amount must parse as Int, so "10" is sent while
     * "10.5" or "" throws and shows the whole-number toast.
     */
    fun money(data:String) {
       try {
           val money = Integer.parseInt(data)
           val disposable = SCommonModel.groupMoneyCash(money).subscribe(
               { alert {
                   title = "提示"
                   message = "提现成功，请注意查收"
                   positiveButton("确认") {
                       // Reloading re-fetches the balance and rebinds confirmTv's listener with
                       // the new bean.
                       getData()
                       it.dismiss()
                   }
               }.show() },
               object : ThrowableConsumer(){
               override fun accept(msg: String) {
                   alert {
                       title = "提示"
                       message = msg
                       positiveButton("确认") {
                           it.dismiss()
                       }
                   }.show()
               }
           })
           disposables?.add(disposable)
       }catch (e:Exception){
           Toast.makeText(this@GroupMoneyActivity, "请求输入整数金额", Toast.LENGTH_SHORT).show()
       }

    }


    private fun getData() {
            // Each call replaces the confirm listener, so a tap always checks the most recently
            // loaded bean; load errors are ignored by the empty accept.
            val disposable = SCommonModel.groupMoneyUserInfo(DataCenter.getUserId())
                .subscribe({bean ->
                    GlideApp.with(this@GroupMoneyActivity).load(bean.userAvatar).into(avatar)
                    nickname.text = bean.userName
                    moneyCountTv.text = bean.balance
                    mBalance = bean.balance

                   confirmTv.setOnClickListener {
                       try {
                           // The balance string is compared as a Double: "0.00" shows the
                           // insufficient-balance toast, while a non-numeric value throws and the
                           // empty catch ignores the tap.
                           if (bean.balance.toDouble()>0) {
                               // Withdraw directly, or verify the phone number first when required
                               val disposable = SCommonModel.isVerifyPhoneNum().subscribe(
                                   {if (!it.isNeedCheckCode){
                                       getMoney()
                                   }else {
                                       VerifyPhoneDialog.newInstance().show(supportFragmentManager, "verify_phone")
                                   }},
                                   object :ThrowableConsumer(){
                                       override fun accept(msg: String) {
                                           Toast.makeText(this@GroupMoneyActivity, msg, Toast.LENGTH_SHORT).show()
                                       }
                                   })
                               disposables?.add(disposable)
                           }else{
                               Toast.makeText(this@GroupMoneyActivity, "余额不足提现", Toast.LENGTH_SHORT).show()
                           }
                       }catch (e:Exception){}
                   }
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {

                    }
                })
            disposables?.add(disposable)
    }

    fun getMoney(){
        // Passes the balance string as last loaded; if it was never loaded, no dialog opens.
        mBalance?.let { GroupMoneyDialog.newInstance(it).show(supportFragmentManager,"dialog")
        }
    }

}
