/*
 * Has no members; WebModel holds one as its binding variable.
 */
package com.xw.dddt.ui.web.model

class WebBean
