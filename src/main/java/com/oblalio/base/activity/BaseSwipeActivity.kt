/*
 * Base activity for swipe-back screens that joins data binding, a presenter, a toolbar, a network
 * watcher and a double-back exit into one lifecycle. onCreate runs in a fixed order: window flags,
 * swipe gesture, registration with AppManager, presenter attach, content binding, receiver
 * registration, then title setup and the subclass init hook. Subclasses may rely on mContext, the
 * binding and the toolbar fields only from init onward. Subclasses steer behavior through
 * overridable flags and hooks such as openNetBroad, canBack, isExit, refresh and appExit.
 * onDestroy detaches the presenter, closes any network dialog and unregisters the receiver.
 */
package com.oblalio.base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import com.oblalio.base.R
import com.oblalio.base.contract.BaseContract
import com.oblalio.base.grobal.AppManager
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * The activity casts itself to V when attaching the presenter, so a concrete subclass has to
 * implement V.
 */
abstract class BaseSwipeActivity<VD : ViewDataBinding, V : BaseContract.IBaseView, P : BasePresenter<V>> : SwipeBackActivity(), BaseContract.IBaseView {

    protected lateinit var viewDataBinding: VD
    /**
     * Stays null when createPresenter returns null; later uses go through safe calls.
     */
    protected var mPresenter: P? = null

    lateinit var mContext: Context
    lateinit var mActivity: Activity

    /**
     * Set by the first back press in exit() and cleared by mHandler two seconds later; a second
     * press while it is true quits the app.
     */
    private var isExit: Boolean = false
    protected var mBarLayout: AppBarLayout? = null
    protected var mToolbar: Toolbar? = null
    protected var mTitle: TextView? = null
    protected var mRightImg: ImageView? = null
    /**
     * Non-null only when openNetBroad returned true during onCreate.
     */
    private var netBroad: NetBroad? = null
    /**
     * Holds the no-network dialog currently shown; NetBroad treats null as no dialog shown and
     * then skips refresh.
     */
    private var netDialog: Dialog? = null

    protected abstract fun setLayoutID(): Int

    protected abstract fun init(savedInstanceState: Bundle?)

    protected abstract fun createPresenter(): P?

    /**
     * 设置是否需要沉浸式效果
     */
    open fun hideStatusBar(): Boolean {
        // Read once in onCreate, before the content view is set.
        return false
    }

    /**
     * 是否支持滑动返回,默认支持
     */
    open fun swipeToDismiss(): Boolean {
        return true
    }

    /**
     * 是否需要监听网络状态
     *
     */
    open fun openNetBroad(): Boolean {
        // Read in both onCreate and onDestroy.
        return true
    }

    /**
     * 网络恢复后需要刷新
     */
    open fun refresh() {

    }

    /**
     * 是否需要退出程序功能
     */
    open fun isExit(): Boolean = false

    /**
     * 是否显示返回键
     */
    open fun canBack(): Boolean = false

    /**
     * 设置Title相关属性
     */
    open fun initTitle(mBarLayout: AppBarLayout, mTitle: TextView, mRightImg: ImageView) {}

    /**
     * Runs just before AppManager.AppExit on the second back press.
     */
    open fun appExit() {

    }

    @SuppressLint("HandlerLeak")
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        if (hideStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // Only a fresh instance brought forward by a task finishes at once. It returns right after
        // super.onCreate, so no presenter, receiver or binding is set up for it.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        hideBottomUIMenu()
        super.onCreate(savedInstanceState)
        swipeBackLayout.setEnableGesture(swipeToDismiss())
        PushAgent.getInstance(this).onAppStart()
        AppManager.getInstance().addActivity(this)
        // createPresenter is invoked once for the null check and again for the stored instance.
        if (null != createPresenter()) {
            mPresenter = createPresenter()
            mPresenter!!.attachView(this as V)
        }

        val layoutID = setLayoutID()
        // Binding is created before the title lookups because findView searches this inflated
        // layout.
        viewDataBinding = DataBindingUtil.setContentView(this, layoutID)
        if (openNetBroad()) {
            val intentFilter = IntentFilter()
            netBroad = NetBroad()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            this.registerReceiver(netBroad, intentFilter)
        }
        // These lateinit fields are assigned only here; reading them before this point throws.
        mContext = this
        mActivity = this
        initTitle()
        init(savedInstanceState)
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        // A layout may lack any of these ids, in which case findView returns null.
        mBarLayout = findView(R.id.app_bar_layout)
        mToolbar = findView(R.id.toolbar)
        mTitle = findView(R.id.comm_title)
        mRightImg = findView(R.id.comm_right_img)
        // Layouts without both an app bar and a toolbar skip all toolbar setup.
        if (null == mBarLayout || null == mToolbar) {
            return
        }
        setSupportActionBar(mToolbar)
        val actionBar = supportActionBar
        if (canBack()) {
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Elevation is raised only when the back arrow is shown and the API is 21 or
                // higher.
                mBarLayout!!.elevation = 10.6f
            }
        }
        // Both the action bar title and the toolbar title are blanked.
        actionBar!!.title = ""
        mToolbar!!.title = ""
        if (null == mTitle || null == mRightImg) {
            return
        }
        // The subclass hook runs only when all four views were found, so it always receives
        // non-null views.
        initTitle(mBarLayout!!, mTitle!!, mRightImg!!)
    }

    /**
     * The cast to T is unchecked, so choosing the wrong T fails with ClassCastException where the
     * result is used.
     */
    fun <T : View> findView(resId: Int): T? {
        return super.findViewById<View>(resId) as T?
    }

    override fun startAct(cls: Class<out Activity>) {
        val intent = Intent(mContext, cls)
        startActivity(intent)
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    override fun startAct(cls: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(mContext, cls)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * The result is delivered to onActivityResult with this requestCode.
     */
    override fun startAct(cls: Class<out Activity>, requestCode: Int) {
        val intent = Intent(mContext, cls)
        startActivityForResult(intent, requestCode)
    }

    override fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(mContext, cls)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    override fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists.
        if (imm.isActive && null != currentFocus) {//如果键盘处于开启状态
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun toast(obj: Any) {
        ShowToast.getInstance(mContext).customizeShow(obj, ToastType.CENTER)
    }

    override fun errorToast(obj: Any) {
        ShowToast.getInstance(mContext).customizeShow(obj, R.drawable.toast_msg_error_bg, ToastType.CENTER)
    }

    override fun toastTest() {
        ShowToast.getInstance(mContext).show("功能有待开发")
    }

    override fun finishAct() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                hideKeyboard()
                // The home arrow hides the keyboard, runs the back handling and finishes the
                // screen, then consumes the event.
                onBackPressed()
                finish()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the presenter drop its view reference once the screen is gone.
        mPresenter?.detachView()
        netDialog?.dismiss()
        // openNetBroad() must return the same value here as in onCreate, so registration and
        // unregistration match; a screen that finished at once registered none.
        if (openNetBroad() && netBroad != null) {
            unregisterReceiver(netBroad)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When isExit() is true, the back key goes to exit() and super is not called, so the
            // press does not close the screen.
            if (isExit()) {
                exit()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun exit() {
        // Example: a press at 0 ms sets the flag, shows the toast and queues the reset for 2000
        // ms. A second press at 1500 ms quits. A press at 2500 ms finds the flag cleared and shows
        // the toast again.
        if (!isExit) {
            isExit = true
            this@BaseSwipeActivity.toast("再按一次退出程序")
            mHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            appExit()
            AppManager.getInstance().AppExit(mContext)//真正的去退出程序
        }
    }

    inner class NetBroad : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val connectivityManager = mActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // Either no active network or an active network that is not available counts as
            // offline.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {

                //没有可用网络
                // 关闭之前的提示框,避免重复弹出后无法关闭
                netDialog?.dismiss()
                // Each offline broadcast replaces the dialog, closing the previous one first, so
                // only one stays on screen.
                netDialog = Dialog(mContext)
                val dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_no_net, null)
                netDialog?.setContentView(dialogView)
                val wm = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dw = wm.defaultDisplay
                val dm = DisplayMetrics()
                dw.getMetrics(dm)
                netDialog?.window?.setBackgroundDrawableResource(android.R.color.white)
                // Touching outside and the back key both leave the dialog open, so only a restored
                // network closes it.
                netDialog?.setCanceledOnTouchOutside(false)//点击空白区域不能取消dialog
                netDialog?.setCancelable(false)
                netDialog?.show()
            } else {
                // refresh runs only when a dialog had been shown, so a connected broadcast with no
                // prior outage does not trigger it.
                if (netDialog != null) {
                    netDialog?.dismiss()
                    netDialog = null
                    refresh()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The system UI flags are applied again on every resume as well as in onCreate.
        hideBottomUIMenu()
        // The MobclickAgent onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    @SuppressLint("ObsoleteSdkInt")
    fun hideBottomUIMenu() {
        // API 12 to 18 and API 19 and up take different flag sets; below 12 nothing is set.
        if (Build.VERSION.SDK_INT in 12..18) { // lower api
            val v = this.window.decorView
            v.systemUiVisibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            val decorView = window.decorView
            // With IMMERSIVE_STICKY, the bars can be revealed briefly by a swipe and then hide
            // again without clearing these flags.
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }


}
