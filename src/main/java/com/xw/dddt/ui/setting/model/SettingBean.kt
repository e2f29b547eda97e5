/*
 * Declares SettingBean, a class with no members, properties or methods.
 */
package com.xw.dddt.ui.setting.model

class SettingBean
