/*
 * Declares an empty TypeBean class with no fields or methods.
 */
package com.xw.dddt.ui.login.type.model

class TypeBean {
}
