/*
 * Callback contract with a nullable success payload, an error string and a completion hook.
 */
package com.xw.dddt.http

interface HttpCallBack<T> {
    fun onSuccess(data: T?)
    fun onFailure(error: String)
    fun onCompleted()
}
