/*
 * Declares an empty class with no members or data.
 */
package com.xw.dddt.ui.login.phone.model

class PhoneBean
