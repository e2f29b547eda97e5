/*
 * Declares an empty model class with no fields or behavior.
 */
package com.xw.dddt.ui.my.model

class MyBean
