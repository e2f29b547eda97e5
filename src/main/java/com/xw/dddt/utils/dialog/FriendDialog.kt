/*
 * Shows a share dialog anchored to the bottom of the given activity, or opens TypeActivity instead
 * when UserInfo.userInfo is null. show builds the dialog and then calls initView, which finds the
 * five views inside the dialog and wires their clicks, so initView needs the dialog field set
 * first. The WeChat and QQ buttons go through share, which shows ProgressDialog and hands off to
 * ShareHelper. The face button opens WebActivity with a URL and flag from AppContext.guideBean,
 * and both close views dismiss the same dialog.
 */
package com.xw.dddt.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.R
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.login.type.activity.TypeActivity
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.utils.ShareHelper
import com.oblalio.base.utils.OnClickTime

class FriendDialog(val activity: Activity) {

    /**
     * Replaced on every show call that gets past the user check; the listeners read this field
     * when clicked, so they act on the dialog it holds at that moment.
     */
    private var dialog: Dialog? = null
    /**
     * Filled by initView; if the layout lacks an id, the field stays null and the safe call skips
     * wiring its listener.
     */
    private var shareFace: LinearLayout? = null
    private var shareWX: LinearLayout? = null
    private var shareQQ: LinearLayout? = null
    private var close: ImageView? = null
    private var closeTv:TextView? = null

    fun show(){
        // Without user info no dialog is built at all; the user is sent to TypeActivity and the
        // method returns.
        if (UserInfo.userInfo == null){
            val intent = Intent(activity, TypeActivity::class.java)
            activity.startActivity(intent)
            return
        }

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_friend_hongbao,null)
        view.setBackgroundResource(R.color.color_transparent_mid)

        dialog = Dialog(activity, R.style.dialogStyleUp)
        dialog?.setContentView(view)
        // Must run after setContentView, since Dialog.findViewById searches the content view set
        // just above.
        initView()

        val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        val window = dialog?.window
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialogStyleUp)
        window?.setBackgroundDrawableResource(R.color.color_transparent_mid)
        // With both cancel paths off, back presses and outside touches are ignored, so only the
        // two close views can dismiss the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun initView() {
        shareFace = dialog?.findViewById(R.id.share_face)
        shareWX = dialog?.findViewById(R.id.share_wx)
        shareQQ = dialog?.findViewById(R.id.share_qq)
        close = dialog?.findViewById(R.id.close)
        closeTv = dialog?.findViewById(R.id.close_tv)

        shareFace?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Clicks that OnClickTime reports as a fast double click are dropped.
                if (OnClickTime.isFastDoubleClick()){
                    return
                }

                // Until AppContext.guideBean is set, this button does nothing.
                if (AppContext.guideBean == null) {
                    return
                }

                val bundle = Bundle()
                // The page URL and its full-screen flag both come from guideBean.ui.user_share and
                // reach WebActivity as extras.
                bundle.putString(Code.BundleKey.WEB_URL, AppContext.guideBean!!.ui.user_share.url)
                bundle.putBoolean(Code.BundleKey.WEB_FULL, AppContext.guideBean!!.ui.user_share.full)
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)

            }
        })
        shareWX?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                share(SHARE_MEDIA.WEIXIN)
            }
        })
        shareQQ?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                share(SHARE_MEDIA.QQ)
            }
        })
        close?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })
        closeTv?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })

    }
    private fun share(shareType: SHARE_MEDIA) {
        // Same debounce as the face button, so quick repeated share taps start only one share.
        if (OnClickTime.isFastDoubleClick()){
            return
        }
        // Each of the four listener callbacks dismisses this progress dialog, onStart included, so
        // it closes once sharing starts.
        ProgressDialog.show(activity)
        ShareHelper.share(activity,shareType, object : UMShareListener{
            override fun onResult(platform: SHARE_MEDIA?) {
                ProgressDialog.dismiss()
            }

            override fun onCancel(platform: SHARE_MEDIA?) {
                ProgressDialog.dismiss()
            }

            override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                ProgressDialog.dismiss()
            }

            override fun onStart(platform: SHARE_MEDIA?) {
                ProgressDialog.dismiss()
            }


        })
    }

}
