/*
 * Declares IBaseView, the type BasePresenter is bound to, so each presenter reaches its screen
 * through these calls.
 */
package com.oblalio.base.contract

import android.app.Activity
import android.os.Bundle

interface BaseContract {

    /** What every screen offers its presenter. */
    interface IBaseView {
        /**
         * Overloads differ only in passing a nullable Bundle and a request code.
         */
        fun startAct(cls: Class<out Activity>)

        fun startAct(cls: Class<out Activity>, bundle: Bundle?)

        fun startAct(cls: Class<out Activity>, requestCode: Int)

        fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int)

        /** Hides the soft keyboard. */
        fun hideKeyboard()

        fun toast(obj: Any)

        fun errorToast(obj: Any)

        fun toastTest()

        fun finishAct()
    }
}
