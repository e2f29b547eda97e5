/*
 * Closes the given dialog on click, ignoring clicks that OnClickTime.isFastDoubleClick reports as
 * fast repeats.
 */
package com.xw.dddt.weight.web.js

import android.app.Dialog
import android.view.View
import com.oblalio.base.utils.OnClickTime

class PiXiuDialogCloseListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!OnClickTime.isFastDoubleClick()){
            dialog.dismiss()
        }
    }
}
