/*
 * Phone-binding screen. Two text watchers keep isPhone and isCode in step with the inputs and
 * restyle the buttons. The code button asks the presenter for an SMS code, and the send button
 * submits phone and code. The presenter calls codeStatus() only after a successful code request.
 * codeStatus() locks the code button for a countdown, sharing codeClick with the watcher so phone
 * edits cannot re-enable it early.
 */
package com.xw.dddt.ui.user.bing.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.xw.dddt.R
import com.xw.dddt.databinding.BindPhoneModel
import com.xw.dddt.ui.user.bing.presenter.BindPhonePresenter
import com.xw.dddt.ui.user.bing.view.IBindPhoneView
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Bind phone screen, reached from UserActivity and from the page (request 257 with its "callback"
 * extra). The checks and the countdown are those of the phone login screen.
 */
class BindPhoneActivity : BaseSwipeActivity<BindPhoneModel, IBindPhoneView, BindPhonePresenter>(), IBindPhoneView {

    /**
     * False during the code countdown.
     */
    private var codeClick = true
    /**
     * Gates both buttons; true only when at least 11 characters are entered outside a countdown.
     */
    private var isPhone = false
    /**
     * True for any non-empty code; its length is not checked.
     */
    private var isCode = false

    override fun createPresenter() = BindPhonePresenter()

    override fun setLayoutID() = R.layout.act_bind_phone

    override fun init(savedInstanceState: Bundle?) {
        viewDataBinding.close.setOnClickListener {
            finish()
        }
        viewDataBinding.phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phone = s?.toString()
                // Example: ten digits give false, and an eleventh makes it true. During a
                // countdown codeClick is false, so any phone edit sets this false and greys the
                // send button too.
                val valid = codeClick && DataUtil.isNotEmpty(phone) && phone!!.length >= 11
                // The code button is restyled only when the flag flips.
                if (valid != isPhone) {
                    isPhone = valid
                    getCodeBg(isPhone)
                }
                // Send is restyled on every edit, since it depends on both flags.
                sendButBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewDataBinding.editCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isCode = DataUtil.isNotEmpty(s?.toString())
                sendButBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewDataBinding.getCode.setOnClickListener {
            // codeClick is checked again because a countdown may have started since isPhone was
            // last computed.
            if (isPhone && !OnClickTime.isFastDoubleClick() && codeClick) {
                mPresenter!!.getCode(viewDataBinding.phone.text.toString())
            }
        }
        viewDataBinding.send.setOnClickListener {
            // codeClick is not checked, so binding is allowed during the countdown.
            if (isPhone && isCode && !OnClickTime.isFastDoubleClick()) {
                mPresenter!!.bind(viewDataBinding.phone.text.toString(), viewDataBinding.editCode.text.toString())
            }
        }
    }

    private fun getCodeBg(enabled: Boolean) {
        viewDataBinding.getCode.setBackgroundResource(if (enabled) R.drawable.login_but_phone_blue else R.drawable.login_but_phone)
        viewDataBinding.getCode.setTextColor(ContextCompat.getColor(mContext, if (enabled) R.color.color_white else R.color.color_gray))
    }

    private fun sendButBg() {
        val enabled = isCode && isPhone
        viewDataBinding.send.setBackgroundResource(if (enabled) R.drawable.login_but_phone_blue else R.drawable.login_but_phone)
        viewDataBinding.send.setTextColor(ContextCompat.getColor(mContext, if (enabled) R.color.color_white else R.color.color_gray))
    }

    override fun codeStatus() {
        // Cleared first so text edits during the countdown cannot enable the button.
        codeClick = false
        // Moves the cursor to the code field for the incoming SMS code.
        viewDataBinding.editCode.requestFocus()
        getCodeBg(false)
        // The count shown runs 59s ... 1s, then the button is enabled again.
        Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { tick ->
                val count = 60 - tick
                // intervalRange emits 1 to 60, the first at once: tick 1 shows 59s, tick 59 shows
                // 1s, and tick 60 gives count 0, which resets the button.
                if (count > 0) {
                    viewDataBinding.getCode.text = "" + count + "s"
                } else {
                    viewDataBinding.getCode.text = "发送验证码"
                    // The button's style follows isPhone as it stands when the countdown ends.
                    codeClick = true
                    getCodeBg(isPhone)
                }
            }.subscribe()
    }

    /**
     * Every exit returns the launching intent, with the page's "callback" extra, as RESULT_OK.
     */
    override fun finish() {
        intent?.let {
            // Returning the same intent hands the page's extras back to the caller.
            setResult(Activity.RESULT_OK, it)
        }
        // setResult must come before super.finish() to reach the caller.
        super.finish()
    }
}
