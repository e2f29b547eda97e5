/*
 * Subclasses the AndroidX FileProvider and changes none of its behaviour.
 */
package com.xw.dddt

import androidx.core.content.FileProvider

class TTMultiProvider : FileProvider() {
}
