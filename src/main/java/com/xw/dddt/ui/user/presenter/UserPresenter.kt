/*
 * Binds a WeChat account to the current user through three chained network calls, each started
 * from the previous call's success callback. getAccessToken exchanges an authorization code for an
 * openid and token. getUserInfo uses those to fetch the nickname and avatar. bind posts them, with
 * the token stored in UserInfo, to the app server. An empty or failed response at any step stops
 * the chain with an error toast, and only bind dismisses the view's dialog. All view calls are
 * null-safe, so a detached view receives nothing.
 */
package com.xw.dddt.ui.user.presenter

import com.benyanyi.loglib.Jlog
import com.benyanyi.okhttp.OkHttpUtil
import com.benyanyi.okhttp.listener.OnOkHttpListener
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.LoginPhoneBean
import com.xw.dddt.bean.LoginWxBean
import com.xw.dddt.bean.WxUserBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.user.view.IUserView
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil

class UserPresenter : BasePresenter<IUserView>() {



    /**
     * 微信绑定授权
     */
    fun getAccessToken(appId:String,secret:String,code:String){
        // Query parameters for the code-for-token exchange, with the grant type set as in the
        // OAuth authorization-code flow.
        val map = HashMap<Any,Any>()
        map[HttpConfig.BindWx.APPID] = appId
        map[HttpConfig.BindWx.SECRET] = secret
        map[HttpConfig.BindWx.CODE] = code
        map[HttpConfig.WxLogin.GRANT_TYPE] = "authorization_code"
        OkHttpUtil.getInstance(AppContext.appContext).url(HttpConfig.BindWx.URL)
                .getText(map).async(LoginWxBean::class.java,object :OnOkHttpListener<LoginWxBean?>{
                    /**
                     *成功回调
                     * @param response 回调的结果
                     */
                    override fun onSuccess(response: LoginWxBean?) {
                        // A null body and a body without an openid both count as failure, so the
                        // chain continues only when the openid is non-empty.
                        if(response ==null){
                            view?.errorToast("绑定微信失败")
                        }else{
                            if(DataUtil.isNotEmpty(response.openid)){//绑定
                                // Passes on the WeChat token from this response, because the app's
                                // own token is only added later in bind.
                                getUserInfo(response.openid,response.access_token)
                            }else{
                                view?.errorToast("绑定微信失败")
                            }
                        }
                    }
                    /**
                     *失败回调
                     * @param throwable 错误信息
                     */
                    override fun onFailure(throwable: Throwable?) {
                        Jlog.e(throwable?.message ?: "绑定微信失败")
                        view?.errorToast("绑定微信失败")
                    }

                    // Nothing runs on completion, so the success and failure paths each update the
                    // view themselves.
                    override fun onCompleted() {

                    }
                })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(openId:String,accessToken:String){
        val map = HashMap<Any,Any>()
        map[HttpConfig.BindWx.MSG_OPEN_ID] = openId
        map[HttpConfig.BindWx.ACCESS_TOKEN] = accessToken
        OkHttpUtil.getInstance(AppContext.appContext)
                .url(HttpConfig.BindWx.URL_MSG).getText(map).async(WxUserBean::class.java,
                object :OnOkHttpListener<WxUserBean?>{
                    /**
                     *成功回调
                     * @param response 回调的结果
                     */
                    override fun onSuccess(response: WxUserBean?) {
                        if(response ==null){
                            view?.errorToast("绑定微信失败")
                        }else{
                            // Only the openid is checked here, and the nickname and headimgurl are
                            // passed to bind as they arrive.
                            if(DataUtil.isNotEmpty(response.openid )){
                                bind(response.openid,response.nickname,response.headimgurl)
                            }else{
                                view?.errorToast("绑定微信失败")
                            }
                        }
                    }

                    /**
                     *失败回调
                     * @param throwable 错误信息
                     */
                    override fun onFailure(throwable: Throwable?) {
                        Jlog.e(throwable?.message ?: "绑定微信失败")
                        view?.errorToast("绑定微信失败")
                    }

                    override fun onCompleted() {

                    }
                })
    }

    /**
     * 绑定
     */
    fun bind(openId:String,userName:String,headImg:String){
        val map = HashMap<Any,Any>()
        map[HttpConfig.BindWx.OPEN_ID] = openId
        map[HttpConfig.BindWx.OAUTH_TYPE] = "wechat"
        // Unlike in getUserInfo, this key carries the token stored in UserInfo, not the WeChat
        // token.
        map[HttpConfig.BindWx.ACCESS_TOKEN] = UserInfo.getAccessToken()
        map[HttpConfig.WxLogin.USER_NAME] = userName
        map[HttpConfig.WxLogin.USER_HEADER] = headImg
        HttpUtil.post(HttpConfig.BindWx.ACTION,map,LoginPhoneBean::class.java,
                object :HttpCallBack<LoginPhoneBean?> {
                    override fun onSuccess(data: LoginPhoneBean?) {
                        if(data !=null){
                            // Marks the account as bound before storing it, so the saved user info
                            // already shows the binding when notifyUI refreshes the screen.
                            data.set_bind_wechat(true)
                            UserInfo.setUserInfo(data)
                            view?.dialogDismiss()
                            view?.toast("绑定成功")
                            view?.notifyUI()
                        }else{
                            // The dialog is dismissed on every outcome of this request, which the
                            // two earlier steps do not do.
                            view?.dialogDismiss()
                            view?.errorToast("绑定失败，请稍后重试")
                        }
                    }

                    override fun onFailure(message: String) {
                        Jlog.e(message)
                        view?.dialogDismiss()
                        // Shows the server's own message rather than a fixed text.
                        view?.errorToast(message)
                    }

                    override fun onCompleted() {

                    }

                })
    }
}
