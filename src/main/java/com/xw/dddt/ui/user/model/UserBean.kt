/*
 * Declares an empty class with no properties, members or constructor parameters.
 */
package com.xw.dddt.ui.user.model

class UserBean
