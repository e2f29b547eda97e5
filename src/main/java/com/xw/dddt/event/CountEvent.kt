/*
 * Carries two mutable flags; pause defaults to false when omitted.
 */
package com.xw.dddt.event

data class CountEvent(var countNotify: Boolean, var pause: Boolean = false)
