/*
 * Declares MainBean, an empty class with no fields or methods.
 */
package com.xw.dddt.ui.main.model

class MainBean
