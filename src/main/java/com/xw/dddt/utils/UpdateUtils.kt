/*
 * Decides whether to offer an app update, then runs the update dialog, the download and the
 * install. checkUpdate stores the activity, the callback and the manual-check flag, then takes the
 * update details from AppContext.guideBean. versionJudge compares that version with the installed
 * version code and with the ignored version in shared preferences. When an update is offered,
 * showDialog builds a dialog once; its button asks for permissions and then calls download.
 * download streams the file through OkHttpUtil, updates the progress views and starts installation
 * on completion. mDownloadInfo's status string and buttonCheck are shared between the click
 * handler and the download observer to decide what a click does.
 */
package com.xw.dddt.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.benyanyi.loglib.Jlog
import com.benyanyi.okhttp.OkHttpUtil
import com.benyanyi.okhttp.download.DownloadInfo
import com.benyanyi.okhttp.listener.OnDownLoadObserver
import com.benyanyi.permissionlib.PermissionCallBack
import com.benyanyi.permissionlib.PermissionDialogInfo
import com.benyanyi.permissionlib.PermissionHelper
import com.benyanyi.permissionlib.msg.FailureMsg
import com.xw.dddt.R
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.xw.dddt.ui.guide.model.Update
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.SharedUtil
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType

class UpdateUtils {

    /**
     * True for a user-started check: the dialog then appears even for an ignored version, and a
     * toast replaces the callback when no newer version exists.
     */
    private var isCheck: Boolean = false
    /**
     * Set by checkUpdate; every other method reads it, so checkUpdate must run first or the
     * lateinit access throws.
     */
    internal lateinit var activity: Activity
    private var mCallBack: CallBack? = null

    //下载数据
    internal var mDownloadInfo: DownloadInfo? = null

    /**
     * Lets the caller continue its own flow once the update step gives way: no update data, a
     * skipped version, no newer version on an automatic check, or the dialog closed.
     */
    interface CallBack {
        fun callBack()
    }

    /**
     * If AppContext.guideBean is null, neither versionJudge nor the callback runs.
     */
    fun checkUpdate(activity: Activity, callBack: CallBack?, isCheck: Boolean = false) {
        this.activity = activity
        this.isCheck = isCheck
        mCallBack = callBack
        AppContext.guideBean?.let {
            model = it.update
            versionJudge()
        }
    }

    internal var model: Update? = null//升级详情

    //判断是否要升级
    private fun versionJudge() {
        if (model == null) {
            mCallBack?.callBack()
        } else {
            // Offered only for a strictly higher code, e.g. remote 12 against installed 11; remote
            // 11 against installed 11 falls to the no-update branch.
            if (model!!.version > AppUtils.getVersionCode()) {
                // A version equal to the stored ignored one is shown only when isCheck is true;
                // otherwise the caller just continues.
                if (SharedUtil.getInstance(activity).getShaInt(Code.ShaKey.IGNORE_VERSION) != model!!.version) {
                    showDialog()
                } else {
                    if (isCheck)
                        showDialog()
                    else
                        mCallBack?.callBack()
                }
            } else {
                if (isCheck) {
                    ShowToast.getInstance(activity).customizeShow("暂未发现新版本", R.drawable.toast_msg_error_bg, ToastType.CENTER)
                } else {
                    mCallBack?.callBack()
                }
            }
        }
    }

    private var dialog: Dialog? = null
    private var updateBut: Button? = null//下载按钮
    private var progressBar: ProgressBar? = null//下载进度条

    /**
     * Cleared when a download starts and on each progress report, and set again on completion or
     * error, so clicks during a download do nothing.
     */
    private var buttonCheck = true//下载点击除能标识

    private var progressTv: TextView? = null
    //显示更新弹框
    private fun showDialog() {
        // The dialog and its views are built only on the first call; later calls show the same
        // instance, so the note text comes from the model present at that first build.
        if (dialog == null) {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_apk, null)
            view.setBackgroundResource(R.drawable.but_bg_circle_white)
            dialog = Dialog(activity)
            dialog!!.setContentView(view)
            val contentTv = dialog!!.findViewById<TextView>(R.id.dialog_content)
            contentTv.text = Html.fromHtml(model!!.note)
            progressBar = dialog!!.findViewById(R.id.dialog_progress)
            // A maximum of 100 makes the progress value a plain percentage.
            progressBar!!.max = 100
            progressTv = dialog!!.findViewById(R.id.dialog_progress_tv)
            updateBut = dialog!!.findViewById(R.id.dialog_update)
            val closeBut = dialog!!.findViewById<ImageButton>(R.id.dialog_close)
            // A forced update hides the only close control, and because the dialog cannot be
            // cancelled, the user cannot leave it.
            if (model!!.force) {
                closeBut.visibility = View.GONE
            }
            updateBut!!.setOnClickListener {
                // Only onPermissionSuccess acts; if permission fails, the click has no effect
                // apart from the permission prompt built by permissionDialog.
                PermissionHelper.getInstance(activity).hasPermission(
                        //升级功能权限请求码
                        17,
                        //自定义提示框
                        permissionDialog(),
                        //权限回调
                        object : PermissionCallBack {
                            override fun onPermissionSuccess(i: Int) {
                                if (buttonCheck) {
                                    // A click starts a download when none has run or the last one
                                    // failed, installs the file already downloaded when it is
                                    // finished, and does nothing while status is "download_ing".
                                    if (mDownloadInfo == null || mDownloadInfo!!.downloadStatus == "download_error") {
                                        buttonCheck = false
                                        updateBut!!.text = "下载中"
                                        download(model!!.url)
                                    } else if (mDownloadInfo!!.downloadStatus == "download_over") {
                                        updateBut!!.text = "安装"
                                        AndroidUtil.installApk(activity, mDownloadInfo!!.file, 291)
                                    }
                                }
                            }

                            override fun onPermissionComplete(i: Int) {

                            }

                            override fun onPermissionFailure(failureMsg: FailureMsg?) {

                            }
                        },
                        //权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE
                )

            }
            // Closing is the only path out of the dialog that calls the callback.
            closeBut.setOnClickListener {
                dialog!!.dismiss()
                mCallBack?.callBack()
            }
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            val window = dialog!!.window
            // A transparent window background leaves only the inflated view's own background
            // visible.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Neither an outside touch nor the back key dismisses the dialog; only the close
            // button does.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
        }
        dialog!!.show()
    }

    //自定义权限弹框
    internal fun permissionDialog(): PermissionDialogInfo {
        val info = PermissionDialogInfo()
        info.isShow = true
        info.message = "文件读写权限被禁用，不能下载更新，请前往设置页面设置权限"
        info.positiveClick = object : PermissionDialogInfo.PositiveClick {
            override fun onClick(di: DialogInterface?, permissions: Array<String>?) {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // From API 9 the app details screen is opened by action and package URI; below
                // that, the settings component is named directly and the package is passed as an
                // extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                } else {
                    intent.action = Intent.ACTION_VIEW
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
                    intent.putExtra("com.android.settings.ApplicationPkgName", activity.packageName)
                }
                activity.startActivity(intent)
                di!!.dismiss()
            }
        }
        info.positiveText = "跳转设置获取权限"
        return info
    }

    //下载加安装
    internal fun download(downloadUrl: String) {
        OkHttpUtil.getInstance(activity).url(downloadUrl).download()
                .start(object : OnDownLoadObserver() {

                    // Acts only if at least one progress report set mDownloadInfo. It then marks
                    // the download finished, fills the bar to 100, re-enables the button and
                    // launches installation.
                    override fun onComplete() {
                        if (mDownloadInfo != null) {
                            mDownloadInfo!!.downloadStatus = "download_over"
                            if (dialog != null && progressBar != null && progressTv != null) {
                                progressBar!!.max = 100
                                progressBar!!.progress = 100
                                progressTv!!.text = "100%"
                            }
                            if (dialog != null && updateBut != null) {
                                updateBut!!.text = "安装"
                            }
                            buttonCheck = true
                            AndroidUtil.installApk(activity, mDownloadInfo!!.file, 291)
                        }
                    }

                    // Held per observer, so every new download starts comparing from 0.
                    private var lastPercent: Int = 0

                    // Each report replaces mDownloadInfo, so the click handler always sees the
                    // latest status and file.
                    override fun onNext(downloadInfo: DownloadInfo) {
                        super.onNext(downloadInfo)
                        buttonCheck = false
                        mDownloadInfo = downloadInfo
                        mDownloadInfo!!.downloadStatus = "download_ing"
                        if (dialog != null && progressBar != null) {
                            // Truncated percentage, e.g. 2,500,000 of 10,000,000 bytes gives 0.25
                            // × 100 = 25. A total of 0 gives Infinity, which toInt turns into
                            // Int.MAX_VALUE, so nothing is drawn.
                            val percent = (mDownloadInfo!!.progress.toDouble() / mDownloadInfo!!.total * 100).toInt()
                            // The views change only when the percent moves and stays below 100;
                            // 100% is drawn by onComplete.
                            if (lastPercent != percent && percent < 100) {
                                progressBar!!.progress = percent
                                progressTv!!.text = "${percent}%"
                            }
                            lastPercent = percent
                        }
                    }

                    // Resets the progress views and stores a fresh DownloadInfo marked
                    // "download_error", so the next click starts a new download from the model
                    // URL.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Jlog.e(e.toString())
                        progressTv!!.text = "0%"
                        progressBar!!.progress = 0
                        updateBut!!.text = "重新下载"
                        mDownloadInfo = DownloadInfo(model!!.url)
                        mDownloadInfo!!.downloadStatus = "download_error"
                        buttonCheck = true
                    }

                })
    }

}
