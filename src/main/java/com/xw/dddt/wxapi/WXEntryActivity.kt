/*
 * Declares WXEntryActivity as a WXCallbackActivity with no members of its own.
 */
package com.xw.dddt.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
