/*
 * Closes activities by type: 1 finishes TaskActivity, 2 finishes WebActivity and then MyActivity,
 * 3 finishes WebActivity, and any other value does nothing.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.ui.my.activity.MyActivity
import com.xw.dddt.ui.task.activity.TaskActivity
import com.xw.dddt.ui.web.activity.WebActivity

class RedirectWinRunnable(private val type:Int):Runnable{
    override fun run() {
        when(type){
            1-> TaskActivity.finishActivity()
            2->{
                WebActivity.finishActivity()
                MyActivity.finishActivity()
            }
            3->WebActivity.finishActivity()
        }
    }
}
