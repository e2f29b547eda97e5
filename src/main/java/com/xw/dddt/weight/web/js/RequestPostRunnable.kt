/*
 * Posts dataJson to the action through HttpUtil.jsPost. RequestPostCallBack reads jsInterface,
 * data and callname from this runnable to send its reply.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.http.HttpUtil

class RequestPostRunnable(val jsInterface: H5JsInterface,
                          val action: String,
                          val dataJson: String,
                          val data: String,
                          val callname: String):Runnable {
    override fun run() {
        HttpUtil.jsPost(action,dataJson,RequestPostCallBack(this))
    }
}
