/*
 * Declares a broadcast receiver whose onReceive ignores every broadcast it gets.
 */
package com.xw.dddt.wx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WxRegister : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
