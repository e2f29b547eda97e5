package com.oblalio.base.utils.toast

/** Where ShowToast places a toast. */
enum class ToastType {
    CENTER
}
