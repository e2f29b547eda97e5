/*
 * Sends signed, encrypted JSON requests to one service URL and turns the encrypted replies into
 * callback results. Each entry point builds the same envelope: app id, channel, action and
 * timestamp, a sign computed over those four, then a DATA field encrypted with values cut from the
 * timestamp and the sign. The reply is read as a ResultBean. On code "200" its data field is
 * decrypted with the same two values, which the listener closure keeps, and is handed on as a
 * typed object, raw text, a list or the whole bean, depending on the method. adPost wraps the
 * typed post for one fixed action.
 */
package com.xw.dddt.http

import com.benyanyi.loglib.Jlog
import com.benyanyi.okhttp.OkHttpUtil
import com.benyanyi.okhttp.listener.OnOkHttpListener
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.AdBean
import com.xw.dddt.bean.ResultBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.config.HttpConfig.AdConfig
import com.xw.dddt.config.HttpConfig.Service
import com.xw.dddt.info.AppInfo
import com.xw.dddt.info.UserInfo
import com.oblalio.base.utils.DESUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DateUtil

/**
 * Holds no state of its own: every call builds its own parameter map, timestamp and sign, so each
 * request's decryption values stay with its own listener.
 */
object HttpUtil {

    /**
     * Sends action with map as the encrypted payload and decodes a successful reply into a tClass
     * instance with Gson. An empty data field gives onSuccess(null), and a non-200 code gives
     * onFailure with the server's msg. A null bean or a transport error gives onFailure with a
     * fixed message.
     */
    fun <T> post(action: String, map: Map<*, *>?, tClass: Class<T>, httpCallBack: HttpCallBack<in T>) {
        val params = HashMap<Any, Any>()
        params[Service.APP_ID] = AppInfo.appId
        params[Service.AD_ID] = AppInfo.channel
        params[Service.ACTION] = action
        // The timestamp must have at least 8 characters and the sign at least 16, since their
        // tails are cut below; for a 13-character timestamp, substring(5, 13) keeps its last 8.
        // Shorter strings make substring throw before any request is sent.
        val timeStamp = DateUtil.timeStamp()
        params[Service.TIME] = timeStamp
        // The sign is taken after the four fields above are in and before SIGN and DATA are added,
        // so it covers only app id, channel, action and time; reordering these lines changes the
        // sign the server receives.
        val sign = ServiceInfo.getSign(params)
        params[Service.SIGN] = sign
        // The last 8 chars of the timestamp and the last 16 chars of the sign serve as the 3DES parameters
        val data = ServiceInfo.getDataExtraSign(timeStamp.substring(timeStamp.length - 8, timeStamp.length), sign.substring(sign.length - 16, sign.length), map)
        Jlog.v("action==>$action")
        params[Service.DATA] = data
        // The whole envelope goes out as JSON, and every reply is read as a ResultBean whose data
        // field carries the encrypted payload.
        OkHttpUtil.getInstance(AppContext.appContext).url(HttpConfig.Service.URL)
                .postJson(params)
                .async(ResultBean::class.java, object : OnOkHttpListener<ResultBean> {
                    override fun onSuccess(message: ResultBean?) {
                        Jlog.v("接口$action${tClass.simpleName}", message)
                        if (message != null) {
                            if (message.code == "200") {
                                // Chooses between decryption and a null result; the !! on the next
                                // line depends on this check excluding a null data field.
                                if (DataUtil.isNotEmpty(message.data)) {
                                    // Decrypts with the same timestamp tail and sign tail that
                                    // encrypted the request, captured by this closure, so a reply
                                    // can only be read by the call that sent it.
                                    val json = DESUtil.decrypt3DESCBC(message.data!!, timeStamp.substring(timeStamp.length - 8, timeStamp.length), sign.substring(sign.length - 16, sign.length))
                                    Jlog.d("数据$action${tClass.simpleName}", json)
                                    httpCallBack.onSuccess(Gson().fromJson<T>(json, tClass))
                                } else {
                                    httpCallBack.onSuccess(null)
                                }
                            } else {
                                httpCallBack.onFailure(message.msg!!)
                            }
                        } else {
                            httpCallBack.onFailure("网络请求错误")
                        }
                    }

                    // Transport failures land here; a missing throwable message falls back to the
                    // fixed network-error text, which is both logged and passed on.
                    override fun onFailure(t: Throwable?) {
                        Jlog.e("报错$action${tClass.simpleName}", t?.message ?: "网络请求错误")
                        httpCallBack.onFailure(t?.message ?: "网络请求错误")
                    }

                    // Passes completion on to the caller after logging the action and target type.
                    override fun onCompleted() {
                        Jlog.d("返回$action${tClass.simpleName}", "")
                        httpCallBack.onCompleted()
                    }
                })
    }

    /**
     * Builds the same envelope as the typed post but passes the decrypted JSON text to the
     * callback unparsed, leaving decoding to the caller; empty data still gives onSuccess(null).
     */
    fun post(action: String, map: Map<*, *>?, httpCallBack: HttpCallBack<in Any>) {
        val params = HashMap<Any, Any>()
        params[Service.APP_ID] = AppInfo.appId
        params[Service.AD_ID] = AppInfo.channel
        params[Service.ACTION] = action
        val timeStamp = DateUtil.timeStamp()
        params[Service.TIME] = timeStamp
        val sign = ServiceInfo.getSign(params)
        params[Service.SIGN] = sign
        val data = ServiceInfo.getDataExtraSign(timeStamp.substring(timeStamp.length - 8, timeStamp.length), sign.substring(sign.length - 16, sign.length), map)
        Jlog.v("action==>$action")
        params[Service.DATA] = data
        OkHttpUtil.getInstance(AppContext.appContext)
                .url(HttpConfig.Service.URL)
                .postJson(params)
                .async(ResultBean::class.java, object : OnOkHttpListener<ResultBean> {
                    override fun onSuccess(message: ResultBean?) {
                        Jlog.v(message)
                        if (message != null) {
                            if (message.code == "200") {
                                if (DataUtil.isNotEmpty(message.data)) {
                                    // This local data shadows the request's encrypted data value
                                    // and holds the plaintext.
                                    val data = DESUtil.decrypt3DESCBC(message.data!!, timeStamp.substring(timeStamp.length - 8, timeStamp.length), sign.substring(sign.length - 16, sign.length))
                                    Jlog.v(data)
                                    httpCallBack.onSuccess(data)
                                } else {
                                    httpCallBack.onSuccess(null)
                                }
                            } else {
                                httpCallBack.onFailure(message.msg!!)
                            }
                        } else {
                            httpCallBack.onFailure("网络请求错误")
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                        Jlog.e(t?.message ?: "网络请求错误")
                        httpCallBack.onFailure(t?.message ?: "网络请求错误")
                    }

                    override fun onCompleted() {
                        httpCallBack.onCompleted()
                    }
                })
    }


    /**
     * Works like the typed post but expects the decrypted text to be a JSON array and converts
     * each element to tClass in order. An empty data field gives an empty list rather than null.
     */
    fun <T> postList(action: String, map: Map<*, *>?, tClass: Class<T>, httpCallBack: HttpCallBack<in ArrayList<T>>) {
        val params = HashMap<Any, Any>()
        params[Service.APP_ID] = AppInfo.appId
        params[Service.AD_ID] = AppInfo.channel
        params[Service.ACTION] = action
        val timeStamp = DateUtil.timeStamp()
        params[Service.TIME] = timeStamp
        val sign = ServiceInfo.getSign(params)
        params[Service.SIGN] = sign
        val data = ServiceInfo.getDataExtraSign(timeStamp.substring(timeStamp.length - 8, timeStamp.length), sign.substring(sign.length - 16, sign.length), map)
        Jlog.v("action==>$action")
        params[Service.DATA] = data
        OkHttpUtil.getInstance(AppContext.appContext)
                .url(HttpConfig.Service.URL)
                .postJson(params)
                .async(ResultBean::class.java, object : OnOkHttpListener<ResultBean> {
                    override fun onSuccess(message: ResultBean?) {
                        Jlog.v(message)
//                        去解密
                        if (message != null) {
                            if (message.code == "200") {
                                if (DataUtil.isNotEmpty(message.data)) {
                                    val data = DESUtil.decrypt3DESCBC(message.data!!, timeStamp.substring(timeStamp.length - 8, timeStamp.length), sign.substring(sign.length - 16, sign.length))
                                    Jlog.v(data)
                                    val arrayList = ArrayList<T>()
                                    // asJsonArray throws if the decrypted text is not an array, so
                                    // actions used here must return one; a two-element array
                                    // yields a two-element list.
                                    val fromJson = JsonParser.parseString(data).asJsonArray
                                    for (item in fromJson) {
                                        arrayList.add(Gson().fromJson(item, tClass))
                                    }
                                    httpCallBack.onSuccess(arrayList)
                                } else {
                                    httpCallBack.onSuccess(arrayListOf())
                                }
                            } else {
                                httpCallBack.onFailure(message.msg!!)
                            }
                        } else {
                            httpCallBack.onFailure("网络请求错误")
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                        Jlog.e(t?.message ?: "网络请求错误")
                        httpCallBack.onFailure(t?.message ?: "网络请求错误")
                    }

                    override fun onCompleted() {
                        httpCallBack.onCompleted()
                    }
                })
    }

    /**
     * Takes an already serialized string instead of a map and encrypts it with
     * ServiceInfo.encryptData using the same two derived values. Unlike the other methods, every
     * parsed reply, including non-200 codes, reaches onSuccess as the whole ResultBean, so the
     * caller must check code itself; only a null bean or a transport error goes to onFailure.
     */
    fun jsPost(action: String, data: String, httpCallBack: HttpCallBack<Any>) {
        val map = HashMap<Any, Any>()
        map[Service.APP_ID] = AppInfo.appId
        map[Service.AD_ID] = AppInfo.channel
        map[Service.ACTION] = action
        val timeStamp = DateUtil.timeStamp()
        map[Service.TIME] = timeStamp
        val sign = ServiceInfo.getSign(map)
        map[Service.SIGN] = sign
        val encryptedData = ServiceInfo.encryptData(timeStamp.substring(timeStamp.length - 8, timeStamp.length), sign.substring(sign.length - 16, sign.length), data)
        Jlog.v("action==>$action")
        map[Service.DATA] = encryptedData
        OkHttpUtil.getInstance(AppContext.appContext)
                .url(HttpConfig.Service.URL)
                .postJson(map)
                .async(ResultBean::class.java, object : OnOkHttpListener<ResultBean> {
                    override fun onSuccess(message: ResultBean?) {
                        // A null bean reports the literal fail instead of the network-error text
                        // used by the other methods.
                        if (message == null) {
                            httpCallBack.onFailure("fail")
                        } else {
                            if (message.code == "200") {
                                if (DataUtil.isNotEmpty(message.data)) {
                                    val data = DESUtil.decrypt3DESCBC(message.data!!, timeStamp.substring(timeStamp.length - 8, timeStamp.length), sign.substring(sign.length - 16, sign.length))
                                    Jlog.v(data)
                                    // Replaces the bean's encrypted data with the plaintext in
                                    // place, so the caller gets code, msg and decrypted data
                                    // together in one object.
                                    message.data = data
                                    httpCallBack.onSuccess(message)
                                } else {
                                    httpCallBack.onSuccess(message)
                                }
                            } else {
                                httpCallBack.onSuccess(message)
                            }
                        }
                    }

                    override fun onFailure(t: Throwable?) {
                        Jlog.e(t?.message ?: "网络请求错误")
                        httpCallBack.onFailure(t?.message ?: "网络请求错误")
                    }

                    override fun onCompleted() {
                        httpCallBack.onCompleted()
                    }
                })
    }


    /**
     * Asks for the ad at positionID, sending the current user's access token, through the typed
     * post under AdConfig.ACTION with AdBean as the target type. It then forwards success, failure
     * and completion to adHttpCallBack unchanged, so the ad caller sees exactly the typed post's
     * outcomes.
     */
    fun adPost(positionID: Int, adHttpCallBack: HttpCallBack<in AdBean>) {
        val map = HashMap<Any, Any>()
        map[AdConfig.ACCESS_TOKEN] = UserInfo.accessToken
        map[AdConfig.POSITION_ID] = positionID
        post(AdConfig.ACTION, map, AdBean::class.java, object : HttpCallBack<AdBean> {
            override fun onSuccess(t: AdBean?) {
                adHttpCallBack.onSuccess(t)
            }

            override fun onFailure(error: String) {
                adHttpCallBack.onFailure(error)
            }

            override fun onCompleted() {
                adHttpCallBack.onCompleted()
            }

        })
    }
}
