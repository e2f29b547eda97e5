/*
 * Draws an image that fills in from the top as a progress fraction rises. setPer stores the
 * fraction and requests a redraw, and onDraw decodes the drawable, scales it to the view and draws
 * only the top rows up to that fraction. finish sets a flag so the next draw skips the partial
 * image and clears the flag again.
 */
package com.xw.dddt.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.xw.dddt.R

class LoadingImgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var paint: Paint? = null
    private var per = 0f
    private var isFinished = false

    init {
        init()
    }

    private fun init() {
        paint = Paint()
    }

    // Draws the top part of the bitmap, cut to the fraction given by per and scaled to the view.
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When finished or at zero, only the base image is drawn; clearing the flag here lets a
        // later setPer draw again.
        if (!isFinished && per != 0f) {
            val src = BitmapFactory.decodeResource(resources, R.drawable.hongbao_btn)
            val width = src.width
            val height = src.height
            val scaleWidth = this.width.toFloat() / width
            val scaleHeight = this.height.toFloat() / height
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            // With a 200-row bitmap and per 0.25 this keeps 50 rows, which the matrix then
            // stretches to 50 times scaleHeight view pixels.
            val cutHeight = (height * per).toInt()
            // createBitmap rejects a zero height, which a tiny per such as 0.004 on 200 rows would
            // give.
            if (cutHeight > 0) {
                val bitmap = Bitmap.createBitmap(src, 0, 0, width, cutHeight, matrix, true)
                canvas.drawBitmap(bitmap, 0f, 0f, paint!!)
            }
        } else {
            isFinished = false
        }
    }

    fun setPer(per: Float) {
        this.per = per
        // postInvalidate lets progress be set from any thread.
        postInvalidate()
    }

    fun finish() {
        isFinished = true
        postInvalidate()
    }
}
