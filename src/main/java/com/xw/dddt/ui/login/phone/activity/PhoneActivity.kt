/*
 * Phone-number and SMS-code login screen that works with PhonePresenter. Two text watchers keep
 * the isPhone and isCode flags, which set the colours of the get-code and send buttons and decide
 * whether taps reach the presenter. A get-code tap calls getCode. When that request succeeds, the
 * presenter calls codeStatus, which locks the get-code button and runs a 60-second countdown. A
 * send tap calls login with both fields. The countdown's Disposable is held in a field so
 * onDestroy can stop it.
 */
package com.xw.dddt.ui.login.phone.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.xw.dddt.R
import com.xw.dddt.databinding.PhoneLoginModel
import com.xw.dddt.ui.login.phone.presenter.PhonePresenter
import com.xw.dddt.ui.login.phone.view.IPhoneView
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PhoneActivity : BaseSwipeActivity<PhoneLoginModel, IPhoneView, PhonePresenter>(), IPhoneView {

    /**
     * False while the countdown runs. It blocks get-code taps and sends every phone edit into the
     * invalid branch of the phone watcher.
     */
    private var codeClick = true
    /**
     * True once the phone text has at least 11 characters. Only the length is checked, not the
     * digits.
     */
    private var isPhone = false
    /**
     * True for any non-empty code text.
     */
    private var isCode = false
    private var codeDisposable: Disposable? = null

    override fun createPresenter() = PhonePresenter()

    override fun setLayoutID() = R.layout.act_login_phone

    override fun init(savedInstanceState: Bundle?) {
        initListener()
    }

    private fun initListener() {
        // Tapping the background hides the soft keyboard, but only when some view holds focus.
        viewDataBinding.loginRootView.setOnClickListener {
            val view = currentFocus
            if (view != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        viewDataBinding.phoneClose.setOnClickListener {
            finish()
        }
        viewDataBinding.phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // During a countdown, any phone edit clears isPhone, even for a valid number. The
                // send button then stays gray until the number is edited again after the countdown
                // ends.
                if (s != null && codeClick) {
                    val phone = s.toString()
                    // For example, 10 characters fails and any 11 or more passes. The background
                    // is only reset when the flag flips, so repeated valid edits leave it alone.
                    if (DataUtil.isNotEmpty(phone) && phone.length >= 11) {
                        if (!isPhone) {
                            viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone_blue)
                            viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
                        }
                        isPhone = true
                    } else {
                        if (isPhone) {
                            viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone)
                            viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
                        }
                        isPhone = false
                    }
                    // Re-evaluates the send button, because its state depends on isPhone.
                    sendButBg()
                } else {
                    if (isPhone) {
                        viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone)
                        viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
                    }
                    isPhone = false
                    sendButBg()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        viewDataBinding.editCode.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as empty.
                isCode = s?.let { s -> DataUtil.isNotEmpty(s.toString()) } ?: false
                sendButBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        viewDataBinding.getCode.setOnClickListener {
            val phone = viewDataBinding.phone.text.toString()
            // Needs a valid-length phone, a tap that is not a fast repeat, and no countdown
            // running.
            if (isPhone && !OnClickTime.isFastDoubleClick() && codeClick) {
                mPresenter!!.getCode(phone)
            }
        }
        viewDataBinding.send.setOnClickListener {
            if (isPhone && isCode && !OnClickTime.isFastDoubleClick()) {
                mPresenter!!.login(viewDataBinding.phone.text.toString(), viewDataBinding.editCode.text.toString())
            }
        }
    }

    /**
     * Send turns blue only when both flags are true.
     */
    private fun sendButBg(){
        if (isCode && isPhone) {
            viewDataBinding.send.setBackgroundResource(R.drawable.login_but_phone_blue)
            viewDataBinding.send.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
        } else {
            viewDataBinding.send.setBackgroundResource(R.drawable.login_but_phone)
            viewDataBinding.send.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        }
    }

    /**
     * Called by the presenter after a code request succeeds. It moves the cursor to the end of the
     * code field and grays the get-code button before the countdown starts.
     */
    override fun codeStatus() {
        codeClick = false
        viewDataBinding.editCode.requestFocus()
        viewDataBinding.editCode.setSelection(viewDataBinding.editCode.text.length)
        viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone)
        viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        // Emits 1..60, the first value at once and then one per second. The count shown is
        // 60 - tick, so 59s, 58s, ... down to 0, which restores the button, blue only while isPhone
        // is set.
        codeDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { tick ->
                val count = 60 - tick
                if (count > 0) {
                    val sb = "" + count + "s"
                    viewDataBinding.getCode.text = sb
                } else {
                    // Reached only on tick 60. isPhone is not recomputed here, so the blue colour
                    // depends on the value left by the last phone edit.
                    viewDataBinding.getCode.text = "发送验证码"
                    codeClick = true
                    if (isPhone) {
                        viewDataBinding.getCode.setBackgroundResource(R.drawable.login_but_phone_blue)
                        viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
                    }
                }
            }.subscribe()
    }

    /**
     * Whenever the screen closes, including through phoneClose, it hands its launching intent back
     * to the caller as RESULT_OK.
     */
    override fun finish() {
        intent?.let {
            setResult(Activity.RESULT_OK, it)
        }
        super.finish()
    }

    override fun onDestroy() {
        // Stops the countdown so its later ticks don't touch views of a destroyed activity.
        codeDisposable?.dispose()
        super.onDestroy()
    }

}
