/*
 * Shows a phone-verification dialog that requests an SMS code for an entered mobile number, checks
 * the typed code, and on success calls the host activity's getMoney and closes itself. The
 * get-code click validates the number and requests a code. A successful send locks that button
 * behind a countdown. The code field's watcher sets the verify button's alpha, which the verify
 * click then reads as its enabled flag. Both network subscriptions are added to the host
 * activity's disposables rather than tied to this dialog.
 */
package com.rendator.android.modules.growth.dialog

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog
import com.rendator.android.modules.growth.GroupMoneyActivity
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.util.TimerUtil
import com.rendator.common.basic.util.Utils

import io.reactivex.disposables.Disposable

import org.jetbrains.anko.textColor

class VerifyPhoneDialog: CustomizeShadowDialog() {
    companion object {
        fun newInstance(): VerifyPhoneDialog {
            return VerifyPhoneDialog()
        }
    }
    /**
     * Holds the countdown started by the latest successful send, so onDestroyView can stop it.
     */
    var mTimer: TimerUtil? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.get_code_tv).setOnClickListener{
            // The hard cast means a click from any host other than GroupMoneyActivity throws
            // ClassCastException.
            var activity = activity as GroupMoneyActivity
            var mobile_num = requireView().findViewById<EditText>(R.id.mobile_num)
            // An invalid number only shows a toast and returns, so no SMS request is made.
            if (!Utils.isMobile(mobile_num.text.toString())){
                activity.let {
                    Toast.makeText(it, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }
            // When isSend is false, nothing happens: no toast, and the button stays clickable.
            val disposable: Disposable = SCommonModel.getSmsCode(requireView().findViewById<EditText>(R.id.mobile_num).text.toString())
                    .subscribe({
                        it.let {
                            if (it.isSend){
                                this.activity?.let {
                                    Toast.makeText(it, "验证码发送成功", Toast.LENGTH_SHORT).show()
                                }
                                // The button stays unclickable until the timer's zero tick makes
                                // it clickable again.
                                requireView().findViewById<TextView>(R.id.get_code_tv).isClickable = false
                                startTimer()
                            }
                        }
                    }, object : ThrowableConsumer(){
                        override fun accept(msg: String) {
                            this@VerifyPhoneDialog.activity?.let {
                                Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            // Adding to the activity's collection means the request lives as long as the activity,
            // even after this dialog is dismissed.
            activity.disposables?.add(disposable)
        }
        requireView().findViewById<EditText>(R.id.input_code_et).addTextChangedListener(object  : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Alpha doubles as state: 1f when the field has text, 0.5f when it is empty, and the
            // verify click below acts only on 1f.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s.toString())){
                    requireView().findViewById<TextView>(R.id.verify_tv).alpha = 1f
                }else{
                    requireView().findViewById<TextView>(R.id.verify_tv).alpha = 0.5f
                }
            }

        })
        requireView().findViewById<TextView>(R.id.verify_tv).setOnClickListener {
            var activity = activity as GroupMoneyActivity
            val alpha = requireView().findViewById<TextView>(R.id.verify_tv).alpha
            // An exact float comparison works here because the watcher assigns only the literals
            // 1f and 0.5f; with an empty field the click does nothing.
            if (alpha == 1f){
                val disposable: Disposable = SCommonModel.verifyCode(requireView().findViewById<EditText>(R.id.mobile_num).text.toString(),requireView().findViewById<EditText>(R.id.input_code_et).text.toString())
                        .subscribe({
                            it.let {
                                // Only a positive isVerify triggers the payout and closes the
                                // dialog; a negative result gives no feedback.
                                if (it.isVerify){
                                   activity.getMoney()
                                    dismiss()
                                }
                            }
                        }, object : ThrowableConsumer(){
                            override fun accept(msg: String) {
                                this@VerifyPhoneDialog.activity?.let {
                                    Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                activity.disposables?.add(disposable)
            }

        }
        var close_iv = requireView().findViewById<ImageView>(R.id.close_iv)
        close_iv.setOnClickListener{
            dismiss()
        }
    }
    /**
     * A 59-length countdown whose listener rewrites the get-code button on each tick. For example,
     * a tick of 59 shows "59s" plus the retry text in grey, and the zero tick restores the retry
     * label, clickability and theme color.
     */
    private fun startTimer() {
        mTimer = TimerUtil()
        mTimer?.setCountdownLength(59)//设置倒计时时长
        mTimer?.setIsCountdown(true)//设置是否倒计时
        mTimer?.setListener(object : TimerUtil.OnTimerListener {
            override fun onTimerTick(timeValue: Long) {
                // The zero tick ends the lockout; every other value shows the remaining seconds.
                if (timeValue == 0L) {
                    requireView().findViewById<TextView>(R.id.get_code_tv)?.setText("重新获取")
                    requireView().findViewById<TextView>(R.id.get_code_tv)?.isClickable = true
                    activity?.let {
                        requireView().findViewById<TextView>(R.id.get_code_tv)?.textColor = ContextCompat.getColor(it,R.color.colorTheme)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.get_code_tv)?.apply {
                        text = """${timeValue}s 重新获取"""
                        activity?.let {
                            requireView().findViewById<TextView>(R.id.get_code_tv)?.textColor = ContextCompat.getColor(it,R.color.colorGrey)
                        }

                    }
                }
            }
        })
        mTimer?.start()
    }
    override fun onDestroyView() {
        // Stopping first keeps later ticks from calling requireView, which throws
        // IllegalStateException once the view is gone.
        mTimer?.stop()
        super.onDestroyView()
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
    override fun innerContentView(): Int {
        return R.layout.verify_phone_dialog
    }
}
