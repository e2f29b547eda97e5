/*
 * Carries no fields or methods, so instances hold no data.
 */
package com.xw.dddt.ui.user.bing.model

class BindPhoneBean
