/*
 * Runs the user's profile page. init shows the share section from AppContext.guideBean, loads a
 * page banner ad, builds an ad dialog that only appears once its ad renders, and wires the click
 * listeners. onResume redraws the header for one of three account states and asks the presenter
 * for gold and money, which come back through notifyGold. Sharing goes through the presenter
 * behind a progress dialog, with onActivityResult passing results on to UMShareAPI. A static weak
 * reference set in init lets finishActivity close the current instance, and onDestroy releases the
 * dialogs, ads and share resources.
 */
package com.xw.dddt.ui.my.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import com.benyanyi.loglib.Jlog
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.xw.dddt.databinding.MyModel
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.friend.activity.FriendActivity
import com.xw.dddt.ui.login.type.activity.TypeActivity
import com.xw.dddt.ui.my.presenter.MyPresenter
import com.xw.dddt.ui.my.view.IMyView
import com.xw.dddt.ui.setting.activity.SettingActivity
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.utils.dialog.ProgressDialog
import com.oblalio.base.activity.BaseActivity
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime

import java.lang.ref.WeakReference

/*
 * @des  com.xw.dddt.ui.my.activity
 */
class MyActivity : BaseActivity<MyModel, IMyView, MyPresenter>(),
    IMyView {
    override fun createPresenter(): MyPresenter {
        return MyPresenter()
    }

    /**
     * Holds the ad dialog built by openDialog; onDestroy dismisses it and then sets it to null.
     */
    var dialog: Dialog? = null


    /**
     * 设置当前页面
     *
     * @return
     */
    override fun setLayoutID(): Int {
        return R.layout.act_my
    }

    /**
     * 获取数据
     *
     * @param savedInstanceState
     */
    override fun init(savedInstanceState: Bundle?) {
        // The share and size sections keep their layout visibility unless guideBean exists and
        // ui.show_share is true. In that case the title and the lookDetails text are replaced with
        // user_share.title and user_share.note.
        if (AppContext.guideBean!= null&&AppContext.guideBean!!.ui.show_share){
            viewDataBinding!!.shareLinear.visibility=View.VISIBLE
            viewDataBinding!!.sizeLinear.visibility=View.VISIBLE
            viewDataBinding!!.shareTitle.text=AppContext.guideBean!!.ui.user_share.title
            viewDataBinding!!.lookDetails.text=AppContext.guideBean!!.ui.user_share.note
        }

        // The reference is weak, so finishActivity can reach this instance without keeping it
        // alive after it is destroyed.
        sActivityRef = WeakReference<MyActivity>(this)
        // Both showAd and openDialog configure AdManager.getInstance() through a chain of setters
        // and end with show(). Each chain's setters therefore come before its own show call.
        showAd()
        openDialog()
        initListener()
    }

    private fun openDialog() {
        // The view is inflated with no parent, so the root's layout params are not applied. The
        // dialog's width is set to MATCH_PARENT through the window attributes further down
        // instead.
        val dialogView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_activity_change, null)
        dialogView.setBackgroundResource(R.color.color_transparent)
        dialog =Dialog(mContext)
        dialog?.setContentView(dialogView)
        val window: Window?=dialog?.window
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        // Outside taps and the back key cannot close the dialog. Only the dialog_close image, the
        // ad onError callback or onDestroy dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val close: ImageView? =dialog?.findViewById(R.id.dialog_close)
        close?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        // 弹窗只在广告渲染成功后显示
        AdManager.getInstance()
            .setContext(mContext)
            .setPositionID(6016)
            .setFrameLayout(dialog?.findViewById(R.id.ad_container) as FrameLayout?)
            .adCallBack(object :AdBaseCallBack{
                override fun onSuccess() {

                }

                // If the ad fails, the dialog is dismissed. Because show() is only called from
                // onRenderSuccess, a failed ad never makes it appear.
                override fun onError() {
                    dialog?.dismiss()
                }

                override fun onRenderSuccess() {
                    dialog?.show()
                }

                override fun getWeakHandler(handler: WeakHandler?) {

                }

                override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                }

            })
            .show()

    }
    /**
     * Loads the page banner into adContainer with a 33f margin and adView as the skip view.
     * adRelative becomes visible only in onRenderSuccess, so it keeps its layout visibility when
     * the ad errors or never renders.
     */
    private fun showAd() {
        AdManager.getInstance()
            .setContext(mActivity!!)
            .setPositionID(1003)
            .setFrameLayout(viewDataBinding!!.adContainer)
            .setMargin(33f)
            .setSkipView(viewDataBinding!!.adView)
            .adCallBack(object : AdBaseCallBack {
                override fun onRenderSuccess() {
                    viewDataBinding!!.adRelative.visibility=View.VISIBLE
                }

                override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {

                }

                override fun getWeakHandler(handler: WeakHandler?) {

                }

                override fun onError() {

                }

                override fun onSuccess() {

                }

            })
            .show()
    }


    /**
     * Every listener except close is guarded by OnClickTime.isFastDoubleClick, so a quick second
     * tap is ignored instead of opening a screen twice.
     */
    private fun initListener() {
        viewDataBinding?.close?.setOnClickListener {
            finish()
        }
        // The avatar opens the login type screen only while the registeredUser block is visible.
        // onResume shows that block for logged-out and temporary users.
        viewDataBinding!!.headerImg.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                if (viewDataBinding?.registeredUser?.visibility==View.VISIBLE){
                    startAct(TypeActivity::class.java)
                }
            }
        }
        viewDataBinding!!.registeredUser.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                startAct(TypeActivity::class.java)
            }
        }
        viewDataBinding!!.copy.setOnClickListener{
            if (!OnClickTime.isFastDoubleClick()){
                AndroidUtil.copy(mContext,UserInfo.getUserId())
                toast("复制成功")
            }
        }
        viewDataBinding!!.settingLinear.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                startAct(SettingActivity::class.java)
            }
        }
        // Feedback behaves like the copy button: it copies the user id and shows the same toast.
        viewDataBinding!!.feedback.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                AndroidUtil.copy(mContext,UserInfo.getUserId())
                toast("复制成功")
            }
        }
        viewDataBinding!!.lookDetails.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                startAct(FriendActivity::class.java)
            }
        }
        viewDataBinding!!.goldLinear.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){

                // When UserInfo.toLogin() is true, the tap goes to the login type screen.
                // Otherwise it opens the coin record page from guideBean. If guideBean is null,
                // nothing happens.
                if (UserInfo.toLogin()){
                    startAct(TypeActivity::class.java)
                }else{
                    if (AppContext.guideBean!=null){
                        // An empty configured url becomes "", and startWeb then returns without
                        // opening anything.
                        var url =if (DataUtil.isEmpty(AppContext.guideBean!!.ui.user_coinrecord.url)) "" else AppContext.guideBean!!.ui.user_coinrecord.url
                        startWeb(url,AppContext.guideBean!!.ui.user_coinrecord.full)

                    }
                }

            }
        }
        // Follows the same login check and guideBean path as goldLinear, but uses ui.user_cash for
        // the url and full-screen flag.
        viewDataBinding!!.moneyRelative.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                if (UserInfo.toLogin()){
                    startAct(TypeActivity::class.java)
                }else{
                    if (AppContext.guideBean!=null){
                        var url =if (DataUtil.isEmpty(AppContext.guideBean!!.ui.user_cash.url)) "" else AppContext.guideBean!!.ui.user_cash.url
                        startWeb(url,AppContext.guideBean!!.ui.user_cash.full)

                    }
                }
            }
        }
        viewDataBinding!!.qqGroup.setOnClickListener{
            if (!OnClickTime.isFastDoubleClick()){
                // Copies a fixed group number rather than anything taken from user or guide data.
                AndroidUtil.copy(mContext,"100000001")
                toast("复制成功")
            }
        }
        // The friend and group buttons both pass SHARE_MEDIA.WEIXIN, so they start the same share.
        viewDataBinding!!.shareWxFriend.setOnClickListener { toShare(SHARE_MEDIA.WEIXIN) }
        viewDataBinding!!.shareWxGroup.setOnClickListener { toShare(SHARE_MEDIA.WEIXIN) }
        viewDataBinding!!.shareWxCircle.setOnClickListener { toShare(SHARE_MEDIA.WEIXIN_CIRCLE) }
        viewDataBinding!!.shareQq.setOnClickListener { toShare(SHARE_MEDIA.QQ) }

    }

    private fun toShare(type: SHARE_MEDIA) {
        // The progress dialog is shown after the double-tap check, only when a share starts. Every
        // share callback dismisses it, and onResume dismisses it again.
        if (!OnClickTime.isFastDoubleClick()) {
            ProgressDialog.show(mContext)
            mPresenter!!.share(mActivity, type, object : UMShareListener {
                // The progress dialog is removed as soon as the share UI starts. After that, the
                // later callbacks only add their toast.
                override fun onStart(platform: SHARE_MEDIA?) {
                    ProgressDialog.dismiss()
                }

                override fun onResult(platform: SHARE_MEDIA?) {
                    ProgressDialog.dismiss()
                    toast("分享成功")
                }

                override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                    ProgressDialog.dismiss()
                    toast("分享失败")
                }

                override fun onCancel(platform: SHARE_MEDIA?) {
                    ProgressDialog.dismiss()
                    toast("分享取消")
                }

            })
        }
    }



    /**
     * 跳转Web
     */
    private fun startWeb(url:String,full:Boolean=false) {
        // Returns without navigating for an empty url. When full is omitted it defaults to false
        // and is passed to WebActivity as WEB_FULL.
        if (DataUtil.isEmpty(url)){
            return
        }
        val bundle = Bundle()
        bundle.putString(Code.BundleKey.WEB_URL,url)
        bundle.putBoolean(Code.BundleKey.WEB_FULL,full)
        startAct(WebActivity::class.java, bundle)
    }
    /**
     * 显示金币和零钱
     */
    override fun notifyGold(gold: String, money: String) {
        // The presenter calls this after getGold. registeredTitle is filled with the user name
        // only when the registeredUser block is visible, a visibility that onResume sets before it
        // requests the gold.
        viewDataBinding!!.gold.text=gold
        viewDataBinding!!.money.text=money
        if (viewDataBinding!!.registeredUser.visibility == View.VISIBLE) {
            viewDataBinding!!.registeredTitle.text = UserInfo.getUserName()
        }

    }
    /**
     * Dismisses any progress dialog still open, for example after a share that returned without a
     * callback, and scrolls back to the top. The header then takes one of three states: login
     * prompt with the default avatar, login prompt for a temporary user, or full name and id. Gold
     * is requested in both branches.
     */
    override fun onResume() {
        super.onResume()
        ProgressDialog.dismiss()
        viewDataBinding!!.scrollView.scrollTo(0, 0)
        Jlog.v("是否跳转登录","？？？")
        if (!UserInfo.toLogin()){
            Jlog.v(UserInfo.isTemporaryUser())
            if (UserInfo.isTemporaryUser()) {
                viewDataBinding!!.registeredUser.visibility = View.VISIBLE
                viewDataBinding!!.loginUser.visibility=View.GONE
                viewDataBinding!!.registeredMsg.text = "登录"
            } else {

                viewDataBinding!!.registeredUser.visibility=View.GONE
                viewDataBinding!!.loginUser.visibility=View.VISIBLE
                viewDataBinding!!.userName.text = UserInfo.getUserName()
                viewDataBinding!!.userId.text=UserInfo.getUserId()
            }
            mPresenter!!.getGold()
            // Loads the avatar from UserInfo.getHeadImg(). If the load fails, Glide falls back to
            // R.mipmap.avatar.
            Glide.with(this).load(UserInfo.getHeadImg())
                .error(R.mipmap.avatar)
                .into(viewDataBinding!!.headerImg)
        }
        else{
            viewDataBinding!!.registeredMsg.text = "登录"
            viewDataBinding!!.registeredUser.visibility = View.VISIBLE
            viewDataBinding!!.loginUser.visibility=View.GONE
            mPresenter!!.getGold()
            viewDataBinding!!.headerImg.setImageResource(R.mipmap.avatar)
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on to UMShareAPI so it can deliver the share outcome to the
        // UMShareListener given in toShare.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 释放弹窗、广告和分享资源
     */
    override fun onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so that no dialog window stays
        // attached to a finishing activity.
        ProgressDialog.dismiss()
        dialog?.dismiss()
        super.onDestroy()
        dialog=null
        // Tears down the ads through AdManager.getInstance(), then releases UMShareAPI for this
        // activity.
        AdManager.getInstance().destroy()
        UMShareAPI.get(this).release()
    }

    companion object {
        private var sActivityRef: WeakReference<MyActivity>? = null
        /**
         * Does nothing if init never ran or the referenced activity has already been collected.
         * Otherwise it finishes that activity.
         */
        fun finishActivity() {
            if (sActivityRef != null) {
                val activity: MyActivity =  sActivityRef!!.get() ?: return
                activity.finish()
            }
        }
    }
}
