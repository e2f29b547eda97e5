/*
 * Subclasses the push library's Meizu receiver and adds no behaviour of its own.
 */
package com.xw.dddt

import org.android.agoo.mezu.MeizuPushReceiver

class MeizuReceiver : MeizuPushReceiver() {
}
