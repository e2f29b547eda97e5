/*
 * Passes the result of a jsPost request back to the page, using the callback that getCallback
 * finds in the runnable's data and the runnable's callname.
 */
package com.xw.dddt.weight.web.js

import com.benyanyi.loglib.Jlog
import com.google.gson.Gson
import com.xw.dddt.http.HttpCallBack

class RequestPostCallBack(private val runnable: RequestPostRunnable) : HttpCallBack<Any> {
    override fun onCompleted() {

    }

    override fun onSuccess(t: Any?) {
        Jlog.v(t)
        // On success the response object is serialized to JSON and sent as it is.
        val msg= Gson().toJson(t)
        runnable.jsInterface.onCallback(runnable.jsInterface.getCallback(runnable.data),
            runnable.callname,
            msg)
    }

    override fun onFailure(error: String) {
        Jlog.v(error)
        // The error text is JSON-escaped into a reply with state 0, for example
        // {"state":0,"msg":"timeout","data":{}}.
        runnable.jsInterface.onCallback(runnable.jsInterface.getCallback(runnable.data),
            runnable.callname,
            "{\"state\":0,\"msg\":${Gson().toJson(error)},\"data\":{}}")
    }

}
