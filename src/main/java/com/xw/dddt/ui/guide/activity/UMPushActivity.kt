/*
 * Handles taps on Umeng push notifications: it shows its layout, launches the splash GuideActivity
 * and closes, while message bodies passed to onMessage are only logged.
 */
package com.xw.dddt.ui.guide.activity

import android.content.Intent
import android.os.Bundle
import com.benyanyi.loglib.Jlog
import com.umeng.message.UmengNotifyClickActivity
import com.xw.dddt.R

class UMPushActivity : UmengNotifyClickActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.act_push)
        startActivity(Intent(this, GuideActivity::class.java))
        finish()
    }

    public override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        Jlog.i(TAG, intent.getStringExtra("body"))
    }

    companion object {
        private val TAG: String = UMPushActivity::class.java.name
    }
}
