/*
 * Callback contract receiving a possibly null typed result, an error message, or a completion
 * signal.
 */
package com.xw.dddts.http

interface HttpCallBack<T> {
    fun onSuccess(t: T?)
    fun onFailure(error: String)
    fun onCompleted()
}
