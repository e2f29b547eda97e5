/*
 * Bundles lists of ad positions and ad configs with the Ui, Update and user objects into one
 * read-only value, and none of them may be null.
 */
package com.xw.dddt.ui.guide.model

import com.xw.dddt.bean.LoginPhoneBean

data class GuideBean(
    val ad_sys_position: List<AdSysPosition>,
    val adconfig: List<Adconfig>,
    val ui: Ui,
    val update: Update,
    val user: LoginPhoneBean
)
