/*
 * Declares an empty model class that has no fields or behaviour.
 */
package com.xw.dddt.ui.dialog.model

class DialogBean
