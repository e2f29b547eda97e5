/*
 * A DialogUtil listener whose success and error hooks both do nothing.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.utils.dialog.DialogUtil

class OpenWebDialogListener : DialogUtil.DialogListener{
    override fun onSuccess() {

    }

    override fun onError() {

    }
}
