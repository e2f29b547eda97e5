/*
 * Provides a generic base activity that binds a data-binding layout, attaches an MVP presenter,
 * wires an optional toolbar and watches connectivity. onCreate runs a fixed sequence: window flags
 * and immersive UI before super.onCreate, then receiver registration, push and AppManager
 * registration, content binding, presenter attach, context fields, title setup and finally the
 * subclass init hook. Subclasses steer behaviour through open Boolean hooks (canBack,
 * openNetBroad, hideStatusBar, isExit) and fill in refresh, initTitle and appExit. The
 * connectivity receiver and the double-back exit handler share mutable state (netDialog, isExit)
 * with the activity, and onDestroy releases the dialog, receiver and presenter.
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

import androidx.appcompat.app.AppCompatActivity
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

abstract class BaseActivity<VD : ViewDataBinding, V : BaseContract.IBaseView, P : BasePresenter<V>> : AppCompatActivity(), BaseContract.IBaseView {

    /**
     * Set only when createPresenter returns non-null, so it can stay null and subclass code must
     * check it.
     */
    var mPresenter: P? = null
        protected set

    protected var mBarLayout: AppBarLayout? = null

    protected var mToolbar: Toolbar? =null

    protected var mTitle: TextView? = null

    protected var mRightImg: ImageView? = null

    /**
     * Double-back flag: true from the first back press until the delayed handler message clears it
     * 2000 ms later.
     */
    private var isExit:Boolean = false

    private var netBroad: NetBroad? = null

    /**
     * Non-null means the receiver saw a network loss and has not yet seen a recovery; that state
     * decides whether refresh runs.
     */
    private var netDialog:Dialog? = null


    /**
     * Both fields point to this activity but are assigned only after the presenter is attached, so
     * touching them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity

    lateinit var viewDataBinding: VD
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before content is set, hence this runs ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //隐藏ActionBar
        getSupportActionBar()?.hide()
        if (hideStatusBar()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)//隐藏状态栏
        }
        hideBottomUIMenu()
        super.onCreate(savedInstanceState)
        // onDestroy unregisters under the same hook, so openNetBroad must give the same answer at
        // both points.
        if (openNetBroad()){
            val filter = IntentFilter()
            netBroad = NetBroad()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiver(netBroad, filter)
        }
        PushAgent.getInstance(this).onAppStart()
        AppManager.getInstance().addActivity(this)
        viewDataBinding = DataBindingUtil.setContentView(this, setLayoutID())
        if (createPresenter() != null) {
            mPresenter = createPresenter()
            // The cast assumes the subclass also implements V; attaching before init lets subclass
            // setup use mPresenter.
            mPresenter!!.attachView(this as V)
        }
        mContext = this
        mActivity = this
        // Runs before init so subclasses already see the toolbar views looked up.
        initTitle()
        init(savedInstanceState)
    }

    /**
     * The toolbar becomes the support action bar only when the layout has both app_bar_layout and
     * toolbar; the overload hook runs only if comm_title and comm_right_img also exist.
     */
    private fun initTitle(){
        mBarLayout = findView(R.id.app_bar_layout)
        mToolbar = findView(R.id.toolbar)
        mTitle = findView(R.id.comm_title)
        mRightImg = findView(R.id.comm_right_img)
        if (mBarLayout!=null && mToolbar!=null) {
            setSupportActionBar(mToolbar)
            val actionBar = getSupportActionBar()
            if (canBack()) {
                actionBar?.setDisplayHomeAsUpEnabled(true)
                // View elevation exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mBarLayout!!.elevation = 10.6f
                }
            }
            // Blanking both titles leaves the comm_title TextView as the only visible title.
            actionBar!!.title = ""
            mToolbar!!.title = ""
            if (mTitle != null && mRightImg!=null) {
                initTitle(mBarLayout!!, mTitle!!,mRightImg!!)
            }
        }
    }

    /**
     * Returns null when the id is absent; the cast is unchecked, so a wrong T fails at the caller
     * with ClassCastException.
     */
    fun <T : View> findView(id: Int): T? {
        val view: View? = super.findViewById<View>(id)
        return if (view != null) view as T else null
    }

    protected abstract fun setLayoutID(): Int

    protected abstract fun init(savedInstanceState: Bundle?)

    protected abstract fun createPresenter(): P?

    override fun startAct(cls: Class<out Activity>) {
        startActivity(Intent(mContext, cls))
    }

    /**
     * The startAct overloads differ only in copying extras and using a request code; a null bundle
     * starts with no extras.
     */
    override fun startAct(cls: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(mContext, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }

        startActivity(intent)
    }

    override fun startAct(cls: Class<out Activity>, requestCode: Int) {
        startActivityForResult(Intent(mContext, cls), requestCode)
    }

    override fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(mContext, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivityForResult(intent, requestCode)
    }

    override fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // hideSoftInputFromWindow needs a window token, so nothing happens without a focused view
        // that has one.
        if (imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun toast(obj: Any) {
        ShowToast.getInstance(mContext).customizeShow(obj, ToastType.CENTER)
    }

    override fun errorToast(obj: Any) {
        // Same centered toast as toast(), with the error background drawable.
        ShowToast.getInstance(mContext).customizeShow(obj,R.drawable.toast_msg_error_bg,ToastType.CENTER)
    }

    override fun toastTest() {
        ShowToast.getInstance(mContext).show("功能有待开发")
    }

    override fun finishAct() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow, enabled when canBack is true, hides the keyboard and leaves; other items
        // go to super.
        if(item!!.itemId == android.R.id.home){
            hideKeyboard()
            onBackPressed()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the no-network dialog from outliving its window.
        netDialog?.dismiss()
        if (openNetBroad()){
            unregisterReceiver(netBroad)
        }
        if (mPresenter != null) {
            mPresenter!!.detachView()
        }
    }

    open fun canBack(): Boolean {
        return false
    }

    /**是否开启网络监听*/
    open fun openNetBroad():Boolean{
        return true
    }

    /**是否隐藏状态栏*/
    open fun hideStatusBar(): Boolean {
        return false
    }

    /**是否点击退出*/
    open fun isExit():Boolean{
        return false
    }

    /**监听到网络恢复后刷新界面使用*/
    open fun refresh(){

    }

    open fun initTitle (mBarLayout: AppBarLayout, mTitle: TextView,mRightImg:ImageView){}

    /**
     * With isExit true the back key goes to exit() and super.onKeyDown is skipped, so default back
     * handling does not run from this key-down.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var result: Boolean
        if (keyCode == KeyEvent.KEYCODE_BACK && isExit()) {
            exit()
            result = false
        }else{
            result = super.onKeyDown(keyCode, event)
        }
        return result
    }

    /**
     * Example: a press at 0 ms sets isExit and posts a message due at 2000 ms; a second press
     * before then calls appExit and AppManager.AppExit, while a press after the reset starts over.
     */
    private fun exit() {
        if (!isExit) {
            isExit = true
            toast("再按一次退出程序")
            mHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            appExit()
            AppManager.getInstance().AppExit(mContext)
        }
    }

    open fun appExit(){

    }

    // 延时消息到达后重置退出标记
    @SuppressLint("HandlerLeak")
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isExit = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Immersive flags are applied again on each return to the foreground, not only in
        // onCreate.
        hideBottomUIMenu()
        // Analytics session start, paired with onPause below.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    //  是否全屏设置
    @SuppressLint("ObsoleteSdkInt")
    fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            val v = this.window.decorView
            v.systemUiVisibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            val decorView = window.decorView
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }

    inner class NetBroad : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val connectivityManager: ConnectivityManager = mActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
            // refresh runs only on a transition out of the no-network state, that is, when a
            // dialog was showing.
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (netDialog != null){
                    netDialog!!.dismiss()
                    netDialog = null
                    refresh()
                }
            } else {
                // Any existing dialog is replaced, so repeated loss broadcasts never stack
                // dialogs.
                netDialog?.dismiss()
                netDialog = Dialog(mContext)
                val view: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_no_net, null)
                netDialog!!.setContentView(view)
                val windowManager: WindowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                netDialog!!.window?.setBackgroundDrawableResource(android.R.color.white) //设置window背景
                // Non-cancelable, so the dialog stays until connectivity returns or onDestroy
                // dismisses it.
                netDialog!!.setCanceledOnTouchOutside(false) //设置点击空白不能隐藏dialog
                netDialog!!.setCancelable(false)
                netDialog!!.show()
            }
        }
    }
}
