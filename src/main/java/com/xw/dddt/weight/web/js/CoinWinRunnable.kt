/*
 * Opens the reward popup requested through the bean. A "signin" winType opens DialogUtil's sign-in
 * dialog, and CoinWinListener answers that dialog's success. Any other winType starts
 * DialogActivity with the bean's fields packed into extras.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.benyanyi.loglib.Jlog
import com.xw.dddt.config.DialogType
import com.xw.dddt.ui.dialog.activity.DialogActivity
import com.xw.dddt.utils.dialog.DialogUtil

internal class CoinWinRunnable(val jsInterface: H5JsInterface,
                               val json: GoldBean) : Runnable {
    override fun run() {
        Jlog.v("打开领取金币弹窗", json)
        // The comparison uses ==, so a null winType takes the DialogActivity branch.
        if (json.winType == "signin") {
            DialogUtil.showDialog(jsInterface.mWebView!!.context as Activity, DialogType.SIGN_GOLD, CoinWinListener(this), json)
        } else {
            val intent = Intent(jsInterface.mWebView!!.context, DialogActivity::class.java)
            val b = Bundle()
            b.putString("size", json.task_coin.toString()) //金币数量
            b.putInt("double", json.task_double) //倍数
            b.putString("title", json.title) //标题
            b.putString("note", json.note) //备注
            b.putInt("id", json.task_id) //任务id
            b.putInt("number", 0) //已完成数量
            // The "log_id" key is filled from parent_id.
            b.putString("log_id", json.parent_id.toString()) //log_id
            b.putString("task_double", json.task_double.toString())//倍数
            b.putInt("positionId1", json.coin_sys_position_id)//广告1
            b.putInt("positionIdDou", json.video_sys_position_id)//视频广告
            b.putInt("positionId2", json.double_sys_position_id)//广告2
            b.putString("extra", json.video_extra)//广告位
            intent.putExtra("callback", json.callback)
            // The callback name, which was put on the intent directly, is merged here with the
            // bundle. The activity's result comes back through onActivityResult with request code
            // 258.
            intent.putExtras(b)
            (jsInterface.mWebView!!.context as Activity).startActivityForResult(intent, 258)
        }
    }
}
